/*
 * Binds a notification row whose body is either plain text or a nested list of order goods. Mode 1
 * shows the RecyclerView, fills it through a fresh OrderGoodsMessageAdapter and opens
 * OrderDetailActivity when any goods entry is tapped; other modes hide the list and show
 * getMsgContent() in tv_content.
 */
package com.weltedor.liulu.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import b.f.a.c.a.a_2;
import b.f.a.c.a.b_2;
import com.weltedor.liulu.R;
import com.weltedor.liulu.activity.order.OrderDetailActivity;
import com.weltedor.liulu.bean.MessageBean;
import com.weltedor.liulu.utils.AppHelper;

public class MessageNotifyAdapter extends a_2<MessageBean.DataBean, b_2> {

    public MessageNotifyAdapter() {
        super(R.layout.item_message_notifaction);
    }


    @Override
    protected void a(b_2 helper, MessageBean.DataBean item) {
        helper.a(R.id.tv_title, item.getMsgTitle());
        RecyclerView recyclerView = helper.d(R.id.recyclerView);
        TextView tv_content = helper.d(R.id.tv_content);

        if (item.getMsgMode() == 1) {
            recyclerView.setVisibility(View.VISIBLE);
            tv_content.setVisibility(View.GONE);
            // A new layout manager and nested adapter are created on every bind, replacing
            // whatever the previous item attached.
            recyclerView.setLayoutManager(new LinearLayoutManager(y));
            a_2<MessageBean.DataBean.OrderGoodsBean, b_2> adapter = new OrderGoodsMessageAdapter();
            recyclerView.setAdapter(adapter);
            adapter.a(item.getOrderGoods());
            adapter.a(new a_2.g_2() {
                @Override
                public void a(a_2 adapter, View view, int position) {
                    // Every goods entry opens the same order, taken from the message tag; the tag
                    // must be a decimal integer string or parseInt throws NumberFormatException.
                    AppHelper.startActivityWithId(y, OrderDetailActivity.class, Integer.parseInt(item.getTag()));
                }
            });
        } else {
            helper.a(R.id.tv_content, item.getMsgContent());
            recyclerView.setVisibility(View.GONE);
            tv_content.setVisibility(View.VISIBLE);
        }
    }
}
