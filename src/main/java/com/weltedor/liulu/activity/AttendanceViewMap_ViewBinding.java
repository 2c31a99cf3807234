/*
 * The constructor finds the back button, the search field and the place list in the source view
 * and stores them into the target's fields. The back view gets a click listener that forwards to
 * onViewClicked. unbind clears those fields and the listener and may run only once.
 */
package com.weltedor.liulu.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.liulu.R;

/**
 * Binds the back button, the search field and the place list. Back goes to onViewClicked.
 */
public class AttendanceViewMap_ViewBinding implements Unbinder {
    private AttendanceViewMap target;

    /**
     * Kept apart from target.ivBack so unbind can still remove the listener after the target's
     * fields are cleared.
     */
    private View viewIvBack;

    public AttendanceViewMap_ViewBinding(final AttendanceViewMap target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, and the description string names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so finish() is not run twice from a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_map_search, "field 'etSearch'", EditText.class);
        target.rvPoi = Utils.findRequiredViewAsType(source, R.id.rv_map_poi, "field 'rvPoi'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AttendanceViewMap target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.etSearch = null;
        target.rvPoi = null;

        // Removing the listener drops the view's reference to the target activity.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
