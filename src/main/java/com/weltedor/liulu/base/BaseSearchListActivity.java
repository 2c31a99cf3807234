/*
 * Base screen for a searchable paged list: each edit to etContent, each pull on either
 * refreshLayout callback, and the first initData call run loadPage. loadPage lets only one request
 * run at a time through searchInProgress. Calls made meanwhile are dropped, except text edits,
 * which set reloadPending so page 1 is requested again once the current callback arrives. The
 * callback replaces items, toggles tvEmpty on an empty or null list and then honours any pending
 * reload. Subclasses supply the URL, request helper, model, adapter and item-click handling; the
 * back view runs onViewClicked.
 */
package com.weltedor.liulu.base;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
 * 列表页面基类
 * <B> JavaBean
 * <T> ItemBean
 */
public abstract class BaseSearchListActivity<B extends BaseListBean, T extends BaseListBean.BaseListItem> extends BaseActivity {
    protected RecyclerView recyclerview;
    SmartRefreshLayout refreshLayout;
    protected LinearLayout ll;
    TextView tvEmpty;
    ImageView ivBack;
    protected EditText etContent;
    protected b.f.a.c.a.a_2 adapter;
    protected int pageIndex = -1;
    protected List<T> items = new ArrayList<>();
    /**
     * True from the start of a request until its callback runs; while it is true, loadPage returns
     * without doing anything.
     */
    private boolean searchInProgress;// 判断搜索是否进行
    /**
     * Set by text edits made during a request; several edits in that window collapse into one
     * reload of page 1.
     */
    private boolean reloadPending;

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_search_list;
    }

    @Override
    public void initData() {
        loadPage(1);
    }

    @Override
    public void initView() {
        GridLayoutManager gridLayoutManager = createLayoutManager();
        if (gridLayoutManager != null) {
            recyclerview.setLayoutManager(gridLayoutManager);
        } else {
            recyclerview.setLayoutManager(new LinearLayoutManager(this));
        }
        adapter = createAdapter();
        recyclerview.setAdapter(adapter);
        bindListeners();
    }


    protected abstract String getUrl();

    protected abstract b.n.a.j.b_2 getRequestHelper();

    protected GridLayoutManager createLayoutManager() {
        return null;
    }

    private void bindListeners() {
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // If a request is already pending, this reload is sent once that request completes.
                if (searchInProgress) {
                    reloadPending = true;
                    return;
                }
                // The text is not read here; page 1 is requested afresh, and getUrl and
                // getRequestHelper are called again for it.
                loadPage(1);
            }
        });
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
                // Dropped, like any other call, if a request is still running; unlike text edits,
                // it is not queued.
                loadPage(1);
            }
        });
        refreshLayout.a(new com.scwang.smartrefresh.layout.i.b_2() {
            @Override
            public void a(i_2 refreshLayout) {
                (refreshLayout).a(2000);
                // Requests the next page, e.g. 1 to 2. pageIndex advances only when loadPage
                // actually starts the request.
                loadPage(pageIndex + 1);
            }
        });
    }

    protected void onDataLoaded(List<T> list) {

    }

    protected void loadPage(final int pageIndex) {
        if (searchInProgress) {
            return;
        }
        searchInProgress = true;
        this.pageIndex = pageIndex;
        AppHelper.loadPage(getModel(), adapter, items, getUrl(), getRequestHelper(), pageIndex, new ListCallback<T>() {
            @Override
            public void onLoaded(List<T> list) {
                // Cleared before the pending reload below, since loadPage(1) would otherwise
                // return at once and the reload would be lost.
                searchInProgress = false;
                items = list;
                onDataLoaded(list);
                if (items == null || items.size() == 0) {
                    tvEmpty.setVisibility(View.VISIBLE);
                } else {
                    tvEmpty.setVisibility(View.GONE);
                }
                // Runs after items and tvEmpty reflect the finished request, so its list is
                // applied before page 1 is fetched again.
                if (reloadPending) {
                    reloadPending = false;
                    loadPage(1);
                }
            }
        });
    }

    protected abstract void onItemClick(b.f.a.c.a.a_2 adapter, View view, int position);

    protected abstract b.f.a.c.a.a_2 createAdapter();

    protected abstract B getModel();


    /**
     * Run by the back view's click listener; it closes the screen with finish() after the call
     * above.
     */
    public void onViewClicked() {
        com.blankj.utilcode.util.b_2.a(this);
        finish();
    }
}
