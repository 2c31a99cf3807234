/*
 * Butter Knife binding for ShopsCartPwAdapter.ViewHolder, run by ButterKnife.bind in the holder's
 * constructor. It looks up the type label, a nested RecyclerView and the MultipleTextViewGroup by
 * id, and fails through the required-view lookups if any of them is absent. unbind nulls all three
 * fields and throws if it is called a second time.
 */
package com.weltedor.liulu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltedor.liulu.R;
import com.weltedor.liulu.view.MultipleTextViewGroup;

public class ShopsCartPwAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ShopsCartPwAdapter.ViewHolder target;

    public ShopsCartPwAdapter$ViewHolder_ViewBinding(ShopsCartPwAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tvTypeName'", TextView.class);
        target.rvType = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rvType'", RecyclerView.class);
        // The field is named flex_layout but the id is flex_box_layout, so renaming either one
        // must keep this pair in step.
        target.flex_layout = Utils.findRequiredViewAsType(source, R.id.flex_box_layout, "field 'flex_layout'", MultipleTextViewGroup.class);
    }

    @Override
    public void unbind() {
        ShopsCartPwAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTypeName = null;
        target.rvType = null;
        target.flex_layout = null;
    }
}
