/*
 * Shows one category's items in a three-column grid, where rows with an id of -1 are full-width
 * section headers. initData builds the RecyclerView and FlashSaleAdapter, wires the click, refresh
 * and load-more listeners, then calls loadFirstPage. Category 5 goes straight to loadDetailPage.
 * Every other category first runs loadHotRecommend, which adds a hot-recommend section and then
 * chains to loadDetailPage. Each response appends to the shared items list, and pageNum tracks the
 * last page requested. headerAdded keeps the category header to one per refresh cycle.
 */
package com.weltedor.liulu.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weltedor.liulu.R;
import com.weltedor.liulu.R;
import com.weltedor.liulu.adapter.FlashSaleAdapter;
import com.weltedor.liulu.base.BaseFragment;
import com.weltedor.liulu.bean.DetailItemBean;
import com.weltedor.liulu.c.StringCallback;
import com.weltedor.liulu.player.ShowImageActivity;
import com.weltedor.liulu.player.VideoActivity;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.AppHelper;
import com.weltedor.liulu.utils.DividerItemDecoration;
import com.weltedor.liulu.utils.NetHelper;
import com.weltedor.liulu.utils.SharedInstanceHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public final class DetailListFragment extends BaseFragment {
    /**
     * Factory entry point: companion.newInstance(id) stores the category id in the arguments, and
     * initViews reads it back from there.
     */
    public static final Companion companion = new Companion(null);
    private b.f.a.c.a.a_2<DetailItemBean.DataBean.ListBean, ?> adapter;
    /**
     * True once the category-name header row is in items; pull-to-refresh sets it back to false so
     * the next detail load adds the header again.
     */
    private boolean headerAdded;
    /**
     * Maps view ids to views found under getView(). findCachedView fills it lazily, and
     * onDestroyView empties it so views from a destroyed hierarchy are not returned later.
     */
    private HashMap viewCache;
    /**
     * Stays -1 until initViews reads the "id" argument. It is used as the URL format argument, to
     * pick the header title and to choose the first-load path.
     */
    private int categoryId = -1;
    private int pageNum = 1;
    /**
     * Backing list for the grid, holding header rows and fetched entries in display order.
     * getSpanSize and onItemClick index it by adapter position.
     */
    private ArrayList<DetailItemBean.DataBean.ListBean> items = new ArrayList<>();

    /**
     * Static accessors let the anonymous listeners and callbacks reach private state; each reads
     * or writes one field, except that getCategoryName computes categoryName().
     */
    public static final String getCategoryName(DetailListFragment arg) {
        return arg.categoryName();
    }

    /**
     * Does not store pagenum; it starts a network load of that page through loadDetailPage.
     */
    public static final void setPageNum(DetailListFragment arg, int pagenum) {
        arg.loadDetailPage(pagenum);
    }

    public static final void setHeaderAdded(DetailListFragment arg, boolean headerAdded) {
        arg.headerAdded = headerAdded;
    }

    public static final b.f.a.c.a.a_2 getAdapter(DetailListFragment arg) {
        return arg.adapter;
    }

    public static final void setPageNumValue(DetailListFragment arg, int pagenum) {
        arg.pageNum = pagenum;
    }

    public static final ArrayList getItems(DetailListFragment arg) {
        return arg.items;
    }

    public static final boolean isHeaderAdded(DetailListFragment arg) {
        return arg.headerAdded;
    }

    public static final int getPageNum(DetailListFragment arg) {
        return arg.pageNum;
    }

    /**
     * Posts pageNum=pagenum and pageSize=12 to the category list URL. When the result code is 1,
     * it appends the entries to items, putting the category header first if headerAdded is false,
     * and passes the whole list to the adapter. For example, pagenum 3 asks for the third block of
     * 12 entries.
     */
    private final void loadDetailPage(final int pagenum) {
        String pageurl = ApiUrls.INSTANCE.getCategoryListUrl();
        Object[] formatArgs = new Object[]{this.categoryId};
        // The URL template takes the category id as its only format argument, so categoryId 18 is
        // substituted into it directly.
        pageurl = String.format(pageurl, Arrays.copyOf(formatArgs, formatArgs.length));
        b.n.a.j.b_2 params = new b.n.a.j.b_2();
        params.a("pageNum", pagenum);
        params.a("pageSize", 12);
        // The JSON body is handled in onProgress; onResult does nothing.
        NetHelper.postRequest(pageurl, params, new StringCallback() {
            @Override
            public void onResult(b.n.a.j.d_2<String> response) {
            }

            @Override
            public void onProgress(String json, int code) {
                // The shared instance's fromJson parses the body into DetailItemBean. component1
                // is the result code and component2 the payload, and only code 1 changes the list.
                DetailItemBean bean = SharedInstanceHolder.getInstance().fromJson(json, DetailItemBean.class);
                int resultCode = bean.component1();
                DetailItemBean.DataBean data = bean.component2();
                if (resultCode == 1) {
                    if (!DetailListFragment.isHeaderAdded(DetailListFragment.this)) {
                        DetailListFragment.setHeaderAdded(DetailListFragment.this, true);
                        String title = DetailListFragment.getCategoryName(DetailListFragment.this);
                        // an id of -1 marks a section header row
                        DetailListFragment.getItems(DetailListFragment.this).add(new DetailItemBean.DataBean.ListBean(-1, title, "", "", "", 0, 0, "", 0, 0, 0, 0, "", "", 0, 0, 0));
                    }

                    // Entries are appended, not replaced, so each load-more page extends the grid;
                    // only a refresh clears items.
                    DetailListFragment.getItems(DetailListFragment.this).addAll(data.getList());
                    b.f.a.c.a.a_2 listAdapter = DetailListFragment.getAdapter(DetailListFragment.this);
                    if (listAdapter != null) {
                        // The adapter receives the full list, header rows included, so its
                        // positions line up with items in onItemClick and getSpanSize.
                        listAdapter.a(DetailListFragment.getItems(DetailListFragment.this));
                    }
                }

            }
        });
    }

    /**
     * Ids 5, 18 and 19 each have their own header title. Any other id, including the initial -1,
     * gets the default title.
     */
    private final String categoryName() {
        String name;
        switch (this.categoryId) {
            case 5:
                name = "全部图集";
                break;
            case 18:
                name = "全部视频";
                break;
            case 19:
                name = "全部手游";
                break;
            default:
                name = "全部电影";
        }

        return name;
    }

    /**
     * Must run after initRecyclerView, because it reads this.adapter and the views inside the
     * created layout. Item clicks are forwarded to onItemClick.
     */
    private final void initListeners() {
        b.f.a.c.a.a_2<DetailItemBean.DataBean.ListBean, ?> listAdapter = this.adapter;
        if (listAdapter != null) {
            listAdapter.a(new b.f.a.c.a.a_2.g_2() {
                @Override
                public final void a(b.f.a.c.a.a_2 adapter, View view, int position) {
                    DetailListFragment.this.onItemClick(adapter, view, position);
                }
            });
        }

        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) this.findCachedView(R.id.refreshLayout);
        refreshLayout.a(new com.scwang.smartrefresh.layout.i.d_2() {
            @Override
            public final void b(com.scwang.smartrefresh.layout.c.i_2 refreshlayout) {
                refreshlayout.b(2000);
                // Refresh starts the list afresh: page 1 again, its headers included, the way
                // initData loads it.
                DetailListFragment.setPageNumValue(DetailListFragment.this, 1);
                DetailListFragment.getItems(DetailListFragment.this).clear();
                DetailListFragment.setHeaderAdded(DetailListFragment.this, false);
                DetailListFragment.getAdapter(DetailListFragment.this).a(DetailListFragment.getItems(DetailListFragment.this));
                DetailListFragment.this.loadFirstPage();
            }
        });
        SmartRefreshLayout loadMoreLayout = (SmartRefreshLayout) this.findCachedView(R.id.refreshLayout);
        loadMoreLayout.a(new com.scwang.smartrefresh.layout.i.b_2() {
            @Override
            public final void a(com.scwang.smartrefresh.layout.c.i_2 refreshlayout) {
                refreshlayout.a(2000);
                DetailListFragment fragment = DetailListFragment.this;
                // Load-more raises pageNum before requesting that page, whatever the request's
                // outcome; after page 1, for example, it asks for page 2.
                DetailListFragment.setPageNumValue(fragment, DetailListFragment.getPageNum(fragment) + 1);
                DetailListFragment.setPageNum(fragment, DetailListFragment.getPageNum(fragment));
            }
        });
    }

    /**
     * Used for every category except 5. It sends no parameters, and on code 1 it adds a fixed
     * hot-recommend header row and the entries to items, then requests the detail page for the
     * current pageNum so the category section follows below. It does not pass items to the adapter
     * itself; that happens when the detail page arrives. Any other code stops the chain, so no
     * detail page loads.
     */
    private final void loadHotRecommend() {
        String hoturl = ApiUrls.INSTANCE.getHotRecommendUrl();
        Object[] formatArgs = new Object[]{this.categoryId};
        hoturl = String.format(hoturl, Arrays.copyOf(formatArgs, formatArgs.length));
        b.n.a.j.b_2 params = new b.n.a.j.b_2();
        NetHelper.postRequest(hoturl, params, new StringCallback() {
            @Override
            public void onResult(b.n.a.j.d_2<String> response) {
            }

            @Override
            public void onProgress(String json, int code) {
                DetailItemBean bean = SharedInstanceHolder.getInstance().fromJson(json, DetailItemBean.class);
                int resultCode = bean.component1();
                DetailItemBean.DataBean data = bean.component2();
                if (resultCode == 1) {
                    DetailListFragment.getItems(DetailListFragment.this).add(new DetailItemBean.DataBean.ListBean(-1, "热门推荐", "", "", "", 0, 0, "", 0, 0, 0, 0, "", "", 0, 0, 0));
                    DetailListFragment.getItems(DetailListFragment.this).addAll(data.getList());
                    DetailListFragment fragment = DetailListFragment.this;
                    DetailListFragment.setPageNum(fragment, DetailListFragment.getPageNum(fragment));
                }

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the hierarchy being destroyed, so the cache is emptied here.
        this.clearCache();
    }

    /**
     * Header rows (negative id) ignore clicks. Otherwise the item's id goes to
     * AppHelper.sendTokenRequest. The item's own categoryId then picks the viewer: 5 opens
     * ShowImageActivity with its image, and anything else opens VideoActivity with its video
     * address. The null argument is the slot LocalFileListFragment fills with a file path.
     */
    protected final void onItemClick(b.f.a.c.a.a_2<?, ?> adapter, View view, int position) {
        if (this.items.get(position).getId() < 0) {
            return;
        }
        AppHelper.sendTokenRequest(this.items.get(position).getId());
        if (this.items.get(position).getCategoryId() == 5) {
            ShowImageActivity.start(this.getActivity(), this.items.get(position).getImage(), null, this.items.get(position).getName());
        } else {
            VideoActivity.start2(this.getActivity(), this.items.get(position).getVideoAddress(), null, this.items.get(position).getName());
        }

    }

    @Override
    public void initViews(View view) {
        Bundle args = this.getArguments();
        // Throws NullPointerException if the fragment was made without arguments. getInt returns 0
        // when the "id" key is missing.
        this.categoryId = args.getInt("id");
    }

    /**
     * Looks each id up once under getView() and caches it. It returns null before a view exists. A
     * null lookup is stored too, so a missing id is searched again on every call. The callers here
     * dereference the result, so they need a created view that contains these ids.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View cached = (View) this.viewCache.get(id);
        if (cached == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }
            cached = root.findViewById(id);
            this.viewCache.put(id, cached);
        }

        return cached;
    }

    @Override
    public int getLayoutId() {
        return R.layout.detail_movie_fragment;
    }

    @Override
    public void initData() {
        // initRecyclerView must come first because it creates the adapter that initListeners
        // attaches the click listener to.
        this.initRecyclerView();
        this.initListeners();
        this.loadFirstPage();
    }

    /**
     * Uses pageNum as it stands; the refresh handler resets it to 1 before calling this.
     */
    private void loadFirstPage() {
        if (this.categoryId == 5) {
            this.loadDetailPage(this.pageNum);
        } else {
            this.loadHotRecommend();
        }

    }

    public void clearCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    /**
     * Throws NullPointerException when the fragment has no context. It builds a three-column grid
     * whose span lookup widens header rows, and adds a white divider sized by e_2.a(0.5F).
     */
    protected final void initRecyclerView() {
        Context context = this.getContext();
        if (context == null) {
            throw new NullPointerException();
        }

        this.adapter = new FlashSaleAdapter(context);
        RecyclerView recyclerView = (RecyclerView) this.findCachedView(R.id.recyclerview);
        recyclerView.setAdapter(this.adapter);
        android.support.v4.app.FragmentActivity activity = this.getActivity();
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // header rows span the whole row of three columns
                int span;
                // items is indexed directly, so it must have the same size and order as the
                // adapter's data, or this throws IndexOutOfBoundsException.
                if (((DetailItemBean.DataBean.ListBean) DetailListFragment.getItems(DetailListFragment.this).get(position)).getId() < 0) {
                    span = 3;
                } else {
                    span = 1;
                }

                return span;
            }
        });
        RecyclerView recyclerLayout = (RecyclerView) this.findCachedView(R.id.recyclerview);
        recyclerLayout.setLayoutManager(layoutManager);
        RecyclerView decoratedView = (RecyclerView) this.findCachedView(R.id.recyclerview);
        android.support.v4.app.FragmentActivity dividerContext = this.getActivity();
        int dividerSize = com.blankj.utilcode.util.e_2.a(0.5F);
        int dividerColor = Color.parseColor("#ffffff");
        decoratedView.addItemDecoration(new DividerItemDecoration(dividerContext, 1, dividerSize, dividerColor));
    }

    /**
     * Keeps the category id in the arguments Bundle under "id", which Android restores along with
     * the fragment when it is recreated.
     */
    public static final class Companion {
        public final DetailListFragment newInstance(int categoryId) {
            Bundle args = new Bundle();
            args.putInt("id", categoryId);
            DetailListFragment fragment = new DetailListFragment();
            fragment.setArguments(args);
            return fragment;
        }

        private Companion() {
        }

        /**
         * The static companion field creates its instance through this constructor with a null
         * marker, which is ignored.
         */
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
