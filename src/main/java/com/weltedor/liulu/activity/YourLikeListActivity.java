/*
 * Screen that shows a paged list of suggested goods. BaseListActivity runs the list and loading,
 * and this class supplies the parts that differ: the title, a fresh response model, the request
 * parameters, the URL and the adapter. Tapping a row opens GoodsDetailActivity for that item's
 * goods id.
 */
package com.weltedor.liulu.activity;

import android.view.View;

import b.f.a.c.a.a_2;

import com.weltedor.liulu.adapter.GoodsListAdapter;
import com.weltedor.liulu.base.BaseListActivity;
import com.weltedor.liulu.bean.GoodsListBean;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.AppHelper;

import b.n.a.j.b_2;

public class YourLikeListActivity extends BaseListActivity<GoodsListBean, GoodsListBean.DataBean> {

    @Override
    protected String getPageTitle() {
        return "猜你喜欢";
    }

    @Override
    protected void onItemClick(a_2 adapter, View view, int position) {
        // The position indexes the base class's items list, so the adapter rows and items must
        // stay in the same order.
        AppHelper.startActivityWithId(this, GoodsDetailActivity.class, items.get(position).getGoodsId());
    }

    @Override
    protected GoodsListBean getModel() {
        return new GoodsListBean();
    }

    @Override
    protected b_2 getRequestHelper() {
        b_2 params = new b_2();
        // The page value comes from pageIndex in the base class. The other three parameters are
        // fixed strings sent with every page request.
        params.a("page", pageIndex, new boolean[0]);
        params.a("limit", "10", new boolean[0]);
        params.a("orderby", "1", new boolean[0]);
        params.a("asc", "2", new boolean[0]);
        return params;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.INSTANCE.getLikeListUrl();
    }

    @Override
    protected a_2 createAdapter() {
        return new GoodsListAdapter(this);
    }
}
