/*
 * Looks up the tabbed search screen's views by id in the given root view and stores them in the
 * target activity's fields. Two of them, iv_fanhui and iv_list_type, get click listeners that pass
 * the clicked view to onViewClicked, which tells them apart by id; the search views and the
 * indicator get no listeners here. unbind clears every field, removes both listeners and drops the
 * kept views. Each lookup is required, so a missing id fails in the constructor.
 */
package com.weltedor.liulu.base;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.liulu.R;
import com.weltedor.liulu.view.indicator.TrackIndicatorView;

public class BaseSearchTabActivity_ViewBinding implements Unbinder {
    private BaseSearchTabActivity target;

    /**
     * Both clickable views are kept here because unbind clears the target's fields before it
     * removes the listeners.
     */
    private View ivFanhuiView;
    private View ivListTypeView;

    /**
     * target is final so both anonymous listeners can call it.
     */
    public BaseSearchTabActivity_ViewBinding(final BaseSearchTabActivity target, View source) {
        this.target = target;

        target.trackIndicator = Utils.findRequiredViewAsType(source, R.id.track_indicator, "field 'trackIndicator'", TrackIndicatorView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_fanhui, "field 'ivFanhui' and method 'onViewClicked'");
        target.ivFanhui = Utils.castView(view, R.id.iv_fanhui, "field 'ivFanhui'", ImageView.class);
        ivFanhuiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Passes the clicked view itself, so onViewClicked reaches the iv_fanhui case by
                // its id.
                target.onViewClicked(clickedView);
            }
        });
        target.ivSousuo = Utils.findRequiredViewAsType(source, R.id.iv_sousuo, "field 'ivSousuo'", ImageView.class);
        target.etTitleSousuo = Utils.findRequiredViewAsType(source, R.id.et_title_sousuo, "field 'etTitleSousuo'", EditText.class);
        target.rlSousuo = Utils.findRequiredViewAsType(source, R.id.rl_sousuo, "field 'rlSousuo'", RelativeLayout.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_list_type, "field 'ivListType' and method 'onViewClicked'");
        target.ivListType = Utils.castView(view, R.id.iv_list_type, "field 'ivListType'", ImageView.class);
        ivListTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The same handler as above; here the id selects the iv_list_type case.
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        BaseSearchTabActivity target = this.target;
        // A second unbind call finds target already null and fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.trackIndicator = null;
        target.viewPager = null;
        target.ll = null;
        target.ivFanhui = null;
        target.ivSousuo = null;
        target.etTitleSousuo = null;
        target.rlSousuo = null;
        target.tvSearch = null;
        target.ivListType = null;

        ivFanhuiView.setOnClickListener(null);
        ivFanhuiView = null;
        ivListTypeView.setOnClickListener(null);
        ivListTypeView = null;
    }
}
