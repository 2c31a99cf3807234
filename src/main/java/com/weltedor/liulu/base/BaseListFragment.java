/*
 * Fragment version of the paged list that also fills a second, recommended list from the first
 * page it loads. initData builds both adapters, wires item clicks and the two refreshLayout
 * callbacks, then requests page 1. loadPage records the page, skips the request when getUrl is
 * empty, and passes the subclass hooks to AppHelper.loadPage. The callback replaces items, toggles
 * tvEmpty, and on page 1 seeds recommendItems and recommendAdapter once.
 */
package com.weltedor.liulu.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.c.i_2;
import com.weltedor.liulu.R;
import com.weltedor.liulu.c.ListCallback;
import com.weltedor.liulu.utils.AppHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * fragment列表界面基类
 * <B> JavaBean
 * <T> ItemBean
 */
public abstract class BaseListFragment<B extends BaseListBean, T extends BaseListBean.BaseListItem> extends BaseFragment {
    /**
     * A second list, bound to rv_recommend; only item clicks on the main adapter are forwarded to
     * onItemClick.
     */
    protected RecyclerView mRecommendRv;
    protected RecyclerView recyclerview;
    protected SmartRefreshLayout refreshLayout;
    protected LinearLayout ll;
    protected TextView tvEmpty;
    protected b.f.a.c.a.a_2 adapter;
    protected b.f.a.c.a.a_2 recommendAdapter;
    protected int pageIndex = -1;
    protected List<T> items = new ArrayList<>();
    protected List<T> recommendItems = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_list;
    }

    @Override
    public void initData() {
        // This list is always linear. No grid option is offered here.
        // The recommended list shows its rows the way the main list does; the first page's
        // callback fills it. It is made first, as createAdapter may also keep what it makes.
        recommendAdapter = createAdapter();
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = createAdapter();
        recyclerview.setAdapter(adapter);
        mRecommendRv.setAdapter(recommendAdapter);
        bindListeners();
        // Called last, so both adapters and the listeners exist before the first request is made.
        loadPage(1);
    }

    protected abstract String getUrl();

    protected abstract b.n.a.j.b_2 getRequestHelper();

    protected abstract B getModel();

    private void bindListeners() {
        adapter.a(new b.f.a.c.a.a_2.g_2() {
            @Override
            public void a(b.f.a.c.a.a_2 adapter, View view, int position) {
                onItemClick(adapter, view, position);
            }
        });
        refreshLayout.a(new com.scwang.smartrefresh.layout.i.d_2() {
            @Override
            public void b(i_2 refreshLayout) {
                (refreshLayout).b(2000);
                loadPage(1);
            }
        });
        refreshLayout.a(new com.scwang.smartrefresh.layout.i.b_2() {
            @Override
            public void a(i_2 refreshLayout) {
                (refreshLayout).a(2000);
                pageIndex++;
                loadPage(pageIndex);
            }
        });
    }

    protected void onDataLoaded(List<T> list) {

    }

    protected void loadPage(final int pageIndex) {
        // Stored before the URL check, so an empty URL still moves pageIndex; the next load-more
        // then asks for the page after it.
        this.pageIndex = pageIndex;
        String url = getUrl();
        // With an empty URL there is no request and no callback, so items, tvEmpty and the
        // recommended list stay as they were.
        if (TextUtils.isEmpty(url)) return;
        AppHelper.loadPage(getModel(), adapter, items, url, getRequestHelper(), pageIndex, new ListCallback<T>() {
            @Override
            public void onLoaded(List<T> list) {
                items = list;
                onDataLoaded(list);
                if (items == null || items.size() == 0) {
                    tvEmpty.setVisibility(View.VISIBLE);
                } else {
                    tvEmpty.setVisibility(View.GONE);
                }
                // Filled only once: after a non-empty page 1 has set recommendItems, later page-1
                // reloads leave it alone. A null page 1 leaves it as a new empty list, so the next
                // page-1 load tries again.
                if (pageIndex == 1 && recommendItems.size() == 0) {
                    recommendItems = list == null ? new ArrayList<T>() : list;
                    // The raw list, null included, goes to recommendAdapter.
                    recommendAdapter.a(list);
                }
            }
        });
    }

    protected abstract void onItemClick(b.f.a.c.a.a_2 adapter, View view, int position);

    protected abstract b.f.a.c.a.a_2 createAdapter();

}
