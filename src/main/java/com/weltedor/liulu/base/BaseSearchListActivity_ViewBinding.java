/*
 * Looks up the search list's views by id in the given root view and stores them in the target
 * activity's fields. It also attaches a click listener to iv_back that calls the target's
 * onViewClicked. unbind clears the fields, removes that listener and drops the kept view. Every
 * lookup is required, so a missing id fails in the constructor with the quoted name in the
 * message.
 */
package com.weltedor.liulu.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weltedor.liulu.R;

public class BaseSearchListActivity_ViewBinding implements Unbinder {
    private BaseSearchListActivity target;

    /**
     * Kept so unbind can still reach iv_back to remove its listener after target.ivBack has been
     * cleared.
     */
    private View ivBackView;

    /**
     * target is final because the anonymous click listener refers to it.
     */
    public BaseSearchListActivity_ViewBinding(final BaseSearchListActivity target, View source) {
        this.target = target;

        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        BaseSearchListActivity target = this.target;
        // A second unbind call finds target already null and fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerview = null;
        target.refreshLayout = null;
        target.ll = null;
        target.ivBack = null;
        target.etContent = null;
        target.tvEmpty = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
