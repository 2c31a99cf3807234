/*
 * Wires the views of the LoginActivity layout into the activity's fields and sends taps on five of
 * them to its onViewClicked method. The constructor looks up each id in the given root view and
 * casts it to the field's type. For each clickable view it also keeps its own View reference, so
 * the listener can be removed later. unbind may run once, after construction; it nulls the
 * activity's fields and detaches every listener this class attached.
 */
package com.weltedor.liulu.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.liulu.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    /**
     * These View fields hold the clickable views apart from the activity's typed fields, so unbind
     * can still reach and detach each listener after it has nulled the activity's fields.
     */
    private View btnLoginView;

    private View tvForgetPwdView;

    private View tvRegisterView;

    private View ivWxView;

    private View ivQqView;

    /**
     * Every lookup is required: a missing id or a view of the wrong class makes the ButterKnife
     * helpers throw, so the layout must contain all eight ids before this runs.
     */
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
        btnLoginView = view;
        // All five listeners call the same onViewClicked, which must tell the views apart by their
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onViewClicked'");
        target.tvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
        tvForgetPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
        target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
        tvRegisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_qq, "field 'ivQq' and method 'onViewClicked'");
        target.ivQq = Utils.castView(view, R.id.iv_qq, "", ImageView.class);
        ivQqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // ivHead gets no listener, so unbind only clears its field.
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_wx, "field 'ivWx' and method 'onViewClicked'");
        target.ivWx = Utils.castView(view, R.id.iv_wx, "", ImageView.class);
        ivWxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local before it is cleared, so a second call reaches the guard
        // and throws IllegalStateException.
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPhone = null;
        target.etPwd = null;
        target.btnLogin = null;
        target.tvForgetPwd = null;
        target.tvRegister = null;
        target.ivQq = null;
        target.ivHead = null;
        target.ivWx = null;

        // Each anonymous listener captured the final target, so removing it stops a view that
        // outlives the activity from keeping the activity reachable.
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
        tvForgetPwdView.setOnClickListener(null);
        tvForgetPwdView = null;
        tvRegisterView.setOnClickListener(null);
        tvRegisterView = null;
        ivQqView.setOnClickListener(null);
        ivQqView = null;
        ivWxView.setOnClickListener(null);
        ivWxView = null;
    }
}
