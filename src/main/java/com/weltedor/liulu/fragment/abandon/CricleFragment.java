/*
 * Abstract fragment declaring three image views, four RecyclerViews, two TextViews and a
 * SwipeRefreshLayout that CricleFragment_ViewBinding fills and clears, plus the onViewClicked hook
 * its listeners call.
 */
package com.weltedor.liulu.fragment.abandon;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltedor.liulu.base.BaseFragment;

public abstract class CricleFragment extends BaseFragment {
    ImageView ivGuanggao1;
    ImageView ivGuanggao2;
    ImageView ivGuanggao3;
    RecyclerView rvcricle;
    RecyclerView rvList;
    RecyclerView rvList2;
    RecyclerView rvList3;
    TextView tvCity;
    TextView tvDate;
    SwipeRefreshLayout shopCartRefresh;

    public void onViewClicked(View view) {
        throw null;
    }
}
