/*
 * Binds CricleFragment's views from a layout root. The constructor looks up each required view by
 * id and assigns it to the matching field. It attaches debounced click listeners to iv_guanggao1
 * and iv_location, and both call target.onViewClicked. unbind may run once; it nulls every field
 * and detaches both listeners.
 */
package com.weltedor.liulu.fragment.abandon;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.liulu.R;

public class CricleFragment_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, so a null target means the binding is already cleared.
     */
    private CricleFragment target;

    private View ivGuanggao1View;
    /**
     * iv_location has no field in CricleFragment, so this reference is the only place its view is
     * kept, and unbind uses it to remove the listener.
     */
    private View ivLocationView;

    public CricleFragment_ViewBinding(final CricleFragment target, View source) {
        this.target = target;

        View view;
        // Found as a plain View so it can carry both the field and the listener. The cast then
        // fails with an exception naming the field if the layout gives another type.
        view = Utils.findRequiredView(source, R.id.iv_guanggao1, "field 'ivGuanggao1' and method 'onViewClicked'");
        target.ivGuanggao1 = Utils.castView(view, R.id.iv_guanggao1, "field 'ivGuanggao1'", ImageView.class);
        ivGuanggao1View = view;
        // The debouncing listener ignores further clicks until the main thread re-enables it, so a
        // quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivGuanggao2 = Utils.findRequiredViewAsType(source, R.id.iv_guanggao2, "field 'ivGuanggao2'", ImageView.class);
        target.ivGuanggao3 = Utils.findRequiredViewAsType(source, R.id.iv_guanggao3, "field 'ivGuanggao3'", ImageView.class);
        target.rvcricle = Utils.findRequiredViewAsType(source, R.id.rv_cricle, "field 'rvcricle'", RecyclerView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.rvList2 = Utils.findRequiredViewAsType(source, R.id.rv_list2, "field 'rvList2'", RecyclerView.class);
        target.rvList3 = Utils.findRequiredViewAsType(source, R.id.rv_list3, "field 'rvList3'", RecyclerView.class);
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.shopCartRefresh = Utils.findRequiredViewAsType(source, R.id.shop_cart_refresh, "field 'shopCartRefresh'", SwipeRefreshLayout.class);
        // Only a method is bound here, so the message names just onViewClicked and no field is
        // set.
        view = Utils.findRequiredView(source, R.id.iv_location, "method 'onViewClicked'");
        ivLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        CricleFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivGuanggao1 = null;
        target.ivGuanggao2 = null;
        target.ivGuanggao3 = null;
        target.rvcricle = null;
        target.rvList = null;
        target.rvList2 = null;
        target.rvList3 = null;
        target.tvCity = null;
        target.tvDate = null;
        target.shopCartRefresh = null;

        ivGuanggao1View.setOnClickListener(null);
        ivGuanggao1View = null;
        ivLocationView.setOnClickListener(null);
        ivLocationView = null;
    }
}
