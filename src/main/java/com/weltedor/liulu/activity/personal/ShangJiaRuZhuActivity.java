/*
 * Shop-entry application screen. On start it fires two independent requests: one for the user's
 * saved application and one for the category list. It fills the form from whichever of the two has
 * arrived, and either callback can resolve the chosen category, so they may finish in any order.
 * The user picks a category from a popup, a location from a map screen, and a registration image
 * from the album or camera; the image is read into bytes and shown through Glide. Submitting
 * checks the fields, phone, image and location, then posts everything as form data; catId, latLng,
 * region, address and photoFile carry state between these steps.
 */
package com.weltedor.liulu.activity.personal;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.n.p;
import com.blankj.utilcode.util.f_2;
import com.weltedor.liulu.R;
import com.weltedor.liulu.activity.AttendanceViewMap;
import com.weltedor.liulu.adapter.ShopTypeAdapter2;
import com.weltedor.liulu.app.MyApplication;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.bean.UserShopInfoBean;
import com.weltedor.liulu.bean.UserShopTypeBean;
import com.weltedor.liulu.c.StringCallback;
import com.weltedor.liulu.utils.AppHelper;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.BitmapUtils;
import com.weltedor.liulu.utils.CameraHelper;
import com.weltedor.liulu.utils.HttpRequestManager;
import com.weltedor.liulu.utils.NetHelper;
import com.weltedor.liulu.utils.PermissionHelper;
import com.weltedor.liulu.utils.PhoneUtils;
import com.weltedor.liulu.utils.PopupHelper;
import com.weltedor.liulu.utils.SharedInstanceHolder;
import com.weltedor.liulu.utils.ToastUtils;
import com.weltedor.liulu.view.SubmitButton;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ShangJiaRuZhuActivity extends BaseActivity {


    /**
     * -1 means no category chosen yet; showShopTypePopup only preselects an entry when this
     * differs from -1.
     */
    private int catId = -1;
    /**
     * Stays null until the category request succeeds; the category popup refuses to open while it
     * is null.
     */
    private List<UserShopTypeBean.ShopCatsBean> shopTypes;
    /**
     * Created on each popup open and cleaned up on dismiss and in onStop.
     */
    private PopupHelper popupHelper;
    /**
     * Kept so the submit step can tell whether a saved application, its image and its shop id
     * already exist.
     */
    private UserShopInfoBean shopInfo;

    /**
     * Filled from the saved application or from the map screen's result; submit stops with a toast
     * while it is still null.
     */
    private p latLng;
    /**
     * Empty until a saved application or a map pick sets it; sent as shopAddr.
     */
    private String address = "";
    /**
     * Sent as shopRegion; a map pick builds it from province, city and district.
     */
    private String region = "";
    /**
     * Index of the dialog item (0 album, 1 camera), stored so onRequestPermissionsResult can
     * resume the same pick after the permission prompt.
     */
    private int pickAction = -1;

    /**
     * Kept as a field so the category callback can match its catId if that list arrives after the
     * application.
     */
    private UserShopInfoBean.ApplyInfoBean applyInfo;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_address_shop)
    EditText etAddressShop;
    @BindView(R.id.et_shop_name)
    EditText etShopName;
    @BindView(R.id.et_shop_des)
    EditText etShopDes;
    @BindView(R.id.et_shop_sort)
    TextView etShopSort;
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_codee)
    EditText etCodee;
    @BindView(R.id.et_address)
    TextView etAddress;
    @BindView(R.id.btn_commit)
    SubmitButton btnCommit;
    @BindView(R.id.et_register_name)
    EditText etRegisterName;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;

    /**
     * The file that is uploaded as shopRegImg. The camera path sets it before launching, an album
     * pick sets it from the returned uri, and a cancelled camera clears it.
     */
    private File photoFile;
    /**
     * Read back only when a result arrives with request code 3.
     */
    private File pendingFile;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shangjiaruzhu;
    }

    @Override
    public void initView() {
        applyTransparentStatusBar();
        // Hands the nine input views to the submit button together.
        btnCommit.setRelaViews(etShopName, etAddressShop, etShopDes, etShopSort, etRegisterName, etPhone, etAddress, etCodee, etUsername);
    }

    @Override
    public void initData() {
        loadShopInfo();
    }

    // Loads the current shop application and the list of shop categories.
    private void loadShopInfo() {
        NetHelper.postRequest(ApiUrls.INSTANCE.userShopInfoUrl(), null, new StringCallback() {
            @Override
            public void onResult(b.n.a.j.d_2<String> response) {

            }

            @Override
            public void onProgress(String result, int code) {
                // Only code 0 is handled; any other code leaves the form empty and the button in
                // its layout state.
                if (code == 0) {
                    shopInfo = SharedInstanceHolder.getInstance().fromJson(result, UserShopInfoBean.class);

                    if (shopInfo != null) {
                        applyInfo = shopInfo.getApplyInfo();
                        if (applyInfo != null) {
                            // State "1" opens the success screen and finishes this one, but the
                            // rest of this callback still runs and fills the closing form.
                            if (TextUtils.equals("1", applyInfo.getShopState())) {
                                AppHelper.startActivity(ShangJiaRuZhuActivity.this, ShangJiaRuZhuSuccessActivity.class);
                                finish();
                            }
                            // State "2" locks the button with a gray background. Any other state
                            // re-enables it and restores the normal look through the button's own
                            // methods.
                            if (TextUtils.equals("2", applyInfo.getShopState())) {
                                btnCommit.setEnabled(false);
                                btnCommit.setRelative(false);
                                btnCommit.setText("审核中");
                                btnCommit.setBackgroundResource(R.drawable.bg_gray_round);
                            } else {
                                btnCommit.setText("提交");
                                btnCommit.setEnabled(true);
                                btnCommit.setRelative(true);
                                btnCommit.updateBackground();
                            }

                            etAddress.setText(applyInfo.getShopAddr() + "");
                            etCodee.setText(applyInfo.getShopRegNo() + "");
                            etPhone.setText(applyInfo.getShopPhone() + "");
                            etRegisterName.setText(applyInfo.getShopRegNm() + "");
                            etShopDes.setText(applyInfo.getShopDesc() + "");
                            etUsername.setText(applyInfo.getOwnerName() + "");
                            etShopName.setText(applyInfo.getShopName() + "");

                            // The saved coordinate string is split on commas. For "120.1,30.2",
                            // strings[0] is "120.1" and strings[1] is "30.2", and the constructor
                            // receives them second part first.
                            String[] strings = applyInfo.getShopLonLat().split(",");

                            // A value without exactly one comma leaves latLng unchanged, so submit
                            // still requires a map pick.
                            if (strings != null && strings.length == 2) {
                                latLng = new p(Double.parseDouble(strings[1]), Double.parseDouble(strings[0]));
                            }

                            // Region and address are reloaded from the saved application, so a
                            // resubmit without a new map pick still sends them.
                            region = AppHelper.nonNull(applyInfo.getShopRegion());
                            address = AppHelper.nonNull(applyInfo.getShopAddr());


                            etAddressShop.setText(applyInfo.getBusinessAddress() == null ? "" : applyInfo.getBusinessAddress());



                            // Passes the saved image value straight to Glide, which loads whatever
                            // form it holds into the icon.
                            loadImage(applyInfo.getShopRegImg());

                            if (!TextUtils.isEmpty(applyInfo.getCatId())) {

                                // The two requests in loadShopInfo may finish in either
                                // order. This match only runs if the category list is already
                                // loaded; otherwise the category callback does the same match
                                // against applyInfo.
                                if (shopTypes != null) {
                                    for (int i = 0 ; i < shopTypes.size(); i++) {
                                        if (TextUtils.equals(shopTypes.get(i).getId() + "", applyInfo.getCatId())) {
                                            etShopSort.setText(shopTypes.get(i).getCatName());
                                            catId = shopTypes.get(i).getId();
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });


        // The category list request; it runs at the same time as the application request above.
        NetHelper.postRequest(ApiUrls.INSTANCE.userShopTypeUrl(), null, new StringCallback() {
            @Override
            public void onResult(b.n.a.j.d_2<String> response) {

            }

            @Override
            public void onProgress(String result, int code) {
                if (code == 0) {
                    UserShopTypeBean userShopTypeBean = SharedInstanceHolder.getInstance().fromJson(result, UserShopTypeBean.class);
                    shopTypes = userShopTypeBean.getShopCats();
                    // Matching compares the id as text, so id 7 becomes "7" and equals a saved
                    // catId of "7". Only the first match is used.
                    if (shopTypes != null && applyInfo != null) {
                        for (int i = 0 ; i < shopTypes.size(); i++) {
                            if (TextUtils.equals(shopTypes.get(i).getId() + "", applyInfo.getCatId())) {
                                etShopSort.setText(shopTypes.get(i).getCatName());
                                catId = shopTypes.get(i).getId();
                                break;
                            }
                        }
                    }
                }
            }
        });
    }

    // Lets the user choose between the album and the camera.
    private void showImageSourceDialog() {
        // Item order matters: index 0 is the album and index 1 is the camera, which openPicker
        // relies on.
        final CharSequence[] items = {"相册", "拍照"};
        new AlertDialog.Builder(this)
                .setTitle("选择图片")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, final int which) {
                        // Saved before the permission request because the system callback in
                        // onRequestPermissionsResult has no other way to know which source was
                        // chosen.
                        pickAction = which;
                        // Both camera and storage permission are requested even for an album pick.
                        PermissionHelper.getInstance().requestPermissions(ShangJiaRuZhuActivity.this, new PermissionHelper.PermissionListener() {
                            @Override
                            public void onGranted() {
                                openPicker(which);
                            }
                        }, android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                })
                .create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 10 is treated as a map pick whatever the request code was. The region
        // is the three extras joined with no separator, so "A"+"B"+"C" gives "ABC".
        if (resultCode == 10) {
            if (data != null) {
                latLng = data.getParcelableExtra("latlng");
                address = data.getStringExtra("address");
                region = data.getStringExtra("province") + data.getStringExtra("city") + data.getStringExtra("district");
                // The field only changes for a non-empty address, but the address field itself
                // takes whatever came back.
                if (!TextUtils.isEmpty(address)) {
                    etAddress.setText(address);
                }
            }
        } else {
            // Request 2 is the album; the picked uri is first turned into a file by
            // showPickedImage.
            if (requestCode == 2) {//选择图片时返回的数据
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        showPickedImage(uri, 1);
                    }
                } else {
                    Log.e("radish", "图片NOT ");
                }
            } else if (requestCode == 1) {//拍照时返回的数据
                // A cancelled camera clears photoFile, so submit asks for a photo again unless a
                // saved image exists.
                if (resultCode != RESULT_OK) {
                    photoFile = null;
                } else if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    if (photoFile != null && photoFile.exists()) {
                        com.blankj.utilcode.util.c_2.a("tempFile.getPath()：" + photoFile.getPath());
                        showPickedImage(Uri.fromFile(photoFile), 0);
                    }
                } else {
                    Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == 3) {
                try {
                    // Reads the whole file into memory, and shows it only if at least one byte was
                    // read.
                    byte[] bytes = readFileBytes(pendingFile.getAbsolutePath());
                    if (bytes != null && bytes.length > 0) {
                        final byte[] finalBytes1 = bytes;
                        // Shows the bytes 200 ms later instead of at once.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadImage(finalBytes1);
                            }
                        }, 200);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // type 1: the uri comes from the album and is first converted to a file.
    private void showPickedImage(Uri uri, int type) {
        // For type 1 the album uri replaces photoFile. Type 0 keeps the file the camera already
        // wrote, so this method also sets what submit uploads.
        if (type == 1) {
            photoFile = BitmapUtils.uriToFile(uri, this);
        }
        try {
            com.blankj.utilcode.util.c_2.a("tempFile:" + photoFile.getAbsolutePath());
            // The full image is read as bytes and handed to Glide after a 200 ms delay; an empty
            // file shows nothing.
            byte[] bytes = readFileBytes(photoFile.getAbsolutePath());
            if (bytes != null && bytes.length > 0) {
                final byte[] finalBytes = bytes;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadImage(finalBytes);
                    }
                }, 200);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The album branch is the same on every API level. Only the camera differs: from API 24 it
     * goes through CameraHelper, and below that a plain file Uri is given as EXTRA_OUTPUT, which
     * those versions allow to pass to another app.
     */
    private void openPicker(int which) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            if (which == 0) {
                Intent albumIntent = new Intent(Intent.ACTION_PICK, null);
                albumIntent.setType("image/*");
                startActivityForResult(albumIntent, 2);
            } else {
                openCamera();
            }
        } else {
            if (which == 0) {
                Intent albumIntent = new Intent(Intent.ACTION_PICK, null);
                albumIntent.setType("image/*");
                startActivityForResult(albumIntent, 2);
            } else {
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                /*判断存储卡是否可以用，可用进行存储*/
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // The fixed name means each new photo overwrites the previous temp_photo.jpg
                    // in the storage root.
                    photoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                    startActivityForResult(intent, 1);
                } else {
                    ToastUtils.show(this, "未找到存储卡，无法存储照片！");
                }
            }
        }
    }

    // Opens the camera and writes the photo to photoFile (request code 1).
    void openCamera() {
        // Same fixed path as the older branch, so the result handler for request code 1 finds the
        // photo in photoFile.
        photoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        CameraHelper.takePhoto(this, photoFile, 1);
    }

    /**
     * Copies the stream in 4 KB chunks until read returns -1. An empty stream gives an empty
     * array, which callers treat as nothing to show.
     */
    private byte[] readStream(InputStream inStream) throws IOException {
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024 * 4];
        int len = 0;
        while ((len = inStream.read(buffer)) != -1) {
            outSteam.write(buffer, 0, len);
        }
        return outSteam.toByteArray();
    }

    /**
     * Used by all three image result paths to turn a file path into the bytes that loadImage
     * shows.
     */
    private byte[] readFileBytes(String filePath) throws IOException {
        InputStream is = new FileInputStream(filePath);
        byte[] buffer = readStream(is);
        is.close();
        return buffer;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked. The picker is reopened for pickAction only when camera
        // and storage are both granted at this point.
        if (grantResults != null && grantResults.length != 0) {
            if (android.support.v4.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && android.support.v4.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                openPicker(pickAction);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the category popup's resources when the screen stops, if a popup was ever
        // created.
        if (popupHelper != null) {
            popupHelper.cleanUp();
        }

    }

    @OnClick({R.id.iv_back, R.id.iv_icon, R.id.et_shop_sort, R.id.et_address, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_icon:
                showImageSourceDialog();
                break;
            case R.id.et_shop_sort:
                showShopTypePopup();
                break;
            case R.id.et_address:
                // The map screen's result is recognised in onActivityResult by result code 10.
                startActivityForResult(new Intent(this, AttendanceViewMap.class), 10);
                break;
            case R.id.btn_commit:
                // Disabled first so repeated taps cannot send twice; each failing branch below and
                // both response callbacks enable it again.
                btnCommit.setEnabled(false);

                // All nine fields are checked after trimming, so text made only of spaces counts
                // as empty.
                if (TextUtils.isEmpty(etShopName.getText().toString().trim()) ||
                        TextUtils.isEmpty(etAddressShop.getText().toString().trim()) ||
                        TextUtils.isEmpty(etShopDes.getText().toString().trim()) ||
                        TextUtils. isEmpty(etShopSort.getText().toString().trim()) ||
                        TextUtils.isEmpty(etUsername.getText().toString().trim()) ||
                        TextUtils.isEmpty(etPhone.getText().toString().trim()) ||
                        TextUtils.isEmpty(etAddress.getText().toString().trim()) ||
                        TextUtils.isEmpty(etCodee.getText().toString().trim()) ||
                        TextUtils.isEmpty(etRegisterName.getText().toString().trim())) {
                    showToast("请将数据填写完整");
                    btnCommit.setEnabled(true);
                } else if (!PhoneUtils.isValidPhone(etPhone.getText().toString())) {
                    showToast("手机号不正确");
                    btnCommit.setEnabled(true);
                } else if ((shopInfo == null || shopInfo.getApplyInfo() == null || shopInfo.getApplyInfo().getShopRegImg() == null) && photoFile == null) {
                    showToast("请上传照片");
                    btnCommit.setEnabled(true);
                } else {
                    if (latLng == null) {
                        ToastUtils.show(this, "地点获取失败，请重新选择！");
                        btnCommit.setEnabled(true);
                        // Leaves the switch without sending anything.
                        break;
                    } else {
                        HttpRequestManager httpRequestManager = HttpRequestManager.getInstance();
                        httpRequestManager.putStringParam("businessAddress", etAddressShop.getText().toString().trim());
                        httpRequestManager.putStringParam("shopName", etShopName.getText().toString().trim());
                        httpRequestManager.putStringParam("shopDesc",etShopDes.getText().toString().trim());
                        httpRequestManager.putStringParam("ownerName", etUsername.getText().toString().trim());
                        // Province, city and district codes are always sent as 0; the region text
                        // carries that information instead.
                        httpRequestManager.putIntParam("provCd", 0);
                        httpRequestManager.putIntParam("cityCd", 0);
                        httpRequestManager.putIntParam("distCd", 0);
                        // Written as field b, a comma, then field a of the stored coordinate.
                        httpRequestManager.putStringParam("shopLonLat", latLng.b + "," + latLng.a);
                        // Sent as is, so -1 goes out when no category was matched or picked.
                        httpRequestManager.putIntParam("catId", catId);
                        httpRequestManager.putStringParam("shopPhone", etPhone.getText().toString().trim());
                        httpRequestManager.putStringParam("shopRegion", region);
                        httpRequestManager.putStringParam("shopAddr", address);
                        httpRequestManager.putStringParam("shopPhone", etPhone.getText().toString().trim());
                        httpRequestManager.putStringParam("shopRegNo", etCodee.getText().toString().trim());

                        httpRequestManager.putStringParam("shopRegNm", etRegisterName.getText().toString().trim());

                        b.n.a.j.b_2 httpParams = httpRequestManager.getParams();
                        // The shop id is added only when an earlier application exists.
                        if (shopInfo != null && shopInfo.getApplyInfo() != null && shopInfo.getApplyInfo().getShopId() != null) {
                            httpParams.a("shopId", shopInfo.getApplyInfo().getShopId());
                        }

                        // photoFile is set once a camera or album pick starts and cleared when the
                        // camera is cancelled. With no pick, no file is attached to the request.
                        if (photoFile != null) {
                            httpParams.a("shopRegImg", photoFile, photoFile.getName());
                        }

                        // a POST, so the licence photo goes as a multipart part
                        NetHelper.requestByMethod(1, ApiUrls.INSTANCE.shopApplyUrl(), this, httpParams, new StringCallback() {
                            @Override
                            public void onResult(b.n.a.j.d_2<String> response) {
                                // Re-enables the button in this callback as well as in onProgress.
                                btnCommit.setEnabled(true);

                            }

                            @Override
                            public void onProgress(String response, int code) {
                                // Re-enabled on every response. On code 0 it shows a toast and
                                // closes the screen 500 ms later; other codes leave the form open
                                // for another try.
                                btnCommit.setEnabled(true);
                                if (code == 0) {
                                    com.blankj.utilcode.util.b_2.a(ShangJiaRuZhuActivity.this);
                                    ToastUtils.show(ShangJiaRuZhuActivity.this, "提交成功!");
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                        }
                                    }, 500);
                                }
                            }
                        });
                    }
                }

                break;
        }
    }

    private void showShopTypePopup() {
        // The popup needs the category list, which comes from the second request in
        // loadShopInfo.
        if (shopTypes == null) {
            ToastUtils.show(this, "没有加载到店铺分类信息");
            return;
        }

        // The popup layout is inflated fresh on each open, with a new adapter built from
        // shopTypes.
        View view = View.inflate(this, R.layout.popup_shop_type, null);
        RecyclerView recyclerView = view.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        final ShopTypeAdapter2 adapter = new ShopTypeAdapter2();
        recyclerView.setAdapter(adapter);
        adapter.a(shopTypes);
        // Preselects the current category so reopening the popup shows the earlier choice.
        if (catId != -1) {
            adapter.setSelectedId(catId);
        }
        // Created with the application context and stored in the field so onStop and the dismiss
        // listener can clean it up.
        popupHelper = PopupHelper.create(MyApplication.appContext, view);
        popupHelper.show();
        //提交按钮
        View viewSubmit = view.findViewById(R.id.tv_submit);
        viewSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A selected position of -1 means nothing was tapped; the popup then stays open
                // with a toast.
                if (adapter != null && adapter.getSelectedPosition() != -1) {
                    // The position is read back from the adapter and looked up in shopTypes, so
                    // the adapter must hold the same list in the same order.
                    etShopSort.setText(shopTypes.get(adapter.getSelectedPosition()).getCatName() + "");
                    catId = shopTypes.get(adapter.getSelectedPosition()).getId();
                    popupHelper.dismiss();
                } else {
                    f_2.b("请选择类别");
                }
            }
        });
        // Cleans up on every dismiss, both after a confirmed choice and when the popup is closed
        // another way.
        popupHelper.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (popupHelper != null) {
                    popupHelper.cleanUp();
                }
            }
        });
        // Item taps only mark the selection by id; the label and catId change only when the submit
        // view is pressed.
        adapter.a(new b.f.a.c.a.a_2.g_2() {
            @Override
            public void a(b.f.a.c.a.a_2 quickAdapter, View view, final int position) {
                adapter.setSelectedId(shopTypes.get(position).getId());
            }
        });
    }

    public void loadImage(Object object) {
        // centerCrop fills the icon, and the same image is used while loading and when loading
        // fails.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.pinagjia_tupian)
                .error(R.mipmap.pinagjia_tupian);
        // Takes any source Glide accepts; this screen passes byte arrays from picked files and the
        // saved image value from the application.
        RequestBuilder<Drawable> requestBuilder = com.bumptech.glide.Glide.with(this).load(object);
        requestBuilder.apply(options);
        requestBuilder.into(ivIcon);
    }
}
