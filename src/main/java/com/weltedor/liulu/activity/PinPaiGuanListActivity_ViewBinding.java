/*
 * Binds PinPaiGuanListActivity's views and click handlers from a root view using ButterKnife's
 * Utils helpers, and undoes the binding in unbind. The constructor looks up each required view and
 * casts it into the target's fields. Clicks on the back button and the first three radio buttons
 * go to target.onViewClicked. unbind clears those fields and listeners, and it can succeed only
 * once.
 */
package com.weltedor.liulu.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weltedor.liulu.R;

public class PinPaiGuanListActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value here means the bindings were
     * already cleared.
     */
    private PinPaiGuanListActivity target;

    /**
     * The clickable views are kept so unbind can remove their listeners.
     */
    private View ivBackView;
    private View radio1View;
    private View radio2View;
    private View radio3View;

    public PinPaiGuanListActivity_ViewBinding(final PinPaiGuanListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description text if source lacks the id, so a layout
        // without iv_back cannot be bound.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // ButterKnife's DebouncingOnClickListener filters out rapid repeat clicks before calling
        // doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.radio_1, "field 'radio1' and method 'onViewClicked'");
        target.radio1 = Utils.castView(view, R.id.radio_1, "field 'radio1'", RadioButton.class);
        radio1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.radio_2, "field 'radio2' and method 'onViewClicked'");
        target.radio2 = Utils.castView(view, R.id.radio_2, "field 'radio2'", RadioButton.class);
        radio2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.radio_3, "field 'radio3' and method 'onViewClicked'");
        target.radio3 = Utils.castView(view, R.id.radio_3, "field 'radio3'", RadioButton.class);
        radio3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // radio_4, the list and the refresh layout are bound by type only, with no click listener,
        // so unbind has no listener of theirs to remove.
        target.radio4 = Utils.findRequiredViewAsType(source, R.id.radio_4, "field 'radio4'", RadioButton.class);
        target.listViewRV = Utils.findRequiredViewAsType(source, R.id.listViewRV, "field 'listViewRV'", RecyclerView.class);
        target.listResfresh = Utils.findRequiredViewAsType(source, R.id.list_resfresh, "field 'listResfresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        PinPaiGuanListActivity target = this.target;
        // A second call to unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.radio1 = null;
        target.radio2 = null;
        target.radio3 = null;
        target.radio4 = null;
        target.listViewRV = null;
        target.listResfresh = null;

        // Removing the listeners stops clicks from reaching the old target after unbind.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        radio1View.setOnClickListener(null);
        radio1View = null;
        radio2View.setOnClickListener(null);
        radio2View = null;
        radio3View.setOnClickListener(null);
        radio3View = null;
    }
}
