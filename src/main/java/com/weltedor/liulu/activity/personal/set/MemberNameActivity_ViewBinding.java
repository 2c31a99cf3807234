/*
 * Finds the name screen's three views in the inflated layout, writes them into
 * MemberNameActivity's fields, and sends back and save clicks to its onViewClicked. The two
 * clickable views are kept so unbind can remove their listeners. unbind clears everything once and
 * throws if called again.
 */
package com.weltedor.liulu.activity.personal.set;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.liulu.R;

/**
 * Binds the back button, the name field and the save button. Back and save go to onViewClicked.
 */
public class MemberNameActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; the null check in unbind relies on this.
     */
    private MemberNameActivity target;

    private View viewIvBack;
    private View viewBtnSave;

    public MemberNameActivity_ViewBinding(final MemberNameActivity target, View source) {
        this.target = target;

        View view;
        // The description string only feeds the exception message thrown when R.id.iv_back is
        // absent from source.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The name field takes no clicks, so it is not kept for unbind.
        target.etMemberName = Utils.findRequiredViewAsType(source, R.id.et_member_name, "field 'etMemberName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
        target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
        viewBtnSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        MemberNameActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.etMemberName = null;
        target.btnSave = null;

        // Detaching the listeners releases the anonymous listeners that capture target.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewBtnSave.setOnClickListener(null);
        viewBtnSave = null;
    }
}
