/*
 * Binds refund rows showing the shop name, a refund-state label and the order's goods in a nested
 * list backed by OrderGoodsAdapter2, which is rebuilt on every bind.
 */
package com.weltedor.liulu.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import b.f.a.c.a.a_2;
import b.f.a.c.a.b_2;

import com.weltedor.liulu.R;
import com.weltedor.liulu.bean.OrderBean;

public class RefundAdapter extends a_2<OrderBean.DataBean, b_2> {
    private final Context context;

    public RefundAdapter(Context context) {
        super(R.layout.item_rv_order_refund);
        this.context = context;
    }

    @Override
    protected void a(b_2 helper, OrderBean.DataBean item) {
        String state = "";
        // Order status 0 reads 被驳回 (rejected), 1 reads 退款成功 (refunded) and 2 reads 申请中 (applying);
        // any other value leaves the label empty.
        switch (item.getOrderStatus()) {
            case 0:
                state = "被驳回";
                break;
            case 1:
                state = "退款成功";
                break;
            case 2:
                state = "申请中";
                break;
        }
        helper.a(R.id.tv_shop_name, item.getShopName());
        helper.a(R.id.tv_order_state, state);

        helper.c(R.id.tv_check_details);
        RecyclerView rv = helper.d(R.id.rv_goods);

        a_2 adapter = new OrderGoodsAdapter2(context, item.getGoodslist());
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
    }
}
