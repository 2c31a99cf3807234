/*
 * Binds one order goods entry inside a notification, writing the goods name to tv_content and
 * passing the goods image to ImageLoader.displayRounded for iv_icon.
 */
package com.weltedor.liulu.adapter;

import android.widget.ImageView;

import b.f.a.c.a.a_2;
import b.f.a.c.a.b_2;
import com.blankj.utilcode.util.e_2;
import com.weltedor.liulu.R;
import com.weltedor.liulu.bean.MessageBean;
import com.weltedor.liulu.utils.ImageLoader;

public class OrderGoodsMessageAdapter extends a_2<MessageBean.DataBean.OrderGoodsBean, b_2> {

    public OrderGoodsMessageAdapter() {
        super(R.layout.item_item_message_notifaction);
    }

    @Override
    protected void a(b_2 helper, MessageBean.DataBean.OrderGoodsBean item) {
        helper.a(R.id.tv_content, item.getGoodsName());
        ImageView iv_icon = helper.d(R.id.iv_icon);
        ImageLoader.getInstance().displayRounded(y, item.getGoodsImg(), e_2.a(2f), iv_icon);
    }
}
