/*
 * Recovers a forgotten pay password. The user enters a phone number and requests an SMS code, then
 * enters the code and is sent on to WalletPayPassActivity with the phone and code as extras. The
 * binding class fills the view fields and routes taps on the code link and the confirm button into
 * onViewClicked, which dispatches by id to sendSmsCode or openPayPwdReset. A 60-second
 * CountDownTimer starts only after the code request succeeds; while it runs, the code link is
 * disabled and shows the seconds left, and onDestroy cancels it.
 */
package com.weltedor.liulu.activity.personal.set;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltedor.liulu.R;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.utils.AppHelper;
import com.weltedor.liulu.utils.IntentHelper;
import com.weltedor.liulu.utils.LoginHelper;
import com.weltedor.liulu.utils.PhoneUtils;
import com.weltedor.liulu.view.SubmitButton;
import com.weltedor.liulu.view.psdset.WalletPayPassActivity;

/**
 * @Description: 找回支付密码
 */
public class ModifyPayPwdBackActivty extends BaseActivity {

    EditText etPhone;
    TextView tvGetYzm;
    EditText etYzm;
    EditText etPwd;
    EditText etPwdConfirm;
    SubmitButton btnQueding;
    LinearLayout ll;

    @Override
    public void initView() {

        //各个EditText的输入监听
        btnQueding.setRelaViews(etPhone,etYzm);

        AppHelper.buildDialog(this,"",ll);

    }

    @Override
    public void initData() {


    }


    /**
     * Counts down 60 s in 1 s steps; onTick shows whole seconds left through integer division,
     * e.g. 42500 ms / 1000 = 42.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        public void onTick(long millisUntilFinished) {
            tvGetYzm.setText(millisUntilFinished/1000+"");
        }
        public void onFinish() {
            // Re-enabling the link when the countdown ends is the only way another code can be
            // requested.
            tvGetYzm.setEnabled(true);
            tvGetYzm.setText("");
            tvGetYzm.setTextColor(Color.parseColor(""));
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_pwd_back;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_yzm:
                sendSmsCode();
                break;
            case R.id.btn_queding:
                openPayPwdReset();
                break;
        }
    }

    /**
     * Rejects an empty phone before the format check, so each case gets its own toast and no
     * request is sent.
     */
    private void sendSmsCode() {
        if(TextUtils.isEmpty(etPhone.getText().toString())){
            showToast("手机号不能为空");
            return;
        }
        if (!PhoneUtils.isValidPhone(etPhone.getText().toString())) {
            showToast("手机号不正确");
            return;
        }
        //获取验证码
        LoginHelper.fetchCaptchaThenSend(ModifyPayPwdBackActivty.this,etPhone.getText().toString().trim(),"",(t)->{
            // Runs only inside the callback from the captcha flow, so the countdown and the
            // disabled link follow a sent request, not just a tap.
            countDownTimer.start();
            tvGetYzm.setEnabled(false);
            tvGetYzm.setTextColor(Color.parseColor(""));

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks once the activity is gone, since onTick and onFinish write to
        // tvGetYzm.
        countDownTimer.cancel();
    }


    /**
     * The code is not checked here; the trimmed phone and code travel as extras, with para set to
     * ReSet, to WalletPayPassActivity.
     */
    private void openPayPwdReset() {
        if(TextUtils.isEmpty(etPhone.getText().toString()) || TextUtils.isEmpty(etYzm.getText().toString())){
            showToast("");
            return;
        }
        
        if (!PhoneUtils.isValidPhone(etPhone.getText().toString())) {
            showToast("手机号不正确");
            return;
        }

        IntentHelper.IntentBuilder builder = IntentHelper.IntentBuilder.create();
        builder.setTarget(this,WalletPayPassActivity.class);
        builder.putExtra("para","ReSet");
        builder.putExtra("phone",etPhone.getText().toString().trim());
        builder.putExtra("code",etYzm.getText().toString().trim());
        builder.start();
        // Closing this screen means Back from the password screen skips the recovery form.
        finish();
    }
}
