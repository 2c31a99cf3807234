/*
 * Second step of adding a bank card. It receives the holder, card number, bank name and card type
 * from BankInfo1Activity and has the user verify a phone number by SMS code. It then submits
 * everything to the addBankCard endpoint. Requesting a code disables the code button and starts a
 * 60-second countdown that re-enables it, and onDestroy cancels that timer. The bind button checks
 * the phone and code fields before building the request.
 */
package com.weltedor.liulu.activity.personal.set;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltedor.liulu.R;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.AppHelper;
import com.weltedor.liulu.utils.IntentHelper;
import com.weltedor.liulu.utils.LoginHelper;
import com.weltedor.liulu.utils.PhoneUtils;
import com.weltedor.liulu.view.SubmitButton;

import b.n.a.j.b_2;

public class BankInfo2Activity extends BaseActivity {
    ImageView ivBack;
    EditText etPhone;
    TextView tvGetYzm;
    EditText etCode;
    SubmitButton btnBind;

    /**
     * These fields start as empty strings; the name, cardId and bankType keys match the ones
     * BankInfo1Activity.openBankInfo2 puts.
     */
    @IntentHelper.Extra("name")
    String holderName = "";
    @IntentHelper.Extra("cardId")
    String cardNo = "";
    @IntentHelper.Extra
    String bankName = "";
    @IntentHelper.Extra("bankType")
    String cardType = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_bank_info2;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        applyTransparentStatusBar();
        btnBind.setRelaViews(etPhone, etCode);
    }

    /**
     * Fires about every second for 60 seconds, and onTick shows whole seconds left, so 59500 ms
     * displays 59. The timer is created with the activity but started only after a code is sent,
     * by which time tvGetYzm is bound.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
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

    /**
     * The untrimmed phone text is validated, but the trimmed one is sent. The countdown and
     * disabling happen only when LoginHelper calls back, so a send that never calls back leaves
     * the button usable.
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
        LoginHelper.fetchCaptchaThenSend(this, etPhone.getText().toString().trim(), "", new LoginHelper.ResultCallback() {
            @Override
            public void onResult(String resultData) {
                countDownTimer.start();
                tvGetYzm.setEnabled(false);
                tvGetYzm.setTextColor(Color.parseColor(""));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching views after the activity is gone.
        countDownTimer.cancel();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_get_yzm:
                sendSmsCode();
                break;
            case R.id.btn_bind:
                // Phone and code must both be non-empty and the phone must be valid before any
                // request is built.
                if (TextUtils.isEmpty(etPhone.getText().toString().trim()) ||
                        TextUtils.isEmpty(etCode.getText().toString().trim()) ||
                        !PhoneUtils.isValidPhone(etPhone.getText().toString())) {
                    showToast("");
                } else {
                    b_2 httpParams = new b_2();
                    httpParams.a("bankcardHolder", holderName, new boolean[0]);
                    httpParams.a("bankName", bankName, new boolean[0]);
                    httpParams.a("bankcardNo", cardNo, new boolean[0]);
                    httpParams.a("bankcardTy",TextUtils.equals("",cardType) ? 1 : 2, new boolean[0]);
                    httpParams.a("telephone", etPhone.getText().toString().trim(), new boolean[0]);
                    httpParams.a("code",etCode.getText().toString().trim(), new boolean[0]);
                    // The parameters combine the extras from step one with the phone and code
                    // typed here, and are handed to AppHelper.requestAndFinish with the
                    // addBankCard endpoint.
                    AppHelper.requestAndFinish(this, ApiUrls.api.addBankCard(),httpParams,"");
                }
                break;
        }
    }
}
