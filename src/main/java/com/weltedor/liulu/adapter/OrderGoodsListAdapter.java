/*
 * Binds the goods lines nested inside an order card, showing name, spec, unit price, an
 * "X"-prefixed quantity and a rounded image. The share view is shown or removed according to the
 * showShare flag, which is fixed at construction.
 */
package com.weltedor.liulu.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import b.f.a.c.a.a_2;
import b.f.a.c.a.b_2;

import com.blankj.utilcode.util.e_2;
import com.weltedor.liulu.R;
import com.weltedor.liulu.bean.OrderBean;
import com.weltedor.liulu.utils.ImageLoader;

import java.util.List;

public class OrderGoodsListAdapter extends a_2<OrderBean.DataBean.GoodslistBean, b_2> {
    private final boolean showShare;
    private final Context context;

    public OrderGoodsListAdapter(Context context, boolean showShare, List<OrderBean.DataBean.GoodslistBean> data) {
        super(R.layout.item_order_goods, data);
        this.context = context;
        this.showShare = showShare;
    }

    @Override
    protected void a(b_2 helper, OrderBean.DataBean.GoodslistBean item) {
        // Each text is built by concatenation, so a null name or spec shows as "null" instead of
        // throwing.
        helper.a(R.id.tv_goods_name, item.getGoodsName() + "");
        helper.a(R.id.tv_goods_specification, item.getGoodsSpec() + "");
        helper.a(R.id.tv_goods_price, item.getGoodsPerFee() + "");

        helper.a(R.id.tv_goods_number, "X" + item.getGoodsNum() + "");

        helper.c(R.id.tv_order_share);
        ImageView img = helper.d(R.id.iv_goods_image);
        TextView tv_order_share = helper.d(R.id.tv_order_share);
        // GONE is used rather than INVISIBLE, so rows without sharing reserve no space for the
        // share view.
        tv_order_share.setVisibility(showShare ? View.VISIBLE : View.GONE);
        ImageLoader.getInstance().displayRounded(context, item.getGoodsImg(), e_2.a(2), img);

    }
}
