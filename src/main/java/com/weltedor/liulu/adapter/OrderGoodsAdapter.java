/*
 * Binds one goods line of an order: name, spec, unit price, quantity prefixed with "X" (3 shows as
 * X3) and a rounded image whose corner radius comes from e_2.a(2).
 */
package com.weltedor.liulu.adapter;

import android.content.Context;
import android.widget.ImageView;

import b.f.a.c.a.a_2;
import b.f.a.c.a.b_2;

import com.blankj.utilcode.util.e_2;
import com.weltedor.liulu.R;
import com.weltedor.liulu.bean.OrderBean;
import com.weltedor.liulu.utils.ImageLoader;

import java.util.List;

public class OrderGoodsAdapter extends a_2<OrderBean.DataBean.GoodslistBean, b_2> {
    private final Context context;

    public OrderGoodsAdapter(Context context, List<OrderBean.DataBean.GoodslistBean> data) {
        super(R.layout.item_order_goods2, data);
        this.context = context;
    }

    @Override
    protected void a(b_2 helper, OrderBean.DataBean.GoodslistBean item) {
        helper.a(R.id.tv_goods_name, item.getGoodsName());
        helper.a(R.id.tv_goods_specification, item.getGoodsSpec());
        // Appending an empty string turns the price into text; the name and spec are passed as
        // they are, without that conversion.
        helper.a(R.id.tv_goods_price, item.getGoodsPerFee() + "");
        helper.a(R.id.tv_goods_number, "X" + item.getGoodsNum());

        helper.c(R.id.tv_order_share);


        ImageView img = helper.d(R.id.iv_goods_image);
        ImageLoader.getInstance().displayRounded(context, item.getGoodsImg(), e_2.a(2), img);

    }
}
