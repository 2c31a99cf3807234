/*
 * Runs the account registration screen: the user enters a phone number, requests an SMS code, then
 * fills in the code, the password twice and an invite code, ticks the agreement and submits.
 * onViewClicked, reached from the binding's listeners, dispatches taps by view id to sending the
 * code, opening the agreement, closing the screen or registering. Sending a code starts a
 * 60-second countdown shown on the get-code view, which onDestroy cancels. Registering validates
 * the input in a fixed order and posts it to the register URL. A status-1 reply stores the
 * returned user data in PrefsStore before the screen finishes.
 */
package com.weltedor.liulu.login;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltedor.liulu.R;
import com.weltedor.liulu.activity.personal.set.AgreementActivity;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.bean.RegisterBean;
import com.weltedor.liulu.c.StringCallback;
import com.weltedor.liulu.utils.ActivityUtils;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.LoginHelper;
import com.weltedor.liulu.utils.NetHelper;
import com.weltedor.liulu.utils.PasswordValidator;
import com.weltedor.liulu.utils.PhoneUtils;
import com.weltedor.liulu.utils.PrefsStore;
import com.weltedor.liulu.utils.SharedInstanceHolder;
import com.weltedor.liulu.utils.IntentHelper.Extra;

public class RegisterActivity extends BaseActivity {

    EditText etPhone;
    TextView tvGetYzm;
    EditText etYzm;
    EditText etPwd;
    EditText etPwdConfirm;
    EditText etInviteCode;
    Button btnQueding;
    CheckBox cbCheck;
    TextView tvXieyi;
    ImageView ivBack;

    /**
     * Defaults to empty; initView copies it into the invite-code field only when it is non-empty.
     */
    @Extra
    private String inviteCode = "";
    /**
     * Runs for 60 000 ms with a tick every 1000 ms. onTick shows whole seconds left by integer
     * division, so 59 400 ms remaining displays 59. onFinish enables the get-code view again so
     * another code can be requested.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvGetYzm.setText(millisUntilFinished / 1000 + "");
        }

        @Override
        public void onFinish() {
            tvGetYzm.setEnabled(true);
            tvGetYzm.setText("");
            tvGetYzm.setTextColor(Color.parseColor(""));
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {

        if (!TextUtils.isEmpty(inviteCode)) {
            etInviteCode.setText("" + inviteCode);
        }
    }

    @Override
    public void initData() {

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_yzm:
                sendSmsCode();
                break;
            case R.id.tv_xieyi:
                openActivity(AgreementActivity.class);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_queding:
                registerAccount();
                break;
        }
    }

    /**
     * Each failed check returns after one toast. The SMS is requested, and the view disabled, only
     * for a non-empty phone that PhoneUtils accepts, so the view cannot start a second request
     * until the countdown finishes.
     */
    private void sendSmsCode() {
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            showToast("手机号不能为空");
            return;
        }
        if (!PhoneUtils.isValidPhone(etPhone.getText().toString())) {
            showToast("手机号不正确");
            return;
        }
        LoginHelper.sendVerificationSms(this, etPhone.getText().toString());
        countDownTimer.start();
        tvGetYzm.setEnabled(false);
        tvGetYzm.setTextColor(Color.parseColor(""));
    }


    /**
     * Checks run in order and each failure returns after one toast: agreement ticked, four
     * required fields non-empty, phone format, trimmed password length, password format, then both
     * trimmed passwords equal. The invite code is never checked and is sent even when empty.
     */
    private void registerAccount() {
        if (!cbCheck.isChecked()) {
            showToast("请选择是否同意《用户注册协议》");
            return;
        }

        if (TextUtils.isEmpty(etPhone.getText().toString())
                || TextUtils.isEmpty(etPwd.getText().toString())
                || TextUtils.isEmpty(etPwdConfirm.getText().toString())
                || TextUtils.isEmpty(etYzm.getText().toString())) {
            showToast("");
            return;
        }


        if (!PhoneUtils.isValidPhone(etPhone.getText().toString())) {
            showToast("手机号不正确");
            return;
        }
        // Length is measured after trimming and both bounds are inclusive: 6 and 20 characters
        // pass, while 5 or 21 fail.
        if (etPwd.getText().toString().trim().length() < 6 || etPwd.getText().toString().trim().length() > 20) {
            showToast("请将密码限制在6-20位之间");
            return;
        }

        if (!PasswordValidator.isValidPassword(etPwd.getText().toString().trim())) {
            showToast("密码格式不正确");
            return;
        }

        if (!etPwd.getText().toString().trim().equals(etPwdConfirm.getText().toString().trim())) {
            showToast("两次密码不一致");
            return;
        }

        if (!cbCheck.isChecked()) {
            showToast("");
            return;
        }


        // Every value sent is trimmed, so the passwords in the request are the same strings the
        // length, format and equality checks examined.
        b.n.a.j.b_2 httpParams = new b.n.a.j.b_2();
        httpParams.a("mobile", etPhone.getText().toString().trim(), new boolean[0]);
        httpParams.a("code", etYzm.getText().toString().trim(), new boolean[0]);
        httpParams.a("password", etPwd.getText().toString().trim(), new boolean[0]);
        httpParams.a("repassword", etPwdConfirm.getText().toString().trim(), new boolean[0]);
        httpParams.a("inviteCode", etInviteCode.getText().toString().trim(), new boolean[0]);
        // The response string reaches onProgress below, where it is parsed; onResult does nothing.
        NetHelper.requestByMethod(1, ApiUrls.INSTANCE.registerUrl(), this, httpParams, new StringCallback() {


            @Override
            public void onProgress(String response, int errorCode) {
                // fromJson turns the reply into a RegisterBean. Only status 1 stores the token,
                // name, phone, user id (turned from int into a string) and photo. Any other status
                // leaves the screen unchanged, with no toast.
                RegisterBean bean = SharedInstanceHolder.getInstance().fromJson(response, RegisterBean.class);
                if (bean.getStatus() == 1) {
                    RegisterBean.DataBean dataBean = bean.getData();
                    PrefsStore.setToken(dataBean.getToken());
                    PrefsStore.setUserName(dataBean.getUserName());
                    PrefsStore.setUserPhone(dataBean.getUserMobile());
                    PrefsStore.setUserId(Integer.toString(dataBean.getUserId()));
                    PrefsStore.setUserImg(dataBean.getProfilePhoto());


                    com.blankj.utilcode.util.b_2.a(RegisterActivity.this);
                    showToast("");
                    // After a 500 ms delay on a new Handler, ActivityUtils.finishOtherActivities
                    // runs with an empty class array and then this activity finishes.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ActivityUtils.finishOtherActivities(new Class[]{});
                            RegisterActivity.this.finish();
                        }
                    }, 500);
                }
            }

            @Override
            public void onResult(b.n.a.j.d_2<String> response) {

            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops any pending tick or onFinish from touching tvGetYzm after the activity
        // is destroyed.
        countDownTimer.cancel();
    }
}
