/*
 * Loads one refund record for the order id passed as the "id" extra and displays it. onAfterLayout
 * calls initData, which posts the id to the refund detail endpoint. A reply with what 0 is parsed
 * into refundDetail and shown by showRefundDetail. The goods adapter is created on the first
 * display and only refilled afterwards, while the trace adapter is rebuilt each time a trace is
 * present. Tapping a goods row opens GoodsDetailActivity for that goods id.
 */
package com.weltedor.liulu.activity.order;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.weltedor.liulu.R;
import com.weltedor.liulu.activity.GoodsDetailActivity;
import com.weltedor.liulu.adapter.FollowInfoAdapter;
import com.weltedor.liulu.adapter.OrderGoodsAdapter2;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.bean.OrderRefundDetailBean;
import com.weltedor.liulu.c.StringCallback;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.NetHelper;
import com.weltedor.liulu.utils.SharedInstanceHolder;
import com.weltedor.liulu.utils.IntentHelper.Extra;
import com.weltedor.liulu.utils.IntentHelper.IntentBuilder;

public class OrderRefundDetailsActivity extends BaseActivity {
    TextView tvState;
    TextView tvDate;
    TextView tvPrice;
    RecyclerView rvGoods;
    RecyclerView rvWuliu;
    TextView tvOrderNumber;
    TextView tvOrderTime;
    TextView tvTuikuanNumber;
    @Extra("id")
    private int orderId = -1;
    /**
     * Last parsed server reply; while it is null, showRefundDetail does nothing.
     */
    private OrderRefundDetailBean refundDetail;
    private OrderGoodsAdapter2 goodsAdapter;
    private FollowInfoAdapter wuliuAdapter;

    private void showRefundDetail() {
        if (refundDetail != null) {
            OrderRefundDetailBean.RefundBean refund = refundDetail.getRefund();
            // The first display creates the adapter and its click handler; later displays only
            // hand over the new goods list.
            if (goodsAdapter == null) {
                goodsAdapter = new OrderGoodsAdapter2(OrderRefundDetailsActivity.this, refund.getGoodslist());
                rvGoods.setAdapter(goodsAdapter);
                goodsAdapter.a(new b.f.a.c.a.a_2.g_2() {
                    @Override
                    public void a(b.f.a.c.a.a_2 adapter, View view, int position) {
                        IntentBuilder builder = IntentBuilder.create();
                        builder.setTarget(OrderRefundDetailsActivity.this, GoodsDetailActivity.class);
                        // The goods id is read from the refund captured when the adapter was first
                        // created, indexed by the tapped position.
                        builder.putExtra("", refund.getGoodslist().get(position).getGoodsId());
                        builder.start();
                    }
                });
            } else {
                goodsAdapter.a(refund.getGoodslist());
            }
            // Without a trace, the tracking list keeps whatever adapter it already had, or none.
            if (refundDetail.getTrace() != null) {
                wuliuAdapter = new FollowInfoAdapter(OrderRefundDetailsActivity.this, refundDetail.getTrace().getState());
                rvWuliu.setAdapter(wuliuAdapter);
                wuliuAdapter.a(refundDetail.getTrace().getTraces());
            }

            // Shows the reply time when one is set and otherwise falls back to the apply time;
            // concatenating with "" prints "null" for a null value.
            tvDate.setText("" + (TextUtils.isEmpty(refund.getReplyTime()) ? refund.getApplyTime() : refund.getReplyTime()));
            tvPrice.setText("" + refund.getRefundFee());
            tvOrderNumber.setText("" + refund.getOrderNo());
            tvOrderTime.setText("" + refund.getApplyTime());
            tvTuikuanNumber.setText("" + refund.getRefundNo());
            String refundState = "";
            // States other than 0, 1 and 2 leave refundState at its initial value.
            switch (refund.getRefundState()) {
                case 0:
                    refundState = "";
                    break;
                case 1:
                    refundState = "";
                    break;
                case 2:
                    refundState = "";
                    break;
            }
            tvState.setText(refundState);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_refund_details;
    }

    /**
     * Bound to the back button; it simply closes the screen.
     */
    public void onViewClicked() {
        finish();
    }

    @Override
    public void initData() {
        b.n.a.j.b_2 paramsBuilder = new b.n.a.j.b_2();
        paramsBuilder.a("orderId", orderId, new boolean[0]);
        NetHelper.postWithDialog(ApiUrls.orderApi.refundDetailUrl(), this,
                paramsBuilder, new StringCallback() {
                    @Override
                    public void onProgress(String data, int what) {
                        // Only a what of 0 is handled; any other value leaves the screen
                        // unchanged.
                        switch (what) {
                            case 0: {
                                refundDetail = SharedInstanceHolder.getInstance().fromJson(data, OrderRefundDetailBean.class);
                                showRefundDetail();
                            }
                            break;
                        }
                    }

                    @Override
                    public void onResult(b.n.a.j.d_2<String> response) {

                    }
                });
    }

    @Override
    public void initView() {
        applyTransparentStatusBar();
        // Both lists need a layout manager before the adapters attached in showRefundDetail can
        // lay out rows.
        rvGoods.setLayoutManager(new LinearLayoutManager(this));
        rvWuliu.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onAfterLayout() {
        super.onAfterLayout();
        initData();
    }
}
