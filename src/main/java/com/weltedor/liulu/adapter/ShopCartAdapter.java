/*
 * Binds each cart shop row with a checkbox, name and a nested goods list driven by a
 * ShopCartGoodsAdapter, and keeps the shop and goods selection flags in step. Check and amount
 * events from the goods list write the goods bean back into the shop's list, then go out to the
 * single ShopCartItemListener with the shop row position added. Ticking the shop box pushes its
 * state down to every goods bean and hands the list to the nested adapter again. Beans are changed
 * in place, so the host sees the new flags on the objects it supplied.
 */
package com.weltedor.liulu.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import b.f.a.c.a.a_2;
import b.f.a.c.a.b_2;
import com.weltedor.liulu.R;
import com.weltedor.liulu.bean.ShoppingCartBean;

public class ShopCartAdapter extends a_2<ShoppingCartBean.ShopCarBean, b_2> {

    /**
     * Passed to each nested ShopCartGoodsAdapter, which checks its type to reload the hosting cart
     * screen after a spec change.
     */
    private final Activity activity;
    /**
     * May be null; every callback checks it, so events before setListener only update the beans.
     */
    private ShopCartItemListener listener;

    public ShopCartAdapter(Activity activity) {
        super(R.layout.item_shopping_cart);
        this.activity = activity;
    }

    @Override
    protected void a(b_2 helper, ShoppingCartBean.ShopCarBean item) {
        CheckBox iv_select = helper.d(R.id.iv_select);
        iv_select.setChecked(item.isSelect());
        helper.a(R.id.tv_shop_name, item.getShopName() + "");
        RecyclerView rv_goods = helper.d(R.id.rv_goods);
        rv_goods.setLayoutManager(new LinearLayoutManager(y));
        ShopCartGoodsAdapter goodsAdapter = new ShopCartGoodsAdapter(activity);
        rv_goods.setAdapter(goodsAdapter);
        goodsAdapter.a(item.getGoods());
        goodsAdapter.setListener(new ShopCartGoodsAdapter.GoodsItemListener() {
            @Override
            public void onItemCheckChanged(View view, int position, ShoppingCartBean.ShopCarBean.GoodsBean bean) {
                item.getGoods().set(position, bean);
                // When the goods was just ticked, or the shop was already unticked, the shop
                // becomes ticked only if every goods is ticked: with three goods, ticking the last
                // unticked one sets the shop true. An empty goods list leaves flag true.
                if (bean.isSelect() || !item.isSelect()) {
                    boolean flag = true;
                    for (int j = 0; j < item.getGoods().size(); j++) {
                        if (!item.getGoods().get(j).isSelect()) {
                            flag = false;
                            break;
                        }
                    }
                    item.setSelect(flag);
                } else {
                    //点击子条目设置为取反
                    item.setSelect(!item.isSelect());
                }
                iv_select.setChecked(item.isSelect());
                if (listener != null) {
                    // The shop position is read from the holder when the event fires, not captured
                    // at bind time.
                    listener.onGoodsSelected(view, helper.getLayoutPosition(), position, item, bean);
                }
            }

            @Override
            public void onAmountChanged(View view, int position, ShoppingCartBean.ShopCarBean.GoodsBean bean, int amount, int previousAmount) {
                item.getGoods().set(position, bean);
                if (listener != null) {
                    listener.onGoodsAmountChanged(view, helper.getLayoutPosition(), position, item, bean, amount, previousAmount);
                }
            }

            @Override
            public void onItemClick(View view, int position, ShoppingCartBean.ShopCarBean.GoodsBean bean) {
                if (listener != null) {
                    listener.onGoodsClick(view, position, bean);
                }
            }
        });
        View tv_shop_name = helper.d(R.id.tv_shop_name);
        tv_shop_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShopClick(v, helper.getLayoutPosition(), item);
                }
            }
        });

        iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CheckBox has already toggled when onClick runs, so isChecked() is the new
                // state the user chose.
                boolean checked = iv_select.isChecked();
                item.setSelect(checked);
                //点击商铺将自己及全部子条目设为复选框的选中状态
                for (int j = 0; j < item.getGoods().size(); j++) {
                    item.getGoods().get(j).setSelect(checked);
                    // The nested adapter is handed the list once per goods entry; with no goods it
                    // is not called at all.
                    goodsAdapter.a(item.getGoods());
                }
                if (listener != null) {
                    listener.onShopCheckChanged(iv_select, helper.getLayoutPosition(), item);
                }
            }
        });
    }

    public void setListener(ShopCartItemListener listener) {
        this.listener = listener;
    }

    public interface ShopCartItemListener {
        void onShopClick(View view, int position, ShoppingCartBean.ShopCarBean item);

        void onShopCheckChanged(View view, int position, ShoppingCartBean.ShopCarBean item);

        /**
         * Unlike the other goods callbacks, this one carries no shop position.
         */
        void onGoodsClick(View view, int goodsPosition, ShoppingCartBean.ShopCarBean.GoodsBean goodsItem);

        void onGoodsSelected(View view, int shopPosition, int goodsPosition, ShoppingCartBean.ShopCarBean shopItem, ShoppingCartBean.ShopCarBean.GoodsBean goodsItem);

        void onGoodsAmountChanged(View view, int shopPosition, int goodsPosition, ShoppingCartBean.ShopCarBean shopItem, ShoppingCartBean.ShopCarBean.GoodsBean goodsItem, int ammount, int previousAmount);


    }
}
