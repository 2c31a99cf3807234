/*
 * Attaches one debouncing listener per id in CLICK_IDS, each forwarding to
 * SettingActivity.onViewClicked. The found views are kept in clickViews so unbind can detach them.
 * Only ivBack is written into the activity; the rows are not stored as fields.
 */
package com.weltedor.liulu.activity.personal.set;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.liulu.R;

/**
 * Binds the back button into ivBack. The back button and every row send their clicks to
 * onViewClicked.
 */
public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Order matters: iv_back must stay first, because ivBack is cast from clickViews[0].
     */
    private static final int[] CLICK_IDS = {R.id.iv_back, R.id.tv_set_personal_data, R.id.tv_set_head,
            R.id.tv_set_address, R.id.tv_set_login_pwd, R.id.tv_set_pay, R.id.tv_set_pay_pwd, R.id.tv_set_bank,
            R.id.tv_set_bind_account, R.id.tv_set_about, R.id.tv_set_copyright};

    private SettingActivity target;

    /**
     * Sized from CLICK_IDS, so adding an id needs no other change here; unbind walks the same
     * slots.
     */
    private View[] clickViews = new View[CLICK_IDS.length];

    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        for (int i = 0; i < CLICK_IDS.length; i++) {
            View view = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onViewClicked'");
            clickViews[i] = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }
        // castView throws if the view at iv_back is not an ImageView.
        target.ivBack = Utils.castView(clickViews[0], R.id.iv_back, "field 'ivBack'", ImageView.class);
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;

        for (int i = 0; i < clickViews.length; i++) {
            clickViews[i].setOnClickListener(null);
            clickViews[i] = null;
        }
    }
}
