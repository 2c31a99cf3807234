/*
 * Binds each flash-sale entry to the item_goodslist_liner row layout. The per-item method builds
 * the price string with a ¥ prefix, the name and the 月销 monthly-sales string, and requests a
 * rounded main image for the icon view.
 */
package com.weltedor.liulu.adapter;

import android.widget.ImageView;

import b.f.a.c.a.a_2;
import b.f.a.c.a.b_2;

import com.blankj.utilcode.util.e_2;
import com.weltedor.liulu.R;
import com.weltedor.liulu.bean.FlashSalesListBean;
import com.weltedor.liulu.utils.ImageLoader;

public class FlashSalesAdapter extends a_2<FlashSalesListBean.DataBean, b_2> {
    public FlashSalesAdapter() {
        super(R.layout.item_goodslist_liner);
    }

    @Override
    protected void a(b_2 helper, FlashSalesListBean.DataBean item) {
        helper.a(R.id.tv_price,"¥"+item.getGoodsPrice());
        // Appending an empty string means a null name becomes the text "null" instead of passing
        // null through.
        helper.a(R.id.tv_name,item.getGoodsName()+"");
        helper.a(R.id.tv_yue_xiao,"月销"+item.getGoodsSaleNum());
        ImageView ivIcon=helper.d(R.id.iv_icon);
        ImageLoader.getInstance().displayRounded(y,item.getGoodsMainImg(),e_2.a(2F),ivIcon);
    }
}
