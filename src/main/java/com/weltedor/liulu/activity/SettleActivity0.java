/*
 * Runs a checkout screen: it turns a cart passed in as JSON into a shop list, loads the default
 * delivery address, keeps a payable total, posts the order and then hands payment to Alipay or
 * WeChat or ends the flow. initView must run before initData, because initData feeds the cart into
 * the goodsAdapter that initView creates. A submit tap flows through submitOrder, which builds a
 * fresh SubmitOrderBean, then postOrder, whose response picks aliPay, payWithWechat or
 * onPaySuccess. The fields cart, submitOrder, addrId and orderFee hold the state that these steps
 * share across callbacks.
 */
package com.weltedor.liulu.activity;

import android.content.Intent;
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
import com.weltedor.liulu.activity.order.AllOrderActivity;
import com.weltedor.liulu.activity.personal.set.AddressListActivity;
import com.weltedor.liulu.adapter.SettleShopAdapter;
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
import com.weltedor.liulu.utils.NetHelper;
import com.weltedor.liulu.utils.PermissionUtils;
import com.weltedor.liulu.utils.SharedInstanceHolder;
import com.weltedor.liulu.utils.ToastUtils;
import com.weltedor.liulu.utils.IntentHelper.Extra;
import com.weltedor.liulu.view.dialog.CustomDialog;
import com.weltedor.liulu.wxapi.WXPayEntryActivity;

import b.n.a.j.b_2;
import b.n.a.j.d_2;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SettleActivity0 extends BaseActivity {

    TextView tvName;
    TextView tvPhone;
    TextView tvAddress;
    RelativeLayout rlAddress;
    RecyclerView rvGoods;
    RadioButton rbAli;
    RadioButton rbWchat;
    RadioButton rbUnion;
    RadioButton rbWallet;
    TextView tvMoney;
    TextView tvSubmit;
    LinearLayout ll;
    RadioGroup rgpay;
    @Extra
    String jsonStr = "";
    /**
     * Stays 0.0 until calculateOrderFee first runs; postOrder sends it as a string such as
     * "105.0".
     */
    private double orderFee;
    private SettleShopAdapter goodsAdapter;
    private SettleCartBean cart;
    /**
     * Replaced on every submit; onPaySuccess and showMessage read it, so they assume a submit has
     * already built it.
     */
    private SubmitOrderBean submitOrder;
    /**
     * Only set on the wallet path; onPaySuccess dismisses it if it is still showing.
     */
    private CustomDialog payDialog;
    /**
     * -1 means no address is known; it is set by the default-address response or by the address
     * picker result, and a cart with any posted shop cannot be submitted while it is -1.
     */
    private int addrId = -1;

    /**
     * The sign field of the order response is the order string for PayTask.payV2. payV2 blocks
     * until the user finishes, so it runs on a new thread, and the result is handled through
     * runOnUiThread because onPaySuccess touches views and starts an activity.
     */
    private void aliPay(String json) {
        PermissionUtils.checkAliPay(this, new PermissionUtils.ConfirmListener() {
            @Override
            public void onConfirm() {
                PayAliCallbackBean aliBean = SharedInstanceHolder.getInstance().fromJson(json, PayAliCallbackBean.class);
                final String orderInfo = aliBean.getSign();   // 订单信息

                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(SettleActivity0.this);
                        Map<String, String> result = alipay.payV2(orderInfo, true);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PayResult payResult = new PayResult(result);
                                String resultInfo = payResult.getResultStatus();
                                // 判断resultStatus 为9000则代表支付成功
                                if (TextUtils.equals(resultInfo, "9000")) {
                                    c_2.a("handleMessage: 已经支付成功，支付成功");
                                    resultInfo = "";
                                    f_2.b(resultInfo);
                                    // Only the success status reaches onPaySuccess; any other
                                    // status leaves the user on this screen, and a later tap on
                                    // submit builds and posts the order again.
                                    onPaySuccess();

                                } else {
                                    // 判断resultStatus 为非“9000”则代表可能支付失败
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
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }
        });

    }

    /**
     * Copies each field of the response's sign object one to one onto a PayReq. sendReq only
     * starts the payment; success comes back later through onWxPaySuccess.
     */
    private void payWithWechat(String json) {
        PermissionUtils.checkWechatPay(this, new PermissionUtils.ConfirmListener() {
            @Override
            public void onConfirm() {
                PayWxCallbackBean wxCallbackBean = SharedInstanceHolder.getInstance().fromJson(json, PayWxCallbackBean.class);
                PayWxCallbackBean.SignBean rawWxBean = wxCallbackBean.getSign();
                PayReq wxRequest = new PayReq();
                wxRequest.appId = rawWxBean.getAppId();
                wxRequest.partnerId = rawWxBean.getPartnerId();
                wxRequest.prepayId = rawWxBean.getPrepayId();
                wxRequest.packageValue = rawWxBean.getPackageValue();
                wxRequest.nonceStr = rawWxBean.getNonceStr();
                wxRequest.timeStamp = rawWxBean.getTimeStamp();
                wxRequest.sign = rawWxBean.getSign();
                // Stores this screen in a static field before sending the request, so that the
                // payment outcome can be tied to this activity.
                WXPayEntryActivity.currentActivity = SettleActivity0.this;
                MyApplication.wxApi.sendReq(wxRequest);

            }
        });
    }

    private void initExtraViews() {
    }

    /**
     * Ends the payment flow: it closes any open password dialog, shows a toast, finishes
     * activities through ActivityUtils and opens AllOrderActivity on a tab chosen from the first
     * shop's postType.
     */
    private void onPaySuccess() {
        if (null != payDialog && payDialog.isShowing()) {
            payDialog.dismiss();
        }
        ToastUtils.show(this, "");
        ActivityUtils.finishAllExcept(new Class[]{});
        // postType "1" selects tab 2; any other value, null included, selects tab 3. This needs
        // submitOrder to hold at least one shop, which postOrder adds for each cart shop.
        int current = TextUtils.equals("1", submitOrder.getShops().get(0).getPostType()) ? 2 : 3;
        AppHelper.startActivityWithType(this, AllOrderActivity.class, current);
    }

    /**
     * Collects shop-cart ids, checks the address and asks for a wallet password when needed, then
     * hands off to postOrder.
     */
    private void submitOrder() {
        if (null == cart) {
            return;
        }
        submitOrder = new SubmitOrderBean();
        String shopCarId = "";

        boolean hasPost = false;//是否有邮寄商品
        for (int i = 0; i < cart.getShopGoods().size(); i++) {
            SettleCartBean.ShopGoodsBean shopBean = cart.getShopGoods().get(i);
            for (int j = 0; j < shopBean.getGoods().size(); j++) {
                SettleCartBean.ShopGoodsBean.GoodsBean goods = shopBean.getGoods().get(j);
                // Ids are joined only when the cart code is 0; for any other code shopCarId stays
                // empty and no ids are sent.
                if (0 == cart.getCode()) {
                    shopCarId += goods.getShopCarId() + ",";
                }

            }
            if (shopBean.isPost()) {
                hasPost = true;
            }
        }

        // A delivery address is required only when at least one shop is posted.
        if (hasPost) {
            if (-1 == addrId) {
                ToastUtils.show(this, "请填写收货地址！");
                return;
            }
            submitOrder.setAddrId(addrId + "");
        }
        /** 去掉最后一个逗号,*/
        if (shopCarId.length() > 1) {
            // Drops the trailing comma, so ids 5 and 7 give "5,7," and then "5,7"; a single id
            // gives "5," and then "5".
            shopCarId = shopCarId.substring(0, shopCarId.length() - 1);
            /** 如果是购物车购买*/
            submitOrder.setShopCarIds(shopCarId);
        }

        // The wallet option first asks for a password, and postOrder runs from the dialog's submit
        // with that password set; every other option posts at once.
        if (R.id.rb_wallet == rgpay.getCheckedRadioButtonId()) {
            payDialog = DialogUtils.showPayPasswordDialog(SettleActivity0.this, new DialogUtils.PayPasswordListener() {
                @Override
                public void onSubmit(CustomDialog dialog, View view, String pass) {
                    submitOrder.setPaypass(pass);
                    postOrder();
                }
            });
        } else {
            postOrder();
        }
    }

    private void postOrder() {


        // Maps the checked button to a pay type: Alipay gives "1", WeChat gives "2", and any other
        // button, such as union or wallet, gives "3".
        submitOrder.setPayType(rgpay.getCheckedRadioButtonId() == R.id.rb_ali ? "1" : (rgpay.getCheckedRadioButtonId() == R.id.rb_wchat ? "2" : "3"));
        submitOrder.setOrderFee(orderFee + "");
        List<SubmitOrderBean.ShopsBean> shopsBeans = new ArrayList<>();
        List<EditText> remarks = goodsAdapter.getRemarkViews();
        for (int i = 0; i < cart.getShopGoods().size(); i++) {
            // Remarks are matched to shops by index. A shop with no matching EditText keeps
            // whatever remark it already had.
            if (null != remarks && remarks.size() > i && null != remarks.get(i).getText()) {
                cart.getShopGoods().get(i).setRemark(remarks.get(i).getText().toString().trim());
            }
            shopsBeans.add(new SubmitOrderBean.ShopsBean(cart.getShopGoods().get(i)));
        }
        submitOrder.setShops(shopsBeans);
        b_2 p = new b_2();
        // The whole order is sent as one JSON string under the "order" key.
        p.a("order", SharedInstanceHolder.getInstance().toJson(submitOrder), new boolean[0]);

        NetHelper.postWithDialog(ApiUrls.INSTANCE.submitOrder(), this, p, new StringCallback() {
            @Override
            public void onResponse(d_2<String> response) {

            }

            @Override
            public void onResult(String s, int requestCode) {
                // Code 1 counts as paid at once, and any code other than 0 or 1 is ignored. For
                // code 0, getString throws when "sign" is missing; the catch below only logs this,
                // and nothing else happens.
                if (1 == requestCode) {
                    onPaySuccess();
                    return;
                }
                if (0 != requestCode) {
                    return;
                }
                try {
                    JSONObject jb = new JSONObject(s);
                    String sign = jb.getString("sign");
                    if (!TextUtils.isEmpty(sign)) {

                        if (rgpay.getCheckedRadioButtonId() == R.id.rb_ali) {
                            aliPay(s);
                            return;
                        } else if (rgpay.getCheckedRadioButtonId() == R.id.rb_wchat) {
                            payWithWechat(s);
                            return;
                        }
                    }
                    // This is reached when the sign is empty or when neither Alipay nor WeChat is
                    // checked.
                    onPaySuccess();

                } catch (JSONException e) {
                    c_2.a("" + e.toString());
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Takes msg as the payment password and posts the current submitOrder again; submitOrder must
     * already exist.
     */
    @Override
    public void showMessage(String msg) {
        super.showMessage(msg);
        submitOrder.setPaypass(msg);
        postOrder();
    }

    @Override
    public int getLayoutId() {

        return R.layout.activity_settle0;
    }

    /**
     * Ignores requestCode: any result whose resultCode is 1 and that carries a UserAddrBean under
     * "bean" replaces the shown address and addrId.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (1 == resultCode && null != data) {
            UserAddrBean addrBean = (UserAddrBean) data.getSerializableExtra("bean");
            if (null != addrBean) {
                addrId = addrBean.getId();
                tvName.setText(addrBean.getReceiver() + "");
                tvAddress.setText(addrBean.getRegion() + addrBean.getAddress());
                tvPhone.setText(addrBean.getTelephone() + "");
            }
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_address:
                // Opens the address list with type 1; the chosen address comes back through
                // onActivityResult.
                AppHelper.startActivityWithType(this, AddressListActivity.class, 1);

                break;
            case R.id.tv_submit:
                submitOrder();

                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {

        c_2.a("jsonStr:" + jsonStr);
        // A null parse result or a null shop list leaves the adapter empty.
        if (!TextUtils.isEmpty(jsonStr)) {
            cart = SharedInstanceHolder.getInstance().fromJson(jsonStr, SettleCartBean.class);
            if (null != cart && null != cart.getShopGoods()) {
                goodsAdapter.a(cart.getShopGoods());
            }
        }
        NetHelper.postRequest(ApiUrls.INSTANCE.getDefaultAddr(), null, new StringCallback() {
            @Override
            public void onResponse(d_2<String> response) {

            }

            @Override
            public void onResult(String s, int requestCode) {
                // Only a response with code 0 and a default address fills the address views and
                // addrId; anything else keeps addrId at -1 unless the picker sets it.
                if (0 == requestCode) {
                    UserDefaultAddr addrs = SharedInstanceHolder.getInstance().fromJson(s, UserDefaultAddr.class);
                    if (null != addrs && null != addrs.getDefaultAddr()) {
                        UserAddrBean addrBean = addrs.getDefaultAddr();
                        tvName.setText(addrBean.getReceiver() + "");
                        tvAddress.setText(addrBean.getRegion() + addrBean.getAddress());
                        tvPhone.setText(addrBean.getTelephone() + "");
                        addrId = addrBean.getAddrId();
                    }
                }
            }
        });

    }

    @Override
    public void initView() {
        AppHelper.buildDialog(this, "", ll);
        rvGoods.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reports edits per shop; the listener writes the changed bean back into cart
        // at that position and recomputes the fee, ignoring positions that are out of range.
        goodsAdapter =new SettleShopAdapter(this, new SettleShopAdapter.OnShopChangeListener() {
            @Override
            public void onBeanChanged(int position, SettleCartBean.ShopGoodsBean bean) {
                if (null != cart && null != cart.getShopGoods() && cart.getShopGoods().size() > position) {
                    cart.getShopGoods().set(position, bean);
                    calculateOrderFee();
                }
            }
        });
        rvGoods.setAdapter(goodsAdapter);
        initExtraViews();
        // Alipay is checked by default, so postOrder always finds a checked button unless the user
        // changes the group.
        rgpay.check(R.id.rb_ali);

    }

    @Override
    public void onWxPaySuccess() {
        super.onWxPaySuccess();
        onPaySuccess();
    }

    /** Recomputes the payable amount from postage and the selected deductions. */
    public void calculateOrderFee() {
        c_2.a("");
        // cart must be non-null here, since it is read without a check.
        if (null != cart.getShopGoods()) {
            double postFee = 0;
            for (int i = 0; i < cart.getShopGoods().size(); i++) {
                SettleCartBean.ShopGoodsBean shopBean = cart.getShopGoods().get(i);
                if (shopBean.isPost()) {

                    postFee += shopBean.getPostFee();
                }
                if (shopBean.isScoreFeeSelect()) {
                    postFee -= shopBean.getScoreRealFee();

                }
                if (shopBean.isYueFeeSelect()) {
                    postFee -= shopBean.getYueDeductFee();

                }

            }
            // postFee ends as a net adjustment: postage minus the selected score and balance
            // deductions. For example, a total of 100 with 10 postage and a score deduction of 5
            // gives 5, so orderFee is 105.0; a negative sum is clamped to 0.
            orderFee = cart.getTotalFee() + postFee;
            if (orderFee < 0) {
                orderFee = 0;
            }
            postFee += cart.getTotalFee();
            tvMoney.setText(postFee + "");
        }
    }
}
