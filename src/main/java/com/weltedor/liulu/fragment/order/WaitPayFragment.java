/*
 * Lists orders filtered by state "10" in pages with pull-to-refresh, through one shared instance,
 * and lets the user cancel or pay an order. loadOrders sends the page, limit and state to
 * AppHelper.loadPage and stores the list it gets back. onResume, onFragmentReady, refresh,
 * load-more and a successful cancel all call loadOrders. A cancel passes through a confirmation
 * dialog to doOrderAction, which posts the order id and reloads page 1 on status 0. Paying wraps
 * the order in OrderDetailBean.OrderBean and opens OrderPayActivity, and tapping a row opens the
 * order detail.
 */
package com.weltedor.liulu.fragment.order;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import b.n.a.j.b_2;
import b.n.a.j.d_2;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.c.i_2;
import com.weltedor.liulu.R;
import com.weltedor.liulu.activity.order.OrderDetailActivity;
import com.weltedor.liulu.activity.order.OrderPayActivity;
import com.weltedor.liulu.adapter.OrderAdapter;
import com.weltedor.liulu.base.BaseFragment;
import com.weltedor.liulu.bean.OrderBean;
import com.weltedor.liulu.bean.OrderDetailBean;
import com.weltedor.liulu.c.ListCallback;
import com.weltedor.liulu.c.StringCallback;
import com.weltedor.liulu.dialog.CancelOrderDialog;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.AppHelper;
import com.weltedor.liulu.utils.DialogUtils;
import com.weltedor.liulu.utils.IntentHelper;
import com.weltedor.liulu.utils.NetHelper;
import com.weltedor.liulu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class WaitPayFragment extends BaseFragment {
    /**
     * Creates the shared instance on first use, under a class lock so concurrent first calls get
     * the same object.
     */
    public static WaitPayFragment getInstance() {
        synchronized (WaitPayFragment.class) {
            if (instance == null) {
                instance = new WaitPayFragment();
            }
        }
        return instance;
    }
    public static WaitPayFragment instance;
    RecyclerView rvWait;
    SmartRefreshLayout srlWait;
    TextView tvEmpty;
    /**
     * Load-more increments this first, so page 2 follows page 1; every loadOrders call, refresh
     * included, overwrites it before requesting.
     */
    int currentPage = 1;
    private OrderAdapter adapter;
    /**
     * Reassigned on each onLoaded call, so the cancel, pay, detail and share handlers index the
     * latest loaded list by position.
     */
    private List<OrderBean.DataBean> orders = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
        loadOrders(1);
    }

    /**
     * action is the endpoint URL and title the label for the success toast; for example, "取消订单"
     * shows "取消订单成功".
     */
    private void doOrderAction(String action, final String title, int orderId) {
        b_2 params = new b_2();
        params.a("orderId", orderId);

        NetHelper.postRequest(action, params, new StringCallback() {
            @Override
            public void onResult(d_2<String> response) {}

            @Override
            public void onProgress(String errorMessage, int status) {
                // Only status 0 shows the toast and reloads; any other status leaves the list as
                // it is.
                if (status == 0) {
                    ToastUtils.show(getActivity(), title + "成功");
                    // Reloads from page 1 after a successful action, which also resets currentPage
                    // to 1.
                    loadOrders(1);
                }
            }
        });
    }

    private void loadOrders(final int pageIndex) {
        // Set before the request, so a failing request still moves the load-more position.
        currentPage = pageIndex;
        b_2 params = new b_2();
        params.a("page", pageIndex);
        params.a("limit", "10");
        // The same state value "10" is given to OrderAdapter in initViews.
        params.a("orderState", "10");

        AppHelper.loadPage(new OrderBean(), adapter, orders, ApiUrls.INSTANCE.orderListUrl(), params, pageIndex, new ListCallback<OrderBean.DataBean>() {
            @Override
            public void onLoaded(List<OrderBean.DataBean> orders) {
                WaitPayFragment.this.orders = orders;
                // unbind sets tvEmpty to null, so a late response skips the label; a null or empty
                // list shows it.
                if (tvEmpty != null)
                    tvEmpty.setVisibility(WaitPayFragment.this.orders == null || WaitPayFragment.this.orders.size() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * orderId is final so the confirm callback, which runs later, posts the order that was tapped.
     */
    private void showCancelDialog(final int orderId) {
        Dialog dialog = new CancelOrderDialog(getContext(), new CancelOrderDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // Nothing is posted until the user confirms in the dialog.
                doOrderAction(ApiUrls.INSTANCE.cancelOrderUrl(), "取消订单", orderId);
            }
        });
        dialog.show();

        // The window is centered and given a fixed width and height only after show() has been
        // called.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = com.blankj.utilcode.util.e_2.a(280.0F);
        attributes.height = com.blankj.utilcode.util.e_2.a(140.0F);
        window.setAttributes(attributes);
        // ColorDrawable(0) is fully transparent, so the default window background is not drawn
        // behind the dialog content.
        window.setBackgroundDrawable(new ColorDrawable(0));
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

                // The page is increased before the call, so currentPage 2 requests page 3.
                loadOrders(++currentPage);
            }
        });

        srlWait.a(R.color.colorBg, R.color.black);
        srlWait.a(new com.scwang.smartrefresh.layout.f.b_2(getContext()));
        srlWait.a(new com.scwang.smartrefresh.layout.e.a_2(getContext()).a(com.scwang.smartrefresh.layout.d.c_2.Scale));

        adapter = new OrderAdapter(getContext(), "10", orders, new OrderAdapter.OnOrderShareListener() {
            @Override
            public void onShareClick(int eat_pos, int chi_pos) {
                // eat_pos selects the order and chi_pos the goods item; the link appends the goods
                // id to the share base URL.
                OrderBean.DataBean.GoodslistBean bean = orders.get(eat_pos).getGoodslist().get(chi_pos);
                DialogUtils.share(getActivity(), bean.getGoodsName() + "", ApiUrls.INSTANCE.goodsShareUrl() + bean.getGoodsId(), bean.getGoodsName() + "");
            }
        });

        rvWait.setLayoutManager(new LinearLayoutManager(getContext()));
        rvWait.setAdapter(adapter);

        adapter.a(new b.f.a.c.a.a_2.f_2() {
            @Override
            public void a(b.f.a.c.a.a_2 adapter, View view, int position) {

                // Only tv_qxdd and tv_wyfk are handled; clicks on other child views do nothing.
                switch (view.getId()) {
                    case R.id.tv_qxdd:
                        showCancelDialog(orders.get(position).getOrderId());
                        break;

                    case R.id.tv_wyfk:
                        IntentHelper.IntentBuilder builder = IntentHelper.IntentBuilder.create();
                        builder.setClass(getActivity(), OrderPayActivity.class);
                        // The list item is converted into OrderDetailBean.OrderBean, the type
                        // OrderPayActivity receives under "bean".
                        builder.putExtra("bean", new OrderDetailBean.OrderBean(orders.get(position)));
                        builder.start();
                        break;

                }

            }
        });

        adapter.a(new b.f.a.c.a.a_2.g_2() {
            @Override
            public void a(b.f.a.c.a.a_2 adapter, View view, int position) {
                // Opens OrderDetailActivity with the order id of the tapped row.
                AppHelper.startActivityWithId(getActivity(), OrderDetailActivity.class, orders.get(position).getOrderId());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wait_pay;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onFragmentReady() {
        super.onFragmentReady();
        // Loads page 1, as onResume also does.
        loadOrders(1);
    }

}
