/*
 * Wires the views of the RegisterActivity layout into the activity's fields and sends taps on four
 * of them to its onViewClicked. The constructor finds each id in the root view and casts it to the
 * field's type. For each clickable view it also keeps a separate View reference, so unbind can
 * detach the listener. unbind may run once, after construction; a second call throws, and it nulls
 * both the activity's fields and this class's own.
 */
package com.weltedor.liulu.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.liulu.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    /**
     * These four references match the four views that get listeners below; views that only take
     * input need no such field.
     */
    private View tvGetYzmView;

    private View btnQuedingView;

    private View tvXieyiView;

    private View ivBackView;

    /**
     * Every id must be present in the layout, or the required-view helpers throw before the
     * activity's fields are complete. Each clickable view gets its own debouncing listener, and
     * all four call the same onViewClicked.
     */
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_get_yzm, "field 'tvGetYzm' and method 'onViewClicked'");
        target.tvGetYzm = Utils.castView(view, R.id.tv_get_yzm, "field 'tvGetYzm'", TextView.class);
        tvGetYzmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etYzm = Utils.findRequiredViewAsType(source, R.id.et_yzm, "", EditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "", EditText.class);
        target.etPwdConfirm = Utils.findRequiredViewAsType(source, R.id.et_pwd_confirm, "field 'etPwdConfirm'", EditText.class);
        target.etInviteCode = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'etInviteCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_queding, "field 'btnQueding' and method 'onViewClicked'");
        target.btnQueding = Utils.castView(view, R.id.btn_queding, "field 'btnQueding'", Button.class);
        btnQuedingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // cbCheck gets no listener; RegisterActivity only reads its checked state when sending a
        // code is not involved, at submit time.
        target.cbCheck = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cbCheck'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_xieyi, "field 'tvXieyi' and method 'onViewClicked'");
        target.tvXieyi = Utils.castView(view, R.id.tv_xieyi, "", TextView.class);
        tvXieyiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // A null target means unbind already ran, so a second call fails here instead of clearing
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPhone = null;
        target.tvGetYzm = null;
        target.etYzm = null;
        target.etPwd = null;
        target.etPwdConfirm = null;
        target.etInviteCode = null;
        target.btnQueding = null;
        target.cbCheck = null;
        target.tvXieyi = null;
        target.ivBack = null;

        // Each anonymous listener holds the final target parameter, so detaching it releases the
        // activity from views that may outlive it.
        tvGetYzmView.setOnClickListener(null);
        tvGetYzmView = null;
        btnQuedingView.setOnClickListener(null);
        btnQuedingView = null;
        tvXieyiView.setOnClickListener(null);
        tvXieyiView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
