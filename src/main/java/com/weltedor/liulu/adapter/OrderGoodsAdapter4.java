/*
 * Binds the goods lines of an order to the item_order_goods layout. Each line gets a rounded goods
 * image, its name, a 规格：-prefixed specification, its per-unit fee and a quantity string.
 */
package com.weltedor.liulu.adapter;

import android.widget.ImageView;

import b.f.a.c.a.a_2;
import b.f.a.c.a.b_2;

import com.blankj.utilcode.util.e_2;
import com.weltedor.liulu.R;
import com.weltedor.liulu.bean.OrderBean;
import com.weltedor.liulu.utils.ImageLoader;

public class OrderGoodsAdapter4 extends a_2<OrderBean.DataBean.GoodslistBean, b_2> {

    public OrderGoodsAdapter4() {
        super(R.layout.item_order_goods);
    }

    @Override
    protected void a(b_2 helper, OrderBean.DataBean.GoodslistBean item) {
        ImageView ivIcon=helper.d(R.id.iv_goods_image);
        ImageLoader.getInstance().displayRounded(y,item.getGoodsImg(),e_2.a(2F),ivIcon);
        helper.a(R.id.tv_goods_name,item.getGoodsName()+"");
        helper.a(R.id.tv_goods_specification,"规格："+item.getGoodsSpec());
        // The per-unit fee is passed without a currency prefix; concatenating an empty string
        // turns it into text.
        helper.a(R.id.tv_goods_price,item.getGoodsPerFee()+"");
        // The quantity is prefixed with "X", so a count of 3 becomes "X3".
        helper.a(R.id.tv_goods_number,"X"+item.getGoodsNum());
    }
}
