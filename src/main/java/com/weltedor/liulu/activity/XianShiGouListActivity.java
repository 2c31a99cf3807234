/*
 * Lists flash-sale goods for one hour-of-day slot, picked from a horizontal strip of 24 slots,
 * with pull-to-refresh and paging. initData builds both lists and starts on the slot equal to the
 * current hour. Every load goes through loadFlashSales, which records the requested slot and page
 * in the clock and page fields before posting. A slot choice or a refresh loads page 1, loading
 * more asks for the next page, and a reply is applied only if it matches the latest clock and
 * page. dataList accumulates the shown pages and is also read by the item click to find the goods
 * id.
 */
package com.weltedor.liulu.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.c_2;
import b.n.a.j.b_2;
import b.n.a.j.d_2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weltedor.liulu.R;
import com.weltedor.liulu.adapter.FlashSalesAdapter;
import com.weltedor.liulu.adapter.TimeSlotAdapter;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.bean.FlashSalesListBean;
import com.weltedor.liulu.c.ChildClickCallback;
import com.weltedor.liulu.c.StringCallback;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.DividerItemDecoration;
import com.weltedor.liulu.utils.IntentHelper;
import com.weltedor.liulu.utils.NetHelper;
import com.weltedor.liulu.utils.SharedInstanceHolder;
import com.weltedor.liulu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Date;

public class XianShiGouListActivity extends BaseActivity {
    TextView tvTitle;
    RecyclerView rvXianShiGouList;
    SmartRefreshLayout refreshLayout;
    RecyclerView rvTab;
    TextView tvEmpty;
    private FlashSalesAdapter adapter;
    /**
     * Slot and page of the most recent request. loadFlashSales sets both before posting, and each
     * reply is compared against them.
     */
    private int clock;
    private int page;
    private ArrayList<FlashSalesListBean.DataBean> dataList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_xianshigou;
    }

    public void onViewClicked() {
        onBackPressed();
    }


    @Override
    public void initData() {
        adapter = new FlashSalesAdapter();
        rvXianShiGouList.setAdapter(adapter);
        rvXianShiGouList.setLayoutManager(new LinearLayoutManager(XianShiGouListActivity.this));
        rvXianShiGouList.addItemDecoration(new DividerItemDecoration(this, 1, 5, getResources().getColor(R.color.colorTransparent)));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(XianShiGouListActivity.this, LinearLayoutManager.HORIZONTAL, false);
        rvTab.setLayoutManager(linearLayoutManager);
        rvTab.setHasFixedSize(true);
        rvTab.setNestedScrollingEnabled(false);
        final TimeSlotAdapter timeSlotAdapter = new TimeSlotAdapter(rvTab, linearLayoutManager);
        rvTab.setAdapter(timeSlotAdapter);
        // The items carry no data. They only give the strip 24 positions, matching hour indexes 0
        // to 23.
        ArrayList<Object> arrayList = new ArrayList<>();
        //一天24个时段
        for (int i = 0; i < 24; i++) {
            arrayList.add(new Object());
        }
        timeSlotAdapter.a(arrayList);
        timeSlotAdapter.a(new b.f.a.c.a.a_2.g_2() {

            @Override
            public void a(b.f.a.c.a.a_2 adapter, View view, int position) {

            }
        });
        timeSlotAdapter.setOnItemClickListener(new ChildClickCallback() {
            @Override
            public void onChildClick(b.f.a.c.a.a_2 adapter, View view, int position) {
                // Choosing a slot restarts paging at 1 for that position.
                loadFlashSales(position,1);
            }
        });

        refreshLayout.a(new com.scwang.smartrefresh.layout.i.d_2() {
            @Override
            public void b(com.scwang.smartrefresh.layout.c.i_2 refreshlayout) {
                refreshlayout.b(2000);
                // This callback reloads page 1 of the current slot.
                loadFlashSales(clock,1);
            }
        });
        refreshLayout.a(new com.scwang.smartrefresh.layout.i.b_2() {
            @Override
            public void a(com.scwang.smartrefresh.layout.c.i_2 refreshlayout) {
                refreshlayout.a(2000);
                // Pre-increments page, so with page 2 loaded this asks for page 3. An empty reply
                // does not roll page back, so the next attempt asks for page 4.
                loadFlashSales(clock,++page);
            }
        });
        adapter.a(new b.f.a.c.a.a_2.g_2() {
            @Override
            public void a(b.f.a.c.a.a_2 adapter, View view, int position) {
                IntentHelper.IntentBuilder builder = IntentHelper.IntentBuilder.create();
                builder.setClass(XianShiGouListActivity.this, GoodsDetailActivity.class);
                // The goods id is read from dataList at the clicked position, so dataList must
                // stay in the same order as the list handed to the adapter.
                builder.putExtra("id", dataList.get(position).getGoodsId());
                builder.putExtra("type", 51);
                builder.start();
            }
        });
        //获取当前时间
        Date date = new Date();
        // Date.getHours gives the local hour from 0 to 23, used directly as both the slot index
        // and the clock parameter; at 14:30, for example, slot 14 is loaded.
        int hours = date.getHours();
        timeSlotAdapter.selectAndScroll(hours);
        loadFlashSales(hours,1);
    }

    /**
     * page is sent as a string, and limit is fixed at 10 rows per page.
     */
    private void loadFlashSales(final int clock,final int page) {
        this.clock = clock;
        this.page = page;
        b_2 params = new b_2();
        params.put("isIndex", "0");
        params.put("clock", clock);
        params.put("page", page + "");
        params.put("limit", 10);
        NetHelper.postRequest(ApiUrls.INSTANCE.flashSalesList(), params, new StringCallback() {
            @Override
            public void onResult(d_2<String> response) {

            }

            @Override
            public void onProgress(String response, int code) {
                c_2.d("限时抢："+response);
                // Only the response to the latest request is applied.
                if (clock != XianShiGouListActivity.this.clock || page != XianShiGouListActivity.this.page) {
                    return;
                }
                FlashSalesListBean flashSalesListBean = SharedInstanceHolder.getInstance().fromJson(response, FlashSalesListBean.class);
                if (flashSalesListBean.getCode()==0) {
                    if (dataList==null) {
                        dataList = new ArrayList<>();
                    }
                    // Page 1 replaces the list; later pages append to it.
                    if (XianShiGouListActivity.this.page==1) {
                        dataList.clear();
                    }
                    if (flashSalesListBean.getData()!=null&&flashSalesListBean.getData().size()>0) {
                        dataList.addAll(flashSalesListBean.getData());
                    }else {
                        // An empty later page keeps the rows already shown and only shows a toast.
                        if (XianShiGouListActivity.this.page != 1) {
                            ToastUtils.show(XianShiGouListActivity.this, "暂无更多数据！");
                        }
                    }
                    adapter.a(dataList);
                }
                // Runs even on a non-zero code, so the empty text follows whatever dataList
                // already held.
                if (dataList==null||dataList.size()==0) {
                    tvEmpty.setVisibility(View.VISIBLE);
                }else {
                    tvEmpty.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void initView() {
        applyTransparentStatusBar();
    }
}
