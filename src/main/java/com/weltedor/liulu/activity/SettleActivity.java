/*
 * Checkout screen that turns a cart passed in as JSON into a submitted order and then runs the
 * chosen payment. initView creates the goods adapter, whose change callback recalculates orderFee.
 * initData then fills that adapter from jsonStr and loads the default delivery address into addrId
 * and the address views. Tapping submit builds a SubmitOrderBean in submit, asks for a wallet
 * password when that option is checked, and postOrder sends the order. Depending on the server
 * reply, the order either finishes at once or starts Alipay or WeChat Pay, and the success paths
 * end in onPaySuccess, which opens the order list.
 */
package com.weltedor.liulu.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.c_2;
import com.blankj.utilcode.util.f_2;
import com.weltedor.liulu.R;
import com.weltedor.liulu.activity.order.AllOrderActivity;
import com.weltedor.liulu.activity.personal.set.AddressListActivity;
import com.weltedor.liulu.adapter.SettleCartAdapter;
import com.weltedor.liulu.app.MyApplication;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.bean.PayAliCallbackBean;
import com.weltedor.liulu.bean.PayResult;
import com.weltedor.liulu.bean.PayWxCallbackBean;
import com.weltedor.liulu.bean.SettleCartBean;
import com.weltedor.liulu.bean.SubmitOrderBean;
import com.weltedor.liulu.bean.UserAddrBean;
import com.weltedor.liulu.bean.UserDefaultAddr;
import com.weltedor.liulu.c.StringCallback;
import com.weltedor.liulu.utils.ActivityUtils;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.AppHelper;
import com.weltedor.liulu.utils.DialogUtils;
import com.weltedor.liulu.utils.IntentHelper;
import com.weltedor.liulu.utils.NetHelper;
import com.weltedor.liulu.utils.PermissionUtils;
import com.weltedor.liulu.utils.SharedInstanceHolder;
import com.weltedor.liulu.utils.ToastUtils;
import com.weltedor.liulu.view.MyListView;
import com.weltedor.liulu.view.dialog.CustomDialog;
import com.weltedor.liulu.wxapi.WXPayEntryActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SettleActivity extends BaseActivity {

    RelativeLayout rlAddress;
    TextView tvPhone;
    TextView tvAddress;
    TextView tvName;
    MyListView rvGoods;
    TextView tvMoney;
    RadioButton rbAli;
    RadioButton rbWchat;
    RadioButton rbWallet,rbUnion;
    TextView tvSubmit;

    private SettleCartAdapter adapter;

    /**
     * Cart JSON parsed in initData into cartData; an empty string leaves cartData null, and submit
     * then does nothing.
     */
    @IntentHelper.Extra
    String jsonStr = "";

    private SettleCartBean cartData;
    /**
     * The amount sent with the order. It stays 0 until calculateOrderFee runs, and that happens
     * only when the adapter reports a change to a shop entry.
     */
    private double orderFee;
    /**
     * Its checked id decides both whether the wallet password step runs and which payType code is
     * sent.
     */
    RadioGroup rgpay;


    private void initExtraViews() {


    }

    LinearLayout ll;

    /**
     * Closes the wallet password dialog if it is open, then opens AllOrderActivity with type 2
     * when the first shop's postType is "1" and with type 3 otherwise. It reads
     * submitOrder.getShops().get(0), so it needs a posted order with at least one shop.
     */
    private void onPaySuccess(){
        if(payDialog!=null&&payDialog.isShowing()){
            payDialog.dismiss();
        }
        ToastUtils.show(this,"");

        ActivityUtils.finishActivities(new Class[]{});

        int type= TextUtils.equals("1",submitOrder.getShops().get(0).getPostType())?2:3;
        AppHelper.startActivityWithType(this, AllOrderActivity.class,type);
    }

    private SubmitOrderBean submitOrder;

    /**
     * Example: shops holding cart ids 5 and 8 give ids "5,8,", which is trimmed to "5,8" further
     * down. Ids are collected only when the cart's code is 0; otherwise shopCarIds is never set.
     */
    private void submit() {
        if (cartData != null) {
            submitOrder = new SubmitOrderBean();
            String ids = "";
            boolean isPost = false;
            for (int i = 0; i < cartData.getShopGoods().size(); i++) {
                SettleCartBean.ShopGoodsBean shopGoodsBean = cartData.getShopGoods().get(i);
                for (int j = 0; j < shopGoodsBean.getGoods().size(); j++) {
                    SettleCartBean.ShopGoodsBean.GoodsBean goodsBean = shopGoodsBean.getGoods().get(j);
                    if(cartData.getCode()==0){
                        ids += goodsBean.getShopCarId() + ",";
                    }
                }
                // A single shop with isPost() true is enough to require a delivery address.
                if (shopGoodsBean.isPost()) {
                    isPost = true;
                }
            }

            if (isPost) {
                // addrId stays -1 until the default address request or the address picker supplies
                // one. In that case the submit stops with a toast and nothing is sent.
                if (addrId == -1) {
                    ToastUtils.show(this, "请填写收货地址！");
                    return;
                } else {
                    submitOrder.setAddrId(addrId + "");
                }
            }

            // A length above 1 means at least one id plus its trailing comma, so dropping the last
            // character removes only that comma.
            if (ids.length() > 1) {
                submitOrder.setShopCarIds(ids.substring(0, ids.length() - 1));
            }

            // The wallet path waits for the password dialog and posts from its callback, keeping
            // the dialog in payDialog so onPaySuccess can dismiss it. The other options post at
            // once.
            if (rgpay.getCheckedRadioButtonId() == R.id.rb_wallet) {
                payDialog = DialogUtils.showPayPasswordDialog(this, new DialogUtils.PayPasswordListener() {
                    @Override
                    public void onSubmit(CustomDialog dialog, View m, String str) {
                        submitOrder.setPaypass(str);
                        postOrder();
                    }
                });
            } else {
                postOrder();
            }
        }
    }

    /**
     * Can run more than once for the same submitOrder, from the password dialog or from
     * showMessage. Each run rebuilds payType, the fee and the shop list from the current state
     * before sending.
     */
    private void postOrder() {

        // Alipay maps to "1", WeChat to "2", and anything else, wallet or union, to "3".
        submitOrder.setPayType(rgpay.getCheckedRadioButtonId() == R.id.rb_ali ? "1" : rgpay.getCheckedRadioButtonId() == R.id.rb_wchat ? "2" : "3");

        submitOrder.setOrderFee(orderFee + "");

        List<SubmitOrderBean.ShopsBean> shops = new ArrayList<>();
        // Remarks are matched to shops by index. A missing array, a shorter array or a null entry
        // leaves that shop's previous remark in place.
        String[] remarks = adapter.getRemarks();
        for (int i = 0; i < cartData.getShopGoods().size(); i++) {
            if (remarks != null && remarks.length > i && remarks[i] != null) {
                cartData.getShopGoods().get(i).setRemark(remarks[i]);
            }

            shops.add(new SubmitOrderBean.ShopsBean(cartData.getShopGoods().get(i)));
        }

        submitOrder.setShops(shops);
        b.n.a.j.b_2 params = new b.n.a.j.b_2();
        // The whole order is sent as one JSON string under the "order" key.
        params.a("order", SharedInstanceHolder.getInstance().toJson(submitOrder), new boolean[0]);
        NetHelper.postWithDialog(ApiUrls.INSTANCE.submitOrderUrl(), this, params,
                new StringCallback() {
                    @Override
                    public void onResult(b.n.a.j.d_2<String> body) {

                    }

                    @Override
                    public void onProgress(String body, int status) {
                        // Status 0 carries a body to inspect; status 1 goes straight to
                        // onPaySuccess, and status 2 does nothing.
                        switch (status) {
                            case 0:
                                try {
                                    JSONObject jsonObject = new JSONObject(body);
                                    // getString throws when "sign" is absent, which ends in the
                                    // catch below with neither a payment nor a success call. An
                                    // empty sign means nothing is left to pay.
                                    String aliJson = jsonObject.getString("sign");
                                    if (TextUtils.isEmpty(aliJson)) {
                                        onPaySuccess();
                                        return;
                                    }
                                    if (rgpay.getCheckedRadioButtonId() == R.id.rb_ali) {
                                        startAliPay(body);
                                    } else if (rgpay.getCheckedRadioButtonId() == R.id.rb_wchat) {
                                        startWxPay(body);
                                    } else {
                                        onPaySuccess();
                                        return;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 1:
                                onPaySuccess();
                                break;
                            case 2:
                                break;
                        }
                    }
                });
    }

    @Override
    public void showMessage(String message) {
        super.showMessage(message);
        // Treats the message as the pay password and sends the order again; this needs submit to
        // have created submitOrder first.
        submitOrder.setPaypass(message);
        postOrder();

    }

    private void startWxPay(String json) {
        PermissionUtils.requestWxPayPermission(this, new PermissionUtils.ConfirmListener() {
            @Override
            public void onConfirm() {
                // The full response body is parsed here, and its sign object supplies each PayReq
                // field one to one.
                PayWxCallbackBean payWxCallbackBean = SharedInstanceHolder.getInstance().fromJson(json, PayWxCallbackBean.class);
                PayWxCallbackBean.SignBean bean = payWxCallbackBean.getSign();
                com.tencent.mm.opensdk.modelpay.PayReq payReq = new com.tencent.mm.opensdk.modelpay.PayReq();
                payReq.appId = bean.getAppId();
                payReq.partnerId = bean.getPartnerId();
                payReq.prepayId = bean.getPrepayId();
                payReq.packageValue = bean.getPackageValue();
                payReq.nonceStr = bean.getNonceStr();
                payReq.timeStamp = bean.getTimeStamp();
                payReq.sign = bean.getSign();
                // Set before sendReq, so the static reference points at this screen while the
                // payment is in progress.
                WXPayEntryActivity.currentActivity = SettleActivity.this;
                MyApplication.wxApi.sendReq(payReq);
            }
        });
    }


    private void startAliPay(String json) {
        PermissionUtils.requestAliPayPermission(this, new PermissionUtils.ConfirmListener() {
            @Override
            public void onConfirm() {

                PayAliCallbackBean payAliCallbackBean =
                        SharedInstanceHolder.getInstance().fromJson(json, PayAliCallbackBean.class);
                // The sign value here is the order string handed to the Alipay SDK.
                String orderInfo = payAliCallbackBean.getSign();
                // payV2 blocks until the payment ends, so it runs on a new thread. The result is
                // handled back on the UI thread, where onPaySuccess touches views and dialogs.
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(SettleActivity.this);
                        Map<String, String> result = alipay.payV2(orderInfo, true);

                        Runnable resultRunnable = new Runnable() {

                            @Override
                            public void run() {
                                PayResult payResult = new PayResult(result);
                                String resultInfo = payResult.getResultStatus();
                                // 判断resultStatus 为9000则代表支付成功
                                if (TextUtils.equals(resultInfo, "9000")) {
                                    f_2.b("");
                                    onPaySuccess();
                                } else {
                                    // Status "6001" is replaced with an empty text; any other
                                    // status that is not 9000 is passed on unchanged.
                                    if (TextUtils.equals(resultInfo, "6001")) {
                                        resultInfo = "";
                                    }
                                    f_2.b(resultInfo);
                                }
                            }
                        };

                        runOnUiThread(resultRunnable);
                    }
                };

                Thread payThread = new Thread(payRunnable);
                payThread.start();


            }
        });
    }


    /**
     * Sets an explicit height on the goods list's layout params and reapplies them so the change
     * takes effect.
     */
    public void setGoodsListHeight(int height) {
        ViewGroup.LayoutParams ps = rvGoods.getLayoutParams();
        ps.height = height;
        rvGoods.setLayoutParams(ps);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settle;
    }

    /**
     * -1 means no address has been chosen; submit checks for it.
     */
    private int addrId = -1;
    private CustomDialog payDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks the result code rather than the request code, so any child screen returning code
        // 1 with a "bean" extra updates the address. A null intent or a missing bean changes
        // nothing.
        if (resultCode == 1) {
            if (data == null) {
                return;
            }
            UserAddrBean addrBean = (UserAddrBean) data.getSerializableExtra("bean");
            if (addrBean != null) {
                // The picker's bean supplies getId(), while the default address reply supplies
                // getAddrId(); both end up in addrId.
                addrId = addrBean.getId();
                tvName.setText(addrBean.getReceiver() + "");
                tvAddress.setText(addrBean.getRegion() + addrBean.getAddress());
                tvPhone.setText(addrBean.getTelephone() + "");

            }
        }
    }

    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.rl_address:
                // the picked address comes back as the result (code 1, "bean")
                startActivityForResult(new Intent(this, AddressListActivity.class).putExtra("type", 1), 1);
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    @Override
    public void initData() {
        // Requires initView to have run first, because adapter.setGoods uses the adapter created
        // there.
        c_2.a("jsonStr:" + jsonStr);
        if (!TextUtils.isEmpty(jsonStr)) {
            cartData = SharedInstanceHolder.getInstance().fromJson(jsonStr, SettleCartBean.class);
            if (cartData != null) {
                if (cartData.getShopGoods() != null) {
                    adapter.setGoods(cartData.getShopGoods());
                }
            }
        }

        // The default address request is sent with no parameters each time this method runs.
        NetHelper.postRequest(ApiUrls.INSTANCE.defaultAddressUrl(),
                null, new StringCallback() {
                    @Override
                    public void onResult(b.n.a.j.d_2<String> body) {

                    }

                    @Override
                    public void onProgress(String body, int status) {
                        switch (status) {
                            case 0:
                                UserDefaultAddr userDefaultAddr =
                                        SharedInstanceHolder.getInstance().fromJson(body, UserDefaultAddr.class);

                                if (userDefaultAddr != null) {
                                    if (userDefaultAddr.getDefaultAddr() != null) {
                                        UserAddrBean addrBean = userDefaultAddr.getDefaultAddr();
                                        tvName.setText(addrBean.getReceiver() + "");
                                        tvAddress.setText(addrBean.getRegion() + addrBean.getAddress() + "");
                                        tvPhone.setText(addrBean.getTelephone() + "");
                                        // After the views are filled, case 0 runs on into case 1,
                                        // whose break ends the switch with nothing more done.
                                        addrId = addrBean.getAddrId();

                                    }
                                }

                            case 1:

                                break;
                            case 2:
                                break;
                        }
                    }
                });
    }

    @Override
    public void initView() {
        AppHelper.buildDialog(this,"",ll);
        // The adapter hands back the edited shop with its position. The shop is written into
        // cartData and the fee is recomputed; a position past the end is ignored.
        adapter = new SettleCartAdapter(this, new SettleCartAdapter.OnCartChangeListener() {
            @Override
            public void onBeanChanged(int position, SettleCartBean.ShopGoodsBean bean) {
                if (cartData != null && cartData.getShopGoods() != null && cartData.getShopGoods().size() > position) {
                    cartData.getShopGoods().set(position, bean);
                    calculateOrderFee();
                }
            }
        });
        rvGoods.setAdapter(adapter);
        initExtraViews();
        // Alipay is preselected, so payType is "1" unless the user changes it.
        rgpay.check(R.id.rb_ali);
    }

    /**
     * Ends the WeChat path in the same onPaySuccess as the other successful payments.
     */
    @Override
    public void onWxPaySuccess() {
        super.onWxPaySuccess();
        onPaySuccess();
    }

    /**
     * Sums per shop: it adds postage when the shop delivers and subtracts the points amount and
     * the balance amount when each is selected, then adds the cart's total fee. Example: total
     * 100, postage 10, points 3 selected and balance 2 not selected give 100 + 10 - 3 = 107,
     * stored as 107.0. A negative sum becomes 0.
     */
    public void calculateOrderFee() {
        c_2.a("");
        // cartData is used without a null check, so this relies on the adapter callback having
        // checked it.
        if (cartData.getShopGoods() != null) {
            //总金额
            BigDecimal totalBigDecimal = new BigDecimal(0);
            //遍历集合
            for (int i = 0; i < cartData.getShopGoods().size(); i++) {
                //总金额加上单个邮费
                SettleCartBean.ShopGoodsBean shopGoodsBean = cartData.getShopGoods().get(i);
                if (shopGoodsBean.isPost()) {
                    totalBigDecimal =totalBigDecimal.add(new BigDecimal(shopGoodsBean.getPostFee()));
                }
                //总金额减去单个积分金额
                if (shopGoodsBean.isScoreFeeSelect()) {
                    totalBigDecimal = totalBigDecimal.subtract(new BigDecimal(shopGoodsBean.getScoreRealFee()));
                }
                //总金额减去单个余额金额
                if (shopGoodsBean.isYueFeeSelect()) {
                    totalBigDecimal = totalBigDecimal.subtract(new BigDecimal(shopGoodsBean.getYueDeductFee()));
                }
            }
            //加上总金额
            totalBigDecimal=totalBigDecimal.add(new BigDecimal(cartData.getTotalFee()));

            if (totalBigDecimal.doubleValue() < 0) {
                orderFee = 0;
            } else {
                // Positive sums are rounded half up to two decimals before being converted to
                // double.
                totalBigDecimal=totalBigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                orderFee = totalBigDecimal.doubleValue();
            }

            // Shown as the plain double, so 107.0 displays as "107.0" and 12.5 as "12.5", not
            // "12.50".
            tvMoney.setText("" + orderFee);
        }
    }
}
