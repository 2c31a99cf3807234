/*
 * Lists the shops the user follows, page by page, from the shop-collect list endpoint, and puts a
 * search icon in the title bar that opens AttentionSearchActivity. Tapping a row opens the shop's
 * detail page. The adapter's own click listener instead cancels the follow for that row's shop,
 * and once the server answers with code 0 it reloads from page 1 so the shop drops out of the
 * list. The base list activity calls getModel, getUrl, getRequestHelper and createAdapter to fetch
 * and show each page.
 */
package com.weltedor.liulu.activity.personal;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import b.f.a.c.a.a_2;

import com.weltedor.liulu.R;
import com.weltedor.liulu.activity.ShopDetailActivity;
import com.weltedor.liulu.adapter.ShopCollectAdapter;
import com.weltedor.liulu.base.BaseListActivity;
import com.weltedor.liulu.bean.UserShopCollectBean;
import com.weltedor.liulu.c.StringCallback;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.AppHelper;
import com.weltedor.liulu.utils.HttpRequestManager;
import com.weltedor.liulu.utils.NetHelper;
import com.weltedor.liulu.utils.PopupHelper;
import com.weltedor.liulu.utils.titlebar.StateLayout;
import b.n.a.j.b_2;
import b.n.a.j.d_2;

/**
 * 关注，收藏店铺
 */
public class AttentionStoreActivity extends BaseListActivity<UserShopCollectBean,UserShopCollectBean.DataBean> {

    @Override
    protected String getPageTitle() {
        return "关注店铺";
    }
    private PopupHelper popup;
    private EditText etSearch;
    @Override
    protected void onItemClick(a_2 adapter, View view, int position) {
        AppHelper.startActivityWithId(this, ShopDetailActivity.class,items.get(position).getShopId());
    }

    /**
     * The background is set first, then the base title bar is built, and only after that are the
     * right icon and its listener added to it.
     */
    @Override
    protected void setStatusView(StateLayout stateLayout) {
        ll.setBackgroundColor(Color.WHITE);
        super.setStatusView(stateLayout);
        stateLayout.setRightIcon(R.mipmap.search_poi);
        stateLayout.setRightIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Search runs in its own activity, so this screen's list and paging are left
                // untouched while searching.
                AppHelper.startActivity(AttentionStoreActivity.this,AttentionSearchActivity.class);


            }
        });



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // popup is only non-null if one was created, hence the check; it is dismissed so it does
        // not stay attached to the window after the activity is destroyed.
        if (popup !=null ){
            popup.dismiss();
        }
    }

    @Override
    protected UserShopCollectBean getModel() {
        return new UserShopCollectBean();
    }

    @Override
    protected b_2 getRequestHelper() {
        HttpRequestManager requestManager = HttpRequestManager.getInstance();
        requestManager.putIntParam("page",pageIndex);
        requestManager.putIntParam("limit",10);

        b_2 params = requestManager.getParams();
        // The keyword is sent only when etSearch holds non-blank text; otherwise the full
        // followed-shop list is requested.
        if (!AppHelper.isEmptyField(etSearch)){//含有关键字
            params.a("keyword",etSearch.getText().toString().trim(),new boolean[0]);
        }
        return params;

    }


    @Override
    protected String getUrl() {
        return ApiUrls.INSTANCE.getShopCollectListUrl();
    }
    @Override
    protected a_2 createAdapter() {
        ShopCollectAdapter shopCollectAdapter = new ShopCollectAdapter();
        // This listener is separate from onItemClick: it is the adapter's in-row action and it
        // unfollows the shop instead of opening it.
        shopCollectAdapter.setClickListener(new ShopCollectAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position, UserShopCollectBean.DataBean bean) {

                cancelAttention(bean.getShopId());

            }
        });
        return shopCollectAdapter;
    }

    /**
     * 取消关注
     */
    private void cancelAttention(int shopId) {
        // The cancel request carries only the shop id, posted through NetHelper.postWithDialog.
        b_2 params = new b_2();
        params.a("shopId",shopId,new boolean[0]);
        NetHelper.postWithDialog(ApiUrls.INSTANCE.getCancelShopCollectUrl(), this,params, new StringCallback() {
            @Override
            public void onResult(d_2<String> response) {

            }

            @Override
            public void onProgress(String result, int code) {
                // Code 0 is treated as success; reloading from page 1, instead of removing the row
                // locally, keeps the list and paging in step with the server. Any other code
                // leaves the list as it was.
                if (code==0){
                    //重新加载
                    loadPage(1);
                }
            }
        });

    }

}
