/*
 * Binds OrderFollowActivity's two text labels and its tracking list to the activity's fields, and
 * routes a debounced back-arrow click to the activity's no-argument onViewClicked. unbind clears
 * the three fields and the listener, and it refuses a second call by throwing.
 */
package com.weltedor.liulu.activity.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.liulu.R;

public class OrderFollowActivity_ViewBinding implements Unbinder {
    private OrderFollowActivity target;

    /**
     * Kept because the back arrow has no activity field, and unbind still has to detach its
     * listener.
     */
    private View ivBackView;

    public OrderFollowActivity_ViewBinding(final OrderFollowActivity target, View source) {
        this.target = target;

        target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
        target.tvOrderCompany = Utils.findRequiredViewAsType(source, R.id.tv_order_company, "field 'tvOrderCompany'", TextView.class);
        target.rvOrderFollow = Utils.findRequiredViewAsType(source, R.id.rv_order_follow, "field 'rvOrderFollow'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is not passed on, because the activity's handler takes no
                // argument and only this one view uses it.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        OrderFollowActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvOrderNumber = null;
        target.tvOrderCompany = null;
        target.rvOrderFollow = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
