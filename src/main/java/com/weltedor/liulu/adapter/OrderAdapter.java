/*
 * Binds order cards for one list status. Each card shows the shop, the order date text, the item
 * count, the total and postage, an order-state label, the action panel for that status and the
 * order's goods in a nested list. The status given at construction picks the label and panel for
 * every card, and the nested OrderGoodsListAdapter shows share buttons only when that status is
 * empty. Share taps in the nested list go to shareListener with the order position and the goods
 * position, and tapping a goods row opens OrderDetailActivity for the order id.
 */
package com.weltedor.liulu.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import b.f.a.c.a.a_2;
import b.f.a.c.a.b_2;

import com.weltedor.liulu.R;
import com.weltedor.liulu.activity.order.OrderDetailActivity;
import com.weltedor.liulu.bean.OrderBean;
import com.weltedor.liulu.utils.AppHelper;

import java.util.List;

public class OrderAdapter extends b.f.a.c.a.a_2<OrderBean.DataBean, b_2> {
    private final Context context;
    private final OnOrderShareListener shareListener;
    private final String status;

    public OrderAdapter(Context context, String status, List<OrderBean.DataBean> data, OnOrderShareListener shareListener) {
        super(R.layout.item_order, data);
        this.context = context;
        this.status = status;
        this.shareListener = shareListener;
    }

    @Override
    protected void a(final b_2 helper, final OrderBean.DataBean item) {
        RecyclerView rv = helper.d(R.id.rv_goods);

        String date = item.getOrderTime();
        TextView tv_order_state = helper.d(R.id.tv_order_state);
        if (!TextUtils.isEmpty(item.getOrderTime())) {

            // Only the text before the first space is kept; an order time made only of spaces
            // splits into an empty array, so the length check leaves the full string in date.
            String[] parts = item.getOrderTime().split(" ");
            if (parts != null && parts.length > 0) {
                date = parts[0];
            }
        }

        helper.a(R.id.tv_shop_name, item.getShopName());
        helper.a(R.id.tv_date, date);
        // The count is wrapped as 共N件商品, so an order of 3 items shows 共3件商品.
        helper.a(R.id.tv_goods_number, "共" + item.getOrderGoodsNum() + "件商品");

        helper.a(R.id.tv_price, item.getOrderFee() + "");
        helper.a(R.id.tv_freight_price, "(含运费" + item.getPostFee() + ")");

        helper.c(R.id.tv_qxdd);
        helper.c(R.id.tv_wyfk);
        helper.c(R.id.tv_wycd);
        helper.c(R.id.tv_lxsj);
        helper.c(R.id.tv_sqtk);
        helper.c(R.id.tv_lxsj2);
        helper.c(R.id.tv_sqtk2);
        helper.c(R.id.tv_ckwl);
        helper.c(R.id.tv_qrsh);
        helper.c(R.id.tv_xfm);
        helper.c(R.id.tv_lxsj3);
        helper.c(R.id.tv_sqtk3);
        helper.c(R.id.tv_qpj);

        RelativeLayout rl_bottom = helper.d(R.id.rl_bottom);
        RelativeLayout rl_dfk = helper.d(R.id.rl_dfk);
        LinearLayout rl_dfh = helper.d(R.id.rl_dfh);
        LinearLayout rl_dsh_online = helper.d(R.id.rl_dsh_online);
        RelativeLayout rl_dsh = helper.d(R.id.rl_dsh);
        RelativeLayout rl_dpj = helper.d(R.id.rl_dpj);
        // Every panel is hidden before the switch so a recycled card shows only the panel for the
        // current status; a status outside the listed cases leaves all panels hidden and the label
        // text unchanged.
        rl_dfk.setVisibility(View.GONE);
        rl_dfh.setVisibility(View.GONE);
        rl_dsh_online.setVisibility(View.GONE);
        rl_dsh.setVisibility(View.GONE);
        rl_dpj.setVisibility(View.GONE);
        rl_bottom.setVisibility(View.VISIBLE);

        switch (status) {
            case "":
                tv_order_state.setText("待分享");
                rl_bottom.setVisibility(View.GONE);
                break;
            case "10":
                tv_order_state.setText("待付款");
                rl_dfk.setVisibility(View.VISIBLE);
                break;
            case "20":
                tv_order_state.setText("待发货");
                rl_dfh.setVisibility(View.VISIBLE);
                break;
            case "30":
                tv_order_state.setText("待收货");
                // Post type 1 selects the rl_dsh_online panel, and any other post type uses
                // rl_dsh.
                if (item.getPostType() == 1) {
                    rl_dsh_online.setVisibility(View.VISIBLE);
                } else {
                    rl_dsh.setVisibility(View.VISIBLE);
                }
                break;
            case "40":
                tv_order_state.setText("待评价");
                rl_dpj.setVisibility(View.VISIBLE);
                break;
        }

        // A new nested adapter and layout manager are built on every bind, and the share flag is
        // true only when the status is the empty string.
        a_2 adapter = new OrderGoodsListAdapter(context, "".equals(status), item.getGoodslist());
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
        adapter.a(new a_2.f_2() {
            @Override
            public void a(a_2 adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_order_share:
                        // getAdapterPosition is read at click time so the order position stays
                        // current if the outer list has shifted since binding.
                        shareListener.onShareClick(helper.getAdapterPosition(), position);
                        break;
                }
            }
        });
        adapter.a(new a_2.g_2() {
            @Override
            public void a(a_2 adapter, View view, int position) {
                AppHelper.startActivityWithId(y, OrderDetailActivity.class, item.getOrderId());
            }
        });
    }

    public interface OnOrderShareListener {
        void onShareClick(int orderPosition, int goodsPosition);
    }
}
