/*
 * Fills one ordered-goods line in item_order_goods from a settlement GoodsBean; SettleCartAdapter
 * and SettleShopAdapter each attach a new instance to every shop's nested goods list.
 */
package com.weltedor.liulu.adapter;

import android.widget.ImageView;

import b.f.a.c.a.a_2;
import b.f.a.c.a.b_2;

import com.weltedor.liulu.R;
import com.weltedor.liulu.bean.SettleCartBean;
import com.weltedor.liulu.utils.ImageLoader;

public class OrderGoodsAdapter3 extends a_2<SettleCartBean.ShopGoodsBean.GoodsBean, b_2> {
    public OrderGoodsAdapter3(){
        super(R.layout.item_order_goods);
    }

    @Override
    protected void a(b_2 helper, SettleCartBean.ShopGoodsBean.GoodsBean bean) {
        ImageView iv = helper.d(R.id.iv_goods_image);
        ImageLoader.getInstance().displayRounded(y,bean.getGoodsMainImg(),com.blankj.utilcode.util.e_2.a(2.0F),iv);
        helper.a(R.id.tv_goods_name,bean.getGoodsName()+"");
        // Spec gets the 规格： prefix and the count an X prefix, so 3 pieces show X3; the per-item
        // fee is shown bare.
        helper.a(R.id.tv_goods_specification,"规格："+bean.getGoodsSpec());
        helper.a(R.id.tv_goods_price,bean.getGoodsPerFee()+"");
        helper.a(R.id.tv_goods_number,"X"+bean.getGoodsNum());
    }
}
