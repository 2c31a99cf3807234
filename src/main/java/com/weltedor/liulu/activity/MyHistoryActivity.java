/*
 * Follows the same flow as the collect list but calls the history endpoint. It loads page 1 with
 * up to 100 entries, shows them in a single-column list and opens a tapped entry in VideoActivity.
 * It reuses the collect layout and replaces the title text in initView. The reply callback fills
 * dataList, and onItemClick reads it by position. Views are fetched through a per-activity id
 * cache.
 */
package com.weltedor.liulu.activity;

import android.graphics.Color;
import android.support.annotation.IdRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import b.f.a.c.a.a_2;
import b.f.a.c.a.b_2;

import com.blankj.utilcode.util.e_2;
import com.weltedor.liulu.R;
import com.weltedor.liulu.R;
import com.weltedor.liulu.adapter.SingleLineAdapter;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.bean.DetailItemBean;
import com.weltedor.liulu.c.StringCallback;
import com.weltedor.liulu.player.VideoActivity;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.DividerItemDecoration;
import com.weltedor.liulu.utils.NetHelper;
import com.weltedor.liulu.utils.PrefsStore;
import com.weltedor.liulu.utils.SharedInstanceHolder;

import java.util.ArrayList;
import java.util.HashMap;

public final class MyHistoryActivity extends BaseActivity {

    /**
     * Null until initRecyclerView runs; the click binding and the reply handler both skip it while
     * it is null.
     */
    private a_2<DetailItemBean.DataBean.ListBean, ?> adapter;
    /**
     * onItemClick indexes this list with the adapter position, so it must match what the adapter
     * was last given.
     */
    private ArrayList<DetailItemBean.DataBean.ListBean> dataList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        this.lightStatusBar = true;
        // Shares the collect screen's layout; initView overwrites tv_title to tell the two screens
        // apart.
        return R.layout.activity_my_collect;
    }

    @Override
    public void initData() {
        loadHistory();
    }

    @Override
    public void initView() {
        TextView _tv_title = (TextView) findViewCached(R.id.tv_title);
        // Replaces the title that the shared layout shows.
        _tv_title.setText("历史记录");
        initRecyclerView();
        // Must follow initRecyclerView. This reads this.adapter and skips attaching the click
        // callback while it is null.
        bindItemClickListener();
        ImageView _iv_back = (ImageView) findViewCached(R.id.iv_back);
        _iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                finish();
            }
        });
    }

    private void bindItemClickListener() {
        a_2<DetailItemBean.DataBean.ListBean, ?> currentAdapter = this.adapter;
        if (currentAdapter != null) {
            // Routes row taps to onItemClick with the tapped position.
            currentAdapter.a(new a_2.g_2() {
                @Override
                public final void a(a_2 quickAdapter, View view, int position) {
                    MyHistoryActivity.this.onItemClick(quickAdapter, view, position);
                }
            });
        }
    }

    private void loadHistory() {
        String url = ApiUrls.Companion.getMyHistoryUrl();
        b.n.a.j.b_2 params = new b.n.a.j.b_2();
        params.a("token", PrefsStore.getToken(), new boolean[0]);
        params.a("pageNum", 1, new boolean[0]);
        // Asks for page 1 with a page size of 100; no further pages are requested.
        params.a("pageSize", 100, new boolean[0]);
        NetHelper.postRequest(url, params, new StringCallback() {
            @Override
            public void onResult(b.n.a.j.d_2<String> response) {
            }

            @Override
            public void onProgress(String body, int percent) {
                // Parses the reply body into a DetailItemBean: component1 holds the status code
                // and component2 holds the data wrapper with the list.
                DetailItemBean mVideoBean = SharedInstanceHolder.getInstance().fromJson(body, DetailItemBean.class);
                final int code = mVideoBean.component1();
                DetailItemBean.DataBean list = mVideoBean.component2();
                // Only status 1 changes the list; any other code leaves the shown rows untouched.
                switch (code) {
                    case 1:
                        // Clearing and then calling addAll replaces the old contents, so a reload
                        // of 5 entries shows 5 rows, not the old ones plus 5.
                        MyHistoryActivity.this.dataList.clear();
                        MyHistoryActivity.this.dataList.addAll(list.getList());
                        // The list reaches the adapter only if initRecyclerView has already
                        // created it.
                        a_2 __adapter = adapter;
                        if (__adapter != null) {
                            __adapter.a(MyHistoryActivity.this.dataList);
                            break;
                        }
                        break;
                }
            }
        });
    }

    protected final void onItemClick(a_2<?, ?> adapter2, View view, int position) {
        // Opens the tapped entry with its video address and name; the third argument is null.
        VideoActivity.start2(this, dataList.get(position).getVideoAddress(), null, dataList.get(position).getName());
    }

    protected final void initRecyclerView() {
        // The adapter must be created before bindItemClickListener runs, because that method reads
        // this field.
        this.adapter = new SingleLineAdapter(this);
        RecyclerView _rv_result = (RecyclerView) findViewCached(R.id.rv_result);
        _rv_result.setAdapter(this.adapter);
        // A span count of 1 makes the grid a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        RecyclerView _rv_result2 = (RecyclerView) findViewCached(R.id.rv_result);
        _rv_result2.setLayoutManager(layoutManager);
        RecyclerView _rv_result3 = (RecyclerView) findViewCached(R.id.rv_result);
        _rv_result3.addItemDecoration(new DividerItemDecoration(this, 1, e_2.a(0.5f), Color.parseColor("#ffffff")));
    }

    /**
     * Lazily created map from view id to the looked-up view, so the three rv_result lookups in
     * initRecyclerView share one entry.
     */
    private HashMap viewCache;

    /**
     * Returns the cached view for the id and calls findViewById on a miss. A null result is
     * stored, but the next call looks the id up again because get returns null for it.
     */
    public View findViewCached(@IdRes int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
