/*
 * Binds BindAccountActivity's back icon, QQ and WeChat rows and their status texts, and routes
 * clicks on the back icon and both rows to onViewClicked. The constructor looks up and wires
 * everything. unbind clears the fields and listeners and throws on a second call.
 */
package com.weltedor.liulu.activity.personal.set;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.liulu.R;

public class BindAccountActivity_ViewBinding implements Unbinder {
    private BindAccountActivity target;

    private View viewIvBack;
    private View viewRlQq;
    private View viewRlWx;

    public BindAccountActivity_ViewBinding(final BindAccountActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the id is absent, so the layout
        // must contain every id used here.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Status texts get no listener; taps are taken on the rows, whose ids are the ones
        // onViewClicked switches on.
        target.tvQqStatus = Utils.findRequiredViewAsType(source, R.id.tv_qq_status, "field 'tvQqStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_qq, "field 'rlQq' and method 'onViewClicked'");
        target.rlQq = Utils.castView(view, R.id.rl_qq, "", RelativeLayout.class);
        viewRlQq = view;
        // Debouncing helps keep a quick double tap on a row from starting two logins.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvWxStatus = Utils.findRequiredViewAsType(source, R.id.tv_wx_status, "field 'tvWxStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_wx, "field 'rlWx' and method 'onViewClicked'");
        target.rlWx = Utils.castView(view, R.id.rl_wx, "", RelativeLayout.class);
        viewRlWx = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BindAccountActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before the fields makes a repeated unbind fail at the check above instead
        // of touching cleared views.
        this.target = null;

        target.ivBack = null;
        target.tvQqStatus = null;
        target.rlQq = null;
        target.tvWxStatus = null;
        target.rlWx = null;

        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        // Each clickable view's listener is removed so the view no longer references the activity.
        viewRlQq.setOnClickListener(null);
        viewRlQq = null;
        viewRlWx.setOnClickListener(null);
        viewRlWx = null;
    }
}
