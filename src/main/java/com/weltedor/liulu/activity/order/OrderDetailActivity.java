/*
 * Loads one order by the id extra and shows its address, shop, fees, timestamps, goods list and a
 * set of action panels that depends on its status; the panel buttons post order actions or open
 * related screens. loadOrderDetail runs on onAfterLayout and on every onResume, and each
 * successful load replaces orderBean and redraws through showOrderDetail. A Handler ticks an
 * auto-receive countdown once per second until 1000 ms or less remain. Actions go through
 * requestOrderAction, which reloads the order on success, except for cancel, which closes the
 * screen half a second later.
 */
package com.weltedor.liulu.activity.order;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltedor.liulu.R;
import com.weltedor.liulu.activity.GoodsDetailActivity;
import com.weltedor.liulu.activity.ShopDetailActivity;
import com.weltedor.liulu.adapter.OrderGoodsAdapter;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.bean.OrderBean;
import com.weltedor.liulu.bean.OrderDetailBean;
import com.weltedor.liulu.c.StringCallback;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.AppHelper;
import com.weltedor.liulu.utils.DialogUtils;
import com.weltedor.liulu.utils.IntentHelper;
import com.weltedor.liulu.utils.NetHelper;
import com.weltedor.liulu.utils.SharedInstanceHolder;
import com.weltedor.liulu.utils.ToastUtils;
import com.weltedor.liulu.view.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends BaseActivity {

    @IntentHelper.Extra("id")
    private int orderId = -1;
    ImageView ivBack;
    TextView tvOrderState;
    TextView tvOrderDate;
    TextView tvAddressName;
    TextView tvAddressMobile;
    TextView tvAddressContent;
    TextView tvShopName;
    TextView tvOrderFreight;
    TextView tvOrderPrice;
    TextView tvOrderNumber;
    TextView tvOrderCreateTime;
    TextView tvOrderPayTime;
    TextView tvOrderShipmentTime;
    RecyclerView rvGoods;
    LinearLayout rlDfh;
    RelativeLayout rlDfk;
    RelativeLayout rlDsh;
    RelativeLayout rlDpj;
    LinearLayout rlDshOnline;
    FrameLayout rlPhone;
    TextView tvWyfk;
    TextView tvQxdd;
    TextView tvCkwl;
    TextView tvWycd;
    TextView tvSqtk;
    TextView tvQpj;
    TextView tvSqtk2;
    TextView tvSqtk3;
    TextView tvPhone;
    TextView tvLxsj;
    TextView tvQrsh;
    TextView tvXfm;
    TextView tvLxsj2;
    TextView tvLxsj3;
    /**
     * Null until the first detail load succeeds; rendering and several click handlers read it.
     */
    private OrderDetailBean.OrderBean orderBean;

    private OrderGoodsAdapter goodsAdapter;
    private List<OrderBean.DataBean.GoodslistBean> goodsList = new ArrayList<>();
    /**
     * Milliseconds left on the auto-receive countdown, seeded from getAutoReceiveDay and lowered
     * by 1000 per tick.
     */
    private long countdownMillis;

    /**
     * Each message is one tick. Above 1000 ms, updateCountdown redraws and schedules the next
     * tick; otherwise the countdown is hidden, and the chain stops because nothing is rescheduled.
     * For example, 2500 ms shows 2 s, then 1500 shows 1 s, then 500 hides the text.
     */
    Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (countdownMillis > 1000) {
                updateCountdown(countdownMillis);
            } else {
                tvOrderDate.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_waitpayorder;
    }

    @Override
    public void onAfterLayout() {
        // onResume reloads as well, so the order is fetched again each time the screen comes back
        // to the foreground.
        super.onAfterLayout();
        loadOrderDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadOrderDetail();
    }

    @Override
    protected void onDestroy() {
        // Drops pending ticks so the handler stops touching views after the activity is gone.
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Posts orderId to the given action url. onResult is left empty, and success is taken to be
     * onProgress reporting 0.
     */
    private void requestOrderAction(String url, final String label) {
        final b.n.a.j.b_2 params = new b.n.a.j.b_2();
        params.a("orderId", orderId);
        NetHelper.postRequest(url, params, new StringCallback() {
            @Override
            public void onResult(b.n.a.j.d_2<String> httpResponse) {

            }

            @Override
            public void onProgress(String result, int progress) {
                // On success the toast shows the label followed by a success suffix. A cancel,
                // matched by comparing url with cancelOrderUrl, closes the screen after 500 ms;
                // any other action reloads the order so the panels match the new status.
                if (progress == 0) {
                    ToastUtils.show(OrderDetailActivity.this, label + "成功");
                    if (TextUtils.equals(ApiUrls.INSTANCE.cancelOrderUrl(), url)) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 500);
                    } else {
                        loadOrderDetail();
                    }
                }
            }
        });
    }

    private void showConfirmDialog(final String url, final String label) {
        // The prompt is the label with a question mark, and the request is sent only from
        // onConfirm.
        AppHelper.showConfirmDialog(this, label + "?", new AppHelper.ConfirmListener() {

            @Override
            public void onConfirm(CustomDialog dialog, View view) {
                requestOrderAction(url, label);
            }
        });
    }

    private void startCountdown() {
        // The value from getAutoReceiveDay is used directly as milliseconds.
        countdownMillis = orderBean.getAutoReceiveDay();
        // a reload must not start a second ticking chain
        countdownHandler.removeMessages(0);
        // A value of zero or less hides the countdown instead of ticking. The first tick is sent
        // at once, so the text appears without a one-second delay.
        if (countdownMillis > 0) {
            countdownHandler.sendEmptyMessage(0);
        } else {
            tvOrderDate.setVisibility(View.GONE);
        }
    }

    private void showOrderDetail() {
        startCountdown();
        // goodsList is replaced here, so the item-click listener from initView indexes the same
        // list that is handed to goodsAdapter.a.
        goodsList = orderBean.getGoodslist();
        goodsAdapter.a(goodsList);

        // postType 2 shows an in-store consumption label instead of receiver details. Any other
        // value fills in name, phone and address and makes them visible again, since an earlier
        // render may have hidden them.
        if (orderBean.getPostType() == 2) {
            tvAddressName.setText("到店消费");
            tvAddressMobile.setVisibility(View.GONE);
            tvAddressContent.setVisibility(View.GONE);
        } else {
            tvAddressName.setText("收货人:" + orderBean.getReceiverName());
            tvAddressMobile.setText(orderBean.getReceiverTel() + "");
            tvAddressContent.setText("收货地址：" + orderBean.getReceiverAddr());
            tvAddressMobile.setVisibility(View.VISIBLE);
            tvAddressContent.setVisibility(View.VISIBLE);
        }

        tvShopName.setText(orderBean.getShopName() + "");
        tvOrderFreight.setText("¥" + (orderBean.getPostFee()));
        tvOrderPrice.setText(orderBean.getOrderFee() + "");

        tvOrderNumber.setText("订单编号：" + orderBean.getOrderNo());
        tvOrderCreateTime.setText("创建时间：" + orderBean.getOrderTime());
        tvOrderPayTime.setText("付款时间：" + orderBean.getPayTime());
        tvOrderShipmentTime.setText("发货时间：" + orderBean.getSendTime());


        // Every action panel and the pay and ship times are hidden first. The switch then only
        // reveals what the current status needs, and nothing from an earlier status stays visible
        // after a reload.
        rlDfk.setVisibility(View.GONE);
        tvOrderPayTime.setVisibility(View.GONE);
        rlDfh.setVisibility(View.GONE);
        tvOrderShipmentTime.setVisibility(View.GONE);
        rlDsh.setVisibility(View.GONE);
        rlDpj.setVisibility(View.GONE);
        rlPhone.setVisibility(View.GONE);
        rlDshOnline.setVisibility(View.GONE);

        // Status codes: 0 cancelled; 1, 2 and 3 refund, return and exchange in progress, with only
        // the contact panel; 10 awaiting payment; 20 awaiting shipment; 30 awaiting receipt; 40
        // awaiting review; 50 completed. Any other code leaves every panel hidden and tvOrderState
        // unchanged.
        switch (orderBean.getOrderStatus()) {
            case 0:
                tvOrderState.setText("已取消");
                break;
            case 1:
                rlPhone.setVisibility(View.VISIBLE);
                tvOrderState.setText("退款中");
                break;
            case 2:
                rlPhone.setVisibility(View.VISIBLE);
                tvOrderState.setText("退货中");
                break;
            case 3:
                rlPhone.setVisibility(View.VISIBLE);
                tvOrderState.setText("换货中");
                break;
            case 10:
                rlDfk.setVisibility(View.VISIBLE);
                tvOrderState.setText("待付款");
                break;
            case 20:
                tvOrderPayTime.setVisibility(View.VISIBLE);
                rlDfh.setVisibility(View.VISIBLE);
                tvOrderState.setText("待发货");
                break;
            case 30:
                // For status 30, postType 1 gets the rlDshOnline panel and every other postType
                // gets rlDsh.
                if (orderBean.getPostType() == 1) {
                    rlDshOnline.setVisibility(View.VISIBLE);
                } else {
                    rlDsh.setVisibility(View.VISIBLE);
                }
                tvOrderPayTime.setVisibility(View.VISIBLE);
                tvOrderShipmentTime.setVisibility(View.VISIBLE);
                tvOrderState.setText("待收货");
                break;
            case 40:
                tvOrderPayTime.setVisibility(View.VISIBLE);
                tvOrderShipmentTime.setVisibility(View.VISIBLE);
                rlDpj.setVisibility(View.VISIBLE);
                tvOrderState.setText("待评价");
                break;
            case 50:
                tvOrderPayTime.setVisibility(View.VISIBLE);
                tvOrderShipmentTime.setVisibility(View.VISIBLE);
                tvOrderState.setText("已完成");
                break;
        }
    }

    private void loadOrderDetail() {
        b.n.a.j.b_2 params = new b.n.a.j.b_2();
        params.a("orderId", orderId);
        NetHelper.postWithDialog(ApiUrls.INSTANCE.orderDetailUrl(), this, params, new StringCallback() {
            @Override
            public void onResult(b.n.a.j.d_2<String> httpResponse) {

            }

            @Override
            public void onProgress(String result, int progress) {
                if (progress == 0) {
                    // The JSON result is parsed into OrderDetailBean, and its order replaces
                    // orderBean before rendering; a load that never reports 0 leaves the previous
                    // orderBean and screen as they were.
                    OrderDetailBean detailBean = SharedInstanceHolder.getInstance().fromJson(result, OrderDetailBean.class);
                    OrderDetailActivity.this.orderBean = detailBean.getOrder();
                    showOrderDetail();
                }
            }
        });
    }

    public void updateCountdown(long millis) {
        // Splits millis into days, hours, minutes and whole seconds; for example, 90,061,000 ms
        // gives 1 day, 1 hour, 1 minute and 1 second. Each subtraction multiplies a long (day,
        // hour or minute), so the products are computed in long.
        long day = millis / (1000 * 24 * 60 * 60);
        long hour = (millis - day * 24 * 60 * 60 * 1000) / (60 * 60 * 1000);
        long minute = (millis - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000) / (60 * 1000);
        long second = (millis - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000 - minute * 60 * 1000) / 1000;
        tvOrderDate.setText("剩余 " + day + "天" + hour + "时" + minute + "分" + second + "秒 自动确认收货");
        // Lowering the count and rescheduling together keep one tick per second; the handler
        // checks the lowered value on the next message.
        countdownMillis -= 1000;
        countdownHandler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * Dispatches by view id. tv_sqtk sends type 1 and tv_sqtk2/tv_sqtk3 send type 2 to
     * ApplyForRefundActivity, each with an OrderBean.DataBean built from orderBean.
     */
    public void onViewClicked(View view) {
        String url, label;
        IntentHelper.IntentBuilder give;
        switch (view.getId()) {
            case R.id.iv_back:// 返回
                finish();
                break;
            case R.id.tv_shop_name:// 去店铺
                AppHelper.startActivityWithId(this, ShopDetailActivity.class, orderBean.getShopId());
                break;
            case R.id.tv_wyfk:// 立即付款
                give = IntentHelper.IntentBuilder.create();
                give.setClass(this, OrderPayActivity.class);
                give.putExtra("bean", orderBean);
                give.start();
                break;
            case R.id.tv_qxdd:// 取消订单
                url = ApiUrls.INSTANCE.cancelOrderUrl();
                label = "取消订单";
                showConfirmDialog(url, label);
                break;
            case R.id.tv_qrsh:// 确认收货
                url = ApiUrls.INSTANCE.confirmReceiveUrl();
                label = "确认收货";
                showConfirmDialog(url, label);
                break;
            case R.id.tv_ckwl:// 查看物流
                AppHelper.startActivityWithId(this, OrderFollowActivity.class, orderId);
                break;
            case R.id.tv_wycd:// 催单
                requestOrderAction(ApiUrls.INSTANCE.urgeOrderUrl(), "催单");
                break;
            case R.id.tv_sqtk:
                give = IntentHelper.IntentBuilder.create();
                give.setClass(this, ApplyForRefundActivity.class);
                give.putExtra("bean", new OrderBean.DataBean(orderBean));
                give.putExtra("type", 1);
                give.start();
                break;
            case R.id.tv_qpj:// 去评价
                give = IntentHelper.IntentBuilder.create();
                give.setClass(this, OrderEvaluateActivity.class);
                give.putExtra("bean", new OrderBean.DataBean(orderBean));
                give.start();
                break;
            case R.id.tv_sqtk2:
            case R.id.tv_sqtk3:
                give = IntentHelper.IntentBuilder.create();
                give.setClass(this, ApplyForRefundActivity.class);
                give.putExtra("bean", new OrderBean.DataBean(orderBean));
                give.putExtra("type", 2);
                give.start();
                break;
            case R.id.tv_phone:
            case R.id.tv_lxsj:
            case R.id.tv_lxsj2://联系商家
            case R.id.tv_lxsj3://联系商家
                // With no loaded order or an empty shop phone, an io.rong builder is filled and
                // its result is passed with a fixed id to io.rong.imkit.v.f().a; otherwise a call
                // dialog is shown for the shop phone.
                if (orderBean == null || TextUtils.isEmpty(orderBean.getShopPhone())) {
                    io.rong.imlib.y0.a_2.b_2 infoBuilder = new io.rong.imlib.y0.a_2.b_2();
                    infoBuilder.a("融云");
                    io.rong.imlib.y0.a_2 customerServiceInfo = infoBuilder.a();
                    io.rong.imkit.v.f().a(OrderDetailActivity.this, "YOUR_CUSTOMER_SERVICE_ID", "", customerServiceInfo);

                } else {
                    DialogUtils.showCallDialog(this, orderBean.getShopPhone());
                }
                break;
            case R.id.tv_xfm:
                give = IntentHelper.IntentBuilder.create();
                give.setClass(this, OrderCodeActivity.class);
                // The check code goes under the checkCode extra, which OrderCodeActivity puts into
                // its QR content.
                give.putExtra("checkCode", orderBean.getCheckCode());
                give.start();
                break;
        }
    }

    /**
     * Left empty; the order is loaded in onAfterLayout and onResume instead.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        applyTransparentStatusBar();
        // The adapter starts on the empty initial list; showOrderDetail hands the loaded goods to
        // goodsAdapter.a later.
        goodsAdapter = new OrderGoodsAdapter(this, goodsList);
        rvGoods.setLayoutManager(new LinearLayoutManager(this));
        rvGoods.setAdapter(goodsAdapter);
        goodsAdapter.a(new b.f.a.c.a.a_2.g_2() {
            @Override
            public void a(b.f.a.c.a.a_2 adapter, View view, int position) {
                IntentHelper.IntentBuilder give = IntentHelper.IntentBuilder.create();
                give.setClass(OrderDetailActivity.this, GoodsDetailActivity.class);
                // Reads goodsList, which showOrderDetail reassigns, at the clicked position and
                // opens goods detail with that entry's goodsId.
                give.putExtra("id", goodsList.get(position).getGoodsId());
                give.start();
            }
        });
    }

}
