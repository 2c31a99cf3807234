/*
 * Shows a success screen with a two-column grid of recommended goods fetched for the order given
 * by the id extra, and opens a goods detail page for a tapped item. initView builds the adapter
 * over goodsList, and initData hands that adapter and list to AppHelper.loadPage, so initData
 * relies on initView having run first.
 */
package com.weltedor.liulu.activity.order;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.weltedor.liulu.R;
import com.weltedor.liulu.activity.GoodsDetailActivity;
import com.weltedor.liulu.adapter.RecommendGoodsAdapter;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.bean.GoodsListBean;
import com.weltedor.liulu.c.ListCallback;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.AppHelper;
import com.weltedor.liulu.utils.IntentHelper;

import java.util.ArrayList;
import java.util.List;

public class EvaluateSuccessActivity extends BaseActivity {

    /**
     * Stays -1 when the intent carries no id, and that value is sent to the server unchanged.
     */
    @IntentHelper.Extra("id")
    int orderId = -1;
    RecyclerView rvGoods;

    private RecommendGoodsAdapter goodsAdapter;
    private List<GoodsListBean.DataBean> goodsList = new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluate_success;
    }

    /**
     * The view binding wires the back icon here; it just closes the screen.
     */
    public void onViewClicked() {
        finish();
    }

    @Override
    public void initData() {
        final b.n.a.j.b_2 httpParams = new b.n.a.j.b_2();
        // Asks for page 1 with a limit of 50 in a single call; no further pages are requested
        // here.
        httpParams.a("orderId",orderId);
        httpParams.a("page",1);
        httpParams.a("limit",50);
        AppHelper.loadPage(new GoodsListBean(), goodsAdapter, goodsList, ApiUrls.INSTANCE.recommendGoodsUrl(), httpParams, 1, new ListCallback<GoodsListBean.DataBean>() {
            @Override
            public void onLoaded(List<GoodsListBean.DataBean> data) {
                goodsList=data;
            }
        });
    }

    @Override
    public void initView() {
       applyTransparentStatusBar();
        goodsAdapter=new RecommendGoodsAdapter(this,goodsList);
       rvGoods.setLayoutManager(new GridLayoutManager(this,2));
       rvGoods.setAdapter(goodsAdapter);
       goodsAdapter.a(new b.f.a.c.a.a_2.g_2() {
           @Override
           public void a(b.f.a.c.a.a_2 adapter, View view, int position) {
               IntentHelper.IntentBuilder give = IntentHelper.IntentBuilder.create();
               give.setClass(EvaluateSuccessActivity.this, GoodsDetailActivity.class);
               give.putExtra("id", goodsList.get(position).getGoodsId());
               give.start();
           }
       });
    }
}
