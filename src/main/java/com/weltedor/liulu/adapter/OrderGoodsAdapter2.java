/*
 * Binds an order's goods lines into item_order_goods3 rows: name, spec, an "X"-prefixed quantity,
 * and a rounded image loaded with the Context given to the constructor. The tv_order_share id is
 * also passed to helper.c.
 */
package com.weltedor.liulu.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.blankj.utilcode.util.e_2;
import com.weltedor.liulu.R;
import com.weltedor.liulu.bean.OrderBean;

import java.util.List;

import b.f.a.c.a.a_2;
import b.f.a.c.a.b_2;

public class OrderGoodsAdapter2 extends a_2<OrderBean.DataBean.GoodslistBean, b_2> {
    private final Context context;

    public OrderGoodsAdapter2(Context context, List<OrderBean.DataBean.GoodslistBean> data) {
        super(R.layout.item_order_goods3, data);
        this.context = context;
    }

    @Override
    protected void a(b_2 helper, OrderBean.DataBean.GoodslistBean item) {
        ImageView iv_goods_image = helper.d(R.id.iv_goods_image);
        helper.a(R.id.tv_goods_name, item.getGoodsName());
        // Appending "" turns a null spec into the text "null".
        helper.a(R.id.tv_goods_specification, item.getGoodsSpec() + "");
        // Example: a quantity of 2 yields "X2".
        helper.a(R.id.tv_goods_number, "X" + item.getGoodsNum());
        helper.c(R.id.tv_order_share);
        com.weltedor.liulu.utils.ImageLoader.getInstance().displayRounded(context, item.getGoodsImg(), e_2.a(2.0F), iv_goods_image);
    }

}
