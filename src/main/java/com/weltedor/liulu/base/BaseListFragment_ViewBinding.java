/*
 * Looks up the fragment list's five views, including the rv_recommend list, by id in the given
 * root view and stores them in the target's fields; unbind sets the same fields back to null.
 * Every lookup is required, so a layout missing one of these ids fails in the constructor, with
 * the quoted field name identifying the view.
 */
package com.weltedor.liulu.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weltedor.liulu.R;

public class BaseListFragment_ViewBinding implements Unbinder {
    private BaseListFragment target;

    public BaseListFragment_ViewBinding(BaseListFragment target, View source) {
        this.target = target;

        target.mRecommendRv = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'mRecommendRv'", RecyclerView.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        BaseListFragment target = this.target;
        // target is cleared before the fields are, so calling unbind again fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecommendRv = null;
        target.recyclerview = null;
        target.refreshLayout = null;
        target.ll = null;
        target.tvEmpty = null;
    }
}
