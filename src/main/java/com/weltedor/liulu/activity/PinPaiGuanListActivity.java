/*
 * The activity shows a paged list of brand goods and loads page 1 on start. Each load stores its
 * page number and passes the sort code, the page and goodsList to AppHelper.loadPage. Pull to
 * refresh reloads page 1, and load more asks for the page after the stored one. A sort button sets
 * orderBy and reloads from page 1. Tapping a row opens GoodsDetailActivity with the id of the
 * goods at that position in goodsList.
 */
package com.weltedor.liulu.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import b.n.a.j.b_2;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.c.i_2;
import com.weltedor.liulu.R;
import com.weltedor.liulu.adapter.GoodsListAdapter3;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.bean.GoodsListBean;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.AppHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Brand goods list with sort buttons radio_1 to radio_3 (sort codes "1" to "3"), pull to refresh
 * and load more. A row opens the goods.
 */
public class PinPaiGuanListActivity extends BaseActivity {

    ImageView ivBack;
    RadioButton radio1;
    RadioButton radio2;
    RadioButton radio3;
    RadioButton radio4;
    RecyclerView listViewRV;
    SmartRefreshLayout listResfresh;

    private GoodsListAdapter3 goodsAdapter;
    /**
     * The same list is passed to every loadPage call and read by the row click handler, so
     * positions in it match the rows.
     */
    private List<GoodsListBean.DataBean> goodsList = new ArrayList<>();
    /**
     * The last page requested. Load more counts from it.
     */
    private int page = 1;
    /**
     * The sort code sent as "orderby". It stays set across refresh and load more until another
     * sort button is tapped.
     */
    private String orderBy = "1";

    @Override
    public int getLayoutId() {
        return R.layout.activity_pinpai_guan_list;
    }

    @Override
    public void initView() {
        applyTransparentStatusBar();
        listViewRV.setLayoutManager(new LinearLayoutManager(this));
        goodsAdapter = new GoodsListAdapter3(this);
        listViewRV.setAdapter(goodsAdapter);
        goodsAdapter.a(new b.f.a.c.a.a_2.g_2() {
            @Override
            public void a(b.f.a.c.a.a_2 adapter, View view, int position) {
                // The position indexes goodsList, the list handed to loadPage, to fetch the goods
                // id for the detail screen.
                AppHelper.startActivityWithId(PinPaiGuanListActivity.this, GoodsDetailActivity.class, goodsList.get(position).getGoodsId());
            }
        });
        listResfresh.a(new com.scwang.smartrefresh.layout.i.d_2() {
            @Override
            public void b(i_2 refreshLayout) {
                // b(2000) is called on the layout before page 1 is requested again.
                refreshLayout.b(2000);
                loadGoods(1);
            }
        });
        listResfresh.a(new com.scwang.smartrefresh.layout.i.b_2() {
            @Override
            public void a(i_2 refreshLayout) {
                refreshLayout.a(2000);
                // Example: after pages 1 and 2 have been requested, this loads page 3.
                loadGoods(page + 1);
            }
        });
    }

    @Override
    public void initData() {
        loadGoods(1);
    }

    private void loadGoods(int page) {
        // Stored before the request is sent, so the next load more counts from this page whatever
        // the reply.
        this.page = page;
        b_2 params = new b_2();
        params.a("page", page, new boolean[0]);
        // Every request asks for 10 items and sends "asc" as "2", whatever the sort code.
        params.a("limit", "10", new boolean[0]);
        params.a("orderby", orderBy, new boolean[0]);
        params.a("asc", "2", new boolean[0]);
        // Passing the page lets loadPage tell a first page from a later one for the same
        // goodsList.
        AppHelper.loadPage(new GoodsListBean(), goodsAdapter, goodsList, ApiUrls.INSTANCE.getPinpaiListUrl(), params, page, null);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.radio_1:
                // Each sort button sets its code and starts again from page 1, so results sorted
                // the old way are not continued.
                orderBy = "1";
                loadGoods(1);
                break;
            case R.id.radio_2:
                orderBy = "2";
                loadGoods(1);
                break;
            case R.id.radio_3:
                orderBy = "3";
                loadGoods(1);
                break;
        }
    }
}
