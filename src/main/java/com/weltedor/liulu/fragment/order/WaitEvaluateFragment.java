/*
 * Shows a paged, pull-to-refresh list of orders filtered by order state "40", through one shared
 * instance. loadOrders sends the page, limit and state, together with the adapter and current
 * list, to AppHelper.loadPage, and stores the list it gets back. onResume, onFragmentReady,
 * pull-down refresh and load-more all go through loadOrders. Tapping a row opens the order detail,
 * the tv_qpj child opens the evaluation screen, and the share callback builds a goods share link.
 */
package com.weltedor.liulu.fragment.order;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import b.n.a.j.b_2;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.c.i_2;
import com.weltedor.liulu.R;
import com.weltedor.liulu.activity.order.OrderDetailActivity;
import com.weltedor.liulu.activity.order.OrderEvaluateActivity;
import com.weltedor.liulu.adapter.OrderAdapter;
import com.weltedor.liulu.base.BaseFragment;
import com.weltedor.liulu.bean.OrderBean;
import com.weltedor.liulu.c.ListCallback;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.AppHelper;
import com.weltedor.liulu.utils.DialogUtils;
import com.weltedor.liulu.utils.IntentHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WaitEvaluateFragment extends BaseFragment {

    /**
     * Creates the shared instance on first use; the lock on the class makes concurrent first calls
     * return the same object.
     */
    public static WaitEvaluateFragment getInstance() {
        synchronized (WaitEvaluateFragment.class) {
            if (instance == null) {
                instance = new WaitEvaluateFragment();
            }
        }
        return instance;
    }
    public static WaitEvaluateFragment instance;
    RecyclerView rvWait;
    SmartRefreshLayout srlWait;
    TextView tvEmpty;
    /**
     * Holds the page last requested. Load-more increments it first, so after page 1 the next
     * request is page 2, and a refresh resets it to 1.
     */
    int currentPage = 1;
    private OrderAdapter adapter;
    /**
     * Replaced on each onLoaded call, so the click and share handlers index whatever list was
     * loaded last.
     */
    private List<OrderBean.DataBean> orders = new ArrayList<>();
    @Override
    public void onResume() {
        super.onResume();
        loadOrders(1);
    }

    private void loadOrders(final int pageIndex) {
        // Recorded before the request, so a later load-more continues from this page even if the
        // request fails.
        currentPage = pageIndex;
        b_2 params = new b_2();
        params.a("page", pageIndex);
        params.a("limit", "10");
        // The same state value "40" is given to OrderAdapter in initViews.
        params.a("orderState", "40");

        AppHelper.loadPage(new OrderBean(), adapter, orders, ApiUrls.INSTANCE.orderListUrl(), params, pageIndex, new ListCallback<OrderBean.DataBean>() {
            @Override
            public void onLoaded(List<OrderBean.DataBean> orders) {
                WaitEvaluateFragment.this.orders = orders;
                // unbind sets tvEmpty to null, so a response that arrives after the views are
                // released skips this update; a null or empty list shows the empty label.
                if (tvEmpty != null)
                    tvEmpty.setVisibility(WaitEvaluateFragment.this.orders == null || WaitEvaluateFragment.this.orders.size() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void initViews(View view) {
        srlWait.c(false);
        srlWait.e(false);
        srlWait.a(new com.scwang.smartrefresh.layout.i.d_2() {
            @Override
            public void b(i_2 refreshLayout) {
                refreshLayout.b(2000);

                loadOrders(1);
            }
        });

        srlWait.a(new com.scwang.smartrefresh.layout.i.b_2() {
            @Override
            public void a(i_2 refreshLayout) {
                refreshLayout.a(2000);

                // The page is increased before loadOrders records it, so currentPage 3 asks for
                // page 4.
                loadOrders(++currentPage);
            }
        });

        srlWait.a(R.color.colorBg, R.color.black);
        srlWait.a(new com.scwang.smartrefresh.layout.f.b_2(getContext()));
        srlWait.a(new com.scwang.smartrefresh.layout.e.a_2(getContext()).a(com.scwang.smartrefresh.layout.d.c_2.Scale));

        adapter = new OrderAdapter(getContext(), "40", orders, new OrderAdapter.OnOrderShareListener() {
            @Override
            public void onShareClick(int eat_pos, int chi_pos) {
                // eat_pos picks the order and chi_pos the goods item inside it; the share link is
                // the share base URL with the goods id appended.
                OrderBean.DataBean.GoodslistBean bean = orders.get(eat_pos).getGoodslist().get(chi_pos);
                DialogUtils.share(getActivity(), bean.getGoodsName() + "", ApiUrls.INSTANCE.goodsShareUrl() + bean.getGoodsId(), bean.getGoodsName() + "");
            }
        });

        rvWait.setLayoutManager(new LinearLayoutManager(getContext()));
        rvWait.setAdapter(adapter);

        adapter.a(new b.f.a.c.a.a_2.f_2() {
            @Override
            public void a(b.f.a.c.a.a_2 adapter, View view, int position) {

                int id = view.getId();
                if (id == R.id.tv_qpj) {

                    IntentHelper.IntentBuilder builder = IntentHelper.IntentBuilder.create();
                    builder.setClass(getActivity(), OrderEvaluateActivity.class);
                    // The cast requires OrderBean.DataBean to implement Serializable; otherwise it
                    // throws ClassCastException when the button is tapped.
                    builder.putExtra("bean", (Serializable) orders.get(position));
                    builder.start();
                }
            }
        });

        adapter.a(new b.f.a.c.a.a_2.g_2() {
            @Override
            public void a(b.f.a.c.a.a_2 adapter, View view, int position) {
                // Opens OrderDetailActivity with the order id of the tapped row, looked up in the
                // current list by position.
                AppHelper.startActivityWithId(getActivity(), OrderDetailActivity.class, orders.get(position).getOrderId());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wait_evaluate;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onFragmentReady() {
        super.onFragmentReady();
        // Like onResume, this loads page 1, and each call resets currentPage to 1.
        loadOrders(1);
    }
}
