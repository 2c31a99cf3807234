/*
 * Shows a paged list of comments for one goods item, with an empty hint when there are none.
 * initView puts the comment count into the title. initData attaches a CommentAdapter to the
 * RecyclerView and registers two refresh-layout listeners: one reloads page 1 and one requests
 * currentPage + 1. It then requests page 1. Every request goes through loadComments, which records
 * the page and hands the adapter and current list to AppHelper.loadPage; its callback replaces
 * comments and toggles the empty hint. The view fields must already be assigned by
 * GoodsAllCommentsListActivity_ViewBinding before initView or initData run.
 */
package com.weltedor.liulu.activity;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.c.i_2;
import com.weltedor.liulu.R;
import com.weltedor.liulu.adapter.CommentAdapter;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.bean.GoodCommentsBean;
import com.weltedor.liulu.c.ListCallback;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.AppHelper;
import com.weltedor.liulu.utils.DividerItemDecoration;
import com.weltedor.liulu.utils.IntentHelper.Extra;

import java.util.ArrayList;
import java.util.List;

import b.n.a.j.b_2;

public class GoodsAllCommentsListActivity extends BaseActivity {

    @Extra
    private int goodsId = -1;
    /**
     * Used only for the title text, read under the key "num"; nothing in this class updates it as
     * pages load.
     */
    @Extra("num")
    private int commentCount = 0;

    RecyclerView rvCommentList;
    TextView tvTitle;
    SmartRefreshLayout refreshLayout;
    TextView tvEmpty;
    /**
     * Holds the list most recently delivered to onLoaded; it is passed into the next loadPage
     * call, so each request sees the previous result.
     */
    List<GoodCommentsBean.DataBean> comments = new ArrayList<>();

    private CommentAdapter commentAdapter;
    /**
     * Page last requested, not last received: it is set before the request goes out, so after
     * loadComments(1) a load-more asks for page 2, then page 3.
     */
    private int currentPage;


    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_comments;
    }


    /**
     * Bound to the title view's click by the view binding, so tapping the title behaves like the
     * back button.
     */
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void initData() {
        commentAdapter = new CommentAdapter();

        rvCommentList.setAdapter(commentAdapter);
        rvCommentList.addItemDecoration(new DividerItemDecoration(this, 0, com.blankj.utilcode.util.e_2.a(10.0F), Color.parseColor("#eeeeee")));
        rvCommentList.setLayoutManager(new LinearLayoutManager(this));
        rvCommentList.addItemDecoration(new DividerItemDecoration(this, 1, 5, getResources().getColor(R.color.colorTransparent)));

        setRefreshListeners();

        // The first load uses the same page-1 call that the reload listener makes.
        loadComments(1);


    }

    // Requests one page of comments and shows the empty hint when nothing came back
    private void loadComments(int page) {
        currentPage = page;
        b_2 params = new b_2();
        params.a("goodsId", goodsId, new boolean[0]);
        params.a("page", page, new boolean[0]);
        params.a("limit", "10", new boolean[0]);

        AppHelper.loadPage(new GoodCommentsBean(), commentAdapter, comments, ApiUrls.INSTANCE.goodsCommentsUrl(), params, page, new ListCallback<GoodCommentsBean.DataBean>() {
            @Override
            public void onLoaded(List<GoodCommentsBean.DataBean> list) {
                comments = list;
                // The hint depends only on the list the callback receives: null or zero items
                // shows it, and one or more hides it.
                tvEmpty.setVisibility((comments == null || comments.size() == 0) ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void initView() {
        // The count goes inside full-width parentheses after the label, e.g. commentCount 12 ends
        // the title with （12）.
        tvTitle.setText("评价（" + commentCount + "）");
        statusBarManager.c(R.color.colorWhite);
        statusBarManager.a(true, 0.2F);
        statusBarManager.a(R.color.black);
        statusBarManager.b(false);
        statusBarManager.b();
    }

    private void setRefreshListeners() {

        // Pull to refresh reloads the first page
        refreshLayout.a(new com.scwang.smartrefresh.layout.i.d_2() {
            @Override
            public void b(i_2 rl) {
                rl.b(2000);
                loadComments(1);
            }
        });
        // Loading more requests the next page
        refreshLayout.a(new com.scwang.smartrefresh.layout.i.b_2() {
            @Override
            public void a(i_2 rl) {
                rl.a(2000);
                loadComments(currentPage + 1);
            }
        });
    }
}
