/*
 * Lists one shop's goods in a two-column grid on top of BaseListFragment, which asks this class
 * for the URL, request parameters, model and adapter. Tapping an item opens GoodsDetailActivity
 * with that item's goods id.
 */
package com.weltedor.liulu.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.weltedor.liulu.activity.GoodsDetailActivity;
import com.weltedor.liulu.adapter.GoodsListAdapter2;
import com.weltedor.liulu.base.BaseListFragment;
import com.weltedor.liulu.bean.GoodsListBean;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.AppHelper;

public class GoodsListFragment extends BaseListFragment<GoodsListBean, GoodsListBean.DataBean> {
    private int shopId;

    /**
     * The id is kept in args as well as the field. getRequestHelper prefers the args value, so the
     * id survives recreation, when the field would start at 0.
     */
    public static GoodsListFragment newInstance(int shopId) {
        Bundle args = new Bundle();
        GoodsListFragment fragment = new GoodsListFragment();
        // shopId is set on the field directly and also kept in args.
        fragment.shopId=shopId;
        args.putInt("shopId", shopId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onItemClick(b.f.a.c.a.a_2 adapter, View view, int position) {
        com.blankj.utilcode.util.c_2.a("点击跳转商品详情页"+position);
       AppHelper.startActivityWithId(getActivity(), GoodsDetailActivity.class, items.get(position).getGoodsId());
    }

    @Override
    public void initViews(View view) {

    }

    @Override
    protected GoodsListBean getModel() {
        return new GoodsListBean();
    }

    @Override
    protected b.n.a.j.b_2 getRequestHelper() {
        b.n.a.j.b_2 params = new b.n.a.j.b_2();
        if (getArguments() != null) {
            // The field value is used as the default, so a Bundle without "shopId" keeps whatever
            // the field already holds.
            shopId = getArguments().getInt("shopId", shopId);
        }
        // Only shopId is sent; no page parameter is added here.
        params.a("shopId", shopId);
        return params;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.INSTANCE.getShopGoodsUrl();
    }

    /**
     * Sets the grid layout manager as a side effect, so recyclerview must already be non-null when
     * BaseListFragment calls this. The new adapter is also stored in the inherited adapter field.
     */
    @Override
    protected b.f.a.c.a.a_2 createAdapter() {
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        recyclerview.setLayoutManager(manager);
        adapter = new GoodsListAdapter2(getActivity());
        return adapter;
    }
}
