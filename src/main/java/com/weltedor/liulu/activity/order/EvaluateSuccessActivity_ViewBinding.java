/*
 * Binds rvGoods from EvaluateSuccessActivity's layout and wires the back icon to its no-argument
 * onViewClicked, which is why the click handler ignores the clicked view. unbind clears the field
 * and the listener, and throws if the binding was already cleared.
 */
package com.weltedor.liulu.activity.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.liulu.R;

public class EvaluateSuccessActivity_ViewBinding implements Unbinder {
    private EvaluateSuccessActivity target;

    /**
     * Kept only so unbind can remove the back icon's listener.
     */
    private View ivBackView;

    public EvaluateSuccessActivity_ViewBinding(final EvaluateSuccessActivity target, View source) {
        this.target = target;

        View view;
        target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        EvaluateSuccessActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvGoods = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
