/*
 * Search screen over the shops the user follows. The base search-list activity drives the paging
 * and asks this class for the model, URL, request parameters and adapter. Requests go to the same
 * shop-collect list endpoint that AttentionStoreActivity uses, 10 rows per page, narrowed by the
 * typed text when there is any. Tapping a row opens that shop's detail page.
 */
package com.weltedor.liulu.activity.personal;

import android.graphics.Color;
import android.view.View;

import b.f.a.c.a.a_2;

import com.weltedor.liulu.activity.ShopDetailActivity;
import com.weltedor.liulu.adapter.ShopCollectAdapter;
import com.weltedor.liulu.base.BaseSearchListActivity;
import com.weltedor.liulu.bean.UserShopCollectBean;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.AppHelper;
import com.weltedor.liulu.utils.HttpRequestManager;
import b.n.a.j.b_2;

/**
 * 关注店铺的查询
 */
public class AttentionSearchActivity extends BaseSearchListActivity<UserShopCollectBean,UserShopCollectBean.DataBean> {

    @Override
    protected void onItemClick(a_2 adapter, View view, int position) {
        // The tapped position indexes the shared items list, so the shop id always comes from the
        // row at that position.
        AppHelper.startActivityWithId(this, ShopDetailActivity.class,items.get(position).getShopId());
    }

    @Override
    protected UserShopCollectBean getModel() {
        return new UserShopCollectBean();
    }

    @Override
    protected b_2 getRequestHelper() {
        HttpRequestManager requestManager = HttpRequestManager.getInstance();
        requestManager.putIntParam("page",pageIndex);
        // pageIndex is kept by the base class; each page asks for 10 rows.
        requestManager.putIntParam("limit",10);

        b_2 params = requestManager.getParams();
        // The text is trimmed and sent only when the field is non-empty, so a blank search asks
        // for the unfiltered followed-shop list.
        if (!AppHelper.isEmptyField(etContent)){//含有关键字
            params.a("keyword",etContent.getText().toString().trim(),new boolean[0]);
        }
        return params;

    }


    @Override
    protected String getUrl() {
        return ApiUrls.INSTANCE.getShopCollectListUrl();
    }
    @Override
    protected a_2 createAdapter() {
        // The list container's background is set to white as a side effect each time the adapter
        // is created.
        ll.setBackgroundColor(Color.WHITE);
        return new ShopCollectAdapter();
    }
}
