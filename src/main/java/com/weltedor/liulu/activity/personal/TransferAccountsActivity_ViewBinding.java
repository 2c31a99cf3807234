package com.weltedor.liulu.activity.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.weltedor.liulu.R;
import com.weltedor.liulu.view.SubmitButton0;

/**
 * Copies views from source into the activity's package-visible fields by id. Those fields must not
 * become private. Clicks on the back and confirm buttons both go to onViewClicked.
 */
public class TransferAccountsActivity_ViewBinding implements Unbinder {
    private TransferAccountsActivity target;

    private View viewIvBack;
    private View viewBtnQueren;

    public TransferAccountsActivity_ViewBinding(final TransferAccountsActivity target, View source) {
        this.target = target;

        View view;
        // The clickable view is kept in a field so unbind can clear its listener.
        view = b_2.a(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = b_2.a(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View v) {
                target.onViewClicked(v);
            }
        });
        target.etAccount = b_2.b(source, R.id.et_account, "field 'etAccount'", EditText.class);
        target.etRecharge = b_2.b(source, R.id.et_recharge, "field 'etRecharge'", EditText.class);
        view = b_2.a(source, R.id.btn_queren, "field 'btnQueren' and method 'onViewClicked'");
        target.btnQueren = b_2.a(view, R.id.btn_queren, "field 'btnQueren'", SubmitButton0.class);
        viewBtnQueren = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View v) {
                target.onViewClicked(v);
            }
        });
        target.text1 = b_2.b(source, R.id.text1, "field 'text1'", TextView.class);
        target.text2 = b_2.b(source, R.id.text2, "field 'text2'", TextView.class);
    }

    @Override
    public void unbind() {
        TransferAccountsActivity target = this.target;
        // unbind may run only once. A second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.etAccount = null;
        target.etRecharge = null;
        target.btnQueren = null;
        target.text1 = null;
        target.text2 = null;

        // The anonymous listeners hold target, so clearing them drops that reference.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewBtnQueren.setOnClickListener(null);
        viewBtnQueren = null;
    }
}
