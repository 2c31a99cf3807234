/*
 * Lets the user view and edit their profile: avatar, sex and a link to the name screen. Every
 * onResume calls loadUserInfo, which posts to the user-info URL, fills the name, sex and avatar
 * views, and caches the fields in PrefsStore. Changing the avatar runs a chain of steps: a dialog
 * sets pickSource and requests permissions, openImageSource starts the camera or the album, and
 * onActivityResult passes the image to cropImage. The cropped file is then shown in ivIcon and
 * sent by uploadAvatar, whose success handler reloads the profile. cameraFile, cropFile and
 * pickSource carry state from one activity result to the next.
 */
package com.weltedor.liulu.activity.personal.set;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import b.n.a.j.b_2;
import b.n.a.j.d_2;

import com.blankj.utilcode.util.f_2;
import com.weltedor.liulu.R;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.bean.UserInfosBean;
import com.weltedor.liulu.c.DownloadCallback;
import com.weltedor.liulu.c.StringCallback;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.CameraHelper;
import com.weltedor.liulu.utils.CircleCropTransformation;
import com.weltedor.liulu.utils.ImageLoader;
import com.weltedor.liulu.utils.NetHelper;
import com.weltedor.liulu.utils.PermissionHelper;
import com.weltedor.liulu.utils.PrefsStore;
import com.weltedor.liulu.utils.SharedInstanceHolder;
import com.weltedor.liulu.view.dialog.CustomDialog;
import com.weltedor.liulu.view.dialog.ViewClickListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PersonalDataActivity extends BaseActivity {

    ImageView ivBack;
    ImageView ivIcon;
    RelativeLayout rlPersonalSet;
    TextView tvSex;
    RelativeLayout rlPersonalSex;
    TextView tvMemberName;
    RelativeLayout rlMemberName;
    /**
     * Request codes that route the camera, album and crop results in onActivityResult; takePhoto
     * passes the same value as CAMERA_REQUEST_CODE.
     */
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int ALBUM_REQUEST_CODE = 2;
    private static final int PHOTO_REQUEST_CUT = 3;  //裁剪图片
    /**
     * Photo target for the camera, under a fixed name on external storage. It is set by
     * openImageSource (below SDK 24) or by takePhoto, read by the camera branch and by cropImage
     * type 0, and deleted once the crop result is shown.
     */
    private File cameraFile;
    /**
     * File the crop app writes into. It is null until the first cropImage call, so uploadAvatar
     * refuses to run before then; a successful upload deletes it.
     */
    private File cropFile;
    /**
     * Last profile from loadUserInfo, null until a load succeeds; showSexDialog reads it to
     * preselect an item.
     */
    private UserInfosBean.UserInfoBean userInfo;
    /**
     * 0 for the album, 1 for the camera. It is stored before permissions are requested so
     * onRequestPermissionsResult can reopen the same source.
     */
    private int pickSource;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_data;
    }

    /**
     * 图片文件裁剪
     *
     * @param mPhotoUri 要裁剪的图片地址
     */
    private void cropImage(Uri mPhotoUri, int type) {
        // For type 0 the passed Uri is replaced with one built from cameraFile: a FileProvider Uri
        // with this authority on SDK 24 and up, a plain file Uri below that. Any other type keeps
        // the Uri it was given, such as an album result.
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        if (type == 0) {//--相机
            if (Build.VERSION.SDK_INT >= 24) {
                mPhotoUri = FileProvider.getUriForFile(PersonalDataActivity.this, "com.weltedor.kingmall.myFileProvider", cameraFile);
            } else {
                mPhotoUri = Uri.fromFile(cameraFile);
            }
        }
        //设置生成裁剪图片的Uri, 自定义地址
        cropFile = new File(Environment.getExternalStorageDirectory(), "temp_photo1.jpg");
        if (cropFile.exists()) {
            cropFile.delete();
        }
        try {
            cropFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Uri cropUri = Uri.fromFile(cropFile);
        intent.setDataAndType(mPhotoUri, "image/*");
        int sdkVerstion = Build.VERSION.SDK_INT;
        //设置裁剪
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);

        //裁剪宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        //裁剪输出大小
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        //裁剪之后的数据不通过Intent返回，而是写入输出文件
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        //人脸识别
        intent.putExtra("noFaceDetection", true);

        // The crop app writes to cropUri, and the result comes back to onActivityResult under
        // PHOTO_REQUEST_CUT.
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * Copies the stream in 4096-byte chunks until read returns -1 and returns everything in one
     * array; an empty stream gives an empty array. The caller closes the stream.
     */
    private byte[] readStream(InputStream inStream) throws IOException {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len = 0;
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        byte[] data = outStream.toByteArray();
        return data;
    }

    /**
     * Throws IOException when the path cannot be opened. That happens in the crop branch of
     * onActivityResult, where the exception is caught and printed.
     */
    private byte[] readFileBytes(String outputFile) throws IOException {

        FileInputStream inStream = new FileInputStream(outputFile);

        byte[] data = readStream(inStream);

        inStream.close();
        return data;
    }


    /**
     * 跳转图片选择器
     */

    private void openImageSource(int source) {
        // 设置跳转系统相机的Action
        // 设置系统相机拍摄照片完成后图片文件的存放地址
        if (Build.VERSION.SDK_INT >= 24) {
            // Source 0 opens the album. Any other value opens the camera through takePhoto.
            if (source == 0) {
                Intent logoPickerIntent = new Intent(Intent.ACTION_PICK);
                logoPickerIntent
                        .setType("image/*");
                startActivityForResult(logoPickerIntent, ALBUM_REQUEST_CODE);
            } else {
                takePhoto();
            }
            // The return stops SDK 24 and up from falling through into the file-Uri camera path
            // below.
            return;
        }


        // Below SDK 24 the camera is given a plain file Uri to write to. This only happens while
        // external storage is mounted; otherwise a message is shown and nothing is launched.
        if (source != 0) {//----相机
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // Same path as takePhoto, so the camera branch in onActivityResult finds the photo
                // whichever route took it.
                cameraFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                startActivityForResult(intent, CAMERA_REQUEST_CODE);
            } else {
                f_2.b("未找到存储卡，无法存储照片！");
            }

        } else {//------选择相册
            Intent logoPickerIntent = new Intent(Intent.ACTION_PICK);
            logoPickerIntent
                    .setType("image/*");
            startActivityForResult(logoPickerIntent, ALBUM_REQUEST_CODE);
        }
    }

    /**
     * 上传图片
     */
    private void uploadAvatar() {

        // cropFile stays null until cropImage has run at least once.
        if (cropFile == null) {
            f_2.b("您还没有选择图片");
            return;
        }

        // cropFile is sent as the "img" part to the avatar upload URL.
        NetHelper.uploadFile(ApiUrls.INSTANCE.uploadAvatar(), this,
                null, "img", cropFile, new DownloadCallback() {
                    @Override
                    public void onStart() {
                        com.blankj.utilcode.util.c_2.a("开始上传");
                    }

                    @Override
                    public void onSuccess(String response, int id) {
                        // Only id 0 counts as success. The profile is reloaded so ivIcon and
                        // PrefsStore take the server's photo, and the local crop is deleted; any
                        // other id does nothing.
                        if (id == 0) {
                            loadUserInfo();
                            f_2.b( "上传成功");
                            if (cropFile != null && cropFile.exists()){
                                cropFile.delete();
                            }
                        }
                    }

                    @Override
                    public void onProgress(b.n.a.j.c_2 progress) {


                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onError(d_2<String> response) {
                        f_2.b( "上传失败，请重试");

                    }
                });
    }

    /**
     * 获取个人信息
     */
    private void loadUserInfo() {

        // No parameters are sent. Runs on every onResume and after every successful avatar or sex
        // change.
        NetHelper.postRequest(ApiUrls.INSTANCE.userInfo(), null, new StringCallback() {
            @Override
            public void onError(d_2<String> response) {

            }

            @Override
            public void onSuccess(String response, int id) {
                if (id == 0) {

                    // The parsed bean replaces the userInfo field, so a response with no user info
                    // sets the field to null and leaves the views as they were.
                    UserInfosBean userInfo = SharedInstanceHolder.getInstance().fromJson
                            (response, UserInfosBean.class);
                    PersonalDataActivity.this.userInfo = userInfo.getUserInfo();
                    if (PersonalDataActivity.this.userInfo != null) {
                        tvMemberName.setText("" + PersonalDataActivity.this.userInfo.getUserName());
                        // Sex 1 shows 男; any other value, 0 included, shows 女.
                        tvSex.setText("" + (PersonalDataActivity.this.userInfo.getUserSex() == 1 ? "男" : "女"));
                        ImageLoader.getInstance().display(PersonalDataActivity.this, PersonalDataActivity.this.userInfo
                                .getUserPhoto(), ivIcon);

                        // The same values are cached in PrefsStore so other screens can read them
                        // without a request.
                        PrefsStore.setUserName(PersonalDataActivity.this.userInfo.getUserName());
                        PrefsStore.setUserPhone(PersonalDataActivity.this.userInfo.getUserMobile());
                        PrefsStore.setUserId("" + PersonalDataActivity.this.userInfo.getUserId());
                        PrefsStore.setUserImg(PersonalDataActivity.this.userInfo.getUserPhoto());
                        PrefsStore.setUserInviteCode("" + PersonalDataActivity.this.userInfo.getInviteCode());
                    }
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Album result: the picked Uri goes to cropImage with type 1, which keeps it as is. If
        // data or its Uri is missing, no crop starts.
        if (requestCode == ALBUM_REQUEST_CODE) {
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    cropImage(uri, 1);
                }
            } else {

                Log.e("radish","图片"+"NOT ");
            }
        } else if (requestCode == CAMERA_REQUEST_CODE) {

            // The branch goes on only if cameraFile exists on mounted storage.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                if (cameraFile != null && cameraFile.exists()) {
                    com.blankj.utilcode.util.c_2.a("tempFile.getPath()：" + cameraFile.getPath());
                    // Type 0 makes cropImage rebuild the Uri from cameraFile, as a FileProvider
                    // Uri on SDK 24 and up.
                    cropImage(Uri.fromFile(cameraFile), 0);
                }
            } else {
                Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == PHOTO_REQUEST_CUT) {//裁剪回调

            try {
                // Reads the cropped image back from cropFile. If the file cannot be read, the
                // IOException is printed and nothing is shown or uploaded.
                byte[] bytes = readFileBytes(cropFile.getAbsolutePath());

                if (bytes != null && bytes.length > 0) {
                    // The preview and the upload start 200 ms later, and only when the file is
                    // non-empty.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Glide decodes the bytes and applies the circle crop as an optional
                            // transform before drawing into ivIcon.
                            RequestBuilder<Drawable> into = Glide.with(getApplication()).load(bytes);
                            into.apply(new RequestOptions().optionalTransform(new CircleCropTransformation()));
                            into.into(ivIcon);
                            uploadAvatar();
                            //清除空间
                            try {
                                // The camera original is no longer needed once the crop exists;
                                // the crop file itself is kept until the upload succeeds.
                                if(cameraFile != null && cameraFile.exists()){
                                    cameraFile.delete();
                                }

                            }catch (Exception e){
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // if the request is cancelled, the result arrays are empty.
        if (grantResults != null && grantResults.length > 0) {
            // Both permissions are checked directly, whatever grantResults holds, and then the
            // source saved in pickSource is reopened.
            if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    ) {
                //跳转到相机 --- //跳转到相册
                openImageSource(pickSource);

            }

        }


    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on each resume also refreshes the name after MemberNameActivity returns, since
        // onActivityResult has no branch for request code 100.
        loadUserInfo();

    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        applyTransparentStatusBar();
    }


    /**
     * Receives clicks from the four views that PersonalDataActivity_ViewBinding wires up.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.rl_personal_set:

                //修改头像
                showAvatarDialog();

                break;
            case R.id.rl_personal_sex:

                showSexDialog();

                break;
            case R.id.rl_member_name:

                startActivityForResult(new Intent(this, MemberNameActivity.class), 100);

                break;
        }
    }

    /**
     * 选择头像来源的对话框
     */
    private void showAvatarDialog() {


        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setContentView(R.layout.dialog_selector_pic);
        builder.setText(R.id.dialog_title, "修改头像");
        //选择图片
        builder.setViewClickListener(R.id.dialog_pic, new ViewClickListener() {
            @Override
            public void onClick(CustomDialog dialog, View view) {
                dialog.dismiss();

                //申请权限
                pickSource = 0;
                PermissionHelper.getInstance().requestPermissions(PersonalDataActivity.this, new PermissionHelper.PermissionListener() {

                    @Override
                    public void onGranted() {
                        openImageSource(0);
                    }

                }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);


            }
        });
        builder.setViewClickListener(R.id.dialog_camera, new ViewClickListener() {
            @Override
            public void onClick(CustomDialog dialog, View view) {
                dialog.dismiss();
                //启动相机
                pickSource = 1;
                PermissionHelper.getInstance().requestPermissions(PersonalDataActivity.this, new PermissionHelper.PermissionListener() {

                    @Override
                    public void onGranted() {
                        openImageSource(1);
                    }

                }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            }
        });
        builder.show();

    }

    /**
     * 选择性别的对话框
     */
    private void showSexDialog() {

        View inflate = View.inflate(this, R.layout.dialog_selector, null);

        TextView item1View = (TextView) inflate.findViewById(R.id.dialog_item1);
        TextView item2View = (TextView) inflate.findViewById(R.id.dialog_item2);

        // Sex 1 (男, what item1 sends) highlights item1. Any other value, or no profile loaded yet,
        // highlights item2.
        if (userInfo != null && userInfo.getUserSex() == 1) {
            item1View.setSelected(true);
            item2View.setSelected(false);
        } else {
            item1View.setSelected(false);
            item2View.setSelected(true);
        }

        CustomDialog.Builder builder = new CustomDialog.Builder(PersonalDataActivity.this);
        builder.setView(inflate);


        builder.setViewClickListener(R.id.dialog_item1, new ViewClickListener() {
            @Override
            public void onClick(CustomDialog dialog, View view) {

                // The highlight changes at once; the label only changes after a successful post
                // triggers loadUserInfo.
                item1View.setSelected(true);
                item2View.setSelected(false);

                b_2 httpParams = new b_2();
                // Item1 sends "1" and item2 sends "0", the same values loadUserInfo maps to 男 and
                // 女.
                httpParams.a("userSex", "1", new boolean[0]);

                NetHelper.postWithDialog(ApiUrls.INSTANCE.updateUserInfo(), PersonalDataActivity.this, httpParams, new StringCallback() {
                    @Override
                    public void onError(d_2<String> response) {

                    }

                    @Override
                    public void onSuccess(String response, int id) {
                        // On id 0 the profile is reloaded so tvSex and the cached user fields
                        // match the server.
                        if (id == 0) {
                            f_2.b("设置成功");
                            loadUserInfo();
                        }
                    }
                });

                // The dialog closes right after the request is sent, without waiting for the
                // reply.
                dialog.dismiss();
            }


        });

        builder.setViewClickListener(R.id.dialog_item2, new ViewClickListener() {

            @Override
            public void onClick(CustomDialog dialog, View view) {
                item1View.setSelected(false);
                item2View.setSelected(true);

                b_2 httpParams = new b_2();
                // Sends sex "0"; the reply is handled the same way as for item1.
                httpParams.a("userSex", "0", new boolean[0]);

                NetHelper.postWithDialog(ApiUrls.INSTANCE.updateUserInfo(), PersonalDataActivity.this, httpParams, new StringCallback() {
                    @Override
                    public void onError(d_2<String> response) {

                    }

                    @Override
                    public void onSuccess(String response, int id) {
                        if (id == 0) {
                            f_2.b("设置成功");
                            loadUserInfo();
                        }
                    }
                });
                dialog.dismiss();
            }
        });

        builder.show();
    }

    /**
     * 拍照并保存到临时文件
     */
    void takePhoto() {
        // Same path as the pre-24 camera branch; the last argument equals CAMERA_REQUEST_CODE.
        cameraFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        CameraHelper.openCamera(this, cameraFile, 1);
    }

}
