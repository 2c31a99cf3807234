/*
 * Binds ModifyPayPwdSetActivty's two password fields, its submit button and its container from the
 * layout. It wires the submit button's click to onViewClicked. unbind clears the four fields and
 * the listener, and may run only once.
 */
package com.weltedor.liulu.activity.personal.set;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.liulu.R;
import com.weltedor.liulu.view.SubmitButton;

public class ModifyPayPwdSetActivty_ViewBinding implements Unbinder {
    private ModifyPayPwdSetActivty target;

    /**
     * Held so unbind can detach the submit listener.
     */
    private View viewBtnSubmit;

    public ModifyPayPwdSetActivty_ViewBinding(final ModifyPayPwdSetActivty target, View source) {
        this.target = target;

        View view;
        // Throws when et_pwd is absent from the layout or is not an EditText.
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", SubmitButton.class);
        viewBtnSubmit = view;
        // onViewClicked takes no argument, so v is dropped; this listener is the only click path
        // into it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        // The confirm field and container get no listener.
        target.etPwdConfirm = Utils.findRequiredViewAsType(source, R.id.et_pwd_confirm, "field 'etPwdConfirm'", EditText.class);
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ModifyPayPwdSetActivty target = this.target;
        // target is nulled before the fields, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPwd = null;
        target.btnSubmit = null;
        target.etPwdConfirm = null;
        target.ll = null;

        // Removing the listener keeps the button from calling into the finished activity.
        viewBtnSubmit.setOnClickListener(null);
        viewBtnSubmit = null;
    }
}
