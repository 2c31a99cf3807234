/*
 * ButterKnife view binding for TransferAccountsActivity. The constructor finds six views in the
 * source view, stores them in the activity's package-private fields, and routes clicks on the back
 * and confirm views to onViewClicked. unbind reverses this by nulling those fields and detaching
 * both listeners; it may run only once, because a second call throws.
 */
package com.weltedor.liulu.activity.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.liulu.R;
import com.weltedor.liulu.view.SubmitButton0;

public class TransferAccountsActivity_ViewBinding implements Unbinder {
    private TransferAccountsActivity target;

    private View viewIvBack;
    private View viewBtnQueren;

    public TransferAccountsActivity_ViewBinding(final TransferAccountsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an error naming the field when the id is absent, so the
        // layout must contain every id bound here.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        // The raw view is kept so unbind can remove its listener later.
        viewIvBack = view;
        // ButterKnife's DebouncingOnClickListener filters out clicks that arrive in quick
        // succession before passing the view on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
        target.etRecharge = Utils.findRequiredViewAsType(source, R.id.et_recharge, "field 'etRecharge'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_queren, "field 'btnQueren' and method 'onViewClicked'");
        target.btnQueren = Utils.castView(view, R.id.btn_queren, "field 'btnQueren'", SubmitButton0.class);
        viewBtnQueren = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
        target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    }

    @Override
    public void unbind() {
        TransferAccountsActivity target = this.target;
        // Nulling target first makes any later unbind throw here instead of touching fields that
        // are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.etAccount = null;
        target.etRecharge = null;
        target.btnQueren = null;
        target.text1 = null;
        target.text2 = null;

        // Removing the listeners drops the anonymous classes' references to the activity.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewBtnQueren.setOnClickListener(null);
        viewBtnQueren = null;
    }
}
