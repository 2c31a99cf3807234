/*
 * Shows one shop's photo album as a four-column grid with pull-to-refresh and load-more.
 * loadPhotos posts page, a limit of 24 and shopId to the shop photos endpoint through
 * AppHelper.loadPage, which receives the adapter and the current list. The ListCallback then
 * replaces photos with the list it is given. Refresh restarts at page 1, and load-more asks for
 * the page after the last one requested.
 */
package com.weltedor.liulu.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.c.i_2;
import com.scwang.smartrefresh.layout.i.d_2;
import com.scwang.smartrefresh.layout.i.b_2;
import com.weltedor.liulu.R;
import com.weltedor.liulu.adapter.ShopPhotoAdapter;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.bean.ShopPhotoBean;
import com.weltedor.liulu.c.ListCallback;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.AppHelper;
import com.weltedor.liulu.utils.IntentHelper;

import java.util.ArrayList;
import java.util.List;

public class ShopPhotoActivity extends BaseActivity {

    RecyclerView recyclerview;
    SmartRefreshLayout refreshLayout;
    private ShopPhotoAdapter adapter;
    private List<ShopPhotoBean.DataBean> photos = new ArrayList<>();
    /**
     * Page of the latest request; it is 0 only until initData's first load of page 1.
     */
    private int page = 0;

    @IntentHelper.Extra("id")
    private int shopId = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_list;
    }

    @Override
    public void initView() {
        applyTransparentStatusBar();
        AppHelper.buildDialog(this, "店铺相册", ((LinearLayout) findViewById(R.id.ll)));
        recyclerview.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new ShopPhotoAdapter(this);
        recyclerview.setAdapter(adapter);
        setRefreshListeners();
    }

    @Override
    public void initData() {
        loadPhotos(1);
    }

    private void loadPhotos(int page) {
        this.page = page;
        b.n.a.j.b_2 httpParams = new b.n.a.j.b_2();
        // page is sent as a string, while limit and shopId go as ints.
        httpParams.a("page", "" + page);
        httpParams.a("limit", 24);
        httpParams.a("shopId", shopId);
        AppHelper.loadPage(new ShopPhotoBean(), adapter, photos, ApiUrls.INSTANCE.getShopPhotosUrl(), httpParams, page, new ListCallback<ShopPhotoBean.DataBean>() {
            @Override
            public void onLoaded(List<ShopPhotoBean.DataBean> data) {
                // Replaces the reference instead of appending, so the next loadPage call receives
                // whatever list this callback last got.
                photos = data;
            }
        });
    }

    private void setRefreshListeners() {
        refreshLayout.a(new d_2() {
            @Override
            public void b(i_2 refreshlayout) {
                refreshlayout.b(2000);
                loadPhotos(1);
            }
        });
        refreshLayout.a(new b_2() {
            @Override
            public void a(i_2 refreshlayout) {
                refreshlayout.a(2000);
                // The pre-increment raises the field before the call, for example from 1 to 2, and
                // loadPhotos then stores that same 2.
                loadPhotos(++page);
            }
        });
    }

}
