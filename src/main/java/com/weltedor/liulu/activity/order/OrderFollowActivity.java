/*
 * Shows shipment tracking for one order. initView gives the list its layout manager. initData
 * posts the order id from the "id" extra and, on a zero code, parses the reply into FollowInfoBean
 * to fill the tracking number, the carrier name and the trace list.
 */
package com.weltedor.liulu.activity.order;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.weltedor.liulu.R;
import com.weltedor.liulu.adapter.FollowInfoAdapter;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.bean.FollowInfoBean;
import com.weltedor.liulu.c.StringCallback;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.NetHelper;
import com.weltedor.liulu.utils.SharedInstanceHolder;
import com.weltedor.liulu.utils.IntentHelper.Extra;

import b.n.a.j.b_2;
import b.n.a.j.d_2;

/**
 * 订单追踪
 */
public class OrderFollowActivity extends BaseActivity {

    @Extra("id")
    private int orderId = -1;

    TextView tvOrderNumber;
    TextView tvOrderCompany;
    RecyclerView rvOrderFollow;

    private FollowInfoAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_follow;
    }

    public void onViewClicked() {
        finish();
    }

    @Override
    public void initView() {
        rvOrderFollow.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        b_2 params = new b_2();
        params.a("orderId", orderId);
        NetHelper.postWithDialog(ApiUrls.orderApi.followUrl(), this, params, new StringCallback() {
            @Override
            public void onResult(d_2<String> response) {

            }

            @Override
            public void onProgress(String json, int code) {
                // A non-zero code leaves the labels and the list as they were.
                if (code == 0) {
                    FollowInfoBean followInfoBean = SharedInstanceHolder.getInstance().fromJson(json, FollowInfoBean.class);
                    tvOrderNumber.setText("订单号：" + followInfoBean.getSendNo());
                    tvOrderCompany.setText("承运人：" + followInfoBean.getSendCo());
                    // The adapter is created only after a successful reply because it takes the
                    // shipment state from that reply. The traces are then handed to it through a.
                    adapter = new FollowInfoAdapter(OrderFollowActivity.this, followInfoBean.getSendInfo().getState());
                    rvOrderFollow.setAdapter(adapter);
                    adapter.a(followInfoBean.getSendInfo().getTraces());
                }
            }
        });
    }
}
