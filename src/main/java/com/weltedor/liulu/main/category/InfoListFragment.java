/*
 * Shows a paged, single-column list of info items for one id, with follow, like, video and detail
 * actions on each row. Companion.newInstance supplies the id through the arguments; initData loads
 * the first page, and the refresh layout either reloads page 1 or requests the next page. loadData
 * posts the page number and the stored token, parses the body passed to onProgress, and on code 1
 * replaces or extends items before handing it to the adapter. Click handlers take the row from
 * items by adapter position, send a follow or like request, and on code 1 update both the stored
 * item and the row's views in place.
 */
package com.weltedor.liulu.main.category;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weltedor.liulu.R;
import com.weltedor.liulu.R;
import com.weltedor.liulu.activity.InfoDetailActivity;
import com.weltedor.liulu.adapter.SubscriptionItemAdapter;
import com.weltedor.liulu.base.BaseFragment;
import com.weltedor.liulu.bean.CommonSimpleBean;
import com.weltedor.liulu.bean.DetailItemBean;
import com.weltedor.liulu.c.StringCallback;
import com.weltedor.liulu.player.VideoActivity;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.AppHelper;
import com.weltedor.liulu.utils.DividerItemDecoration;
import com.weltedor.liulu.utils.NetHelper;
import com.weltedor.liulu.utils.PrefsStore;
import com.weltedor.liulu.utils.SharedInstanceHolder;
import com.weltedor.liulu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

public final class InfoListFragment extends BaseFragment {

    public static final Companion Companion = new Companion();
    private int infoId;
    /**
     * Last page that loaded with code 1; it starts at 1, is set by loadData on success and is
     * reset to 1 by a refresh.
     */
    private int pageNum = 1;
    private SubscriptionItemAdapter adapter;
    /**
     * Rows shown by the adapter, with indices matching adapter positions, which the click handlers
     * rely on.
     */
    private final ArrayList<DetailItemBean.DataBean.ListBean> items = new ArrayList<>();

    private HashMap viewCache;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the cached views so that a recreated view hierarchy is not served views from the
        // destroyed one.
        clearCache();
    }

    @Override
    public void initViews(View view) {
        Bundle bundle = getArguments();
        // The arguments must be present here, so the fragment has to be created through
        // Companion.newInstance.
        infoId = bundle.getInt("id");
        // A grid with a span count of 1 lays the rows out as a single column.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(), 1);
        RecyclerView rv_info = (RecyclerView) findCachedView(R.id.rv_info);
        rv_info.setLayoutManager(linearLayoutManager);
        ( (RecyclerView) findCachedView(R.id.rv_info) ).addItemDecoration(new DividerItemDecoration(getActivity(), 1,
                com.blankj.utilcode.util.e_2.a(0.5f), Color.parseColor("#ffffff")));

        adapter = new SubscriptionItemAdapter();
        rv_info = (RecyclerView) findCachedView(R.id.rv_info);
        rv_info.setAdapter(adapter);

        b.f.a.c.a.a_2 quickAdapter = adapter;
        if (quickAdapter != null) {
            quickAdapter.a(new b.f.a.c.a.a_2.f_2() {
                @Override
                public final void a(b.f.a.c.a.a_2 adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.ll_subscript_group:
                            // Follow is requested when the row is not followed yet; for example
                            // ifFollow 0 gives true, so the request sends ifFollow=1.
                            boolean follow = items.get(position).getIfFollow() == 0;
                            toggleFollow(follow, items.get(position).getCreateId(), view,
                                    position);
                            break;
                        case R.id.rl_like:
                            toggleLike(position, view);
                            break;

                        case R.id.rl_video:
                            // The item's id is passed to AppHelper before the player opens with
                            // the item's video address and name.
                            AppHelper.sendTokenRequest(items.get(position).getId());
                            VideoActivity.start2(getActivity(), items.get(position).getVideoAddress(), null,
                                    items.get(position).getName());
                            break;

                        default:
                            // A click on any other child opens the detail screen for the item's
                            // id.
                            AppHelper.startActivityWithId(getContext(), InfoDetailActivity.class, items.get(position).getId());
                            break;
                    }
                }
            });
        }

        ((SmartRefreshLayout) findCachedView(R.id.refresh_layout))
                        .a(new com.scwang.smartrefresh.layout.i.d_2() {

                            @Override
                            public final void b(com.scwang.smartrefresh.layout.c.i_2 it) {
                                ( (SmartRefreshLayout) findCachedView(R.id.refresh_layout) )
                                        .b(2000);
                                // A refresh resets the counter and reloads the first page, and
                                // loadData clears the list for that page.
                                pageNum = 1;
                                loadData(pageNum);
                            }
                        });
        ((SmartRefreshLayout) findCachedView(R.id.refresh_layout))
                        .a(new com.scwang.smartrefresh.layout.i.b_2() {

                            @Override
                            public final void a(com.scwang.smartrefresh.layout.c.i_2 it) {
                                ((SmartRefreshLayout) findCachedView(R.id.refresh_layout))
                                        .a(2000);
                                // The request asks for the next page. The counter advances only
                                // when that page arrives.
                                loadData(pageNum + 1);
                            }
                        });

    }

    /**
     * Sends the new follow state for the creator id; view is the clicked child, and on success its
     * descendant views are toggled.
     */
    private final void toggleFollow(final boolean bln, int createId, final View view, final int position) {
        // When this returns true, no request is sent and nothing changes.
        if (AppHelper.redirectToLoginIfNeeded(getContext())) {
            return;
        }
        String string = String.format(ApiUrls.Companion.getFollowUrl(), createId);

        b.n.a.j.b_2 httpUtil = new b.n.a.j.b_2();
        httpUtil.a("token", PrefsStore.getToken(), new boolean[0]);
        httpUtil.a("ifFollow", bln ? 1 : 0, new boolean[0]);

        NetHelper.requestByMethodSimple(2, string, httpUtil, new StringCallback() {


            @Override
            public void onResult(b.n.a.j.d_2<String> response) {
            }

            @Override
            public void onProgress(String body, int progress) {
                CommonSimpleBean commonSimpleBean = SharedInstanceHolder.getInstance().fromJson(body,
                        CommonSimpleBean.class);
                int code = commonSimpleBean.component1();
                String comp = commonSimpleBean.component2();
                if (code == 1) {
                    // The item is updated only after code 1, so a failed request leaves the stored
                    // state and the views as they were.
                    items.get(position).setIfFollow(bln ? 1 : 0);
                    ToastUtils.showFormatted(getContext(), comp, new Object[0]);

                    View doneView = view.findViewById(R.id.ll_subscript_done);
                    // After a follow the done marker shows and the subscribe button hides, and the
                    // reverse after an unfollow.
                    doneView.setVisibility(bln ? View.VISIBLE : View.GONE);
                    View view2 = view.findViewById(R.id.ll_subscript);
                    view2.setVisibility(bln ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    private final void toggleLike(final int i, final View view) {
        if (AppHelper.redirectToLoginIfNeeded(getContext())) {
            return;
        }
        final int id = items.get(i).getId();
        // The new like state is the inverse of the current one, and the count is captured now for
        // use in the success handler.
        final int ifLike = items.get(i).getIfLike() == 0 ? 1 : 0;
        final int likeCounts = items.get(i).getLikeCounts();
        String string = String.format(ApiUrls.Companion.getLikeUrl(), id);

        b.n.a.j.b_2 httpUtil = new b.n.a.j.b_2();
        httpUtil.a("token", PrefsStore.getToken(), new boolean[0]);
        httpUtil.a("ifLike", ifLike, new boolean[0]);

        NetHelper.requestByMethodSimple(2, string, httpUtil, new StringCallback() {

            @Override
            public void onResult(b.n.a.j.d_2<String> response) {
            }

            @Override
            public void onProgress(String body, int progress) {
                CommonSimpleBean commonSimpleBean = SharedInstanceHolder.getInstance().fromJson(body,
                        CommonSimpleBean.class);
                int code = commonSimpleBean.component1();
                String comp = commonSimpleBean.component2();
                if (code == 1) {
                    ToastUtils.showFormatted(getContext(), comp, new Object[0]);
                    // For example, an item that is not liked and has 5 likes sends ifLike=1, and
                    // on code 1 the icon switches to the selected image and the count text shows
                    // 6.
                    if (ifLike == 1) {
                        ((ImageView) view.findViewById(R.id.iv_like))
                                .setImageResource(R.mipmap.com_list_ic_praise_sel);
                        TextView textView = (TextView) view.findViewById(R.id.tv_like_count);
                        textView.setText(String.valueOf(likeCounts + 1));
                    } else {
                        ((ImageView) view.findViewById(R.id.iv_like))
                                .setImageResource(R.mipmap.com_list_ic_praise_nor);
                        // The count text is lowered only when the captured count is above zero.
                        if (likeCounts > 0) {
                            TextView textView3 = (TextView) view.findViewById(R.id.tv_like_count);
                            textView3.setText(String.valueOf(likeCounts - 1));
                        }
                    }
                    items.get(i).setIfLike(ifLike
                           == 1 ? 1 : 0);
                    // The item keeps the new state so that the next tap sends the opposite value.
                    items.get(i).setLikeCounts(ifLike == 1 ? likeCounts + 1 : likeCounts - 1);

                }
            }
        });
    }

    private final void loadData(final int page) {
        String string = String.format(ApiUrls.Companion.getInfoListUrl(), infoId);

        b.n.a.j.b_2 httpUtil1 = new b.n.a.j.b_2();
        // The page number travels with the token; for example, with pageNum 2 a load-more requests
        // page 3, pageNum becomes 3 on code 1, and on any other code it stays 2, so the next pull
        // asks for page 3 again.
        httpUtil1.a("pageNum", page, new boolean[0]);
        httpUtil1.a("token", PrefsStore.getToken(), new boolean[0]);

        NetHelper.postRequest(string, httpUtil1, new StringCallback() {

            @Override
            public void onResult(b.n.a.j.d_2<String> response) {
            }

            @Override
            public void onProgress(String body, int progress) {
                DetailItemBean detailItemBean = (DetailItemBean) SharedInstanceHolder.getInstance()
                        .fromJson(body, DetailItemBean.class);
                int code = detailItemBean.component1();
                DetailItemBean.DataBean comp = detailItemBean.component2();
                if (code == 1) {
                    // the first page replaces the list, later pages are appended
                    if (page == 1) {
                        items.clear();
                    }
                    items.addAll(comp.getList());
                    pageNum = page;
                    b.f.a.c.a.a_2 quickAdapter = adapter;
                    if (quickAdapter != null) {
                        // Passes the whole accumulated list to the adapter, not just the newly
                        // loaded page.
                        quickAdapter.a(items);
                    }
                }

            }
        });
    }

    public static final class Companion {
        private Companion() {
        }

        public final InfoListFragment newInstance(int id) {
            Bundle bundle = new Bundle();
            // Stores the id under the key that initViews reads back.
            bundle.putInt("id", id);

            InfoListFragment fragment = new InfoListFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        // On a miss the view is looked up under the current root and cached; before the root view
        // exists, null is returned and nothing is stored.
        View view = (View) viewCache.get(id);
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public int getLayoutId() {
        // This layout must contain rv_info and refresh_layout, which initViews looks up.
        return R.layout.info_list_fragment;
    }

    @Override
    public void initData() {
        // Loads the current page, which is 1 on a new instance.
        loadData(pageNum);
    }

    public void clearCache() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
