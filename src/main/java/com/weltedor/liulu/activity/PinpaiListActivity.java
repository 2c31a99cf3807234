/*
 * A BaseListActivity for a brand goods list. It supplies the title, URL, adapter, model and paged
 * request parameters, and opens GoodsDetailActivity with the goods id of a tapped row.
 */
package com.weltedor.liulu.activity;

import android.view.View;

import b.f.a.c.a.a_2;
import b.n.a.j.b_2;

import com.weltedor.liulu.adapter.GoodsListAdapter3;
import com.weltedor.liulu.base.BaseListActivity;
import com.weltedor.liulu.bean.GoodsListBean;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.AppHelper;

public class PinpaiListActivity extends BaseListActivity<GoodsListBean, GoodsListBean.DataBean> {

    @Override
    protected String getPageTitle() {
        return "品质大牌";
    }


    @Override
    protected void onItemClick(a_2 adapter, View view, int position) {
        // items is the list held by BaseListActivity, and the adapter position indexes it
        // directly.
        AppHelper.startActivityWithId(this, GoodsDetailActivity.class, items.get(position).getGoodsId());
    }

    @Override
    protected a_2 createAdapter() {
        return new GoodsListAdapter3(this);
    }

    @Override
    protected GoodsListBean getModel() {
        return new GoodsListBean();
    }

    @Override
    protected String getUrl() {
        return ApiUrls.Companion.getPinpaiListUrl();
    }

    @Override
    protected b_2 getRequestHelper() {
        b_2 params = new b_2();
        // pageIndex is kept by the base class and sent as the page number with each request, with
        // 10 items per page.
        params.a("page", this.pageIndex, new boolean[0]);
        params.a("limit", "10", new boolean[0]);
        params.a("orderby", "1", new boolean[0]);
        params.a("asc", "2", new boolean[0]);
        return params;
    }
}
