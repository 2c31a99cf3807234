/*
 * Checkout screen for a single order, driven by goods JSON passed in jsonStr and optionally a
 * haggle id. initData parses jsonStr into settleBean, shows the goods and total, and fetches the
 * default address. Tapping submit checks the address, builds params with addrId and payType, and
 * asks for a wallet password when the wallet is chosen. requestPay then adds goods or haggle
 * fields and posts the order. The reply either ends the order at once or hands its JSON to Alipay
 * or WeChat Pay, and the success paths finish in onPaySuccess, which opens the order list.
 */
package com.weltedor.liulu.activity.personal;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.c_2;
import com.blankj.utilcode.util.e_2;
import com.blankj.utilcode.util.f_2;
import com.weltedor.liulu.R;
import com.weltedor.liulu.activity.order.AllOrderActivity;
import com.weltedor.liulu.activity.personal.set.AddressListActivity;
import com.weltedor.liulu.app.MyApplication;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.bean.OtherOderBean;
import com.weltedor.liulu.bean.PayAliCallbackBean;
import com.weltedor.liulu.bean.PayResult;
import com.weltedor.liulu.bean.PayWxCallbackBean;
import com.weltedor.liulu.bean.UserAddrBean;
import com.weltedor.liulu.bean.UserDefaultAddr;
import com.weltedor.liulu.c.StringCallback;
import com.weltedor.liulu.utils.ActivityUtils;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.AppHelper;
import com.weltedor.liulu.utils.DialogUtils;
import com.weltedor.liulu.utils.ImageLoader;
import com.weltedor.liulu.utils.IntentHelper.Extra;
import com.weltedor.liulu.utils.NetHelper;
import com.weltedor.liulu.utils.PermissionUtils;
import com.weltedor.liulu.utils.SharedInstanceHolder;
import com.weltedor.liulu.view.dialog.CustomDialog;
import com.weltedor.liulu.wxapi.WXPayEntryActivity;

import java.math.BigDecimal;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherSettleActivity extends BaseActivity {
    TextView tvName;
    TextView tvPhone;
    TextView tvAddress;
    RelativeLayout rlAddress;
    TextView tvShopName;
    ImageView ivGoodsImage;
    TextView tvGoodsName;
    TextView tvOrderShare;
    TextView tvGoodsSpecification;
    TextView tvGoodsPrice;
    TextView tvGoodsNumber;
    TextView tvPostFee;
    EditText etRemark;
    RadioButton rbAli;
    RadioButton rbWchat;
    RadioButton rbUnion;
    RadioButton rbWallet;
    TextView tvMoney;
    TextView tvSubmit;
    LinearLayout ll;
    RadioGroup rgPay;
    /**
     * Null until initData parses a non-empty jsonStr. submitOrder does nothing while it is null,
     * so haggle orders also need jsonStr.
     */
    private OtherOderBean settleBean;
    private CustomDialog payDialog;
    /**
     * -1 means no address yet. It is set from the default-address reply or from the address picked
     * in AddressListActivity.
     */
    private int addrId = -1;
    @Extra String jsonStr = "";
    /**
     * -1 makes requestPay send a goods order; any other value sends only this id to the haggle
     * order endpoint.
     */
    @Extra("id") int haggleId = -1;
    private double totalMoney;
    /**
     * Created anew by each submitOrder and extended by requestPay and the password callbacks, so
     * those must not run before submitOrder.
     */
    private b.n.a.j.b_2 params;

    /**
     * 支付宝支付
     */
    private void payByAli(final String aliPayStr) {
        // Runs only after the permission check confirms; the sign field of the server JSON is the
        // order string handed to the SDK.
        PermissionUtils.checkForAliPay(this, new PermissionUtils.ConfirmListener() {
            @Override
            public void onConfirm() {
                PayAliCallbackBean payBean = SharedInstanceHolder.getInstance().fromJson(aliPayStr, PayAliCallbackBean.class);
                final String orderInfo = payBean.getSign();
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // payV2 blocks until the user finishes, so it runs on the new thread
                        // started below and the result is posted back with runOnUiThread.
                        PayTask alipay = new PayTask(OtherSettleActivity.this);
                        final Map<String, String> result = alipay.payV2(orderInfo, true);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PayResult payResult = new PayResult(result);
                                String resultInfo = payResult.getResultStatus();
                                // 判断resultStatus 为9000则代表支付成功
                                if (TextUtils.equals(resultInfo, "9000")) {
                                    c_2.a("handleMessage: 已经支付成功，支付成功");
                                    f_2.b("");
                                    onPaySuccess();
                                } else {
                                    // 判断resultStatus 为非9000则代表可能支付失败
                                    if (TextUtils.equals(resultInfo, "6001")) {
                                        c_2.a("handleMessage: 已经取消支付");
                                        resultInfo = "";
                                    } else {
                                        c_2.a("");
                                    }
                                    f_2.b(resultInfo);
                                }
                            }
                        });
                    }
                };
                new Thread(payRunnable).start();
            }
        });
    }

    private void payByWechat(final String payData) {
        // Copies the server's sign object field by field into a WeChat PayReq and records this
        // activity in WXPayEntryActivity.currentActivity before sending. The order is finished
        // here only when onWxPaySuccess is called.
        PermissionUtils.checkForWxPay(this, new PermissionUtils.ConfirmListener() {
            @Override
            public void onConfirm() {
                PayWxCallbackBean payBean = SharedInstanceHolder.getInstance().fromJson(payData, PayWxCallbackBean.class);
                PayWxCallbackBean.SignBean bean = payBean.getSign();
                com.tencent.mm.opensdk.modelpay.PayReq req = new com.tencent.mm.opensdk.modelpay.PayReq();
                req.appId = bean.getAppId();
                req.partnerId = bean.getPartnerId();
                req.prepayId = bean.getPrepayId();
                req.packageValue = bean.getPackageValue();
                req.nonceStr = bean.getNonceStr();
                req.timeStamp = bean.getTimeStamp();
                req.sign = bean.getSign();
                WXPayEntryActivity.currentActivity = OtherSettleActivity.this;
                MyApplication.wxApi.sendReq(req);
            }
        });
    }


    private void calculateTotalMoney() {
        // Multiplies as BigDecimal before converting to double, e.g. unit price 12.5 times 3 gives
        // 37.5.
        BigDecimal amount = new BigDecimal(settleBean.getPerPrice()).multiply(new BigDecimal(settleBean.getNum()));
        totalMoney = amount.doubleValue();
        if (tvPostFee.getText().toString().contains("")) {
            // Adds the order's post fee to the exact product, e.g. 37.5 plus 6 gives 43.5, which
            // is then shown in tvMoney.
            totalMoney = amount.add(new BigDecimal(settleBean.getBean().getPostFee())).doubleValue();
        }
        tvMoney.setText("" + totalMoney);
    }

    private void showGoodsInfo() {
        if (settleBean != null) {
            tvShopName.setText("" + settleBean.getBean().getGoodsName());
            tvPostFee.setText("" + settleBean.getBean().getPostFee());
            // Joins each property value followed by a space, e.g. Red and L give "Red L " with a
            // trailing space.
            StringBuilder specification = new StringBuilder();
            if (settleBean.getPropBean() != null && settleBean.getPropBean().size() > 0) {
                for (int i = 0; i < settleBean.getPropBean().size(); i++) {
                    specification.append(settleBean.getPropBean().get(i).getGoodsPropVal()).append(" ");
                }
                tvGoodsSpecification.setText("" + specification);

            } else tvGoodsSpecification.setText("");
            tvGoodsPrice.setText("" + settleBean.getPerPrice());
            tvGoodsName.setText("" + settleBean.getBean().getGoodsName());
            tvGoodsNumber.setText("" + settleBean.getNum());
            ImageLoader.getInstance().displayRounded(this, settleBean.getBean().getGoodsMainImg(), e_2.a(2.0F), ivGoodsImage);
            // Must stay after tvPostFee is filled above, because calculateTotalMoney reads that
            // text.
            calculateTotalMoney();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settle_other;
    }

    /**
     * Closes the wallet password dialog if it is still open, calls ActivityUtils.finishAllExcept
     * with an empty class list, then starts AllOrderActivity with type 2.
     */
    private void onPaySuccess() {
        if (payDialog != null && payDialog.isShowing()) payDialog.dismiss();
        ActivityUtils.finishAllExcept(new Class[]{});
        AppHelper.startActivityWithType(this, AllOrderActivity.class, 2);
    }

    private void submitOrder() {
        if (settleBean != null) {
            // With addrId still -1, this check can stop the order and ask for an address before
            // any request is built.
            if (tvPostFee.getText().toString().trim().contains("") && addrId == -1) {
                f_2.b("请填写收货地址");
                return;
            }
            int cx = 0;
            // A fresh params object per attempt keeps an earlier attempt's password, goods or
            // haggle fields out of this request.
            params = new b.n.a.j.b_2();
            params.a("addrId", addrId, new boolean[0]);
            // Maps the checked button to payType: Alipay 1, WeChat 2, and anything else, union or
            // wallet, 3.
            if (rgPay.getCheckedRadioButtonId() == R.id.rb_ali) cx = 1;
            else if (rgPay.getCheckedRadioButtonId() == R.id.rb_wchat) cx = 2;
            else cx = 3;
            params.a("payType", cx, new boolean[0]);

            // Wallet payment waits for the password dialog; its callback adds paypass and only
            // then calls requestPay.
            if (rgPay.getCheckedRadioButtonId() == R.id.rb_wallet) {
                payDialog = DialogUtils.showPayPasswordDialog(this, new DialogUtils.PayPasswordListener() {
                    @Override
                    public void onSubmit(CustomDialog dialog, View contentView, String payPassword) {
                        params.a("paypass", payPassword, new boolean[0]);
                        requestPay();
                    }
                });
            } else requestPay();
        }
    }

    private void requestPay() {
        params.a("remark", etRemark.getText().toString(), new boolean[0]);
        String url;
        // Goods path: sends goodsId, the comma-joined property ids and goodsNum to the
        // submit-order URL.
        if (haggleId == -1) {
            params.a("goodsId", settleBean.getBean().getGoodsId(), new boolean[0]);
            if (settleBean.getPropBean() != null) {
                StringBuilder propertyId = new StringBuilder();
                for (int i = 0; i < settleBean.getPropBean().size(); i++) {
                    propertyId.append(settleBean.getPropBean().get(i).getGoodsPropId()).append(",");
                }
                // An empty property list leaves the builder empty, so goodsPropId is left out.
                // Otherwise the trailing comma is cut, e.g. "5,9," becomes "5,9".
                if (!TextUtils.isEmpty(propertyId)) {
                    String newPId = propertyId.substring(0, propertyId.length() - 1);
                    params.a("goodsPropId", newPId, new boolean[0]);
                }
            }
            params.a("goodsNum", settleBean.getNum(), new boolean[0]);
            url = ApiUrls.INSTANCE.getSubmitOrderUrl();
        } else {
            params.a("haggleId", haggleId, new boolean[0]);
            url = ApiUrls.INSTANCE.getSubmitHaggleOrderUrl();
        }
        NetHelper.postWithDialog(url, this, params, new StringCallback() {
            @Override
            public void onResult(b.n.a.j.d_2<String> result) {

            }

            @Override
            public void onProgress(String json, int tag) {
                // Tag 0 carries the order JSON; tag 1 is treated as paid straight away.
                switch (tag) {
                    case 0:
                        try {
                            String sign = new JSONObject(json).getString("sign");
                            // An empty sign means nothing is left to pay. Otherwise the radio
                            // button checked at reply time, not at submit time, picks Alipay or
                            // WeChat, and any other choice is treated as already paid.
                            if (TextUtils.isEmpty(sign)) {
                                onPaySuccess();
                            } else if (rgPay.getCheckedRadioButtonId() == R.id.rb_ali) {
                                payByAli(json);
                            } else if (rgPay.getCheckedRadioButtonId() == R.id.rb_wchat) {
                                payByWechat(json);
                            } else {
                                onPaySuccess();
                            }
                        } catch (JSONException e) {
                            c_2.a("" + e.toString());
                            e.printStackTrace();
                        }
                        break;
                    case 1:
                        onPaySuccess();
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code, not the request code, so any child returning code 1 with a
        // UserAddrBean in "bean" replaces the address. This path takes the id from getId, while
        // the default-address path uses getAddrId.
        switch (resultCode) {
            case 1:
                if (data != null) {
                    UserAddrBean bean = (UserAddrBean) data.getSerializableExtra("bean");
                    if (bean != null) {
                        addrId = bean.getId();
                        tvName.setText("" + bean.getReceiver());
                        tvAddress.setText(bean.getRegion() + bean.getAddress());
                        tvPhone.setText("" + bean.getTelephone());
                    }
                }
                break;
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_address:
                // the picked address comes back as the result (code 1, "bean")
                startActivityForResult(new Intent(this, AddressListActivity.class).putExtra("type", 1), 1);
                break;
            case R.id.tv_postFee:

                break;
            case R.id.tv_submit:
                submitOrder();
                break;
        }
    }

    @Override
    public void initView() {
        AppHelper.buildDialog(OtherSettleActivity.this, "", ll);
        // Alipay is checked by default, so payType is 1 unless the user changes it.
        rgPay.check(R.id.rb_ali);
    }

    @Override
    public void initData() {
        c_2.a("jsonStr:" + jsonStr);
        if (!TextUtils.isEmpty(jsonStr)) {
            settleBean = SharedInstanceHolder.getInstance().fromJson(jsonStr, OtherOderBean.class);
            showGoodsInfo();
        }
        // The default address is fetched with no params. Only a tag 0 reply that has a default
        // address fills the labels and addrId; otherwise addrId stays as it was.
        NetHelper.postRequest(ApiUrls.INSTANCE.getDefaultAddressUrl(), null, new StringCallback() {
            @Override
            public void onResult(b.n.a.j.d_2<String> result) {

            }

            @Override
            public void onProgress(String json, int tag) {
                if (tag == 0) {
                    UserDefaultAddr bean = SharedInstanceHolder.getInstance().fromJson(json, UserDefaultAddr.class);
                    if (bean != null && bean.getDefaultAddr() != null) {
                        UserAddrBean addrBean = bean.getDefaultAddr();
                        tvName.setText("" + addrBean.getReceiver());
                        tvAddress.setText("" + addrBean.getRegion() + addrBean.getAddress());
                        tvPhone.setText("" + addrBean.getTelephone());
                        addrId = addrBean.getAddrId();
                    }
                }
            }
        });
    }

    /**
     * Besides the base behaviour, treats the message text as the wallet password and resubmits, so
     * params must already exist from submitOrder.
     */
    @Override
    public void showMessage(String messageText) {
        super.showMessage(messageText);
        params.a("paypass", messageText, new boolean[0]);
        requestPay();
    }

    /**
     * A WeChat payment reported through this callback ends the order the same way as an Alipay
     * success.
     */
    @Override
    public void onWxPaySuccess() {
        super.onWxPaySuccess();
        onPaySuccess();
    }
}
