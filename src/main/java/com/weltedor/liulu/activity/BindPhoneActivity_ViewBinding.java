/*
 * Connects BindPhoneActivity to its inflated layout. The constructor looks up six views by id and
 * stores them in the activity's fields. Clicks on the back icon, the get-code text and the bind
 * button all go to the single onViewClicked method, which tells them apart by the clicked view.
 * unbind undoes both steps and may be called only once.
 */
package com.weltedor.liulu.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.liulu.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
    private BindPhoneActivity target;
    private View ivBackView;
    private View tvGetYzmView;
    private View btnBindView;

    public BindPhoneActivity_ViewBinding(BindPhoneActivity target, View source) {
        this.target = target;

        // Each required lookup fails with the quoted description when the id is absent from the
        // layout, so a renamed id breaks here when the binding is created rather than later as a
        // null field.
        View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        // The raw view is kept in its own field so unbind can still detach the listener after the
        // activity's field has been cleared.
        ivBackView = view;
        // The debouncing listener drops a second tap that arrives in quick succession, so one
        // double tap does not trigger the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_get_yzm, "field 'tvGetYzm' and method 'onViewClicked'");
        target.tvGetYzm = Utils.castView(view, R.id.tv_get_yzm, "field 'tvGetYzm'", TextView.class);
        tvGetYzmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_bind, "field 'btnBind' and method 'onViewClicked'");
        target.btnBind = Utils.castView(view, R.id.btn_bind, "field 'btnBind'", Button.class);
        btnBindView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        BindPhoneActivity target = this.target;
        // target doubles as the bound flag: the first unbind sets it to null, so a second unbind
        // finds null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivBack = null;
        target.tv = null;
        target.etPhone = null;
        target.tvGetYzm = null;
        target.etCode = null;
        target.btnBind = null;

        // Removing the listeners releases the anonymous listener objects, which hold the activity
        // through the captured target.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvGetYzmView.setOnClickListener(null);
        tvGetYzmView = null;
        btnBindView.setOnClickListener(null);
        btnBindView = null;
    }
}
