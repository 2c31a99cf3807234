/*
 * Shows recommended goods in item_rv_recommend_goods rows with a ¥ price, the name, "月销"-prefixed
 * monthly sales and a rounded main image. The data list is handed straight to the base adapter's
 * constructor.
 */
package com.weltedor.liulu.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.blankj.utilcode.util.e_2;
import com.weltedor.liulu.R;
import com.weltedor.liulu.bean.GoodsListBean;

import java.util.List;

import b.f.a.c.a.a_2;
import b.f.a.c.a.b_2;

public class RecommendGoodsAdapter extends a_2<GoodsListBean.DataBean, b_2> {
    public RecommendGoodsAdapter(Context context, List<GoodsListBean.DataBean> data) {
        super(R.layout.item_rv_recommend_goods, data);
    }

    @Override
    protected void a(b_2 helper, GoodsListBean.DataBean item) {
        ImageView iv_goods_image = helper.d(R.id.iv_goods_image);

        helper.a(R.id.tv_price, "¥" + item.getGoodsPrice());
        helper.a(R.id.tv_name, item.getGoodsName());
        // Example: a sale count of 120 yields "月销120", and a price of 9.9 shown above yields
        // "¥9.9".
        helper.a(R.id.tv_xiaoliang, "月销" + item.getGoodsSaleNum());
        com.weltedor.liulu.utils.ImageLoader.getInstance().displayRounded(y, item.getGoodsMainImg(), e_2.a(2.0F), iv_goods_image);
    }

}
