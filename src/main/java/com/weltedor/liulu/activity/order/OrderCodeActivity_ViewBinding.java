/*
 * Binds the back icon and the QR image view of OrderCodeActivity and sends back-icon clicks to its
 * onViewClicked(View), which checks the id. The back icon is both a field and a click target, so
 * it is looked up once, cast, and reused for the listener. unbind nulls both fields, removes the
 * listener and throws if the binding was already cleared.
 */
package com.weltedor.liulu.activity.order;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.liulu.R;

public class OrderCodeActivity_ViewBinding implements Unbinder {
    private OrderCodeActivity target;

    private View ivBackView;

    public OrderCodeActivity_ViewBinding(final OrderCodeActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivInviteCode = Utils.findRequiredViewAsType(source, R.id.iv_invite_code, "field 'ivInviteCode'", ImageView.class);
    }

    @Override
    public void unbind() {
        OrderCodeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.ivInviteCode = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
