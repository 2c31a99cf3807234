/*
 * Login screen offering phone-and-password, QQ and WeChat sign-in, with links to the reset and
 * register screens, all dispatched from onViewClicked. Phone login validates the fields, posts
 * them to the login endpoint and, on status 1, saves the token and profile in PrefsStore before
 * closing after a short delay. QQ login creates its listener once, after the permission prompt,
 * and onActivityResult hands the matching results to the Tencent SDK with that listener. WeChat
 * login sends an authorization request through the shared WeChat API after its permission prompt.
 */
package com.weltedor.liulu.login;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltedor.liulu.R;
import com.weltedor.liulu.app.MyApplication;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.base.QqLoginListener;
import com.weltedor.liulu.bean.RegisterBean;
import com.weltedor.liulu.c.StringCallback;
import com.weltedor.liulu.utils.ActivityUtils;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.NetHelper;
import com.weltedor.liulu.utils.PasswordValidator;
import com.weltedor.liulu.utils.PermissionUtils;
import com.weltedor.liulu.utils.PhoneUtils;
import com.weltedor.liulu.utils.PrefsStore;
import com.weltedor.liulu.utils.SharedInstanceHolder;
import com.weltedor.liulu.utils.ToastUtils;

public class LoginActivity extends BaseActivity {


    TextView tvForgetPwd;
    EditText etPhone;
    EditText etPwd;
    Button btnLogin;
    ImageView ivHead;
    ImageView ivQq;
    ImageView ivWx;
    TextView tvRegister;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {

    }

    /**
     * Null until the first QQ login; onActivityResult forwards nothing while it is null.
     */
    private com.tencent.tauth.IUiListener qqLoginListener;

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_qq:
                loginByQq();
                break;
            case R.id.iv_wx:
                loginByWx();
                break;
            case R.id.tv_forget_pwd:
                openActivity(ForgetPwdActivity.class);
                break;
            case R.id.tv_register:
                openActivity(RegisterActivity.class);
                break;
            case R.id.btn_login:
                loginByPhone();
                break;
        }
    }

    private void loginByPhone() {
        // Emptiness is checked on the raw text, while the length and format checks below use the
        // trimmed text.
        if (TextUtils.isEmpty(etPhone.getText().toString()) || TextUtils.isEmpty(etPwd.getText().toString())) {
            showToast("");
            return;
        }
        if (!PhoneUtils.isValidPhone(etPhone.getText().toString())) {
            showToast("手机号不正确");
            return;
        }
        // Trimmed length must be 6 to 20 inclusive, the same rule the reset screen uses.
        if (etPwd.getText().toString().trim().length() < 6 || etPwd.getText().toString().trim().length() > 20) {
            showToast("请将密码限制在6-20位之间");
            return;
        }

        if (!PasswordValidator.isValidPassword(etPwd.getText().toString().trim())) {
            showToast("密码格式不正确");
            return;
        }

        // Only the trimmed phone number and password are sent.
        b.n.a.j.b_2 httpParams = new b.n.a.j.b_2();
        httpParams.a("mobile", etPhone.getText().toString().trim());
        httpParams.a("password", etPwd.getText().toString().trim());

        NetHelper.requestByMethod(1, ApiUrls.INSTANCE.mobileLogin(), this, httpParams, new StringCallback() {
            @Override
            public void onResult(b.n.a.j.d_2<String> s) {
                ToastUtils.show(LoginActivity.this,"");
            }

            @Override
            public void onProgress(String s, int what) {
                // The login response is handled here; status 1 is success and anything else shows
                // a toast.
                RegisterBean result = SharedInstanceHolder.getInstance().fromJson(s, RegisterBean.class);
                if (result.getStatus() == 1) {
                    RegisterBean.DataBean data = result.getData();
                    PrefsStore.setToken(data.getToken());
                    PrefsStore.setUserName(data.getUserName());
                    PrefsStore.setUserPhone(data.getUserMobile());
                    // The numeric user id is stored as text, so 42 is saved as "42".
                    PrefsStore.setUserId(Integer.toString(data.getUserId()));
                    PrefsStore.setUserImg(data.getProfilePhoto());

                    com.blankj.utilcode.util.b_2.a(LoginActivity.this);

                    ToastUtils.show(LoginActivity.this, "");
                    // The 500 ms delay lets the toast appear before the other activities and this
                    // one are closed.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ActivityUtils.closeActivities(new Class[]{});
                            finish();
                        }
                    }, 500);

                } else {
                    ToastUtils.show(LoginActivity.this,"");
                }
            }
        });
    }

    /**
     * 调QQ登录第三方
     */
    private void loginByQq() {
        PermissionUtils.requestQqPermissions(this, new PermissionUtils.ConfirmListener() {
            @Override
            public void onConfirm() {
                // Created on first use and reused, so repeated taps share one listener.
                if (qqLoginListener == null) {
                    qqLoginListener = new QqLoginListener(LoginActivity.this, 17);
                }
                MyApplication.tencentApi.a(LoginActivity.this, "all", qqLoginListener);
            }
        });
    }

    /**
     * 调微信相关权限
     */
    private void loginByWx() {
        try {
            // Any exception thrown while requesting the permissions is logged and printed rather
            // than passed up.
            PermissionUtils.requestWxPermissions(this, new PermissionUtils.ConfirmListener() {
                @Override
                public void onConfirm() {
                    com.tencent.mm.opensdk.modelmsg.SendAuth.Req req = new com.tencent.mm.opensdk.modelmsg.SendAuth.Req();
                    // The snsapi_userinfo scope asks WeChat for the user's profile, not just a
                    // login code.
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    MyApplication.wxApi.sendReq(req);
                }
            });
        } catch (Exception e) {
            com.blankj.utilcode.util.c_2.a("" + e.toString());
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only these two request codes are passed to the Tencent SDK; every other result is
        // ignored here.
        if (requestCode == 11101 || requestCode == 10102) {
            if (qqLoginListener != null) {
                com.tencent.tauth.c_2.a(requestCode, resultCode, data, qqLoginListener);
            }
        }
    }

}
