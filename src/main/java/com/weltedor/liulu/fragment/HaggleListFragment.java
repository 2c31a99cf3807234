/*
 * Shows a paged list on top of BaseListFragment, with the endpoint taken from the url field. Each
 * request sends the current pageIndex with a limit of 10. Tapping an item opens
 * HaggleDetailActivity with that item's haggle id.
 */
package com.weltedor.liulu.fragment;

import android.os.Bundle;
import android.view.View;

import com.weltedor.liulu.activity.HaggleDetailActivity;
import com.weltedor.liulu.adapter.HaggleListAdapter;
import com.weltedor.liulu.base.BaseListFragment;
import com.weltedor.liulu.bean.HaggleListBean;
import com.weltedor.liulu.utils.AppHelper;
import com.weltedor.liulu.utils.IntentHelper;

public class HaggleListFragment extends BaseListFragment<HaggleListBean, HaggleListBean.DataBean> {
    /**
     * getUrl returns this field as the request endpoint. newInstance stores the value under the
     * argument key "url", the same as this field's name.
     */
    @IntentHelper.Extra
    String url;

    public static HaggleListFragment newInstance(String urls) {
        Bundle args = new Bundle();
        args.putString("url", urls);
        HaggleListFragment fragment = new HaggleListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onItemClick(b.f.a.c.a.a_2 adapter, View view, int position) {
        AppHelper.startActivityWithId(getActivity(), HaggleDetailActivity.class, items.get(position).getHaggleId());
    }

    @Override
    public void initViews(View view) {
    }

    @Override
    protected HaggleListBean getModel() {
        return new HaggleListBean();
    }

    @Override
    protected b.n.a.j.b_2 getRequestHelper() {
        b.n.a.j.b_2 params = new b.n.a.j.b_2();
        // pageIndex is the inherited page counter, so each request asks for whichever page
        // BaseListFragment is on.
        params.a("page", pageIndex);
        params.a("limit", "10");
        return params;
    }

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected b.f.a.c.a.a_2 createAdapter() {
        return new HaggleListAdapter();
    }
}
