/*
 * Binds PayPwdActivity's back icon, status text and three menu rows from the layout. Each of the
 * four clickable views gets its own debouncing listener that passes the tapped view to
 * target.onViewClicked, which tells them apart by id. These views are also kept in fields so
 * unbind can detach them. unbind then clears the five target fields and may run only once.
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

public class PayPwdActivity_ViewBinding implements Unbinder {
    private PayPwdActivity target;

    /**
     * One field per clickable view, used only by unbind to remove its listener.
     */
    private View viewIvBack;
    private View viewRlRealName;
    private View viewRlModifyPwd;
    private View viewRlRetrievePwd;

    public PayPwdActivity_ViewBinding(final PayPwdActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, and castView throws if the view is not an
        // ImageView; the message string names the field in that error.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The status text is bound without a listener.
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_real_name, "field 'rlRealName' and method 'onViewClicked'");
        target.rlRealName = Utils.castView(view, R.id.rl_real_name, "field 'rlRealName'", RelativeLayout.class);
        viewRlRealName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_modify_pwd, "field 'rlModifyPwd' and method 'onViewClicked'");
        target.rlModifyPwd = Utils.castView(view, R.id.rl_modify_pwd, "field 'rlModifyPwd'", RelativeLayout.class);
        viewRlModifyPwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_retrieve_pwd, "field 'rlRetrievePwd' and method 'onViewClicked'");
        target.rlRetrievePwd = Utils.castView(view, R.id.rl_retrieve_pwd, "field 'rlRetrievePwd'", RelativeLayout.class);
        viewRlRetrievePwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        PayPwdActivity target = this.target;
        // target is nulled before the fields, so calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvStatus = null;
        target.rlRealName = null;
        target.rlModifyPwd = null;
        target.rlRetrievePwd = null;

        // Each listener is removed so none of the four views keeps a reference into the finished
        // activity.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewRlRealName.setOnClickListener(null);
        viewRlRealName = null;
        viewRlModifyPwd.setOnClickListener(null);
        viewRlModifyPwd = null;
        viewRlRetrievePwd.setOnClickListener(null);
        viewRlRetrievePwd = null;
    }
}
