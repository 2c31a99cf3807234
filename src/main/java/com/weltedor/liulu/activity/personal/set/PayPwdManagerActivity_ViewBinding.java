/*
 * Binds PayPwdManagerActivity's container, certify label and four clickable rows from the layout.
 * Each row gets a debouncing listener that passes the tapped view to target.onViewClicked, which
 * dispatches by id. The row views are kept in fields so unbind can detach the listeners after
 * clearing all six target fields; a second unbind throws.
 */
package com.weltedor.liulu.activity.personal.set;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.liulu.R;

public class PayPwdManagerActivity_ViewBinding implements Unbinder {
    private PayPwdManagerActivity target;

    /**
     * One field per clickable row, read only by unbind.
     */
    private View viewRlCertify;
    private View viewTvSetPsd;
    private View viewBtnSubmit;
    private View viewTvPwdBack;

    public PayPwdManagerActivity_ViewBinding(final PayPwdManagerActivity target, View source) {
        this.target = target;

        View view;
        // The container and the certify label are bound without listeners.
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
        target.tvCertify = Utils.findRequiredViewAsType(source, R.id.tv_certify, "field 'tvCertify'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_certify, "field 'rlCertify' and method 'onViewClicked'");
        target.rlCertify = Utils.castView(view, R.id.rl_certify, "field 'rlCertify'", RelativeLayout.class);
        viewRlCertify = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_set_psd, "field 'tvSetPsd' and method 'onViewClicked'");
        // tvSetPsd is cast to RelativeLayout to match its field type; castView throws if the
        // layout holds another type under tv_set_psd.
        target.tvSetPsd = Utils.castView(view, R.id.tv_set_psd, "field 'tvSetPsd'", RelativeLayout.class);
        viewTvSetPsd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
        // btnSubmit is the modify entry whose visibility the activity swaps with tvSetPsd, so it
        // must exist in the layout even when hidden.
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", RelativeLayout.class);
        viewBtnSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pwd_back, "field 'tvPwdBack' and method 'onViewClicked'");
        target.tvPwdBack = Utils.castView(view, R.id.tv_pwd_back, "field 'tvPwdBack'", RelativeLayout.class);
        viewTvPwdBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        PayPwdManagerActivity target = this.target;
        // target is cleared before the fields, so a repeated unbind fails fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll = null;
        target.tvCertify = null;
        target.rlCertify = null;
        target.tvSetPsd = null;
        target.btnSubmit = null;
        target.tvPwdBack = null;

        // Detaching all four listeners stops the rows from calling back into the finished
        // activity.
        viewRlCertify.setOnClickListener(null);
        viewRlCertify = null;
        viewTvSetPsd.setOnClickListener(null);
        viewTvSetPsd = null;
        viewBtnSubmit.setOnClickListener(null);
        viewBtnSubmit = null;
        viewTvPwdBack.setOnClickListener(null);
        viewTvPwdBack = null;
    }
}
