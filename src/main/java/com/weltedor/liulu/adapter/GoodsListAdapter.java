/*
 * Shows each GoodsListBean.DataBean as a linear row with its main image, name, price after a yuan
 * sign, and a monthly sales count after a text label. The context goes into the inherited field y,
 * which the image loader reads.
 */
package com.weltedor.liulu.adapter;

import android.content.Context;
import android.widget.ImageView;

import b.f.a.c.a.a_2;
import b.f.a.c.a.b_2;

import com.weltedor.liulu.R;
import com.weltedor.liulu.bean.GoodsListBean;
import com.weltedor.liulu.utils.ImageLoader;

public class GoodsListAdapter extends a_2<GoodsListBean.DataBean, b_2> {

    public GoodsListAdapter(Context context) {
        super(R.layout.item_goodslist_liner);
        // Assigned after the super call, which takes only the layout id.
        this.y = context;
    }

    @Override
    protected void a(b_2 helper, GoodsListBean.DataBean item) {

        ImageView imageView = helper.d(R.id.iv_icon);
        ImageLoader.getInstance().displayRounded(y,item.getGoodsMainImg(), com.blankj.utilcode.util.e_2.a(2.0f), imageView);

        helper.a(R.id.tv_name,item.getGoodsName());
        helper.a(R.id.tv_price, "¥"+item.getGoodsPrice());
        helper.a(R.id.tv_yue_xiao, "月销"+item.getGoodsSaleNum());
    }
}
