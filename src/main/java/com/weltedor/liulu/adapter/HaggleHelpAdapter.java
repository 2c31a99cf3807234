/*
 * Shows one bargaining-help record in the item_kanjia_jilu layout: the helper's user name, the
 * amount they cut, and their photo, which Glide loads into iv_user_head.
 */
package com.weltedor.liulu.adapter;

import android.widget.ImageView;

import b.f.a.c.a.a_2;
import b.f.a.c.a.b_2;

import com.weltedor.liulu.R;
import com.weltedor.liulu.bean.HaggleDetailBean;

public class HaggleHelpAdapter extends a_2<HaggleDetailBean.HaggleInfoBean.HaggleHelpsBean, b_2> {
    public HaggleHelpAdapter() {
        super(R.layout.item_kanjia_jilu);
    }

    @Override
    protected void a(b_2 helper, HaggleDetailBean.HaggleInfoBean.HaggleHelpsBean item) {
        helper.a(R.id.tv_user_name, item.getUserName() + "");
        // The price is wrapped as 砍掉…元, so a help price of 5 shows 砍掉5元.
        helper.a(R.id.tv_price, "砍掉" + item.getHelpHagglePrice() + "元");
        ImageView iv_user_head = helper.d(R.id.iv_user_head);
        com.bumptech.glide.Glide.with(y).load(item.getUserPhoto()).into(iv_user_head);
    }
}
