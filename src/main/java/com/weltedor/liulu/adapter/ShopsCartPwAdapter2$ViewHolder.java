/*
 * Holder with a single label field, filled by its generated binding; its constructor passes null
 * as the item view to RecyclerView.ViewHolder.
 */
package com.weltedor.liulu.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

public class ShopsCartPwAdapter2$ViewHolder extends RecyclerView.ViewHolder {

    TextView tvTypeName2;

    protected ShopsCartPwAdapter2$ViewHolder() {
        super(null);
    }
}
