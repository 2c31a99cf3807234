/*
 * Wires InviteCodeActivity's views from the inflated layout. Each required view is looked up by id
 * and cast, and the description string names the field in the error raised if the view is missing
 * or of the wrong type. The back and copy views get debouncing click listeners that forward to
 * target.onViewClicked. unbind clears the fields and listeners and may be called only once.
 */
package com.weltedor.liulu.activity.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.liulu.R;

public class InviteCodeActivity_ViewBinding implements Unbinder {
    private InviteCodeActivity target;

    /**
     * These two views are kept so unbind can detach their listeners after the target's fields have
     * been nulled.
     */
    private View viewIvBack;
    private View viewTvCopy;

    public InviteCodeActivity_ViewBinding(final InviteCodeActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // A debouncing listener guards against one rapid double tap running onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The QR image and invite text have no click handlers, so they are only looked up and
        // cast.
        target.ivInviteCode = Utils.findRequiredViewAsType(source, R.id.iv_invite_code, "field 'ivInviteCode'", ImageView.class);
        target.tvInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'tvInviteCode'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onViewClicked'");
        target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", TextView.class);
        viewTvCopy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        InviteCodeActivity target = this.target;
        // target is set to null on the first unbind, so a second call throws instead of touching
        // views that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.ivInviteCode = null;
        target.tvInviteCode = null;
        target.tvCopy = null;

        // Detaching the listeners stops the views from holding the activity through the anonymous
        // listener classes.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvCopy.setOnClickListener(null);
        viewTvCopy = null;
    }
}
