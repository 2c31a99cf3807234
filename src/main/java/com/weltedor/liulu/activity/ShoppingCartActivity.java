/*
 * Shows the signed-in user's cart grouped by shop, keeps the goods, shop and select-all check
 * states in step, and settles or deletes the selected goods. The fetched ShoppingCartBean in
 * cartBean is the one shared model. reloadCart replaces it, and the adapter listener and the
 * select-all click change it in place. After changes that can move the total, calculateTotalPrice
 * rebuilds the price label and the settle button text from it. One bottom button either settles or
 * deletes, depending on whether the manage toggle has hidden the price panel. Server replies reach
 * the onProgress callbacks with the response text and a code, and only code 0 is treated as
 * success.
 */
package com.weltedor.liulu.activity;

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

import com.blankj.utilcode.util.c_2;
import b.n.a.j.b_2;
import b.n.a.j.d_2;
import com.weltedor.liulu.R;
import com.weltedor.liulu.adapter.ShopCartAdapter;
import com.weltedor.liulu.app.MyApplication;
import com.weltedor.liulu.base.BaseActivity;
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

public class ShoppingCartActivity extends BaseActivity {
    /**
     * These views are assigned by ShoppingCartActivity_ViewBinding and are set back to null by its
     * unbind.
     */
    ImageView ivBack;
    TextView tvManage;
    RelativeLayout rlTitle;
    ImageView ivEmpty;
    TextView tvGo;
    RelativeLayout rlEmpty;
    RecyclerView rvCart;
    SwipeRefreshLayout shopCartRefresh;
    RelativeLayout rl;
    CheckBox ivSelectAll;
    LinearLayout ivSelectAllLl;
    TextView tvCountMoney;
    LinearLayout llPrice;
    TextView btnSettle;
    RelativeLayout rlBottomBar;
    private ShopCartAdapter adapter;
    /**
     * Starts as a fresh bean rather than null, so code that runs before the first load can still
     * call its getters; each successful fetch replaces it wholesale.
     */
    ShoppingCartBean cartBean = new ShoppingCartBean();
    /*选中商品的总价*/
    private double totalPrice = 0;
    /*总共选中商品的数量*/
    private int selectedCount = 0;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_cart;
    }


    /**
     * Reloads on every start, not only on creation, so returning from a goods page, settlement or
     * search shows the cart as the server now holds it.
     */
    @Override
    public void onStart() {
        super.onStart();
        reloadCart();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        //设置控件可见
        ivBack.setVisibility(View.VISIBLE);
        //设置控件的高
        rl.setMinimumHeight(MyApplication.screenHeight);
        shopCartRefresh.setMinimumHeight(MyApplication.screenHeight);
        rvCart.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ShopCartAdapter(this);
        rvCart.setAdapter(adapter);
        // Must run after the adapter is created above, because it registers the item listener on
        // that adapter.
        initListeners();
    }

    private void initListeners() {
        shopCartRefresh.setOnRefreshListener(() -> {
            // The spinner is hidden after a fixed 2000 ms whatever the request does, including
            // when reloadCart returns at once for lack of a token.
            new Handler().postDelayed(() -> shopCartRefresh.setRefreshing(false), 2000);
            reloadCart();
        });
        adapter.setListener(new ShopCartAdapter.ShopCartItemListener() {
            @Override
            public void onGoodsClick(View v, int shopIndex, ShoppingCartBean.ShopCarBean.GoodsBean goodsBean) {
                AppHelper.startActivityWithId(ShoppingCartActivity.this, GoodsDetailActivity.class, goodsBean.getGoodsId());
            }

            @Override
            public void onGoodsAmountChanged(View v, int shopIndex, int shopItemIndex, ShoppingCartBean.ShopCarBean shopPosition, ShoppingCartBean.ShopCarBean.GoodsBean goodsBean, int amount, int type) {
                // The adapter hands back its edited shop object, which is stored before the
                // request so cartBean matches the row. The new amount itself is written only after
                // a code 0 reply.
                cartBean.getShopCar().set(shopIndex, shopPosition);
                changeGoodsNum(shopIndex,shopItemIndex, goodsBean, type,amount);
            }

            @Override
            public void onShopCheckChanged(View v, int shopIndex, ShoppingCartBean.ShopCarBean shopPosition) {
                //更新店铺，并检测全选按钮的状态
                updateShopCar(shopIndex, shopPosition);
                //重新计算选中商品的总价格
                calculateTotalPrice();
            }

            @Override
            public void onShopClick(View v, int shopIndex, ShoppingCartBean.ShopCarBean shopPosition) {
                AppHelper.startActivityWithId(ShoppingCartActivity.this, ShopDetailActivity.class, shopPosition.getShopId());

            }

            @Override
            public void onGoodsSelected(View v, int shopIndex, int shopItemIndex, ShoppingCartBean.ShopCarBean shopPosition, ShoppingCartBean.ShopCarBean.GoodsBean goodsBean) {
                updateShopCar(shopIndex, shopPosition);
                //重新计算选中商品的总价格
                calculateTotalPrice();
            }


        });


    }


    /**
     * Fetches only when a token is stored. With an empty token it returns without touching any
     * view.
     */
    public void reloadCart() {
        if (TextUtils.isEmpty(PrefsStore.getToken())) {
            return;
        }
        NetHelper.postRequest(ApiUrls.INSTANCE.shopCartList(), null, new StringCallback() {
            @Override
            public void onResult(d_2<String> response) {

            }

            @Override
            public void onProgress(String response, int code) {
                ShoppingCartBean shoppingCartBean = SharedInstanceHolder.getInstance().fromJson(response, ShoppingCartBean.class);
                // A non-zero code leaves cartBean, the list and the totals as they were.
                if (shoppingCartBean.getCode() == 0) {
                    cartBean = shoppingCartBean;
                    // A missing or empty shop list switches to the empty panel without passing the
                    // list to the adapter. The recalculation below then finds no goods, and the
                    // zero total prints as "¥0.0" because it is formatted as a double.
                    if (cartBean.getShopCar() == null || cartBean.getShopCar().size() == 0) {
                        rvCart.setVisibility(View.GONE);
                        rlEmpty.setVisibility(View.VISIBLE);
                    } else {
                        rvCart.setVisibility(View.VISIBLE);
                        rlEmpty.setVisibility(View.GONE);
                        adapter.a(cartBean.getShopCar());
                    }
                    calculateTotalPrice();
                }
            }
        });


    }

    /**
     * Click entry point wired by ShoppingCartActivity_ViewBinding for the back, manage, go,
     * select-all and settle views, dispatched on the view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_manage:
                // Manage mode is keyed on whether the price panel is visible. Hidden means delete
                // mode, and the "删除" text is what settleOrDeleteSelected later tells apart from
                // "结算".
                if (llPrice.getVisibility() == View.VISIBLE) {
                    llPrice.setVisibility(View.GONE);
                    btnSettle.setText("删除");
                    tvManage.setText("完成");
                } else {
                    llPrice.setVisibility(View.VISIBLE);
                    tvManage.setText("管理");
                    // Leaving delete mode relies on this call to restore the "结算(n)" button text.
                    // calculateTotalPrice rewrites the button only while the price panel is
                    // visible, and that panel was made visible just above.
                    calculateTotalPrice();
                }
                break;
            case R.id.tv_go:
                AppHelper.startActivity(this, SearchGoodsListActivity0.class);
                break;
            case R.id.ivSelectAll:
                // CompoundButton toggles its checked state before the click listener runs, so this
                // is the state the user just chose.
                boolean isSelect = ivSelectAll.isChecked();
                // Select-all cascades the same value to the cart flag, every shop and every goods
                // item, then hands the list back to the adapter.
                cartBean.setSelect(isSelect);
                //选中所有的商铺
                if (cartBean.getShopCar() != null) {
                    for (int i = 0; i < cartBean.getShopCar().size(); i++) {
                        cartBean.getShopCar().get(i).setSelect(isSelect);
                        //选中商铺中所有的商品
                        for (int j = 0; j < cartBean.getShopCar().get(i).getGoods().size(); j++) {
                            cartBean.getShopCar().get(i).getGoods().get(j).setSelect(isSelect);
                        }
                    }
                    adapter.a(cartBean.getShopCar());
                }
                calculateTotalPrice();
                break;
            case R.id.btnSettle:
                settleOrDeleteSelected();
                break;
        }
    }

    /**
     * description: 改变商品数量
     */
    private void changeGoodsNum(int shopIndex, int shopItemIndex, ShoppingCartBean.ShopCarBean.GoodsBean bean, int type, int amount) {
        // Only the cart row id and the type go to the server. The caller's amount is applied to
        // cartBean locally, and only after a code 0 reply, so a rejected change keeps the old
        // quantity in the model.
        b_2 params = new b_2();
        params.put("shopCarId", bean.getShopCarId());
        params.put("type", type);
        NetHelper.postWithDialog(ApiUrls.INSTANCE.changeCartGoodsNum(), this, params, new StringCallback() {
            @Override
            public void onResult(d_2<String> response) {

            }

            @Override
            public void onProgress(String response, int code) {
                if (code == 0) {
                    cartBean.getShopCar().get(shopIndex).getGoods().get(shopItemIndex).setGoodsNum(amount);
                }
                // The list goes back to the adapter on success and failure alike, so the row shows
                // whatever quantity the model holds.
                adapter.a(cartBean.getShopCar());
                //如果该商品是被选中的，那么重新计算价格
                if (bean.isSelect()) {
                    calculateTotalPrice();
                }
            }
        });

    }

    /**
     * description: 检测列表中所有item的店铺全选状态
     */
    private void updateShopCar(int pos, ShoppingCartBean.ShopCarBean bean) {
        // The edited shop replaces the slot at pos first, so the scan below sees its new state.
        cartBean.getShopCar().set(pos, bean);
        //如果当前店铺未选中而全选处于选中状态，则直接取消全选
        if (!bean.isSelect() && ivSelectAll.isChecked()) {
            ivSelectAll.setChecked(false);
            cartBean.setSelect(ivSelectAll.isChecked());
        } else {
            // Select-all ends up checked only when every shop is selected. For example, with three
            // shops and one unselected, the scan stops at that shop and the box is cleared. The
            // cart flag and the box always get the same value.
            boolean isAllSelected = true;
            for (int i = 0; i < cartBean.getShopCar().size(); i++) {
                if (!cartBean.getShopCar().get(i).isSelect()) {
                    isAllSelected = false;
                    break;
                }
            }
            cartBean.setSelect(isAllSelected);
            ivSelectAll.setChecked(cartBean.isSelect());
        }
    }

    /**
     * description: 删除商品项
     */
    private void deleteCartItems(b_2 params) {
        NetHelper.postWithDialog(ApiUrls.INSTANCE.deleteShopCart(), this, params, new StringCallback() {
            @Override
            public void onResult(d_2<String> response) {

            }

            @Override
            public void onProgress(String response, int code) {
                if (code == 0) {
                    ToastUtils.show(ShoppingCartActivity.this, "删除成功");
                }
                // Refetches whether or not the delete succeeded. The success toast appears only
                // for code 0.
                reloadCart();
            }
        });
    }

    /**
     * description: 提交选中的购物车商品，成功后跳转到订单结算页面
     */
    private void submitSettle(b_2 params) {
        NetHelper.postWithDialog(ApiUrls.INSTANCE.submitShopCart(), this, params, new StringCallback() {
            @Override
            public void onResult(d_2<String> response) {

            }

            @Override
            public void onProgress(String response, int code) {
                c_2.d("code:" + code);
                if (code == 0) {
                    c_2.d("code:" + code);
                    IntentHelper.IntentBuilder builder = IntentHelper.IntentBuilder.create();
                    builder.setClass(ShoppingCartActivity.this, SettleActivity.class);
                    // The raw response text is passed on unparsed under "jsonStr". On a non-zero
                    // code nothing happens and the user stays on the cart.
                    builder.putExtra("jsonStr", response);
                    builder.start();
                }
            }
        });
    }


    /**
     * 拼接选中商品的购物车id，然后结算或删除
     */
    private void settleOrDeleteSelected() {
        // Collects the cart row id of every selected goods item across all shops, in list order,
        // each followed by a comma. Shops whose goods list is null or empty are skipped.
        String shopcarIds = "";
        if (cartBean != null && cartBean.getShopCar() != null && cartBean.getShopCar().size() > 0) {
            for (int i = 0; i < cartBean.getShopCar().size(); i++) {
                if (cartBean.getShopCar().get(i).getGoods() != null && cartBean.getShopCar().get(i).getGoods().size() > 0) {
                    for (int j = 0; j < cartBean.getShopCar().get(i).getGoods().size(); j++) {
                        ShoppingCartBean.ShopCarBean.GoodsBean goodsBean = cartBean.getShopCar().get(i).getGoods().get(j);
                        if (goodsBean.isSelect()) {
                            shopcarIds += goodsBean.getShopCarId() + ",";
                        }
                    }
                }
            }
        }
        if (TextUtils.isEmpty(shopcarIds)) {
            ToastUtils.show(this, "您还没有选择商品");
            return;
        }
        // Drops the trailing comma: selected ids 12 and 15 build "12,15," and are sent as "12,15".
        // The empty check above guarantees there is a comma to drop.
        shopcarIds = shopcarIds.substring(0, shopcarIds.length() - 1);
        b_2 params = new b_2();
        params.put("shopCarIds", shopcarIds);
        //结算或删除
        if (btnSettle.getText().toString().contains("结算")) {
            submitSettle(params);
        } else {
            deleteCartItems(params);

        }

    }


    /**
     * 计算价钱
     */
    private void calculateTotalPrice() {
        //检测被选中商品的总价格
        totalPrice = 0;
        BigDecimal resultBD = new BigDecimal(0);
        //检测被选中的商品个数
        selectedCount = 0;
        if (cartBean.getShopCar() != null) {
            for (int i = 0; i < cartBean.getShopCar().size(); i++) {
                for (int j = 0; j < cartBean.getShopCar().get(i).getGoods().size(); j++) {
                    ShoppingCartBean.ShopCarBean.GoodsBean goodsBean = cartBean.getShopCar().get(i).getGoods().get(j);
                    if (goodsBean.isSelect()) {
                        // Each selected item adds quantity times unit fee in BigDecimal, so 2 ×
                        // 3.50 plus 1 × 1.25 gives 8.25.
                        resultBD = resultBD.add((new BigDecimal(goodsBean.getGoodsNum()).multiply(new BigDecimal(goodsBean.getGoodsPerFee()))));
                        // Counts selected rows, not units, so the example above gives 2, not 3.
                        selectedCount++;
                    }
                }
            }
        }
        // The total is rounded half-up to two places, then printed as a double, which drops
        // trailing zeros: 10.00 shows as "¥10.0" and 8.25 as "¥8.25".
        totalPrice = resultBD.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        tvCountMoney.setText("¥" + totalPrice);
        // In delete mode the button keeps its "删除" text and only the price label is refreshed.
        if (llPrice.getVisibility() == View.VISIBLE) {
            //修改结算后面的内容
            btnSettle.setText("结算(" + selectedCount + ")");
        }

    }


}
