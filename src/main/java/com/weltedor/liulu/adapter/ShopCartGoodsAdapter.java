/*
 * Binds one goods entry of a cart shop: checkbox, image, name, spec, price and an AmountView,
 * reporting check, tap and amount changes to the GoodsItemListener set by its parent
 * ShopCartAdapter. Tapping the spec text starts a separate flow: GoodsSpecClickListener posts the
 * goodsId to the goods detail URL, SpecDetailCallback parses the reply into a GoodsDetailBean, and
 * showSpecDialog opens a ShopCartPopup preset to the entry's current props. Confirming in the
 * popup posts the chosen prop ids for this cart entry, then rewrites the spec text and asks the
 * host activity to reload the cart.
 */
package com.weltedor.liulu.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;

import b.f.a.c.a.a_2;
import b.f.a.c.a.b_2;
import com.blankj.utilcode.util.e_2;
import com.weltedor.liulu.R;
import com.weltedor.liulu.activity.ShoppingCartActivity;
import com.weltedor.liulu.bean.GoodsDetailBean;
import com.weltedor.liulu.bean.ShoppingCartBean;
import com.weltedor.liulu.c.StringCallback;
import com.weltedor.liulu.dialog.ShopCartPopup;
import com.weltedor.liulu.main.MainActivity;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.ImageLoader;
import com.weltedor.liulu.utils.NetHelper;
import com.weltedor.liulu.utils.SharedInstanceHolder;
import com.weltedor.liulu.utils.ToastUtils;
import com.weltedor.liulu.view.AmountView;

import java.util.ArrayList;
import java.util.List;

public class ShopCartGoodsAdapter extends a_2<ShoppingCartBean.ShopCarBean.GoodsBean, b_2> {

    private GoodsItemListener listener;
    /**
     * Used only in showSpecDialog to decide which host activity type gets reloadCart after a spec
     * update.
     */
    private final Activity activity;

    public ShopCartGoodsAdapter(Activity activity) {
        super(R.layout.item_item_shopping_cart);
        this.activity = activity;
    }

    @Override
    protected void a(b_2 helper, ShoppingCartBean.ShopCarBean.GoodsBean item) {
        CheckBox iv_select = helper.d(R.id.iv_select);

        // Clearing the listener first stops setChecked from firing onCheckedChanged with the
        // item's own state, so binding never reaches onItemCheckChanged or the shop-level
        // selection logic.
        iv_select.setOnCheckedChangeListener(null);
        iv_select.setChecked(item.isSelect());

        ImageView iv_icon = helper.d(R.id.iv_icon);
        ImageLoader.getInstance().displayRounded(y, item.getGoodsMainImg(),
                e_2.a(2f), iv_icon);
        helper.a(R.id.tv_name, item.getGoodsName() + "");
        helper.a(R.id.tv_goods_spec, item.getGoodsSpec() + "");

        // The yen sign is prepended to the per-unit fee as returned, with no formatting; a fee of
        // 12.5 shows as ¥12.5.
        helper.a(R.id.tv_price, "¥" + item.getGoodsPerFee() + "");
        iv_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The bean is updated before the listener runs, so ShopCartAdapter sees the new
                // flag when it recomputes the shop state.
                item.setSelect(isChecked);
                if (listener != null) {
                    listener.onItemCheckChanged(iv_select, helper.getLayoutPosition(), item);
                }
            }
        });

        View layout = helper.d(R.id.ll);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, helper.getLayoutPosition(), item);
                }
            }
        });
        View tv_goods_spec = helper.d(R.id.tv_goods_spec);

        tv_goods_spec.setOnClickListener(new GoodsSpecClickListener(ShopCartGoodsAdapter.this, item, helper));

        AmountView amount_view = helper.d(R.id.amount_view);

        // Quantity, quota and stock come from the bean on every bind: quota from getRepertoryTim,
        // stock from getRepertoryNum.
        amount_view.setGoodsAmount(item.getGoodsNum());
        amount_view.setGoods_quota(item.getRepertoryTim());
        amount_view.setGoods_storage(item.getRepertoryNum());
        amount_view.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChanged(View view, int amount, int previousAmount) {
                if (listener != null) {
                    // Only forwards the change; the bean's goods count is not updated here.
                    listener.onAmountChanged(view, helper.getLayoutPosition(), item, amount, previousAmount);
                }
            }
        });

    }


    public void setListener(GoodsItemListener listener) {
        this.listener = listener;
    }


    /**
     * Carries what the spec flow needs after the network round trip: the adapter for
     * showSpecDialog, the goods bean for its id, prop ids and cart id, and the row holder whose
     * spec text is later rewritten.
     */
    static class GoodsSpecClickListener implements View.OnClickListener {

        final ShopCartGoodsAdapter adapter;
        final ShoppingCartBean.ShopCarBean.GoodsBean goods;
        final b_2 helper;

        GoodsSpecClickListener(ShopCartGoodsAdapter adapter, ShoppingCartBean.ShopCarBean.GoodsBean goods, b_2 helper) {
            this.adapter = adapter;
            this.goods = goods;
            this.helper = helper;
        }

        @Override
        public void onClick(View v) {
            int goodsId = goods.getGoodsId();
            b.n.a.j.b_2 httpParams = new b.n.a.j.b_2();
            httpParams.a("goodsId", goodsId, new boolean[0]);
            NetHelper.postWithDialog(ApiUrls.INSTANCE.getGoodsDetailUrl(), adapter.y, httpParams, new SpecDetailCallback(this));
        }

        static class SpecDetailCallback extends StringCallback {
            final GoodsSpecClickListener clickListener;

            SpecDetailCallback(GoodsSpecClickListener clickListener) {
                this.clickListener = clickListener;
            }

            @Override
            public void onProgress(String data, int current) {
                // The response text arrives here; only a non-null parse opens the dialog,
                // otherwise the tap has no visible effect.
                GoodsDetailBean goodsDetailBean = SharedInstanceHolder.getInstance().fromJson(data, GoodsDetailBean.class);
                if(goodsDetailBean!=null){
                    clickListener.adapter.showSpecDialog(clickListener.helper, clickListener.goods, goodsDetailBean);
                }
            }

            @Override
            public void onResult(b.n.a.j.d_2<String> response) {

            }
        }
    }


    /**
     * Checks run in order and each ends the flow: missing detail or goods shows a not-found toast,
     * zero or negative stock shows an out-of-stock toast except for goods types 3 and 4, and a
     * null or empty prop list returns silently. Only then is the popup built and shown.
     */
    private void showSpecDialog(b_2 helper, ShoppingCartBean.ShopCarBean.GoodsBean bean, GoodsDetailBean listBean) {
        if (null == listBean || null == listBean.getGoods()) {
            ToastUtils.show(y, "未找到商品");
            return;
        }
        // 类型3、4的商品不检查库存
        if ((listBean.getGoods().getGoodsType() != 3 && listBean.getGoods().getGoodsType() != 4) && listBean.getGoods().getRepertoryNum() <= 0) {
            ToastUtils.show(y, "库存不足");
            return;
        }

        if (listBean.getGoods().getProps() == null || listBean.getGoods().getProps().size() == 0) {
            return;
        }

        // Collects the detail props whose ids appear in the entry's comma-separated goodsPropId,
        // so the popup opens on the current choice. For "12,15" the props with ids 12 and 15 are
        // added in the detail's group order, not the string's; an id listed twice is added twice,
        // and an empty string leaves the list empty.
        List<GoodsDetailBean.GoodsBean.PropsBean.PropBean> propBeans = new ArrayList<>();
        String goodsPropIds = bean.getGoodsPropId();
        if (!TextUtils.isEmpty(goodsPropIds)) {
            String[] goodsPropArr = goodsPropIds.split(",");
            if (goodsPropArr != null && goodsPropArr.length > 0) {
                for (int i = 0; i < listBean.getGoods().getProps().size(); i++) {
                    for (int j = 0; j < listBean.getGoods().getProps().get(i).getProp().size(); j++) {
                        for (int k = 0; k < goodsPropArr.length; k++) {
                            if (TextUtils.equals("" + listBean.getGoods().getProps().get(i).getProp().get(j).getGoodsPropId(), goodsPropArr[k])) {
                                propBeans.add(listBean.getGoods().getProps().get(i).getProp().get(j));
                            }
                        }
                    }
                }
            }
        }
        ShopCartPopup cartPopup = new ShopCartPopup(y, false, listBean.getGoods(), propBeans, new ShopCartPopup.CartActionListener() {
            @Override
            public void onAddToCart(View v, int quantity, String spec_price, String exp, String cycle) {
                switch (v.getId()) {
                }
            }

            @Override
            public void onAddToCartWithProps(View v, int quantity, List<GoodsDetailBean.GoodsBean.PropsBean> propGroup, List<GoodsDetailBean.GoodsBean.PropsBean.PropBean> props, String spec_price, String exp) {
                switch (v.getId()) {
                    case R.id.pw_cart_btn:
                        // Only a quantity of 666 sends the update; any other quantity does nothing
                        // here.
                        if (quantity == 666) {
                            b.n.a.j.b_2 httpParams = new b.n.a.j.b_2();
                            httpParams.a("carId", bean.getShopCarId(), new boolean[0]);
                            String goodsPropIds = "";
                            String propVal = "";
                            for (int j = 0; j < props.size(); j++) {
                                // Each id gets a trailing comma and each value a trailing space:
                                // props 12 (Red) and 15 (L) build "12,15," and "Red L ".
                                goodsPropIds += props.get(j).getGoodsPropId() + ",";
                                propVal += props.get(j).getGoodsPropVal() + " ";
                            }
                            // Drops the final comma, giving "12,15"; with no props the string is
                            // empty and goodsPropIds is left out of the request.
                            if (goodsPropIds.length() > 1) {
                                httpParams.a("goodsPropIds", goodsPropIds.substring(0, goodsPropIds.length() - 1), new boolean[0]);
                            }
                            // Copied to an effectively final local so the anonymous callback can
                            // capture it; the text later written to tv_goods_spec keeps its
                            // trailing space.
                            String finalPropVal = propVal;
                            NetHelper.postWithDialog(ApiUrls.INSTANCE.getUpdateCartPropUrl(), y, httpParams, new StringCallback() {
                                @Override
                                public void onProgress(String initData, int current) {
                                    // Only current == 0 updates the row text. The host is
                                    // refreshed through reloadCart only for the two activity
                                    // types checked below.
                                    if (current == 0) {
                                        helper.a(R.id.tv_goods_spec, ""+ finalPropVal);

                                        if (activity instanceof ShoppingCartActivity) {
                                            ((ShoppingCartActivity) activity).reloadCart();
                                        } else if (activity instanceof MainActivity) {
                                            ((MainActivity) activity).reloadCart();
                                        }
                                    }
                                }

                                @Override
                                public void onResult(b.n.a.j.d_2<String> response) {

                                }
                            });
                        }

                        break;
                }
            }
        }, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        // Anchored at the bottom centre of the popup's own root view with no offset.
        cartPopup.showAtLocation(cartPopup.contentView.getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Package-private and implemented anonymously by ShopCartAdapter; positions are goods
     * positions inside one shop's nested list.
     */
    interface GoodsItemListener {
        void onItemClick(View view, int position, ShoppingCartBean.ShopCarBean.GoodsBean item);

        void onItemCheckChanged(View view, int position, ShoppingCartBean.ShopCarBean.GoodsBean item);

        void onAmountChanged(View view, int position, ShoppingCartBean.ShopCarBean.GoodsBean item, int amount, int previousAmount);
    }
}
