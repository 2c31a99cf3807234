/*
 * Binds BankInfo1Activity's view fields from an inflated hierarchy and routes clicks on the back
 * icon, the open-bank row and the next button to onViewClicked. The constructor does every lookup
 * and listener setup at once. unbind reverses this and may run only once per binding. Clickable
 * views are kept in their own fields so unbind can detach their listeners after the activity
 * fields are nulled.
 */
package com.weltedor.liulu.activity.personal.set;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.liulu.R;
import com.weltedor.liulu.view.SubmitButton;

public class BankInfo1Activity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; this also serves as the guard against a second unbind.
     */
    private BankInfo1Activity target;

    private View viewIvBack;
    private View viewRlOpenBank;
    private View viewBtnNext;

    public BankInfo1Activity_ViewBinding(final BankInfo1Activity target, View source) {
        this.target = target;

        View view;
        // Each findRequired call fails with the quoted description if the id is missing from
        // source or the view has the wrong type, so the layout and the field types must stay in
        // step.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // Debouncing helps keep a quick double tap on next from starting two lookups or two
        // navigations.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etCardId = Utils.findRequiredViewAsType(source, R.id.et_card_id, "field 'etCardId'", EditText.class);
        target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
        target.tvBankType = Utils.findRequiredViewAsType(source, R.id.tv_bank_type, "field 'tvBankType'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_open_bank, "field 'rlOpenBank' and method 'onViewClicked'");
        target.rlOpenBank = Utils.castView(view, R.id.rl_open_bank, "field 'rlOpenBank'", RelativeLayout.class);
        viewRlOpenBank = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", SubmitButton.class);
        viewBtnNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied locally before the field is cleared, so its views can still be
        // nulled through the copy.
        BankInfo1Activity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivBack = null;
        target.etName = null;
        target.etCardId = null;
        target.tvBankName = null;
        target.tvBankType = null;
        target.rlOpenBank = null;
        target.btnNext = null;

        // Listeners are removed before the references are dropped, so the views no longer hold
        // anonymous classes that reference the activity.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewRlOpenBank.setOnClickListener(null);
        viewRlOpenBank = null;
        viewBtnNext.setOnClickListener(null);
        viewBtnNext = null;
    }
}
