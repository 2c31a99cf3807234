/*
 * Shows haggle entries in item_haggle_list rows: the goods name with "" appended, the ¥-prefixed
 * unhaggled price, and a rounded main image. No click handling is attached to these rows.
 */
package com.weltedor.liulu.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.e_2;
import com.weltedor.liulu.R;
import com.weltedor.liulu.bean.HaggleListBean;

import b.f.a.c.a.a_2;
import b.f.a.c.a.b_2;

public class HaggleListAdapter extends a_2<HaggleListBean.DataBean, b_2> {

    public HaggleListAdapter() {
        super(R.layout.item_haggle_list);
    }

    @Override
    protected void a(b_2 helper, HaggleListBean.DataBean item) {
        helper.a(R.id.tv_goods_name, item.getGoodsName() + "");
        helper.a(R.id.tv_price, "¥" + item.getUnhagglePrice());
        ImageView iv_shop = helper.d(R.id.iv_shop);
        com.weltedor.liulu.utils.ImageLoader.getInstance().displayRounded(y, item.getGoodsMainImg(), e_2.a(2.0F), iv_shop);
    }

}
