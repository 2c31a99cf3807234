/*
 * Lists shops page by page for the BaseListFragment base, building each request's parameters from
 * the arguments given to newInstance and from search, location and sort values set later.
 * initViews copies the arguments into fields, and the three search methods overwrite some of those
 * fields before calling loadPage. getRequestHelper reads all of these fields into a new b_2 for
 * the url taken from the arguments. Tapping a row opens ShopDetailActivity with that row's shop
 * id.
 */
package com.weltedor.liulu.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import b.n.a.j.b_2;

import com.amap.api.maps.n.p;
import com.weltedor.liulu.activity.ShopDetailActivity;
import com.weltedor.liulu.adapter.CircleShopAdapter;
import com.weltedor.liulu.base.BaseListFragment;
import com.weltedor.liulu.bean.CircleShopsListBean;
import com.weltedor.liulu.utils.AppHelper;
import com.weltedor.liulu.utils.PrefsStore;

public class ShopListFragment extends BaseListFragment<CircleShopsListBean, CircleShopsListBean.DataBean> {
    private int orderBy = 1;
    private int targetId = -1;
    private int filterType = -1;
    private String url = "";
    private String city = "";
    private String sortOrder = "2";
    private p location;
    private String searchKey = "";

    public static ShopListFragment newInstance(int index, String searchKey, int type, String url) {
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putString("searchKey", searchKey);
        args.putInt("type", type);
        args.putString("url", url);
        ShopListFragment f = new ShopListFragment();
        f.setArguments(args);
        return f;
    }


    @Override
    protected void onItemClick(b.f.a.c.a.a_2 adapter, View view, int position) {
        //商家详情界面
        AppHelper.startActivityWithId(getActivity(), ShopDetailActivity.class, items.get(position).getShopId());
    }

    public void searchByKeyword(String keyword, int index) {
        this.searchKey = keyword;
        loadPage(index);
    }

    public void searchByLocation(String city, p location, int index) {
        this.city = city;
        this.location = location;
        loadPage(index);
    }

    public void applySortAndSearch(boolean asc, String keyword, int index) {
        this.sortOrder = asc ? "1" : "2";
        this.searchKey = keyword;
        loadPage(index);
    }

    @Override
    public void initViews(View v) {
        // Replaces the field defaults with the arguments, and orderBy comes from the "index"
        // argument.
        orderBy = getArguments().getInt("index");
        targetId = getArguments().getInt("id");
        filterType = getArguments().getInt("type");
        url = getArguments().getString("url");
        searchKey = getArguments().getString("searchKey");
    }


    @Override
    protected CircleShopsListBean getModel() {
        return new CircleShopsListBean();
    }

    @Override
    protected b_2 getRequestHelper() {
        b_2 helper = new b_2();
        // At most one filter key is sent, picked by filterType: 34 sends circleType and 17 sends
        // catId, both with targetId as text, and 51 sends the search key as shopName. Any other
        // type adds no filter key.
        if (filterType == 34) {
            helper.a("circleType", "" + targetId);
        } else if (filterType == 17) {
            helper.a("catId", "" + targetId);
        } else if (filterType == 51) {
            helper.a("shopName", searchKey);
        }
        helper.a("page", "" + pageIndex);
        helper.a("limit", "10");
        helper.a("orderby", "" + orderBy);
        // For orderBy 4 the stored sortOrder is inverted. applySortAndSearch(true, ...) sets "1",
        // which is sent here as asc "2" but as "1" for any other orderBy.
        if (orderBy == 4) {
            if (TextUtils.equals("2", sortOrder)) {
                helper.a("asc", "1");
            } else {
                helper.a("asc", "2");
            }
        } else helper.a("asc", sortOrder);
        if (location != null) {
            helper.a("lonlat", location.b + "," + location.a);
        }

        // A non-empty city in PrefsStore overrides the city given to searchByLocation. With none
        // stored, that city, or the initial empty string, is sent.
        if (!TextUtils.isEmpty(PrefsStore.getCity())) city = PrefsStore.getCity();
        helper.a("city", city);
        return helper;
    }

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected b.f.a.c.a.a_2 createAdapter() {
        return new CircleShopAdapter(1);
    }
}
