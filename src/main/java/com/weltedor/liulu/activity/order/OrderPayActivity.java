/*
 * Shows an order passed in as the "bean" extra and pays for it with the method checked in rgPay.
 * Tapping submit calls submitPay, which records the pay type and, for the wallet option, first
 * asks for a pay password. requestPay then posts the order id to the pay endpoint. If the server
 * reply has an empty sign, the order finishes at once; otherwise the Alipay or WeChat SDK is
 * launched with data from that reply. paramsBuilder is shared state created in submitPay and
 * extended by requestPay, so submitPay must run first, and every success path ends in
 * onPaySuccess.
 */
package com.weltedor.liulu.activity.order;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.c_2;
import com.blankj.utilcode.util.f_2;
import com.weltedor.liulu.R;
import com.weltedor.liulu.adapter.OrderGoodsAdapter4;
import com.weltedor.liulu.app.MyApplication;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.bean.OrderDetailBean;
import com.weltedor.liulu.bean.PayAliCallbackBean;
import com.weltedor.liulu.bean.PayResult;
import com.weltedor.liulu.bean.PayWxCallbackBean;
import com.weltedor.liulu.c.StringCallback;
import com.weltedor.liulu.utils.AppHelper;
import com.weltedor.liulu.utils.ActivityUtils;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.DialogUtils;
import com.weltedor.liulu.utils.NetHelper;
import com.weltedor.liulu.utils.PermissionUtils;
import com.weltedor.liulu.utils.SharedInstanceHolder;
import com.weltedor.liulu.utils.IntentHelper.Extra;
import com.weltedor.liulu.view.dialog.CustomDialog;
import com.weltedor.liulu.wxapi.WXPayEntryActivity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderPayActivity extends BaseActivity {
    TextView tvName;
    TextView tvPhone;
    TextView tvAddress;
    RelativeLayout rlAddress;
    TextView tvShopName;
    TextView tvPostFee;
    EditText etRemark;
    RadioButton rbAli;
    RadioButton rbWchat;
    RadioButton rbUnion;
    RadioButton rbWallet;
    RadioGroup rgPay;
    TextView tvMoney;
    TextView tvSubmit;
    LinearLayout ll;
    RecyclerView rvGood;
    /**
     * Filled from the launching intent under the key "bean"; while it stays null, initData shows
     * nothing and submitPay does nothing.
     */
    @Extra("bean")
    private OrderDetailBean.OrderBean order;
    /**
     * Created afresh by each submitPay call and extended by requestPay and showMessage; null until
     * the first submit.
     */
    private b.n.a.j.b_2 paramsBuilder;
    /**
     * Kept so onPaySuccess can dismiss the password prompt if it is still on screen.
     */
    private CustomDialog passwordDialog;

    /**
     * 支付宝支付
     */
    private void payAlipay(String result) {
        // The reply is parsed only after the permission check confirms, so nothing happens if
        // confirmation never comes.
        PermissionUtils.checkAliPay(this, new PermissionUtils.ConfirmListener() {
            @Override
            public void onConfirm() {
                PayAliCallbackBean payAliCallbackBean = SharedInstanceHolder.getInstance().fromJson(result, PayAliCallbackBean.class);
                // The whole order string handed to the Alipay SDK is the sign field of the server
                // reply.
                String sign = payAliCallbackBean.getSign();
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(OrderPayActivity.this);
                        // payV2 blocks until the Alipay flow ends, which is why it runs on its own
                        // thread and the result returns through runOnUiThread before any view
                        // work.
                        final Map<String, String> resultMap = alipay.payV2(sign, true);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PayResult payResult = new PayResult(resultMap);
                                String resultStatus = payResult.getResultStatus();
                                String message = "";
                                // 判断resultStatus 为9000则代表支付成功
                                if (TextUtils.equals(resultStatus, "9000")) {
                                    c_2.a("handleMessage: 已经支付成功，支付成功");
                                    message = "";
                                    f_2.b(message);
                                    onPaySuccess();
                                } else {
                                    // A 6001 status leaves message empty; any other non-9000
                                    // status puts the raw status into message, e.g. "4000" is
                                    // passed on as "4000".
                                    if (TextUtils.equals(resultStatus, "6001")) {
                                        c_2.a("handleMessage: 已经取消支付");
                                    } else {
                                        c_2.a("");
                                        message = resultStatus;
                                    }
                                    f_2.b(message);
                                }
                            }
                        });
                    }
                };
                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }
        });

    }

    /**
     * 微信支付
     */
    private void payWechat(String result) {
        PermissionUtils.checkWxPay(this, new PermissionUtils.ConfirmListener() {
            @Override
            public void onConfirm() {
                // The reply must hold a sign object carrying every PayReq field; each value is
                // copied across unchanged.
                PayWxCallbackBean payWxCallbackBean = SharedInstanceHolder.getInstance().fromJson(result, PayWxCallbackBean.class);
                PayWxCallbackBean.SignBean wxBean = payWxCallbackBean.getSign();
                com.tencent.mm.opensdk.modelpay.PayReq payRequest = new com.tencent.mm.opensdk.modelpay.PayReq();
                payRequest.appId = wxBean.getAppId();
                payRequest.partnerId = wxBean.getPartnerId();
                payRequest.prepayId = wxBean.getPrepayId();
                payRequest.packageValue = wxBean.getPackageValue();
                payRequest.nonceStr = wxBean.getNonceStr();
                payRequest.timeStamp = wxBean.getTimeStamp();
                payRequest.sign = wxBean.getSign();
                // The activity is stored in a static field of WXPayEntryActivity before the
                // request is sent, so the reference is in place when WeChat returns.
                WXPayEntryActivity.currentActivity = OrderPayActivity.this;
                MyApplication.wxApi.sendReq(payRequest);
            }
        });

    }

    /**
     * Shared end point of every successful payment: closes the password prompt if it is showing,
     * then opens AllOrderActivity with type 2.
     */
    private void onPaySuccess() {
        if (passwordDialog != null && passwordDialog.isShowing()) {
            passwordDialog.dismiss();
        }
        ActivityUtils.finishActivities(new Class[]{});
        AppHelper.startActivityWithType(this, AllOrderActivity.class, 2);
    }

    private void submitPay() {
        if (order != null) {
            paramsBuilder = new b.n.a.j.b_2();
            // The checked button maps to a pay type: Alipay gives 1, WeChat gives 2, and both the
            // union and wallet buttons give 3.
            paramsBuilder.a("payType", rgPay.getCheckedRadioButtonId() == R.id.rb_ali ? 1 : (rgPay.getCheckedRadioButtonId() == R.id.rb_wchat ? 2 : 3), new boolean[0]);
            // Only the wallet option asks for a password; the request is sent from the dialog's
            // onSubmit, so closing the dialog without submitting sends nothing.
            if (rgPay.getCheckedRadioButtonId() == R.id.rb_wallet) {
                passwordDialog = DialogUtils.showPayPasswordDialog(OrderPayActivity.this, new DialogUtils.PayPasswordListener() {
                    @Override
                    public void onSubmit(CustomDialog dialog, View view, String password) {
                        paramsBuilder.a("paypass", password, new boolean[0]);
                        requestPay();
                    }
                });
            } else {
                requestPay();
            }

        }
    }

    private void requestPay() {
        // Relies on submitPay having created paramsBuilder and on order being non-null.
        paramsBuilder.a("orderId", order.getOrderId(), new boolean[0]);
        NetHelper.postWithDialog(ApiUrls.orderApi.payUrl(), this,
                paramsBuilder, new StringCallback() {
                    @Override
                    public void onProgress(String data, int what) {
                        // A what of 0 carries a reply body to inspect, and a what of 1 goes
                        // straight to onPaySuccess; other values are ignored.
                        switch (what) {
                            case 0: {
                                try {
                                    JSONObject object = new JSONObject(data);
                                    // getString throws JSONException when the key is missing,
                                    // which lands in the catch below and stops without any success
                                    // call.
                                    String sign=object.getString("sign");
                                    // An empty sign means no SDK step is taken and the order is
                                    // finished directly.
                                    if (TextUtils.isEmpty(sign)) {
                                        onPaySuccess();
                                    } else {
                                        if (rgPay.getCheckedRadioButtonId() == R.id.rb_ali) {
                                            payAlipay(data);
                                        } else if (rgPay.getCheckedRadioButtonId() == R.id.rb_wchat) {
                                            payWechat(data);
                                        } else {
                                            // With a non-empty sign but neither Alipay nor WeChat
                                            // checked, the union and wallet choices still end in
                                            // onPaySuccess.
                                            onPaySuccess();
                                        }
                                    }
                                } catch (JSONException e) {
                                    c_2.a("" + e.toString());
                                    e.printStackTrace();
                                }
                            }
                            break;

                            case 1: {
                                onPaySuccess();
                            }
                            break;
                        }

                    }

                    @Override
                    public void onResult(b.n.a.j.d_2<String> response) {

                    }
                });
    }

    /**
     * Any message routed here is also added as the pay password and resends the payment request,
     * so it needs paramsBuilder from an earlier submitPay.
     */
    @Override
    public void showMessage(String message) {
        super.showMessage(message);
        paramsBuilder.a("paypass", message, new boolean[0]);
        requestPay();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_pay;
    }

    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                submitPay();
                break;
        }
    }

    @Override
    public void initData() {
        if (order != null) {
            if (!TextUtils.isEmpty(order.getReceiverName())) {
                rlAddress.setVisibility(View.VISIBLE);
                // Concatenating with "" turns a null name, address or phone into the text "null"
                // rather than throwing.
                tvName.setText("" + order.getReceiverName());
                tvAddress.setText("" + order.getReceiverAddr());
                tvPhone.setText("" + order.getReceiverTel());
            } else {
                rlAddress.setVisibility(View.GONE);
            }
            tvShopName.setText("" + order.getShopName());
            // The post fee is shown only when postType is 1; every other type shows an empty text.
            tvPostFee.setText("" + (order.getPostType() == 1 ? order.getPostFee() : ""));
            tvMoney.setText("" + order.getOrderFee());
            rvGood.setLayoutManager(new LinearLayoutManager(this));
            OrderGoodsAdapter4 goodsAdapter = new OrderGoodsAdapter4();
            rvGood.setAdapter(goodsAdapter);
            goodsAdapter.a(order.getGoodslist());
        }
    }

    @Override
    public void initView() {
        AppHelper.buildDialog(this, "", ll);
        // Alipay is preselected, so a submit without changing the choice sends pay type 1.
        rgPay.check(R.id.rb_ali);
    }

    /**
     * Hook on the base activity for a successful WeChat payment; it forwards to the same
     * onPaySuccess path as the other methods.
     */
    @Override
    public void onWxPaySuccess() {
        super.onWxPaySuccess();
        onPaySuccess();
    }
}
