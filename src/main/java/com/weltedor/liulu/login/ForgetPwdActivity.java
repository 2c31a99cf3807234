/*
 * Password-reset screen whose views and clicks are wired by ForgetPwdActivity_ViewBinding and
 * dispatched through onViewClicked. Requesting a code checks the phone number, asks LoginHelper to
 * send the SMS and starts a 60-second countdown that disables the code button. Confirming checks
 * every field in order, stopping at the first failure with a toast, then sends phone, code and
 * password to the reset endpoint and closes the screen on success. The countdown is cancelled in
 * onDestroy.
 */
package com.weltedor.liulu.login;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltedor.liulu.R;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.bean.CommonSimpleBean;
import com.weltedor.liulu.c.StringCallback;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.LoginHelper;
import com.weltedor.liulu.utils.NetHelper;
import com.weltedor.liulu.utils.PasswordValidator;
import com.weltedor.liulu.utils.PhoneUtils;
import com.weltedor.liulu.utils.SharedInstanceHolder;
import com.weltedor.liulu.utils.ToastUtils;

public class ForgetPwdActivity extends BaseActivity {

    EditText etPhone;
    TextView tvGetYzm;
    EditText etYzm;
    EditText etPwd;
    EditText etPwdConfirm;
    Button btnQueding;
    ImageView ivBack;
    /**
     * Runs for 60000 ms, ticking every 1000 ms; each tick shows the whole seconds left, so 59400
     * ms remaining shows "59".
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvGetYzm.setText(millisUntilFinished / 1000 + "");
        }

        @Override
        public void onFinish() {
            // Re-enables the button so another code can be requested.
            tvGetYzm.setEnabled(true);
            tvGetYzm.setText("");
            tvGetYzm.setTextColor(Color.parseColor(""));
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from updating a view of an activity that is gone.
        countDownTimer.cancel();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_yzm:
                sendSmsCode();
                break;
            case R.id.btn_queding:
                resetPassword();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void sendSmsCode() {
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            showToast("手机号不能为空");
            return;
        }

        // Runs only after the empty check, so a blank field gets the empty-phone message rather
        // than the format one.
        if (!PhoneUtils.isValidPhone(etPhone.getText().toString())) {
            showToast("手机号不正确");
            return;
        }

        LoginHelper.sendVerificationSms(this,etPhone.getText().toString());

        // The countdown starts as soon as the send call returns, and the button stays disabled
        // until onFinish.
        countDownTimer.start();
        tvGetYzm.setEnabled(false);
        tvGetYzm.setTextColor(Color.parseColor(""));
    }

    private void resetPassword() {
        if (TextUtils.isEmpty(etPhone.getText().toString()) || TextUtils.isEmpty(etPwd.getText().toString())
                || TextUtils.isEmpty(etPwdConfirm.getText().toString()) || TextUtils.isEmpty(etYzm.getText().toString())) {
            showToast("");
            return;
        }
        if (!PhoneUtils.isValidPhone(etPhone.getText().toString())) {
            showToast("手机号不正确");
            return;
        }
        // Length is counted after trimming, inclusive at both ends: 6 to 20 characters pass, a
        // 5-character password fails; a field of spaces passes the empty check above but fails
        // here.
        if (etPwd.getText().toString().trim().length() < 6 || etPwd.getText().toString().trim().length() > 20) {
            showToast("请将密码限制在6-20位之间");
            return;
        }

        if (!PasswordValidator.isValidPassword(etPwd.getText().toString().trim())) {
            showToast("密码格式不正确");
            return;
        }

        // Both fields are trimmed before comparing, so trailing spaces in only one of them still
        // match.
        if (!etPwd.getText().toString().trim().equals(etPwdConfirm.getText().toString().trim())) {
            showToast("两次密码不一致");
            return;
        }

        b.n.a.j.b_2 httpParams = new b.n.a.j.b_2();
        httpParams.a("mobile",etPhone.getText().toString().trim());
        httpParams.a("code",etYzm.getText().toString().trim());
        httpParams.a("password",etPwd.getText().toString().trim());
        // Filled from the password field, which the check above has just shown equals the
        // confirmation.
        httpParams.a("repassword",etPwd.getText().toString().trim());

        NetHelper.requestByMethod(2, ApiUrls.INSTANCE.resetPassword(), this, httpParams, new StringCallback() {
            @Override
            public void onResult(b.n.a.j.d_2<String> response) {

            }

            @Override
            public void onProgress(String s, int what) {
                // The response body is parsed here; status 1 counts as success, and any other
                // status closes nothing and shows no message.
                CommonSimpleBean commonSimpleBean = SharedInstanceHolder.getInstance().fromJson(s, CommonSimpleBean.class);
                if (commonSimpleBean.getStatus() == 1) {
                    ToastUtils.show(ForgetPwdActivity.this,"修改密码成功！");
                    // The 500 ms delay lets the success toast appear before the screen closes.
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
