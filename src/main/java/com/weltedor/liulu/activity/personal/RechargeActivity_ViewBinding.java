/*
 * Binds RechargeActivity's views by id into its fields and routes taps on the submit button to
 * onViewClicked through a debouncing listener. unbind reverses this: it nulls every bound field
 * and detaches the listener. Because target is cleared on the first unbind, a second call throws.
 */
package com.weltedor.liulu.activity.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.weltedor.liulu.R;
import com.weltedor.liulu.view.SubmitButton0;

public class RechargeActivity_ViewBinding implements Unbinder {
    private RechargeActivity target;

    /**
     * Held only so unbind can remove the click listener from the submit button.
     */
    private View sourceView;

    public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
        this.target = target;

        target.text1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
        target.text2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
        target.etRecharge = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.et_recharge, "field 'etRecharge'", EditText.class);
        target.rbAli = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rb_ali, "field 'rbAli'", RadioButton.class);
        target.rbWchat = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rb_wchat, "field 'rbWchat'", RadioButton.class);
        target.rbUnion = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rb_union, "field 'rbUnion'", RadioButton.class);
        target.rgPay = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rg_pay, "field 'rgPay'", RadioGroup.class);
        // The button is first fetched as a plain View so the same reference can take the listener,
        // and castView then checks it against SubmitButton0. A missing id makes these required
        // lookups throw with the quoted field description.
        sourceView = butterknife.internal.Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = butterknife.internal.Utils.castView(sourceView, R.id.btn_submit, "field 'btnSubmit'", SubmitButton0.class);
        // The debouncing listener drops rapid repeat taps, so a double tap does not post the
        // recharge twice.
        sourceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });

        target.ll = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);

    }

    @Override
    public void unbind() {
        // target is copied to a local and cleared before the fields, so a repeat unbind stops at
        // the null check instead of touching a released activity.
        RechargeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.text1 = null;
        target.text2 = null;
        target.etRecharge = null;
        target.rbAli = null;
        target.rbWchat = null;
        target.rbUnion = null;
        target.rgPay = null;
        target.btnSubmit = null;
        target.ll = null;

        sourceView.setOnClickListener(null);
        sourceView = null;

    }
}
