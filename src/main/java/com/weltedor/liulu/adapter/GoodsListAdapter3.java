/*
 * Binds goods-list entries to the item_goodslist_liner row layout. It requests a rounded main
 * image for the icon, then builds the name, a ¥-prefixed price and a 月销-prefixed monthly-sales
 * string for the row.
 */
package com.weltedor.liulu.adapter;

import android.content.Context;
import android.widget.ImageView;

import b.f.a.c.a.a_2;
import b.f.a.c.a.b_2;

import com.blankj.utilcode.util.e_2;
import com.weltedor.liulu.R;
import com.weltedor.liulu.bean.GoodsListBean;
import com.weltedor.liulu.utils.ImageLoader;

public class GoodsListAdapter3 extends a_2<GoodsListBean.DataBean, b_2> {
    public GoodsListAdapter3(Context context) {
        super(R.layout.item_goodslist_liner);
        // The Context given to the constructor is stored in the inherited field y, and the
        // image-loading call below passes that field on.
        y = context;
    }

    @Override
    protected void a(b_2 helper, GoodsListBean.DataBean item) {
        ImageView ivIcon=helper.d(R.id.iv_icon);
        ImageLoader.getInstance().displayRounded(y,item.getGoodsMainImg(),e_2.a(2F),ivIcon);
        helper.a(R.id.tv_name,item.getGoodsName());
        helper.a(R.id.tv_price,"¥"+item.getGoodsPrice());
        helper.a(R.id.tv_yue_xiao,"月销"+item.getGoodsSaleNum());
    }
}
