/*
 * Lists goods with image, name, ¥ price and "月销" monthly sales, in either a one-column list or a
 * two-column grid. toggleLayout flips currentType and assigns the matching row layout id to z_2.
 * It then sets the span count on the shared GridLayoutManager, reattaches that manager to the
 * RecyclerView and rebinds all rows. The three-argument constructor supplies the manager and view
 * that toggleLayout uses, and starts with the list row layout.
 */
package com.weltedor.liulu.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.blankj.utilcode.util.e_2;
import com.weltedor.liulu.R;
import com.weltedor.liulu.bean.GoodsListBean;

import b.f.a.c.a.a_2;
import b.f.a.c.a.b_2;

public class GoodsListAdapter2 extends a_2<GoodsListBean.DataBean, b_2> {
    private GridLayoutManager layoutManager;
    private RecyclerView recyclerView;

    /**
     * This form stores no layout manager or RecyclerView and starts with the grid row layout.
     */
    public GoodsListAdapter2(Context context) {
        super(R.layout.item_goodslist_grid);
    }

    public GoodsListAdapter2(Context context, RecyclerView recyclerView, GridLayoutManager layoutManager) {
        super(R.layout.item_goodslist_liner);
        this.layoutManager = layoutManager;
        this.recyclerView = recyclerView;
    }

    @Override
    protected void a(b_2 helper, GoodsListBean.DataBean item) {
        // Each holder is marked non-recyclable, so RecyclerView creates fresh rows instead of
        // reusing ones bound earlier.
        helper.setIsRecyclable(false);
        ImageView iv_icon = helper.d(R.id.iv_icon);
        com.weltedor.liulu.utils.ImageLoader.getInstance().displayRounded(y, item.getGoodsMainImg(), e_2.a(2.0F), iv_icon);
        helper.a(R.id.tv_name, item.getGoodsName());
        helper.a(R.id.tv_price, "¥" + item.getGoodsPrice());
        helper.a(R.id.tv_yue_xiao, "月销" + item.getGoodsSaleNum());
    }

    private int gridType = 0;
    private int linerType = 1;
    /**
     * Starts as list (1). toggleLayout returns 0 when it switches to grid and 1 when it switches
     * back to list.
     */
    private int currentType = linerType;

    // Switches between list and grid layout and returns the new type
    public int toggleLayout() {
        // Example: from list (1), one call sets span 2, assigns the grid layout and returns 0. A
        // second call restores span 1 and the list layout and returns 1.
        if (currentType == gridType) {
            currentType = linerType;
            z_2 = R.layout.item_goodslist_liner;
            if (layoutManager != null)
                layoutManager.setSpanCount(1);
        } else {
            currentType = gridType;
            if (layoutManager != null)
                layoutManager.setSpanCount(2);
            z_2 = R.layout.item_goodslist_grid;
        }
        // Setting the manager again and notifying makes the RecyclerView lay out and rebind every
        // row with the new span count and row layout.
        recyclerView.setLayoutManager(layoutManager);
        notifyDataSetChanged();
        return currentType;
    }
}
