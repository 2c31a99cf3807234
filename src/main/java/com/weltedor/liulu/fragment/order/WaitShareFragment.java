/*
 * Shows a paged, pull-to-refresh list of orders fetched with an empty orderState, and lets the
 * user share one goods item of an order or open an order's detail screen. loadOrders puts the
 * request parameters together and hands them, the adapter and the orders list to
 * AppHelper.loadPage. Its callback then swaps in the returned list and toggles the empty-state
 * text. Page 1 is requested from onResume, onFragmentReady and pull-down, while pull-up asks for
 * the page after the last one. The three view fields are assigned and cleared by
 * WaitShareFragment_ViewBinding.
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
import com.weltedor.liulu.adapter.OrderAdapter;
import com.weltedor.liulu.base.BaseFragment;
import com.weltedor.liulu.bean.OrderBean;
import com.weltedor.liulu.c.ListCallback;
import com.weltedor.liulu.utils.AppHelper;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class WaitShareFragment extends BaseFragment {

    /**
     * Package-private so the binding class in the same package can assign and clear these three
     * views.
     */
    RecyclerView rvWait;
    SmartRefreshLayout srlWait;
    TextView tvEmpty;
    private OrderAdapter adapter;
    public static WaitShareFragment instance;
    /**
     * Last page requested; a reload sets it back to 1 and pull-up advances it before sending.
     */
    int page = 1;
    /**
     * Every click listener reads rows from this field, and onLoaded replaces the reference with
     * the list the loader returns.
     */
    private List<OrderBean.DataBean> orders = new ArrayList<>();

    /**
     * Sends the page, a fixed limit of 10 and an empty orderState, storing the page first so a
     * later pull-up counts on from it.
     */
    private void loadOrders(int page) {
        this.page = page;
        b_2 params = new b_2();
        params.a("page", page, new boolean[0]);
        params.a("limit", "10", new boolean[0]);
        params.a("orderState", "", new boolean[0]);
        AppHelper.loadPage(new OrderBean(), adapter, orders, ApiUrls.INSTANCE.getOrderListUrl(), params,
                page, new ListCallback<OrderBean.DataBean>() {
                    @Override
                    public void onLoaded(List<OrderBean.DataBean> data) {
                        orders = data;
                        // unbind nulls tvEmpty, so a response that arrives after the views are
                        // released skips this step; a null or empty list shows the empty text.
                        if (tvEmpty != null) {
                            tvEmpty.setVisibility(orders == null || orders.size() == 0 ? View.VISIBLE : View.GONE);
                        }
                    }
                });
    }

    /**
     * Locks on the class so only one fragment is created; every later call returns the object kept
     * in the public static field.
     */
    public static WaitShareFragment getInstance() {
        synchronized (WaitShareFragment.class) {
            if (null == instance) {
                instance = new WaitShareFragment();
            }
            return instance;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadOrders(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wait_share;
    }

    @Override
    public void initViews(View parentView) {
        srlWait.c(false);
        srlWait.e(false);

        // Pull-down always restarts at page 1.
        srlWait.a(new com.scwang.smartrefresh.layout.i.d_2() {
            @Override
            public void b(i_2 refreshLayout) {
                refreshLayout.b(2000);
                loadOrders(1);
            }
        });
        // Pre-increment means that after page 2 has loaded, the next request asks for page 3.
        srlWait.a(new com.scwang.smartrefresh.layout.i.b_2() {
            @Override
            public void a(i_2 refreshLayout) {
                refreshLayout.a(2000);
                loadOrders(++page);
            }
        });

        srlWait.a(R.color.colorBg, R.color.black); //第一个参数为背景色 第二个为字体颜色
        srlWait.a(new com.scwang.smartrefresh.layout.f.b_2(getContext()));
        srlWait.a(new com.scwang.smartrefresh.layout.e.a_2(getContext()).a(com.scwang.smartrefresh.layout.d.c_2.Scale));

        // The empty state string matches the orderState sent in loadOrders.
        adapter = new OrderAdapter(getContext(), "", orders, new OrderAdapter.OnOrderShareListener() {
            @Override
            public void onShareClick(int done, int innerPos) {
                // done picks the order and innerPos the item inside its goods list; the share link
                // is the goods share base URL with the goods id appended.
                OrderBean.DataBean.GoodslistBean gls = orders.get(done).getGoodslist().get(innerPos);
                DialogUtils.share(getActivity(), gls.getGoodsName() + "",
                        ApiUrls.INSTANCE.getGoodsShareUrl() + gls.getGoodsId()
                        , gls.getGoodsName() + "");
            }
        });
        rvWait.setLayoutManager(new LinearLayoutManager(getContext()));
        rvWait.setAdapter(adapter);
        // Tapping a row opens the detail screen for the orderId at that position in the current
        // list.
        adapter.a(new b.f.a.c.a.a_2.g_2() {
            @Override
            public void a(b.f.a.c.a.a_2 adapter, View view, int position) {
                AppHelper.startActivityWithId(getActivity(), OrderDetailActivity.class, orders.get(position).getOrderId());
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Loads page 1 once the base class reports the fragment ready.
     */
    @Override
    public void onFragmentReady() {
        super.onFragmentReady();
        loadOrders(1);
    }
}
