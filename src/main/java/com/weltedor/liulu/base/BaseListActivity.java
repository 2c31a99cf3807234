/*
 * Base screen for a paged list. initView picks a layout manager, creates the adapter, and wires
 * item clicks and the two refreshLayout callbacks, and initData requests page 1. Every load goes
 * through loadPage, which records the page in pageIndex and hands the model, adapter, items, URL
 * and request helper from the subclass hooks to AppHelper.loadPage. Its callback replaces items
 * and shows tvEmpty when the returned list is null or empty. Subclasses supply the URL, request
 * helper, model, adapter, title and item-click handling.
 */
package com.weltedor.liulu.base;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.c.i_2;
import com.weltedor.liulu.R;
import com.weltedor.liulu.c.ListCallback;
import com.weltedor.liulu.utils.AppHelper;
import com.weltedor.liulu.utils.titlebar.StateLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表页面基类
 * <B> JavaBean
 * <T> ItemBean
 */
public abstract class BaseListActivity<B extends BaseListBean, T extends BaseListBean.BaseListItem> extends BaseActivity {
    protected RecyclerView recyclerview;
    SmartRefreshLayout refreshLayout;
    protected LinearLayout ll;
    TextView tvEmpty;
    protected b.f.a.c.a.a_2 adapter;
    /**
     * Stays -1 until the first loadPage call stores a real page number; pages are counted from 1.
     */
    protected int pageIndex = -1;
    protected List<T> items = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_list;
    }

    @Override
    public void initData() {
        loadPage(1);
    }

    @Override
    public void initView() {
        // The layout built from the title and ll goes to setStatusView, which does nothing here; a
        // subclass overrides it to keep or use that layout.
        setStatusView(AppHelper.buildDialog(this, getPageTitle(), ll));
        GridLayoutManager gridLayoutManager = createLayoutManager();
        if (gridLayoutManager != null) {
            recyclerview.setLayoutManager(gridLayoutManager);
        } else {
            recyclerview.setLayoutManager(new LinearLayoutManager(this));
        }
        // Created before bindListeners, which registers its click callback on this adapter.
        adapter = createAdapter();
        recyclerview.setAdapter(adapter);
        bindListeners();
    }

    protected void setStatusView(StateLayout statusView) {

    }

    protected abstract String getUrl();

    protected abstract b.n.a.j.b_2 getRequestHelper();

    protected abstract String getPageTitle();

    /**
     * Returning null, as here, gives a single-column linear list; override to return a grid.
     */
    protected GridLayoutManager createLayoutManager(){
        return null;
    }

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
                // Advances from the last requested page, so after page 1 this asks for page 2; the
                // other callback resets the count by loading page 1.
                pageIndex++;
                loadPage(pageIndex);
            }
        });
    }

    protected void onDataLoaded(List<T> list) {

    }

    protected void loadPage(final int pageIndex) {
        this.pageIndex = pageIndex;
        AppHelper.loadPage(getModel(), adapter, items, getUrl(), getRequestHelper(), pageIndex, new ListCallback<T>() {
            @Override
            public void onLoaded(List<T> list) {
                items = list;
                onDataLoaded(list);
                // Only the new list is checked, so an empty page shows tvEmpty even if earlier
                // pages had rows.
                if (items == null || items.size() == 0) {
                    tvEmpty.setVisibility(View.VISIBLE);
                } else {
                    tvEmpty.setVisibility(View.GONE);
                }
            }
        });
    }

    protected abstract void onItemClick(b.f.a.c.a.a_2 adapter, View view, int position);

    protected abstract b.f.a.c.a.a_2 createAdapter();

    protected abstract B getModel();

}
