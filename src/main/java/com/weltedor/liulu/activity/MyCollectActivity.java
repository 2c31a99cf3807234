/*
 * Shows the list of collected items for the token held in PrefsStore as a single-column
 * RecyclerView, and opens a tapped row in VideoActivity. initView builds the list and its adapter,
 * and initData posts one request for page 1 with up to 100 rows. The reply callback replaces
 * dataList and hands it to the adapter. dataList is shared between that callback and onItemClick,
 * so a row position maps straight to the item that was last loaded. Views come from a per-activity
 * id cache instead of repeated findViewById calls.
 */
package com.weltedor.liulu.activity;

import android.graphics.Color;
import android.support.annotation.IdRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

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

public final class MyCollectActivity extends BaseActivity {

    /**
     * Stays null until initRecyclerView runs; the reply handler and bindItemClickListener both
     * check for null before using it.
     */
    private a_2<DetailItemBean.DataBean.ListBean, ?> adapter;
    /**
     * Backing list for the rows. onItemClick indexes it by adapter position, so it must hold the
     * same items, in the same order, that were last passed to the adapter.
     */
    private ArrayList<DetailItemBean.DataBean.ListBean> dataList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        this.lightStatusBar = true;
        // MyHistoryActivity returns this same layout and changes only its title text.
        return R.layout.activity_my_collect;
    }

    @Override
    public void initData() {
        // loadCollects sends the list request. The reply is handled asynchronously, so it
        // may arrive before or after initView.
        loadCollects();
    }

    @Override
    public void initView() {
        initRecyclerView();
        // This must run after initRecyclerView. It reads this.adapter and does nothing while that is
        // still null, which would leave rows without a click callback.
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
            // Wraps onItemClick so the adapter's row callback reaches it with the tapped position.
            currentAdapter.a(new a_2.g_2() {
                @Override
                public final void a(a_2 quickAdapter, View view, int position) {
                    MyCollectActivity.this.onItemClick(quickAdapter, view, position);
                }
            });
        }
    }

    private void loadCollects() {
        String url = ApiUrls.Companion.getMyCollectUrl();
        b.n.a.j.b_2 params = new b.n.a.j.b_2();
        params.a("token", PrefsStore.getToken(), new boolean[0]);
        params.a("pageNum", 1, new boolean[0]);
        // Requests only page 1 with a page size of 100; no later pages are requested, so at most
        // 100 items are shown.
        params.a("pageSize", 100, new boolean[0]);
        NetHelper.postRequest(url, params, new StringCallback() {
            @Override
            public void onResult(b.n.a.j.d_2<String> response) {
            }

            @Override
            public void onProgress(String body, int percent) {
                // The body is parsed with the shared JSON helper into a DetailItemBean: component1
                // is the status code and component2 is the data wrapper that holds the list.
                DetailItemBean mVideoBean = SharedInstanceHolder.getInstance().fromJson(body, DetailItemBean.class);
                final int code = mVideoBean.component1();
                DetailItemBean.DataBean list = mVideoBean.component2();
                // Only code 1 updates the list; any other code leaves dataList and the shown rows
                // as they were.
                switch (code) {
                    case 1:
                        // Clearing before addAll makes each successful reply replace the list
                        // rather than append to it. For example, a second reply with 3 items
                        // leaves 3 rows, not 3 plus the earlier ones.
                        MyCollectActivity.this.dataList.clear();
                        MyCollectActivity.this.dataList.addAll(list.getList());
                        // The list is handed to the adapter only if initRecyclerView has already
                        // created it.
                        a_2 __adapter = adapter;
                        if (__adapter != null) {
                            __adapter.a(MyCollectActivity.this.dataList);
                            break;
                        }
                }
            }
        });
    }

    /**
     * Reads the video address and the name from dataList at the tapped position and passes them to
     * VideoActivity; the third argument is null.
     */
    protected final void onItemClick(a_2<?, ?> adapter2, View view, int position) {
        VideoActivity.start2(this, dataList.get(position).getVideoAddress(), null, dataList.get(position).getName());
    }

    protected final void initRecyclerView() {
        // The adapter must be created here, before bindItemClickListener, which reads this.adapter.
        this.adapter = new SingleLineAdapter(this);
        RecyclerView _rv_result = (RecyclerView) findViewCached(R.id.rv_result);
        _rv_result.setAdapter(this.adapter);
        // A grid with a span count of 1 lays the rows out as a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        RecyclerView _rv_result2 = (RecyclerView) findViewCached(R.id.rv_result);
        _rv_result2.setLayoutManager(layoutManager);
        RecyclerView _rv_result3 = (RecyclerView) findViewCached(R.id.rv_result);
        // Divider with orientation 1, a thickness of e_2.a(0.5f), drawn in white.
        _rv_result3.addItemDecoration(new DividerItemDecoration(this, 1, e_2.a(0.5f), Color.parseColor("#ffffff")));
    }

    /**
     * Created lazily on the first findViewCached call; maps view ids to the views found for them.
     */
    private HashMap viewCache;

    /**
     * Views are cached by id, so the three rv_result lookups in initRecyclerView return one
     * instance. If findViewById returns null, that null is stored, but the next call looks the id
     * up again because get also returns null.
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
