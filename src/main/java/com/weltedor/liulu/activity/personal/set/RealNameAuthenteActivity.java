/*
 * Collects a real name, an ID number and photos of the front and back of an ID card, then submits
 * them for verification. initData loads existing verification info and fills in the stored real
 * name. Tapping a card image sets cardSide and launches CameraActivity; the result handler stores
 * the captured file for that side and redraws both previews. The confirm button checks that both
 * fields and both files are present, then sends them as string and file parameters through
 * AppHelper.requestAndFinish.
 */
package com.weltedor.liulu.activity.personal.set;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import b.n.a.j.b_2;
import b.n.a.j.d_2;

import com.blankj.utilcode.util.f_2;
import com.weltedor.liulu.R;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.base.ConfigHolder;
import com.weltedor.liulu.c.StringCallback;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.AppHelper;
import com.weltedor.liulu.utils.HttpRequestManager;
import com.weltedor.liulu.utils.NetHelper;
import com.weltedor.liulu.utils.SharedInstanceHolder;
import com.weltedor.liulu.view.SubmitButton;
import com.wildma.idcardcamera.camera.CameraActivity;

import java.io.File;

public class RealNameAuthenteActivity extends BaseActivity {

    ImageView ivBack;
    EditText etRealName;
    EditText etId;
    ImageView ivIdCard1;
    ImageView ivIdCard2;
    SubmitButton btnQuren;

    /**
     * Both stay null until a capture for that side returns; submission is blocked while either is
     * null.
     */
    private File frontCardFile;             //正面文件
    private File backCardFile;              //反面文件
    /**
     * 0 for the front, 1 for the back. It is set before the capture starts so the result is stored
     * in the right file.
     */
    private int cardSide = 0;           //正反面

    /**
     * Last info loaded by initData, null until a load succeeds.
     */
    private ConfigHolder authInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_name_authente;
    }

    @Override
    public void initData() {

        NetHelper.postRequest(ApiUrls.INSTANCE.realNameInfo(), null, new StringCallback() {
            @Override
            public void onError(d_2<String> response) {

            }

            @Override
            public void onSuccess(String response, int id) {
                // Only id 0 counts as success. Just the real name is filled in; etId stays empty.
                if (id == 0) {

                    ConfigHolder cHolder = SharedInstanceHolder.getInstance().fromJson
                            (response, ConfigHolder.class);
                    if (cHolder != null && cHolder.getConfig() != null) {
                        authInfo = cHolder;
                        ConfigHolder.ConfigItem config = cHolder.getConfig();
                        EditText realNameView = etRealName;
                        realNameView.setText(config.getTrueName());
                    }
                }
            }
        });

    }

    @Override
    public void initView() {
        applyTransparentStatusBar();
        btnQuren.setRelaViews(etId, etRealName);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 身份证拍照返回
        if (requestCode == 17 && resultCode == 18) {
            //延迟200毫秒
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {// 获取图片路径
                    // An empty value from the result data means no image was captured, so nothing
                    // changes.
                    if (!TextUtils.isEmpty(CameraActivity.a(data))) {
                        if (cardSide == 0) {//正面
                            frontCardFile = new File(CameraActivity.a(data));
                            //设置正面照片
                            ivIdCard1.setImageBitmap(BitmapFactory.decodeFile(frontCardFile.getAbsolutePath()));
                            // The other side is redrawn from its stored file too, so both previews
                            // match the current files.
                            if (backCardFile != null)
                                ivIdCard2.setImageBitmap(BitmapFactory.decodeFile(backCardFile.getAbsolutePath()));


                        } else {
                            backCardFile = new File(CameraActivity.a(data));
                            ivIdCard2.setImageBitmap(BitmapFactory.decodeFile(backCardFile.getAbsolutePath()));
                            if (frontCardFile != null)
                                ivIdCard1.setImageBitmap(BitmapFactory.decodeFile(frontCardFile.getAbsolutePath()));

                        }

                    }

                }
            }, 200);
        }

    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                //销毁
                finish();
                break;
            case R.id.iv_id_card1:

                //正面图片
                cardSide = 0;
                CameraActivity.a(this, 1);

                break;
            case R.id.iv_id_card2:

                //反面图片

                cardSide = 1;
                CameraActivity.a(this, 2);

                break;
            case R.id.btn_quren:

                //校验
                if (AppHelper.hasEmptyFieldWithMessages(new String[]{"请输入姓名",
                        "请输入身份证号"}, etRealName, etId)) {
                    return;

                }

                if (frontCardFile == null) {
                    f_2.b("请上传身份证正面照片");
                    return;
                }

                if (backCardFile == null) {
                    f_2.b("请上传身份证反面照片");
                    return;
                }


                HttpRequestManager httpRequestManager = HttpRequestManager.getInstance();

                //组装参数
                httpRequestManager.putStringParam("trueName", etRealName.getText().toString().trim());
                httpRequestManager.putStringParam("idno", etId.getText().toString().trim());
                httpRequestManager.putFileParam("idFrontImg", frontCardFile, frontCardFile.getName());
                httpRequestManager.putFileParam("idBackImg", backCardFile, backCardFile.getName());

                b_2 httpParams = httpRequestManager.getParams();

                com.blankj.utilcode.util.c_2.a("card1File :" + frontCardFile.getName() + "     " + backCardFile.getName());

                if (authInfo != null && authInfo.getConfig() != null) {
                    authInfo.getConfig().getStatus();
                }
                // The URL, the assembled parameters and the success text are handed to
                // AppHelper.requestAndFinish.
                AppHelper.requestAndFinish(this, ApiUrls.INSTANCE.realNameAuth(), httpParams, "提交成功！");
                break;
        }
    }


}
