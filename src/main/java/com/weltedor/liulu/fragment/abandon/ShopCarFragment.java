/*
 * Shows the shopping cart and keeps its checkboxes, total and settle or delete action in step with
 * shoppingCart. onStart calls loadCart, which fetches the cart and replaces shoppingCart when a
 * token is stored. Adapter callbacks write changed shops back into that bean, updateShopCar keeps
 * the select-all box consistent, and refreshTotal recomputes price and count from the selected
 * goods. The settle button's text doubles as the mode: the manage toggle switches it between
 * settle and 删除, and settleSelected reads it to choose between settleCart and deleteCart.
 */
package com.weltedor.liulu.fragment.abandon;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import b.n.a.j.b_2;
import b.n.a.j.d_2;

import com.weltedor.liulu.R;
import com.weltedor.liulu.activity.GoodsDetailActivity;
import com.weltedor.liulu.activity.SearchGoodsListActivity0;
import com.weltedor.liulu.activity.SettleActivity;
import com.weltedor.liulu.activity.ShopDetailActivity;
import com.weltedor.liulu.adapter.ShopCartAdapter;
import com.weltedor.liulu.base.BaseFragment;
import com.weltedor.liulu.bean.ShoppingCartBean;
import com.weltedor.liulu.c.StringCallback;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.AppHelper;
import com.weltedor.liulu.utils.IntentHelper;
import com.weltedor.liulu.utils.NetHelper;
import com.weltedor.liulu.utils.PrefsStore;
import com.weltedor.liulu.utils.SharedInstanceHolder;
import com.weltedor.liulu.utils.ToastUtils;

import java.math.BigDecimal;

public class ShopCarFragment extends BaseFragment {
    RecyclerView rvCart;
    CheckBox ivSelectAll;
    LinearLayout ivSelectAllLl;

    TextView btnSettle;
    TextView tvCountMoney;
    RelativeLayout rlTitle;
    RelativeLayout rlBottomBar;
    RelativeLayout rl;
    TextView tvGo;
    RelativeLayout rlEmpty;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_cart;
    }

    /**
     * Replaced whole by each successful loadCart, while the adapter callbacks and the select-all
     * handler change this same bean.
     */
    ShoppingCartBean shoppingCart = new ShoppingCartBean();
    private ShopCartAdapter cartAdapter;
    ImageView ivEmpty;
    @Override
    public void initViews(View v){
        // The adapter must exist before bindListeners, which calls setListener on it.
        rvCart.setLayoutManager(new LinearLayoutManager(getActivity()));
        cartAdapter = new ShopCartAdapter(getActivity());
        rvCart.setAdapter(cartAdapter);
        bindListeners();
    }

    SwipeRefreshLayout shopCartRefresh;

    private void bindListeners() {
        shopCartRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // This 2000 ms timer turns the spinner off, not the response, so the spinner also
                // stops when loadCart returns early without a token.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shopCartRefresh.setRefreshing(false);
                    }
                }, 2000);
                loadCart();
            }
        });
        cartAdapter.setListener(new ShopCartAdapter.ShopCartItemListener() {

            @Override
            public void onGoodsClick(View view, int position, ShoppingCartBean.ShopCarBean.GoodsBean goods) {
                AppHelper.startActivityWithId(getActivity(), GoodsDetailActivity.class, goods.getGoodsId());
            }

            // Shop and goods check changes both store the shop at its position, update the
            // select-all box, then recompute the total.
            @Override
            public void onShopCheckChanged(View view, int position, ShoppingCartBean.ShopCarBean shopCar) {
                updateShopCar(position, shopCar);
                refreshTotal();
            }

            @Override
            public void onGoodsSelected(View view, int position, int goodsPosition, ShoppingCartBean.ShopCarBean shopCar, ShoppingCartBean.ShopCarBean.GoodsBean goods) {
                //更新数据
                updateShopCar(position, shopCar);
                refreshTotal();
            }

            // The shop is stored at once, but the goods count changes only when the server accepts
            // the change in updateGoodsNum.
            @Override
            public void onGoodsAmountChanged(View view, int position, int goodsPosition, ShoppingCartBean.ShopCarBean shopCar, ShoppingCartBean.ShopCarBean.GoodsBean goods, int newAmount, int type) {
                //修改数据
                shoppingCart.getShopCar().set(position, shopCar);
                //更新数量
                updateGoodsNum(position, goodsPosition, goods, type, newAmount);
            }

            @Override
            public void onShopClick(View view, int position, ShoppingCartBean.ShopCarBean shopCar) {
                AppHelper.startActivityWithId(getActivity(), ShopDetailActivity.class, shopCar.getShopId());
            }
        });

    }

    /**
     * Only shopCarId and type are sent, and newAmount is applied locally only when the reply code
     * is 0. The adapter is handed the list whatever the code. The total is recomputed only for a
     * selected goods, since unselected goods do not count toward it.
     */
    private void updateGoodsNum(final int position, final int goodsPos, final ShoppingCartBean.ShopCarBean.GoodsBean goods, int type, int newAmount) {
        b_2 requestHelper = new b_2();
        requestHelper.a("shopCarId", goods.getShopCarId());
        requestHelper.a("type", type);

        NetHelper.postWithDialog(ApiUrls.Companion.getChangeCartNumUrl(), getActivity(), requestHelper, new StringCallback() {
            @Override
            public void onProgress(String data, int code) {
                if (code == 0) {
                    shoppingCart.getShopCar().get(position).getGoods().get(goodsPos).setGoodsNum(newAmount);
                }

                cartAdapter.a(shoppingCart.getShopCar());
                if (goods.isSelect()) {
                    refreshTotal();
                }
            }

            @Override
            public void onResult(d_2<String> result) {

            }
        });
    }

    /**
     * Keeps the cart's select flag and the select-all box equal to "every shop checked". A newly
     * checked shop triggers a scan: with shops A, B and C where only C is unchecked, the scan
     * stops at C and sets false. A newly unchecked shop means not all are checked, so a checked
     * box is just cleared; otherwise the same scan runs and also ends false.
     */
    private void updateShopCar(int position, ShoppingCartBean.ShopCarBean shopCar) {
        shoppingCart.getShopCar().set(position, shopCar);
        if (shopCar.isSelect()) {
            boolean allShopChecked = true;
            //判断店铺有没有全选中
            for (int a = 0; a < shoppingCart.getShopCar().size(); a++) {
                if (shoppingCart.getShopCar().get(a).isSelect()) {
                    continue;
                } else {
                    allShopChecked = false;
                    break;
                }
            }
            shoppingCart.setSelect(allShopChecked);
            ivSelectAll.setChecked(shoppingCart.isSelect());
        } else {
            if (ivSelectAll.isChecked() == true) {
                ivSelectAll.setChecked(false);
                shoppingCart.setSelect(ivSelectAll.isChecked());
            } else {
                boolean allShopChecked = true;
                //判断店铺有没有全选中
                for (int a = 0; a < shoppingCart.getShopCar().size(); a++) {
                    if (shoppingCart.getShopCar().get(a).isSelect()) {
                        continue;
                    } else {
                        allShopChecked = false;
                        break;
                    }
                }
                shoppingCart.setSelect(allShopChecked);
                ivSelectAll.setChecked(shoppingCart.isSelect());
            }
        }
    }

    @Override
    public void initData() {

    }

    /**
     * Select all copies the box state to the cart, every shop and every goods, redraws the list
     * and falls through to refreshTotal. Settle and the tv_go link return without recomputing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivSelectAll:
                //全选
                if (shoppingCart == null || shoppingCart.getShopCar() == null) {
                    return;
                }
                boolean newState = ivSelectAll.isChecked();
                shoppingCart.setSelect(newState);
                for (int a = 0; a < shoppingCart.getShopCar().size(); a++) {
                    shoppingCart.getShopCar().get(a).setSelect(newState);
                    for (int b = 0; b < shoppingCart.getShopCar().get(a).getGoods().size(); b++) {
                        shoppingCart.getShopCar().get(a).getGoods().get(b).setSelect(newState);
                    }
                }
                cartAdapter.a(shoppingCart.getShopCar());
                break;
            case R.id.btnSettle:
                settleSelected();

                return;
            case R.id.tv_go:
                AppHelper.startActivity(getActivity(), SearchGoodsListActivity0.class);
                return;
            // Entering manage mode hides the price row, relabels the button 删除 and returns, so
            // refreshTotal cannot overwrite that label. Leaving it shows the row and breaks to
            // refreshTotal, which sees the row visible and restores the 结算(n) label.
            case R.id.tv_manage:
                if (llPrice.getVisibility() == View.VISIBLE) {
                    llPrice.setVisibility(View.GONE);
                    btnSettle.setText("删除");
                    tvManage.setText("完成");
                    return;
                } else {
                    llPrice.setVisibility(View.VISIBLE);
                    tvManage.setText("管理");
                }
                break;
            default:
                return;
        }
        refreshTotal();
    }

    TextView tvManage;
    LinearLayout llPrice;
    @Override
    public void onStart() {
        super.onStart();
        // The cart is fetched again each time the fragment starts, so returning to it reloads the
        // cart.
        loadCart();
    }

    public void loadCart() {
        // Without a stored token no request is made, and the cart shown stays as it was.
        if (TextUtils.isEmpty(PrefsStore.getToken()))
            return;
        NetHelper.postRequest(ApiUrls.Companion.getCartListUrl(), null, new StringCallback() {
            @Override
            public void onResult(d_2<String> result) {

            }

            @Override
            public void onProgress(String data, int code) {
                ShoppingCartBean cart = SharedInstanceHolder.getInstance().fromJson(data, ShoppingCartBean.class);
                // A reply with another code leaves the current cart in place. On success the
                // select-all box is reset. An empty or missing shop list then shows rlEmpty
                // instead of the list, without handing the list to the adapter.
                if (cart.getCode() == 0) {
                    ivSelectAll.setChecked(false);
                    shoppingCart = cart;
                    if (shoppingCart.getShopCar() == null || shoppingCart.getShopCar().size() == 0) {
                        rvCart.setVisibility(View.GONE);
                        rlEmpty.setVisibility(View.VISIBLE);
                    } else {
                        rvCart.setVisibility(View.VISIBLE);
                        rlEmpty.setVisibility(View.GONE);
                        cartAdapter.a(shoppingCart.getShopCar());
                    }
                    refreshTotal();
                }
            }
        });
    }

    /**
     * Sums goodsNum × goodsPerFee over selected goods in BigDecimal, rounds half up to two places
     * and shows the result as a double. Selecting 2 at 9.99 and 1 at 0.5 gives 20.48, shown as
     * ¥20.48 with the count 2. A result such as 20.50 prints as ¥20.5, because the double drops
     * the trailing zero.
     */
    private void refreshTotal() {
        this.totalPrice = 0;
        BigDecimal amount = new BigDecimal(0);
        selectedCount = 0;
        if (shoppingCart.getShopCar() != null) {
            for (int a = 0; a < shoppingCart.getShopCar().size(); a++) {
                for (int b = 0; b < shoppingCart.getShopCar().get(a).getGoods().size(); b++) {
                    ShoppingCartBean.ShopCarBean.GoodsBean goods = shoppingCart.getShopCar().get(a).getGoods().get(b);
                    if (goods.isSelect()) {
                        BigDecimal temp = new BigDecimal(goods.getGoodsNum()).multiply(new BigDecimal(goods.getGoodsPerFee()));
                        amount = amount.add(temp);
                        selectedCount++;
                    }
                }
            }
        }
        this.totalPrice = amount.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        tvCountMoney.setText("¥" + totalPrice);
        // In manage mode the price row is hidden and the button reads 删除, so its label is left
        // alone.
        if (llPrice.getVisibility() == View.VISIBLE) {
            btnSettle.setText("结算(" + selectedCount + ")");
        }

    }

    /**
     * Both are rebuilt from zero by each refreshTotal call.
     */
    private double totalPrice = 0;
    private int selectedCount = 0;

    /**
     * Joins the shopCarId of each selected goods with commas, skipping shops with no goods list,
     * then drops the trailing comma, so ids 12 and 15 give "12,15". With nothing selected a toast
     * is shown and no request is sent. The button label picks the action, so in manage mode the
     * same ids are deleted instead of settled.
     */
    private void settleSelected() {
        String ids = "";
        if (shoppingCart != null && shoppingCart.getShopCar() != null && shoppingCart.getShopCar().size() > 0) {
            for (int a = 0; a < shoppingCart.getShopCar().size(); a++) {
                if (shoppingCart.getShopCar().get(a).getGoods() != null
                        && shoppingCart.getShopCar().get(a).getGoods().size() > 0) {
                    for (int b = 0; b < shoppingCart.getShopCar().get(a).getGoods().size(); b++) {
                        ShoppingCartBean.ShopCarBean.GoodsBean goods = shoppingCart.getShopCar().get(a).getGoods().get(b);
                        if (goods.isSelect()) {
                            ids = ids + goods.getShopCarId() + ",";
                        }
                    }
                }
            }
        }
        if (TextUtils.isEmpty(ids)) {
            ToastUtils.show(getActivity(), "您还没有选择商品");
            return;
        }
        ids = ids.substring(0, ids.length() - 1);
        b_2 param = new b_2();
        param.a("shopCarIds", ids);
        if (btnSettle.getText().toString().contains("结算")) {
            settleCart(param);
        } else {
            deleteCart(param);
        }
    }

    /**
     * On code 0 the raw reply JSON goes to SettleActivity as the jsonStr extra, and any other code
     * opens nothing.
     */
    private void settleCart(b_2 params) {
        NetHelper.postWithDialog(ApiUrls.Companion.getSettleCartUrl(), getActivity(), params, new StringCallback() {
            @Override
            public void onResult(d_2<String> result) {

            }

            @Override
            public void onProgress(String data, int code) {
                com.blankj.utilcode.util.c_2.a("code:"+code);
                if (code == 0) {
                    com.blankj.utilcode.util.c_2.a("code:"+code);

                    IntentHelper.IntentBuilder builder = IntentHelper.IntentBuilder.create();
                    builder.setClass(getActivity(), SettleActivity.class);
                    builder.putExtra("jsonStr", data);
                    builder.start();
                }
            }
        });
    }

    /**
     * The cart is reloaded whatever the code, so the list follows the server's cart after the
     * delete, and the reload also resets the select-all box.
     */
    private void deleteCart(b_2 params) {
        NetHelper.postWithDialog(ApiUrls.Companion.getDeleteCartUrl(), getActivity(), params, new StringCallback() {
            @Override
            public void onResult(d_2<String> result) {

            }

            @Override
            public void onProgress(String data, int code) {
                if (code == 0) {
                    ToastUtils.show(getActivity(), "删除成功");
                }
                loadCart();
            }
        });
    }
}
