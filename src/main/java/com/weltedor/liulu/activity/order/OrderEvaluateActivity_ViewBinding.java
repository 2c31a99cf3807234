/*
 * Connects OrderEvaluateActivity to its layout. The star bar and the item list are assigned to the
 * activity's fields. The back arrow and the submit button get debounced listeners that both call
 * onViewClicked(View), which switches on the view id. unbind nulls the two fields, removes both
 * listeners and throws if it is called a second time.
 */
package com.weltedor.liulu.activity.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.liulu.R;
import com.weltedor.liulu.utils.RatingBar;

public class OrderEvaluateActivity_ViewBinding implements Unbinder {
    private OrderEvaluateActivity target;

    /**
     * The two clickable views have no activity fields, so these references are the only way unbind
     * can reach them to remove their listeners.
     */
    private View ivBackView;
    private View submitView;

    public OrderEvaluateActivity_ViewBinding(final OrderEvaluateActivity target, View source) {
        this.target = target;

        target.rbShop = Utils.findRequiredViewAsType(source, R.id.rb_shop, "field 'rbShop'", RatingBar.class);
        target.rvOrderEvaluate = Utils.findRequiredViewAsType(source, R.id.rv_order_evaluate, "field 'rvOrderEvaluate'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The submit button reaches the same handler as the back arrow, so a double tap is
        // debounced before submitEvaluate can run twice.
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        OrderEvaluateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rbShop = null;
        target.rvOrderEvaluate = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
