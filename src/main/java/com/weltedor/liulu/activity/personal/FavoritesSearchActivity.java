/*
 * Search screen for favourite goods. The base search-list activity pages through the goods-collect
 * list endpoint, 10 rows per page, and sends the trimmed search text as a keyword when there is
 * any. A tapped row opens that goods item's detail page. Unlike FavoritesActivity, its adapter
 * gets no selection listener, so this screen has no selection or delete mode.
 */
package com.weltedor.liulu.activity.personal;

import android.view.View;

import b.f.a.c.a.a_2;

import com.weltedor.liulu.activity.GoodsDetailActivity;
import com.weltedor.liulu.adapter.FavoriteAdapter;
import com.weltedor.liulu.base.BaseSearchListActivity;
import com.weltedor.liulu.bean.UserCollectGoodsBean;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.AppHelper;
import com.weltedor.liulu.utils.HttpRequestManager;
import b.n.a.j.b_2;

/**
 * 收藏的查询
 */
public class FavoritesSearchActivity extends BaseSearchListActivity<UserCollectGoodsBean,UserCollectGoodsBean.DataBean> {

    @Override
    protected void onItemClick(a_2 adapter, View view, int position) {
        // The goods id comes from the row at the tapped position in the shared items list.
        AppHelper.startActivityWithId(this, GoodsDetailActivity.class,items.get(position).getGoodsId());
    }

    @Override
    protected UserCollectGoodsBean getModel() {
        return new UserCollectGoodsBean();
    }

    @Override
    protected b_2 getRequestHelper() {
        HttpRequestManager requestManager = HttpRequestManager.getInstance();
        requestManager.putIntParam("page",pageIndex);
        requestManager.putIntParam("limit",10);

        b_2 params = requestManager.getParams();
        // A blank field sends no keyword, so the whole favourites list is returned.
        if (!AppHelper.isEmptyField(etContent)){//含有关键字
            params.a("keyword",etContent.getText().toString().trim(),new boolean[0]);
        }
        return params;

    }


    @Override
    protected String getUrl() {
        return ApiUrls.INSTANCE.getGoodsCollectListUrl();
    }
    @Override
    protected a_2 createAdapter() {
        return new FavoriteAdapter();
    }

}
