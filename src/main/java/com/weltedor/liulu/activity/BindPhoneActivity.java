/*
 * The activity asks for an SMS code for the typed number, then sends the number and that code to
 * the bind-phone URL. initView saves the code button's layout text before anything can change it.
 * A tap on the code button validates the number, sends the SMS request and starts a 60 second
 * countdown that disables the button and shows the seconds left. onFinish enables the button again
 * and restores the saved text. The bind button checks that both fields are filled and passes the
 * trimmed values to AppHelper.
 */
package com.weltedor.liulu.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import b.n.a.j.b_2;

import com.weltedor.liulu.R;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.AppHelper;
import com.weltedor.liulu.utils.LoginHelper;
import com.weltedor.liulu.utils.PhoneUtils;

/**
 * Binds a phone number to the account: sends an SMS code to the number, then sends the number and
 * the code.
 */
public class BindPhoneActivity extends BaseActivity {

    ImageView ivBack;
    TextView tv;
    EditText etPhone;
    TextView tvGetYzm;
    EditText etCode;
    Button btnBind;
    /**
     * The layout's text of tv_get_yzm, put back when the count ends.
     */
    private CharSequence getCodeText;

    /**
     * Counts the 60 seconds before another code may be asked for, showing the seconds left.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59999 ms left shows "59".
            tvGetYzm.setText(millisUntilFinished / 1000 + "");
        }

        @Override
        public void onFinish() {
            // Enabled again only here, so a new code can be asked for only after the full count or
            // never if the activity is destroyed first.
            tvGetYzm.setEnabled(true);
            tvGetYzm.setText(getCodeText);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        applyTransparentStatusBar();
        // Captured before any tap, so it is always the layout's original text and not a countdown
        // number.
        getCodeText = tvGetYzm.getText();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled so no tick touches the views after the activity is gone.
        countDownTimer.cancel();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_get_yzm:
                // Empty input is rejected first, then input that PhoneUtils does not accept. Each
                // failure shows a toast and returns before any request is sent.
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    showToast("手机号不能为空");
                    return;
                }
                if (!PhoneUtils.isValidPhone(etPhone.getText().toString())) {
                    showToast("手机号不正确");
                    return;
                }
                // The request is sent before the countdown starts. Disabling the view right after
                // keeps further taps from sending another code until onFinish.
                LoginHelper.sendVerificationSms(this, etPhone.getText().toString());
                countDownTimer.start();
                tvGetYzm.setEnabled(false);
                break;
            case R.id.btn_bind:
                // Both fields must be non-empty after trimming. Otherwise a toast is shown and
                // nothing is sent.
                if (TextUtils.isEmpty(etPhone.getText().toString().trim()) || TextUtils.isEmpty(etCode.getText().toString().trim())) {
                    showToast("请将数据填写完整");
                    return;
                }
                b_2 params = new b_2();
                // The keys "mobile" and "code" carry the trimmed values. The empty boolean array
                // is passed as the third argument of b_2.a.
                params.a("mobile", etPhone.getText().toString().trim(), new boolean[0]);
                params.a("code", etCode.getText().toString().trim(), new boolean[0]);
                // The request and the success text are handed to AppHelper.requestAndFinish.
                AppHelper.requestAndFinish(this, ApiUrls.INSTANCE.bindPhoneUrl(), params, "设置成功");
                break;
        }
    }
}
