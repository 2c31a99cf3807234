/*
 * Shows whether QQ and WeChat accounts are linked and starts linking for whichever is not. Every
 * onResume reloads the link status from getBindInfo and stores it as the selected state of the two
 * status views. onViewClicked reads that state to choose between a toast and starting a login. QQ
 * results come back through onActivityResult and the lazily created qqListener. onQqBound and
 * onWxBound mark a status as linked without a reload.
 */
package com.weltedor.liulu.activity.personal.set;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.c_2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.weltedor.liulu.R;
import com.weltedor.liulu.app.MyApplication;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.base.QqLoginListener;
import com.weltedor.liulu.c.StringCallback;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.NetHelper;
import com.weltedor.liulu.utils.PermissionUtils;
import com.weltedor.liulu.utils.ToastUtils;
import com.weltedor.liulu.wxapi.WXEntryActivity;

import b.n.a.j.d_2;

import org.json.JSONObject;

public class BindAccountActivity extends BaseActivity {

    ImageView ivBack;
    TextView tvQqStatus;
    RelativeLayout rlQq;//QQ
    TextView tvWxStatus;
    RelativeLayout rlWx;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_account;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        applyTransparentStatusBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up links made while another activity was in front.
        loadBindInfo();
    }

    private void loadBindInfo() {
        // Sends no parameters; the response is handled in onProgress, since onResult is empty.
        NetHelper.postRequest(ApiUrls.api.getBindInfo(),
                null, new StringCallback() {
                    @Override
                    public void onResult(d_2<String> response) {

                    }

                    @Override
                    public void onProgress(String progressData, int code) {
                        // Only a code of 0 is parsed; a JSON error is caught and printed, leaving
                        // both status views as they were.
                        if (code == 0) {
                            try {
                                JSONObject jsonObject = new JSONObject(progressData);
                                if (code == 0) {
                                    if (TextUtils.isEmpty(jsonObject.getString(""))) {
                                        tvQqStatus.setText("");
                                        // onViewClicked checks the selected flag, not the text, to
                                        // decide whether an account is already bound.
                                        tvQqStatus.setSelected(false);
                                    } else {
                                        tvQqStatus.setText("");
                                        tvQqStatus.setSelected(true);
                                    }
                                    if (TextUtils.isEmpty(jsonObject.getString(""))) {
                                        tvWxStatus.setText("");
                                        tvWxStatus.setSelected(false);
                                    } else {
                                        tvWxStatus.setText("");
                                        tvWxStatus.setSelected(true);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
    /**
     * Created on the first QQ tap and reused afterwards; onActivityResult forwards QQ results only
     * while it is non-null.
     */
    private IUiListener qqListener;
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.rl_qq:
                // Selected means already bound, so only an unbound account starts a login, and
                // only after PermissionUtils confirms.
                if (tvQqStatus.isSelected()) {
                    ToastUtils.show(this, "");
                } else {
                    PermissionUtils.requestForQq(BindAccountActivity.this, new PermissionUtils.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Reusing one listener keeps the instance given to login the same one
                            // that onActivityResult forwards results to.
                            if (qqListener == null) qqListener = new QqLoginListener(BindAccountActivity.this, 34);
                            MyApplication.tencentApi.login(BindAccountActivity.this, "all", qqListener);
                        }
                    });
                }
                break;
            case R.id.rl_wx:
                if (tvWxStatus.isSelected()) {
                    ToastUtils.show(this, "您已绑定微信号");
                } else {
                    try {
                        PermissionUtils.requestForWx(BindAccountActivity.this, new PermissionUtils.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // The static flag on WXEntryActivity is set before sendReq, so it
                                // is already in place when the WeChat response reaches that
                                // activity.
                                WXEntryActivity.bindOnly = 1;
                                SendAuth.Req req = new SendAuth.Req();
                                req.scope = "snsapi_userinfo";
                                req.state = "wechat_sdk_demo_test";
                                MyApplication.wxApi.sendReq(req);
                            }
                        });
                    } catch (Exception e) {
                        c_2.a("" + e.toString());
                        e.printStackTrace();
                    }
                }
                break;
        }
    }
    /**
     * Marks QQ as bound at once, so a second tap shows the toast instead of another login; the
     * next onResume reloads the status from the server anyway.
     */
    public void onQqBound() {
        tvQqStatus.setText("");
        tvQqStatus.setSelected(true);
    }
    public void onWxBound() {
        tvWxStatus.setText("");
        tvWxStatus.setSelected(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //QQ SDK 回调的请求码
        if (requestCode == 11101 || requestCode == 10102) {
            // Results are forwarded only if a QQ login was started from this screen, because
            // qqListener is created on that tap.
            if(null != qqListener) com.tencent.tauth.c_2.onActivityResultData(requestCode, resultCode, data, qqListener);
        }
    }
}
