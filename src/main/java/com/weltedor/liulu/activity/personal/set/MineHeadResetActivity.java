/*
 * Lets the user replace the avatar. showAvatarDialog asks for camera and storage permission, then
 * starts either the gallery picker (request 2) or the camera (request 1). onActivityResult hands
 * the chosen image to cropImage, which starts a square crop (request 3) that writes into
 * cropTempFile. The crop result is read back as bytes and shown circle-cropped in ivHead, and the
 * save button uploads that same cropTempFile. The two File fields carry state between these
 * callbacks, so the steps must run in this order within one activity instance.
 */
package com.weltedor.liulu.activity.personal.set;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import com.blankj.utilcode.util.f_2;
import com.weltedor.liulu.R;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.c.DownloadCallback;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.AppHelper;
import com.weltedor.liulu.utils.CameraHelper;
import com.weltedor.liulu.utils.CircleCropTransformation;
import com.weltedor.liulu.utils.NetHelper;
import com.weltedor.liulu.utils.PermissionHelper;
import com.weltedor.liulu.utils.PrefsStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 更换头像界面
 */
public class MineHeadResetActivity extends BaseActivity {

    ImageView ivHead;
    TextView btnSubmit;
    TextView btnSave;
    FrameLayout ll;
    /**
     * Set only in cropImage, so it stays null until a crop has been started; uploadAvatar
     * relies on that null to refuse an upload.
     */
    private File cropTempFile;
    /**
     * Camera output file, set by takePhoto or by the below-API-24 camera branch of
     * showAvatarDialog; onActivityResult crops it for request 1 and deletes it once the cropped
     * image is shown.
     */
    private File tempCameraFile;
    /**
     * Starts the system crop activity for uri with cropTempFile as its output; method 0 means the
     * source is tempCameraFile, and in that case the uri argument is replaced by one built from
     * that file.
     */
    private void cropImage(Uri uri, int method) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // From API 24 the source is a content uri, so the crop activity needs read permission on
        // it.
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // method 为 0 时裁剪的是拍照得到的临时文件
        if(method ==0){
            if (Build.VERSION.SDK_INT >= 24) {
                // On API 24 and up a plain file uri cannot be handed to another app, so the camera
                // file is shared through the FileProvider with this authority.
                uri = FileProvider.getUriForFile(this, "com.weltedor.kingmall.myFileProvider", tempCameraFile);
            } else {
                uri = Uri.fromFile(tempCameraFile);
            }
        }
        // Deleting and recreating the file gives each crop an empty output; if the crop writes
        // nothing, the file stays at length 0 and both the request 3 handler and uploadAvatar
        // treat it as no image.
        cropTempFile = new File(Environment.getExternalStorageDirectory(), "temp_photo1.jpg");
        if (cropTempFile.exists()) {
            cropTempFile.delete();
        }
        try {
            cropTempFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Uri outputUri = Uri.fromFile(cropTempFile);

        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // With return-data off, the cropped image is requested through the output uri rather than
        // inside the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra("output", outputUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        // Request code 3 routes the result to the crop branch of onActivityResult.
        startActivityForResult(intent, 3);
    }

    /**
     * Copies the whole stream into a byte array in 4096-byte chunks until read returns -1; an
     * empty stream gives an empty array, and the stream is left open for the caller to close.
     */
    private byte[] readStream(InputStream inStream) throws IOException {
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len = -1;
        while ((len = inStream.read(buffer)) != -1) {
            outSteam.write(buffer, 0, len);
        }
        byte[] data = outSteam.toByteArray();
        return data;
    }

    /**
     * Reads a whole file into memory through readStream, then closes the stream; a missing file
     * throws FileNotFoundException before anything is read.
     */
    private byte[] readFileBytes(String filePath) throws IOException {
        InputStream is = new FileInputStream(filePath);
        byte[] bytes = readStream(is);
        is.close();
        return bytes;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {// 读取相册图片
            if(data != null){
                Uri uri = data.getData();
                if (uri != null) {
                    cropImage(uri, 1);
                }
            }else{
                Log.e("radish","图片NOT ");
            }

        } else if (requestCode == 1) {// 拍照
            // The camera wrote to external storage, so without mounted storage there is no file to
            // crop.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                if(tempCameraFile !=null && tempCameraFile.exists()){
                    com.blankj.utilcode.util.c_2.a("tempFile.getPath()：" + tempCameraFile.getPath());
                    // Method 0 makes cropImage rebuild the uri itself, so this file uri is used
                    // only below API 24.
                    cropImage(Uri.fromFile(tempCameraFile),0);
                }
            } else {
                Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == 3) {// 裁剪图片
            try {
                // Request 3 is only ever started from cropImage, which assigns cropTempFile first,
                // but a recreated activity has lost it, so nothing is shown then. An empty file
                // shows nothing.
                if (cropTempFile == null) {
                    return;
                }
                final byte[] bytes = readFileBytes(cropTempFile.getAbsolutePath());
                if(bytes !=null && bytes.length >0){
                    // Display, and deletion of the camera file, run 200 ms later on this thread
                    // through a Handler bound to its looper.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Glide loads the raw JPEG bytes and CircleCropTransformation rounds
                            // them, with the same options initData uses for the stored avatar.
                            RequestBuilder<Drawable> requestBuilder = com.bumptech.glide.Glide.with(getApplication()).load(bytes);
                            RequestOptions options = new RequestOptions().optionalTransform(new CircleCropTransformation());
                            requestBuilder.apply(options);
                            requestBuilder.into(ivHead);
                            try {
                                // Only the camera file is removed here; cropTempFile is kept
                                // because uploadAvatar still needs it.
                                if(tempCameraFile !=null && tempCameraFile.exists()){
                                    tempCameraFile.delete();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 200);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_head_reset;
    }

    @Override
    public void initData() {
        // Shows the saved avatar with the circle crop only when a stored image address exists;
        // otherwise ivHead keeps what the layout gives it.
        if (!TextUtils.isEmpty(PrefsStore.getUserImg())) {
            RequestBuilder<Drawable> requestBuilder = com.bumptech.glide.Glide.with(getApplication()).load(PrefsStore.getUserImg());
            RequestOptions options = new RequestOptions().optionalTransform(new CircleCropTransformation());
            requestBuilder.apply(options);
            requestBuilder.into(ivHead);

        }
    }

    @Override
    public void initView() {
        AppHelper.buildDialog(this, "更换用户头像", ll);
    }



    /**
     * Camera path for API 24 and up; CameraHelper receives the file and request code 1, so the
     * result reaches the camera branch of onActivityResult.
     */
    void takePhoto() {
        tempCameraFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        CameraHelper.openCamera(MineHeadResetActivity.this, tempCameraFile,1);
    }


    /**
     * Reached through the bindings for both buttons: btn_submit opens the source chooser and
     * btn_save uploads the current crop.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                showAvatarDialog();
                break;
            case R.id.btn_save:
                uploadAvatar();
                break;
            default:
                break;
        }
    }

    /**
     * 上传头像
     */
    private void uploadAvatar() {
        // Refuses the upload unless a crop has been started and its file holds data; for example,
        // a cancelled crop leaves the file at length 0.
        if(cropTempFile == null || !cropTempFile.exists() || cropTempFile.length() == 0){
            f_2.b("您还没有选择图片");
            return;
        }
        // Passes cropTempFile with the name img to the upload url; the callback methods below
        // decide which messages follow.
        NetHelper.uploadFile(ApiUrls.urls.getUploadUrl(), this, null, "img", cropTempFile, new DownloadCallback() {
            @Override
            public void onStart() {


            }

            @Override
            public void onAttach(b.n.a.j.c_2 httpCall) {

            }

            @Override
            public void onResult(b.n.a.j.d_2<String> result) {

                f_2.b("上传失败，请重试");
            }

            @Override
            public void onProgress(String currentSize, int progress) {
                // A progress value of 0 is taken as success here. The crop file is then deleted,
                // so a second save is refused by the check at the top until a new crop is made.
                if(progress ==0){
                    f_2.b("上传成功");
                    if (cropTempFile != null && cropTempFile.exists()){
                        cropTempFile.delete();
                    }
                }
            }

            @Override
            public void onEnd() {
                com.blankj.utilcode.util.c_2.a("开始上传");

            }
        });
    }

    /**
     * Offers gallery at index 0 and camera at index 1, and any choice other than 0 is treated as
     * camera. Both paths run only after PermissionHelper reports CAMERA and WRITE_EXTERNAL_STORAGE
     * as granted.
     */
    private void showAvatarDialog() {

        final CharSequence[] items = {"相册", "拍照"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择图片");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, final int which) {
                // 判断系统
                PermissionHelper.getInstance().requestPermissions(MineHeadResetActivity.this, new PermissionHelper.PermissionListener() {
                    @Override
                    public void onGranted() {
                        // From API 24 the camera goes through takePhoto and CameraHelper; below
                        // it, a plain capture intent is given a file uri directly.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                            if (which != 0) {
                                takePhoto();
                            } else {
                                Intent intent = new Intent(Intent.ACTION_PICK);
                                intent.setType("image/*");
                                startActivityForResult(intent, 2);
                            }
                        }else{
                            if (which != 0) {
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // The capture writes to external storage, so it is started only
                                // when storage is mounted.
                                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                    tempCameraFile = new File(Environment
                                            .getExternalStorageDirectory(), "temp_photo.jpg");

                                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                            Uri.fromFile(tempCameraFile));
                                    startActivityForResult(intent, 1);
                                } else {
                                    f_2.b("未找到存储卡，无法存储照片！");
                                }
                            } else {
                                Intent intent = new Intent(Intent.ACTION_PICK, null);
                                intent.setType("image/*");
                                startActivityForResult(intent, 2);
                            }
                        }


                    }
                },  Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
        builder.create().show();
    }

}
