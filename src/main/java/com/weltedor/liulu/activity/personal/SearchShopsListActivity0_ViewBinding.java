/*
 * The constructor finds ten views in source by id and stores each into the matching field of the
 * target activity. Six of them (back, the four radio buttons and the list-type icon) also get a
 * debouncing click listener that forwards to onViewClicked, so the activity tells them apart by
 * view id. Each of those six views is also kept in a field of its own. unbind clears the target's
 * fields and then removes the six listeners through those fields. It may run only once.
 */
package com.weltedor.liulu.activity.personal;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weltedor.liulu.R;

public class SearchShopsListActivity0_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. Null marks bindings that were already
     * released.
     */
    private SearchShopsListActivity0 target;

    /**
     * These six fields keep the clicked views apart from the target's fields, so unbind can still
     * reach the listeners after those fields are set to null.
     */
    private View ivFanhuiView;
    private View radio1View;
    private View radio2View;
    private View radio3View;
    private View radio4View;
    private View ivListTypeView;

    public SearchShopsListActivity0_ViewBinding(SearchShopsListActivity0 target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // given class. The description string names the field in that message.
        target.listViewRV = Utils.findRequiredViewAsType(source, R.id.listViewRV, "field 'listViewRV'", RecyclerView.class);
        // The same local variable is reused for each clickable view before its listener is set.
        View bind = Utils.findRequiredView(source, R.id.iv_fanhui, "field 'ivFanhui' and method 'onViewClicked'");
        target.ivFanhui = Utils.castView(bind, R.id.iv_fanhui, "field 'ivFanhui'", ImageView.class);
        ivFanhuiView = bind;
        // All six listeners forward to the one onViewClicked method. The debouncing base class
        // drops a click that arrives while an earlier one is still being handled.
        bind.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The view with id et_title_sousuo is an EditText, stored under the field name
        // tvTitleSousuo.
        target.tvTitleSousuo = Utils.findRequiredViewAsType(source, R.id.et_title_sousuo, "field 'tvTitleSousuo'", EditText.class);
        bind = Utils.findRequiredView(source, R.id.radio_1, "field 'radio1' and method 'onViewClicked'");
        target.radio1 = Utils.castView(bind, R.id.radio_1, "field 'radio1'", RadioButton.class);
        radio1View = bind;
        bind.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        bind = Utils.findRequiredView(source, R.id.radio_2, "field 'radio2' and method 'onViewClicked'");
        target.radio2 = Utils.castView(bind, R.id.radio_2, "field 'radio2'", RadioButton.class);
        radio2View = bind;
        bind.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        bind = Utils.findRequiredView(source, R.id.radio_3, "field 'radio3' and method 'onViewClicked'");
        target.radio3 = Utils.castView(bind, R.id.radio_3, "field 'radio3'", RadioButton.class);
        radio3View = bind;
        bind.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        bind = Utils.findRequiredView(source, R.id.radio_4, "field 'radio4' and method 'onViewClicked'");
        target.radio4 = Utils.castView(bind, R.id.radio_4, "field 'radio4'", RadioButton.class);
        radio4View = bind;
        bind.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views that only need a field get no listener and so have no entry in the fields above.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        bind = Utils.findRequiredView(source, R.id.iv_list_type, "field 'ivListType' and method 'onViewClicked'");
        target.ivListType = Utils.castView(bind, R.id.iv_list_type, "field 'ivListType'", ImageView.class);
        ivListTypeView = bind;
        bind.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SearchShopsListActivity0 target = this.target;
        // A second call throws instead of clearing again, because the first call set target to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All ten fields are cleared so the activity holds no views after unbinding.
        target.listViewRV = null;
        target.ivFanhui = null;
        target.tvTitleSousuo = null;
        target.radio1 = null;
        target.radio2 = null;
        target.radio3 = null;
        target.radio4 = null;
        target.refreshLayout = null;
        target.tvEmpty = null;
        target.ivListType = null;

        // Each listener is removed so the views no longer reference the target. Then each view
        // field is dropped.
        ivFanhuiView.setOnClickListener(null);
        ivFanhuiView = null;
        radio1View.setOnClickListener(null);
        radio1View = null;
        radio2View.setOnClickListener(null);
        radio2View = null;
        radio3View.setOnClickListener(null);
        radio3View = null;
        radio4View.setOnClickListener(null);
        radio4View = null;
        ivListTypeView.setOnClickListener(null);
        ivListTypeView = null;
    }
}
