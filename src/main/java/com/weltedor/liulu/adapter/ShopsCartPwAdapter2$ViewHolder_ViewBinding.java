/*
 * Butter Knife binding that sets the holder's only label field from id tv_type_name2 and clears it
 * on unbind. A missing id fails in the constructor, and a second unbind throws
 * IllegalStateException.
 */
package com.weltedor.liulu.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltedor.liulu.R;

public class ShopsCartPwAdapter2$ViewHolder_ViewBinding implements Unbinder {
    private ShopsCartPwAdapter2$ViewHolder target;

    public ShopsCartPwAdapter2$ViewHolder_ViewBinding(ShopsCartPwAdapter2$ViewHolder target, View source) {
        this.target = target;

        target.tvTypeName2 = Utils.findRequiredViewAsType(source, R.id.tv_type_name2, "field 'tvTypeName2'", TextView.class);
    }

    @Override
    public void unbind() {
        ShopsCartPwAdapter2$ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTypeName2 = null;
    }
}
