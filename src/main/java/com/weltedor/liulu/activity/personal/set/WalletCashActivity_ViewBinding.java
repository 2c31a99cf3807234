/*
 * Connects WalletCashActivity's view fields to the inflated layout by id and sends clicks on the
 * submit button to onViewClicked. The constructor fills every field, and a missing id or a view of
 * the wrong type fails there through the required-view lookups. unbind reverses this by nulling
 * each field and removing the click listener, and it may be called only once.
 */
package com.weltedor.liulu.activity.personal.set;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.liulu.R;
import com.weltedor.liulu.view.SubmitButton0;

public class WalletCashActivity_ViewBinding implements Unbinder {
    private WalletCashActivity target;

    /**
     * Kept only so that unbind can detach the click listener from the button.
     */
    private View viewSubmit;

    public WalletCashActivity_ViewBinding(final WalletCashActivity target, View source) {
        this.target = target;

        View view;
        target.tvWallet = Utils.findRequiredViewAsType(source, R.id.tv_wallet, "field 'tvWallet'", TextView.class);
        target.etCash = Utils.findRequiredViewAsType(source, R.id.et_cash, "field 'etCash'", EditText.class);
        target.rbAli = Utils.findRequiredViewAsType(source, R.id.rb_ali, "field 'rbAli'", RadioButton.class);
        target.rbWchat = Utils.findRequiredViewAsType(source, R.id.rb_wchat, "field 'rbWchat'", RadioButton.class);
        target.rbUnion = Utils.findRequiredViewAsType(source, R.id.rb_union, "field 'rbUnion'", RadioButton.class);
        // The description names both the field and the method, so the error raised for a missing
        // button mentions both uses.
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", SubmitButton0.class);
        viewSubmit = view;
        // Butter Knife's debouncing listener drops taps that arrive in quick succession, so rapid
        // taps do not submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etCardId = Utils.findRequiredViewAsType(source, R.id.et_card_id, "field 'etCardId'", EditText.class);
        target.rgPay = Utils.findRequiredViewAsType(source, R.id.rg_pay, "field 'rgPay'", RadioGroup.class);
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        WalletCashActivity target = this.target;
        // After the first call the target is null, so a second unbind throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvWallet = null;
        target.etCash = null;
        target.rbAli = null;
        target.rbWchat = null;
        target.rbUnion = null;
        target.btnSubmit = null;
        target.etName = null;
        target.etCardId = null;
        target.rgPay = null;
        target.ll = null;

        // Removing the listener drops the anonymous class's reference to the activity held by the
        // button.
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
