/*
 * Lets the user withdraw their commission balance through one of three payout options. The balance
 * arrives as an intent extra and is shown in initView. The submit button calls onViewClicked,
 * which reads the amount, tags the request with a payType code (1, 2 or 6) taken from the checked
 * radio button, and branches. The Alipay option first collects a name and account in a bottom
 * dialog, the bank-card option first checks the card number with a separate request, and the
 * WeChat option posts straight away. Every branch ends in requestWithdraw, which closes the screen
 * after a mode 0 response, or offers WeChat binding on mode 100 when WeChat is selected.
 */
package com.weltedor.liulu.activity.personal.set;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import b.n.a.j.b_2;
import b.n.a.j.d_2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import com.weltedor.liulu.R;
import com.weltedor.liulu.app.MyApplication;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.bean.ChekBankCardBean;
import com.weltedor.liulu.c.StringCallback;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.AppHelper;
import com.weltedor.liulu.utils.IntentHelper;
import com.weltedor.liulu.utils.NetHelper;
import com.weltedor.liulu.utils.PermissionUtils;
import com.weltedor.liulu.utils.SharedInstanceHolder;
import com.weltedor.liulu.utils.ToastUtils;
import com.weltedor.liulu.view.SubmitButton0;
import com.weltedor.liulu.view.dialog.CustomDialog;
import com.weltedor.liulu.view.dialog.ViewClickListener;
import com.weltedor.liulu.wxapi.WXEntryActivity;

public class WalletCashActivity extends BaseActivity {

    /**
     * Balance filled from the "wallet" intent extra; it stays 0 when the extra is absent and is
     * shown only once, in initView.
     */
    @IntentHelper.Extra("wallet")
    double x = 0;
    TextView tvWallet;
    EditText etCash;
    RadioButton rbAli;
    RadioButton rbWchat;
    RadioButton rbUnion;
    SubmitButton0 btnSubmit;
    EditText etName;
    EditText etCardId;
    RadioGroup rgPay;
    LinearLayout ll;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet_cash;
    }

    @Override
    public void initData() {

        // The listener body is empty, so switching the payout option changes nothing on screen;
        // the option is read only when submit is pressed.
        rgPay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
            }
        });
    }

    @Override
    public void initView() {

        btnSubmit.setRelaViews(etCash);
        AppHelper.buildDialog(this,"提现",ll);
        // Alipay is pre-selected, so the first submit always matches a switch case; if no button
        // were checked, none of the cases would match and submit would do nothing.
        rgPay.check(R.id.rb_ali);
        // The raw double is appended after the label, so a balance of 12.5 shows as "12.5" and 0
        // shows as "0.0".
        tvWallet.setText("佣金：" + x);
    }

    public void onViewClicked() {
        // Stops when the amount field is empty; the amount is sent as trimmed text with no numeric
        // check here.
        if (AppHelper.checkEmptyField("请输入提现金额", etCash)) {
            return;
        }
        String etCh = etCash.getText().toString().trim();
        b_2 params = new b_2();
        params.a("money",etCh);

        // Each branch adds its own fields to the same params object that already holds the money,
        // then posts it or defers posting to a dialog or check.
        switch (rgPay.getCheckedRadioButtonId()){
            case R.id.rb_ali:
                params.a("payType","1");
                showAlipayDialog(params);
                break;
            case R.id.rb_wchat:
                params.a("payType","2");
                requestWithdraw(params);
                break;
            case R.id.rb_union:
                params.a("payType","6");
                checkBankCardAndWithdraw(params);
                break;
        }
    }

    /**
     * Alipay branch: the name and account come from this dialog, not from the activity's etName
     * and etCardId fields, and are added as trueName and cardNo.
     */
    private void showAlipayDialog(final b_2 params) {
        View viewInfo = View.inflate(this,R.layout.dialog_alipay_info,null);
        final EditText name = viewInfo.findViewById(R.id.et_name);
        final EditText number = viewInfo.findViewById(R.id.et_number);

        CustomDialog.Builder builder =new CustomDialog.Builder(this);
        builder.setView(viewInfo);
        builder.setFromBottom(true);
        builder.setFullWidth();
        builder.setViewClickListener(R.id.dialog_submit, new ViewClickListener() {
            @Override
            public void onClick(CustomDialog dialog, View view) {
                String[] msgs = {"请输入真实姓名","请输入支付宝账号"};
                // Both dialog fields must be non-empty; otherwise the dialog stays open and
                // nothing is sent.
                if (AppHelper.hasEmptyFieldWithMessages(msgs,name,number)) {
                    return;
                }
                params.a("trueName",name.getText().toString().trim());
                params.a("cardNo",number.getText().toString().trim());

                // The request is sent before the dialog is dismissed; its outcome is handled in
                // requestWithdraw's callback, not here.
                requestWithdraw(params);
                com.blankj.utilcode.util.b_2.a(WalletCashActivity.this);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Bank branch: two requests in sequence, where the withdrawal is sent only from the card
     * check's mode 0 callback.
     */
    private void checkBankCardAndWithdraw(final b_2 params) {
        String[] msgs = {"请输入持卡人","请输入银行卡号"};
        if (AppHelper.hasEmptyFieldWithMessages(msgs,etName,etCardId)) {
            return;
        }
        // Uses a separate params object so that the card check carries only cardNo, without the
        // money and payType already in params.
        final b_2 checkParam = new b_2();
        checkParam.a("cardNo",etCardId.getText().toString().trim());
        NetHelper.postRequest(ApiUrls.api.checkBankCardUrl(), checkParam, new StringCallback() {
            @Override
            public void onProgress(String s, int mode) {
                if (mode==0) {
                    ChekBankCardBean bean = SharedInstanceHolder.getInstance().fromJson(s,ChekBankCardBean.class);
                    // If the JSON does not parse, or there is no result, bank name or card type,
                    // an invalid-card toast is shown and no withdrawal is sent.
                    if (bean==null || bean.getResult()==null || TextUtils.isEmpty(bean.getResult().getBank())
                          ||  TextUtils.isEmpty(bean.getResult().getCardType())
                            ){
                        ToastUtils.show(WalletCashActivity.this,"请输入正确的银行卡号");
                        return;
                    }
                    String bank = bean.getResult().getBank();

                    // The name and card number are read again at callback time, so edits made
                    // while the check was in flight are what get sent; the bank name comes from
                    // the check response.
                    params.a("trueName",etName.getText().toString().trim());
                    params.a("cardNo",etCardId.getText().toString().trim());
                    params.a("bank",bank);

                    requestWithdraw(params);
                }
            }

            @Override
            public void onResult(d_2<String> response) {

            }
        });
    }

    /**
     * Final step shared by all three options; unlike the card check's postRequest, postWithDialog
     * is also given this activity.
     */
    private void requestWithdraw(b_2 params) {
        NetHelper.postWithDialog(ApiUrls.api.withdrawUrl(), this, params, new StringCallback() {
            @Override
            public void onProgress(String s, int mode) {
                if (mode==0) {
                    ToastUtils.show(WalletCashActivity.this,"申请成功！");
                    // The activity finishes 500 ms after the success toast rather than at once,
                    // which keeps the screen up briefly after the toast appears.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            com.blankj.utilcode.util.b_2.a(WalletCashActivity.this);
                            finish();
                        }
                    },500);
                }
                // Checked separately from mode 0 above and against the radio group at response
                // time, so mode 100 prompts for binding only while WeChat is still selected.
                if (rgPay.getCheckedRadioButtonId() == R.id.rb_wchat) {
                    if (mode == 100) {
                        AppHelper.showConfirmDialog(WalletCashActivity.this, "您还没有绑定微信,去绑定？", new AppHelper.ConfirmListener() {
                            @Override
                            public void onConfirm(CustomDialog dialog, View view) {
                                dialog.dismiss();
                                try {
                                    PermissionUtils.requestPermission(WalletCashActivity.this, new PermissionUtils.ConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            SendAuth.Req req = new SendAuth.Req();
                                            req.scope = "snsapi_userinfo";
                                            // The static flag WXEntryActivity.bindOnly is set to 1
                                            // before sendReq, so it is in place before the auth
                                            // result comes back.
                                            req.state = "wechat_sdk_demo_test";
                                            WXEntryActivity.bindOnly = 1;
                                            MyApplication.wxApi.sendReq(req);
                                        }
                                    });
                                }  catch (Exception e) {
                                    com.blankj.utilcode.util.c_2.a("微信绑定异常:"+e.toString());
                                    e.printStackTrace();
                                }

                            }
                        });
                    }
                }
            }

            @Override
            public void onResult(d_2<String> response) {

            }
        });
    }
}
