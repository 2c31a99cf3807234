/*
 * Lists haggle goods page by page on top of BaseListActivity. A tap on a row opens the goods
 * detail, and a tap on a row's bargain button opens a cart popup for that item. When the popup's
 * cart button reports the special count, placeHaggle posts the goods and any chosen property ids
 * to start a haggle. On success, or on reply code 1, the app opens HaggleDetailActivity with the
 * haggleId from the reply.
 */
package com.weltedor.liulu.activity;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import b.f.a.c.a.a_2;

import com.blankj.utilcode.util.c_2;
import com.weltedor.liulu.R;
import com.weltedor.liulu.adapter.BargainAdapter;
import com.weltedor.liulu.base.BaseListActivity;
import com.weltedor.liulu.bean.GoodsDetailBean;
import com.weltedor.liulu.bean.GoodsListBean;
import com.weltedor.liulu.c.StringCallback;
import com.weltedor.liulu.dialog.ShopCartPopup;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.AppHelper;
import com.weltedor.liulu.utils.NetHelper;
import com.weltedor.liulu.utils.ToastUtils;
import com.weltedor.liulu.utils.IntentHelper.IntentBuilder;
import com.weltedor.liulu.utils.titlebar.StateLayout;

import b.n.a.j.b_2;
import b.n.a.j.d_2;

import java.util.List;

import org.json.JSONObject;

public class HaggleGoodsListActivity extends BaseListActivity<GoodsListBean, GoodsListBean.DataBean> {
    @Override
    protected String getPageTitle() {
        return "砍价购";
    }

    @Override
    protected void onItemClick(a_2 adapter, View view, int position) {
        IntentBuilder builder = IntentBuilder.create();
        builder.setClass(this, GoodsDetailActivity.class);
        builder.putExtra("id", items.get(position).getGoodsId());
        builder.putExtra("type", 34);
        builder.start();
    }

    @Override
    protected void setStatusView(StateLayout stateLayout) {
        stateLayout.showEmpty();
    }

    @Override
    protected GoodsListBean getModel() {
        return new GoodsListBean();
    }


    @Override
    protected b_2 getRequestHelper() {
        b_2 params = new b_2();
        //页数
        params.a("page", pageIndex, new boolean[0]);
        //是否是首页
        params.a("isIndex", 0, new boolean[0]);
        //每页商品数
        params.a("limit", 10, new boolean[0]);
        return params;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.urls.goodsList();
    }

    @Override
    protected a_2 createAdapter() {
        BargainAdapter bargainAdapter = new BargainAdapter();
        bargainAdapter.setOnBargainClickListener(new BargainAdapter.OnBargainClickListener() {
            @Override
            public void onBargainClick(View v, int position, GoodsListBean.DataBean bean) {
                showGoodsDialog(bean);
            }
        });
        return bargainAdapter;
    }


    /**
     * Holds the most recent popup; each bargain click replaces it with a new one.
     */
    private ShopCartPopup goodsDialog;

    /**
     * Opens a cart popup for the tapped goods, or toasts that no goods was found when the bean is
     * null.
     */
    private void showGoodsDialog(GoodsListBean.DataBean bean) {
        c_2.a("bean:" + bean);
        if (bean != null) {
            goodsDialog = new ShopCartPopup(this, new GoodsDetailBean.GoodsBean(bean), null, new ShopCartPopup.CartActionListener() {
                @Override
                public void onAddToCart(View view, int count, String goodsUuid, String propertiesUuid, String img) {
                    switch (view.getId()) {
                    }
                }

                @Override
                public void onAddToCartWithProps(View view, int count, List<GoodsDetailBean.GoodsBean.PropsBean> props, List<GoodsDetailBean.GoodsBean.PropsBean.PropBean> propss, String goodsUuid, String propertiesUuid) {
                    switch (view.getId()) {
                        case R.id.pw_cart_btn:
                            // Only a count of exactly 666 starts a haggle; any other count from
                            // the cart button does nothing.
                            if (count == 666) {
                                placeHaggle(bean, propss, propertiesUuid, goodsUuid);
                            }
                            break;
                    }
                }
            }, new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Restores the transparent status bar when the popup closes.
                    applyTransparentStatusBar();
                }
            });
            // Anchored at the bottom centre of the popup content's root view.
            goodsDialog.showAtLocation(goodsDialog.contentView.getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else
            ToastUtils.show(this, "未找到商品");
    }

    /**
     * Joins the chosen property ids with commas and drops the trailing one, so ids 5 and 9 give
     * "5,9," and then "5,9". An empty list gives an empty string, and a null list skips the loop;
     * in both cases goodsPropId is not sent.
     */
    private void placeHaggle(GoodsListBean.DataBean bean, List<GoodsDetailBean.GoodsBean.PropsBean.PropBean> props, String allNum, String stock) {
        b_2 params = new b_2();
        params.a("goodsId", bean.getGoodsId(), new boolean[0]);
        if (props != null) {
            String propIds = "";
            for (int i = 0; i < props.size(); i++) {
                propIds += props.get(i).getGoodsPropId() + ",";
            }
            if (!TextUtils.isEmpty(propIds)) {
                propIds = propIds.substring(0, propIds.length() - 1);
                params.a("goodsPropId", propIds, new boolean[0]);
            }
        }
        NetHelper.postWithDialog(ApiUrls.urls.haggleStart(), this, params, new StringCallback() {
            @Override
            public void onResult(d_2<String> response) {

            }

            @Override
            public void onProgress(String json, int code) {
                // Both codes open the detail screen; only code 0 shows the success toast.
                if (code == 0 || code == 1) {
                    if (code == 0)
                        ToastUtils.show(HaggleGoodsListActivity.this, "成功发起砍价");
                    try {
                        JSONObject obj = new JSONObject(json);
                        // A reply without an int haggleId throws here; the error is logged and no
                        // screen opens.
                        int haggleId = obj.getInt("haggleId");
                        c_2.a("haggleId:" + haggleId);
                        AppHelper.startActivityWithId(HaggleGoodsListActivity.this, HaggleDetailActivity.class, haggleId);
                    } catch (Exception e) {
                        c_2.a("异常:" + e.toString());
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
