/*
 * Binds BankInfo2Activity's phone, code and button fields from an inflated hierarchy and sends
 * clicks on the back icon, the get-code text and the bind button to onViewClicked. All setup
 * happens in the constructor; unbind undoes it and throws if called a second time.
 */
package com.weltedor.liulu.activity.personal.set;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.liulu.R;
import com.weltedor.liulu.view.SubmitButton;

public class BankInfo2Activity_ViewBinding implements Unbinder {
    private BankInfo2Activity target;

    private View viewIvBack;
    private View viewTvGetYzm;
    private View viewBtnBind;

    /**
     * Lookups throw with the given description when an id is missing or its view has another type,
     * so these ids must exist in the bound layout.
     */
    public BankInfo2Activity_ViewBinding(final BankInfo2Activity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_get_yzm, "field 'tvGetYzm' and method 'onViewClicked'");
        target.tvGetYzm = Utils.castView(view, R.id.tv_get_yzm, "field 'tvGetYzm'", TextView.class);
        viewTvGetYzm = view;
        // This listener stays attached while the countdown runs; repeat taps are blocked by the
        // disabled state that BankInfo2Activity sets on the view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_bind, "field 'btnBind' and method 'onViewClicked'");
        target.btnBind = Utils.castView(view, R.id.btn_bind, "field 'btnBind'", SubmitButton.class);
        viewBtnBind = view;
        // Debouncing helps keep a quick double tap on bind from sending two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BankInfo2Activity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind hit the IllegalStateException above.
        this.target = null;

        target.ivBack = null;
        target.etPhone = null;
        target.tvGetYzm = null;
        target.etCode = null;
        target.btnBind = null;

        // Listeners are detached before the view references are dropped, so the views stop
        // pointing at anonymous classes tied to the activity.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvGetYzm.setOnClickListener(null);
        viewTvGetYzm = null;
        viewBtnBind.setOnClickListener(null);
        viewBtnBind = null;
    }
}
