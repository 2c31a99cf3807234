/*
 * Lists orders with orderState 60, ten per page, with pull-to-refresh and load-more. loadPage
 * stores the requested page number, adds it to the request and hands the adapter and list to
 * AppHelper.loadPage. That method's callback replaces refundOrders and toggles the empty message.
 * Refresh restarts from page 1, and load-more advances page before requesting it. Tapping a row's
 * detail button opens OrderRefundDetailsActivity for that order's id.
 */
package com.weltedor.liulu.activity.order;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.c.i_2;
import com.scwang.smartrefresh.layout.i.d_2;
import com.weltedor.liulu.R;
import com.weltedor.liulu.adapter.RefundAdapter;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.bean.OrderBean;
import com.weltedor.liulu.c.ListCallback;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class OrderRefundListActivity extends BaseActivity {
    RecyclerView rvOrderRefund;
    SmartRefreshLayout srlOrderRefund;
    TextView tvEmpty;
    /**
     * Last page requested; loadPage overwrites it on every call.
     */
    int page = 1;
    /**
     * Replaced wholesale by each onLoaded callback, and read by the click handler to map a tapped
     * position to its order id.
     */
    private List<OrderBean.DataBean> refundOrders = new ArrayList<>();
    private RefundAdapter refundAdapter;

    private void loadPage(int page) {
        this.page = page;
        b.n.a.j.b_2 paramsBuilder = new b.n.a.j.b_2();
        paramsBuilder.a("page", page, new boolean[0]);
        paramsBuilder.a("limit", "10", new boolean[0]);
        paramsBuilder.a("orderState", "60", new boolean[0]);
        AppHelper.loadPage(new OrderBean(), refundAdapter, refundOrders,
                ApiUrls.orderApi.refundListUrl(), paramsBuilder, page, new ListCallback<OrderBean.DataBean>() {
                    @Override
                    public void onLoaded(List<OrderBean.DataBean> data) {
                        // The callback result replaces the field rather than being added to it, so
                        // the empty message depends only on the list passed back here.
                        refundOrders = data;
                        if (refundOrders == null || refundOrders.size() == 0) {
                            tvEmpty.setVisibility(View.VISIBLE);
                        } else {
                            tvEmpty.setVisibility(View.GONE);
                        }
                    }
                });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_refund;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads from page 1, so returning from the detail screen shows fresh data.
        loadPage(1);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        tvEmpty.setText("暂无待退款订单");
        applyTransparentStatusBar();
        srlOrderRefund.c(false);
        srlOrderRefund.e(false);
        srlOrderRefund.a(new d_2() {
            @Override
            public void b(i_2 refreshLayout) {
                refreshLayout.b(2000);
                loadPage(1);
            }
        });
        srlOrderRefund.a(new com.scwang.smartrefresh.layout.i.b_2() {
            @Override
            public void a(i_2 refreshLayout) {
                refreshLayout.a(2000);
                // The pre-increment requests the page after the last one; e.g. with page 1 loaded,
                // load-more asks for page 2.
                loadPage(++page);
            }
        });
        srlOrderRefund.a(R.color.colorBg,R.color.black);
        srlOrderRefund.a(new com.scwang.smartrefresh.layout.f.b_2(this));
        srlOrderRefund.a(new com.scwang.smartrefresh.layout.e.a_2(this)
                .a(com.scwang.smartrefresh.layout.d.c_2.Scale));
        refundAdapter = new RefundAdapter(this);
        rvOrderRefund.setLayoutManager(new LinearLayoutManager(this));
        rvOrderRefund.setAdapter(refundAdapter);
        refundAdapter.a(new b.f.a.c.a.a_2.f_2() {
            @Override
            public void a(b.f.a.c.a.a_2 adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_check_details: {
                        // The position indexes refundOrders, so that list must stay in step with
                        // the adapter's rows.
                        AppHelper.startActivityWithId(OrderRefundListActivity.this, OrderRefundDetailsActivity.class, refundOrders.get(position).getOrderId());
                    }
                    break;
                }
            }
        });
    }

    @Override
    public void onAfterLayout() {
        super.onAfterLayout();
        loadPage(1);
    }
}
