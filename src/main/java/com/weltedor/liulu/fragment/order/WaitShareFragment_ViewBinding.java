/*
 * Looks up WaitShareFragment's three views in an inflated layout and assigns them to its fields,
 * then nulls them again on unbind.
 */
package com.weltedor.liulu.fragment.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weltedor.liulu.R;

public class WaitShareFragment_ViewBinding implements Unbinder {
    private WaitShareFragment target;

    /**
     * Each lookup is required, so a layout without rv_wait, srl_wait or tv_empty fails here
     * instead of leaving a null field.
     */
    public WaitShareFragment_ViewBinding(WaitShareFragment target, View source) {
        this.target = target;

        target.rvWait = Utils.findRequiredViewAsType(source, R.id.rv_wait, "field 'rvWait'", RecyclerView.class);
        target.srlWait = Utils.findRequiredViewAsType(source, R.id.srl_wait, "field 'srlWait'", SmartRefreshLayout.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        WaitShareFragment target = this.target;
        // A second unbind throws; the target reference is dropped before its fields are cleared,
        // so this binding cannot reach the fragment again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvWait = null;
        target.srlWait = null;
        target.tvEmpty = null;
    }
}
