/*
 * Search screen for video entries: a keyword typed in the box or tapped from the history tags is
 * posted to the search URL, and the matches fill a single-column list whose rows open
 * VideoActivity. Keyword history is kept in PrefsStore as one "##"-joined string. loadHistory
 * fills historyDatas for the tag flow in initData, and each keyboard search appends to
 * historyDatas and rewrites the stored string through saveHistory. searchResults is shared by the
 * network callback, the delete button and onItemClick, so a row position indexes the list last
 * passed to the adapter. Views are looked up through findCachedView, which memoizes findViewById
 * by id.
 */
package com.weltedor.liulu.activity;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltedor.liulu.R;
import com.weltedor.liulu.R;
import com.weltedor.liulu.adapter.SingleLineAdapter;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.bean.DetailItemBean;
import com.weltedor.liulu.bean.SearchResultBean;
import com.weltedor.liulu.c.StringCallback;
import com.weltedor.liulu.player.VideoActivity;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.AppHelper;
import com.weltedor.liulu.utils.DividerItemDecoration;
import com.weltedor.liulu.utils.NetHelper;
import com.weltedor.liulu.utils.PrefsStore;
import com.weltedor.liulu.utils.SharedInstanceHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class SearchActivity extends BaseActivity {
    /**
     * Null until initAdapter runs; the search callback, setItemClickListener and the delete
     * handler each check it for null before using it.
     */
    private b.f.a.c.a.a_2<DetailItemBean.DataBean.ListBean, ?> adapter;
    /**
     * Created lazily in findCachedView; maps a view id, boxed as Integer, to the View found for
     * it.
     */
    private HashMap viewCache;
    /**
     * Cleared and refilled in place rather than replaced, so the adapter is handed the same list
     * object every time.
     */
    private ArrayList<DetailItemBean.DataBean.ListBean> searchResults = new ArrayList();
    /**
     * Replaced by loadHistory in initData and appended to on each keyboard search, with no
     * duplicate check, so a keyword searched twice appears twice.
     */
    private ArrayList<String> historyDatas = new ArrayList();

    // Reads the stored history split on "##", skipping blank entries
    private final ArrayList<String> loadHistory() {
        ArrayList<String> list = new ArrayList<>();
        String history = PrefsStore.getSearchHistory();
        // Splitting "a##b##" yields "a", "b" and a trailing empty piece, which the blank check
        // drops; an empty stored string likewise gives an empty list.
        Iterator iterator = StringsKt.split(history, new String[]{"##"}, false, 0).iterator();
        while (iterator.hasNext()) {
            String item = (String) iterator.next();
            if (!StringsKt.isBlank((CharSequence) item) && item.length() > 0) {
                list.add(item);
            }
        }
        return list;
    }

    // Stores the history in reverse order, each entry followed by "##"
    private final void saveHistory(ArrayList<String> historyList) {
        // The list is reversed before joining, so [a, b] is written as "b##a##"; blank items add
        // nothing.
        List reversed = CollectionsKt.reversed((Iterable) historyList);
        int size = reversed.size();
        String history = "";
        for (int i = 0; i < size; i++) {
            String item = (String) reversed.get(i);
            if (item.length() > 0 && !StringsKt.isBlank((CharSequence) item)) {
                history = history + item + "##";
            }
        }
        PrefsStore.setSearchHistory(history);
    }

    private final void requestSearch(final String keyword) {
        String url = ApiUrls.INSTANCE.getSearchUrl();
        b.n.a.j.b_2 httpParams = new b.n.a.j.b_2();
        httpParams.a("key", keyword, new boolean[0]);
        NetHelper.postRequest(url, httpParams, new StringCallback() {
            @Override
            public void onResult(b.n.a.j.d_2<String> response) {
            }

            // The JSON body is parsed here; onResult is empty, so all result handling lives in
            // this method.
            @Override
            public void onProgress(String response, int i) {
                SearchResultBean bean = SharedInstanceHolder.getInstance().fromJson(response, SearchResultBean.class);
                int component1 = bean.component1();
                List<DetailItemBean.DataBean.ListBean> component2 = bean.component2();
                // Only a component1 of 1 changes anything; any other value leaves the previous
                // results and panel visibility as they were.
                if (component1 == 1) {
                    SearchActivity.this.searchResults.clear();
                    SearchActivity.this.searchResults.addAll(component2);
                    b.f.a.c.a.a_2 resultAdapter = SearchActivity.this.adapter;
                    if (resultAdapter != null) {
                        resultAdapter.a((List) SearchActivity.this.searchResults);
                    }
                    // The history panel is hidden and the list shown even when nothing matched;
                    // fl_empty covers that case, e.g. zero items makes it visible.
                    LinearLayout linearLayout = (LinearLayout) SearchActivity.this.findCachedView(R.id.ll_alltag);
                    linearLayout.setVisibility(View.GONE);
                    RecyclerView recyclerView = (RecyclerView) SearchActivity.this.findCachedView(R.id.rv_result);
                    recyclerView.setVisibility(View.VISIBLE);
                    TextView textView = (TextView) SearchActivity.this.findCachedView(R.id.fl_empty);
                    textView.setVisibility(SearchActivity.this.searchResults.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    /**
     * Must run after initAdapter, because with a null adapter no listener is registered and row
     * taps do nothing.
     */
    private final void setItemClickListener() {
        b.f.a.c.a.a_2<DetailItemBean.DataBean.ListBean, ?> resultAdapter = this.adapter;
        if (resultAdapter != null) {
            resultAdapter.a(new b.f.a.c.a.a_2.g_2() {
                @Override
                public final void a(b.f.a.c.a.a_2 adapter, View view, int position) {
                    SearchActivity searchActivity = SearchActivity.this;
                    searchActivity.onItemClick(adapter, view, position);
                }
            });
        }
    }

    /**
     * position indexes searchResults directly, so it relies on the adapter showing that list in
     * the same order; the item id goes to sendTokenRequest before the video address and name go to
     * VideoActivity.start2 with null in between.
     */
    protected final void onItemClick(b.f.a.c.a.a_2<?, ?> adapter, View view, int position) {
        AppHelper.sendTokenRequest(this.searchResults.get(position).getId());
        VideoActivity.start2(this, this.searchResults.get(position).getVideoAddress(), null, this.searchResults.get(position).getName());
    }

    @Override
    public int getLayoutId() {
        // Sets lightStatusBar as a side effect, so the flag is true once the layout id has been
        // asked for.
        this.lightStatusBar = true;
        return R.layout.activity_search;
    }

    @Override
    public void initData() {
        // Assigned before the tag adapter is built so the adapter receives this freshly loaded
        // list.
        this.historyDatas = loadHistory();
        TagFlowLayout tagFlowLayout = (TagFlowLayout) findCachedView(R.id.fl_history);
        tagFlowLayout.setAdapter(new TagAdapter<String>(this.historyDatas) {
            @Override
            public View getView(FlowLayout parent, int i, String s) {
                View inflate = SearchActivity.this.getLayoutInflater().inflate(R.layout.search_tag, parent, false);
                ((TextView) inflate.findViewById(R.id.tv_tag)).setText(s);
                return inflate;
            }
        });
        ((TagFlowLayout) findCachedView(R.id.fl_history)).setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public final boolean onTagClick(View view, int position, FlowLayout parent) {
                SearchActivity searchActivity = SearchActivity.this;
                // historyDatas is read at tap time; a tag search calls requestSearch directly and,
                // unlike the keyboard path, neither appends to nor saves the history.
                String str = searchActivity.historyDatas.get(position);
                searchActivity.requestSearch(str);
                ((EditText) SearchActivity.this.findCachedView(R.id.et_search)).setText((CharSequence) SearchActivity.this.historyDatas.get(position), TextView.BufferType.EDITABLE);
                return true;
            }
        });
    }

    @Override
    public void initView() {
        initAdapter();
        setItemClickListener();
        ((TextView) findCachedView(R.id.tv_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                SearchActivity.this.finish();
            }
        });
        ((EditText) findCachedView(R.id.et_search)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                boolean handled = true;
                // 3 is EditorInfo.IME_ACTION_SEARCH; any other action returns false so the default
                // editor handling still applies.
                if (actionId == 3) {
                    CharSequence text = v.getText();
                    // Non-blank text is appended to historyDatas, the whole list saved, then the
                    // request sent; blank or whitespace-only text such as "  " only shows
                    // ll_alltag again and hides rv_result.
                    if (text != null && !StringsKt.isBlank(text) && text.length() > 0) {
                        SearchActivity.this.historyDatas.add(text.toString());
                        SearchActivity.this.saveHistory(SearchActivity.this.historyDatas);
                        SearchActivity.this.requestSearch(text.toString());
                    } else {
                        LinearLayout linearLayout = (LinearLayout) SearchActivity.this.findCachedView(R.id.ll_alltag);
                        linearLayout.setVisibility(View.VISIBLE);
                        RecyclerView recyclerView = (RecyclerView) SearchActivity.this.findCachedView(R.id.rv_result);
                        recyclerView.setVisibility(View.GONE);
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
        });
        ((ImageView) findCachedView(R.id.iv_delete)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ((EditText) SearchActivity.this.findCachedView(R.id.et_search)).setText("");
                // Clearing the box also empties the results and hands the empty list to the
                // adapter; panel visibility and fl_empty are left as they were.
                SearchActivity.this.searchResults.clear();
                b.f.a.c.a.a_2 resultAdapter = SearchActivity.this.adapter;
                if (resultAdapter != null) {
                    resultAdapter.a((List) SearchActivity.this.searchResults);
                }
            }
        });
    }

    protected final void initAdapter() {
        this.adapter = new SingleLineAdapter(this);
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rv_result);
        recyclerView.setAdapter(this.adapter);
        // A span count of 1 lays the rows out as a single column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(R.id.rv_result);
        recyclerView2.setLayoutManager(gridLayoutManager);
        ((RecyclerView) findCachedView(R.id.rv_result)).addItemDecoration(new DividerItemDecoration(this, 1, com.blankj.utilcode.util.e_2.a(0.5f), Color.parseColor("#ffffff")));
    }

    /**
     * Memoizes findViewById per id; a null lookup is stored too, but because get then returns null
     * it is looked up again on the next call.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
