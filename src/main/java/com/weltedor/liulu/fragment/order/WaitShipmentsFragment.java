/*
 * Shows the paged list of orders with orderState "20" and handles the row buttons for urging the
 * order, applying for a refund and contacting the merchant. loadOrders builds the request and
 * passes it, the adapter and the orders list to AppHelper.loadPage, whose callback replaces the
 * list and toggles the empty text. postOrderAction sends one orderId to a given URL; when the
 * reported progress is 0 it shows a success toast and reloads page 1. Every click handler reads
 * from the orders field, so it works on whatever list the latest load stored.
 */
package com.weltedor.liulu.fragment.order;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import b.n.a.j.b_2;
import b.n.a.j.d_2;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.c.i_2;
import com.weltedor.liulu.R;
import com.weltedor.liulu.activity.order.ApplyForRefundActivity;
import com.weltedor.liulu.activity.order.OrderDetailActivity;
import com.weltedor.liulu.adapter.OrderAdapter;
import com.weltedor.liulu.base.BaseFragment;
import com.weltedor.liulu.bean.OrderBean;
import com.weltedor.liulu.c.ListCallback;
import com.weltedor.liulu.c.StringCallback;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.AppHelper;
import com.weltedor.liulu.utils.DialogUtils;
import com.weltedor.liulu.utils.IntentHelper;
import com.weltedor.liulu.utils.NetHelper;
import com.weltedor.liulu.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WaitShipmentsFragment extends BaseFragment {

    /**
     * Package-private so WaitShipmentsFragment_ViewBinding can set and clear them.
     */
    RecyclerView rvWait;
    SmartRefreshLayout srlWait;
    TextView tvEmpty;
    private OrderAdapter adapter;
    public static WaitShipmentsFragment instance;
    /**
     * Last page requested; reset to 1 by reloads and advanced by pull-up.
     */
    int page = 1;
    private List<OrderBean.DataBean> orders = new ArrayList<>();

    /** 提交订单操作，成功后刷新列表 */
    private void postOrderAction(String url, final String errorMsg, int orderId) {
        // The only parameter sent is orderId; onResult does nothing, so all follow-up work happens
        // in onProgress.
        b_2 params = new b_2();
        params.a("orderId", orderId, new boolean[0]);
        NetHelper.postRequest(url, params, new StringCallback() {
            @Override
            public void onResult(d_2<String> response) {
            }

            @Override
            public void onProgress(String t, int complete) {
                // Only complete == 0 counts as success. With the label 催单 the toast reads 催单成功 and
                // the list restarts at page 1; any other value shows nothing.
                if (complete == 0) {
                    ToastUtils.show(WaitShipmentsFragment.this.getActivity(), errorMsg + "成功");
                    loadOrders(1);
                }
            }
        });
    }

    /**
     * Asks for 10 orders with orderState "20" on the given page, saving the page so pull-up can
     * continue from it.
     */
    private void loadOrders(int page) {
        this.page = page;
        b_2 params = new b_2();
        params.a("page", page, new boolean[0]);
        params.a("limit", "10", new boolean[0]);
        params.a("orderState", "20", new boolean[0]);
        AppHelper.loadPage(new OrderBean(), adapter, orders, ApiUrls.INSTANCE.getOrderListUrl(), params,
                page, new ListCallback<OrderBean.DataBean>() {
                    @Override
                    public void onLoaded(List<OrderBean.DataBean> data) {
                        orders = data;
                        // Skips the update if unbind has already nulled tvEmpty; a null or empty
                        // list makes the empty text visible.
                        if (tvEmpty != null) {
                            tvEmpty.setVisibility(orders == null || orders.size() == 0 ? View.VISIBLE : View.GONE);
                        }
                    }
                });
    }

    /**
     * Lazy creation under the class lock; the first call stores the fragment in the public static
     * field, and later calls return that object.
     */
    public static WaitShipmentsFragment getInstance() {
        synchronized (WaitShipmentsFragment.class) {
            if (null == instance) {
                instance = new WaitShipmentsFragment();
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
        return R.layout.fragment_wait_shipments;
    }

    @Override
    public void initViews(View parentView) {
        srlWait.c(false);
        srlWait.e(false);

        // Pull-down reloads from page 1. Pull-up below pre-increments page, so after page 2 it
        // asks for page 3.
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
                loadOrders(++page);
            }
        });

        srlWait.a(R.color.colorBg, R.color.black); //第一个参数为背景色 第二个为字体颜色
        srlWait.a(new com.scwang.smartrefresh.layout.f.b_2(getContext()));
        srlWait.a(new com.scwang.smartrefresh.layout.e.a_2(getContext()).a(com.scwang.smartrefresh.layout.d.c_2.Scale));

        // The adapter gets the same "20" state that loadOrders sends.
        adapter = new OrderAdapter(getContext(), "20", orders, new OrderAdapter.OnOrderShareListener() {
            @Override
            public void onShareClick(int done, int innerPos) {
                // done indexes the order and innerPos its goods item; the share link appends the
                // goods id to the share base URL.
                OrderBean.DataBean.GoodslistBean gls = orders.get(done).getGoodslist().get(innerPos);
                DialogUtils.share(getActivity(), gls.getGoodsName() + "",
                        ApiUrls.INSTANCE.getGoodsShareUrl() + gls.getGoodsId()
                        , gls.getGoodsName() + "");
            }
        });
        rvWait.setLayoutManager(new LinearLayoutManager(getContext()));
        rvWait.setAdapter(adapter);
        // Handles taps on buttons inside a row; the clicked view's id picks the action.
        adapter.a(new b.f.a.c.a.a_2.f_2() {
            @Override
            public void a(b.f.a.c.a.a_2 adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_wycd: // 催单
                        // Posts this row's orderId to the urge URL; the label 催单 becomes the
                        // success toast text.
                        postOrderAction(ApiUrls.INSTANCE.getUrgeOrderUrl(), "催单", orders.get(position).getOrderId());
                        break;
                    case R.id.tv_sqtk: // 申请退款
                        // This case has no braces, so builder lives in the whole switch scope,
                        // which is why the merchant case names its own builder builder1. The whole
                        // order goes as a Serializable extra with type 1, while the take-goods
                        // list sends 2.
                        IntentHelper.IntentBuilder builder = IntentHelper.IntentBuilder.create();
                        builder.setTarget(getActivity(), ApplyForRefundActivity.class);
                        builder.putExtra("bean", (Serializable) orders.get(position));
                        builder.putExtra("type", 1);
                        builder.start();
                        break;
                    case R.id.tv_lxsj: { // 联系商家
                        // With no order, or an empty shop phone, a chat is opened through the
                        // io.rong imkit library instead; otherwise the shop phone is offered in a
                        // call dialog.
                        if (orders.get(position) == null || TextUtils.isEmpty(orders.get(position).getShopPhone())) {
                            io.rong.imlib.y0.a_2.b_2 builder1 = new io.rong.imlib.y0.a_2.b_2();
                            builder1.a("融云");
                            io.rong.imlib.y0.a_2 message = builder1.a();
                            io.rong.imkit.v.f().a(getActivity(), "YOUR_KEFU_ID", "", message);
                        } else {
                            DialogUtils.showCallDialog(getActivity(), orders.get(position).getShopPhone());
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
        });
        // A tap elsewhere on the row opens the detail screen for that position's orderId.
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
     * Loads page 1 when the base class reports the fragment ready; onResume does the same on every
     * resume.
     */
    @Override
    public void onFragmentReady() {
        super.onFragmentReady();
        loadOrders(1);
    }
}
