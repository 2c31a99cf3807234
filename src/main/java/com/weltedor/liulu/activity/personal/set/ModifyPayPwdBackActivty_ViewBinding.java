/*
 * Binds ModifyPayPwdBackActivty's view fields from its layout and wires its clicks in ButterKnife
 * style. The constructor looks up each view by id in source, casts it and assigns it to the
 * activity's package-private field. The code link and the confirm button also get debouncing
 * listeners that pass the tapped view to target.onViewClicked, which switches on its id. unbind
 * undoes this once: it clears the fields and detaches both listeners.
 */
package com.weltedor.liulu.activity.personal.set;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.liulu.R;
import com.weltedor.liulu.view.SubmitButton;

public class ModifyPayPwdBackActivty_ViewBinding implements Unbinder {
    private ModifyPayPwdBackActivty target;

    /**
     * Kept only so unbind can remove the listeners set on these views.
     */
    private View viewTvGetYzm;
    private View viewBtnQueding;

    public ModifyPayPwdBackActivty_ViewBinding(final ModifyPayPwdBackActivty target, View source) {
        this.target = target;

        View view;
        // findRequired* throws if the id is missing from the layout or the view has another type,
        // so layout and fields must stay in step.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_get_yzm, "field 'tvGetYzm' and method 'onViewClicked'");
        target.tvGetYzm = Utils.castView(view, R.id.tv_get_yzm, "field 'tvGetYzm'", TextView.class);
        viewTvGetYzm = view;
        // DebouncingOnClickListener ignores taps that arrive while an earlier tap is still
        // pending, so a quick double tap yields one onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etYzm = Utils.findRequiredViewAsType(source, R.id.et_yzm, "", EditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "", EditText.class);
        target.etPwdConfirm = Utils.findRequiredViewAsType(source, R.id.et_pwd_confirm, "field 'etPwdConfirm'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_queding, "field 'btnQueding' and method 'onViewClicked'");
        target.btnQueding = Utils.castView(view, R.id.btn_queding, "field 'btnQueding'", SubmitButton.class);
        viewBtnQueding = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ModifyPayPwdBackActivty target = this.target;
        // target is cleared before the fields, so a second unbind call throws instead of failing
        // halfway.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPhone = null;
        target.tvGetYzm = null;
        target.etYzm = null;
        target.etPwd = null;
        target.etPwdConfirm = null;
        target.btnQueding = null;
        target.ll = null;

        // Detaching the listeners stops these views from keeping callbacks into the finished
        // activity.
        viewTvGetYzm.setOnClickListener(null);
        viewTvGetYzm = null;
        viewBtnQueding.setOnClickListener(null);
        viewBtnQueding = null;
    }
}
