/*
 * Stores the refund list's recycler view, refresh layout and empty-text view on
 * OrderRefundListActivity by id, failing at bind time if any is missing or of another type. unbind
 * clears them and may run only once.
 */
package com.weltedor.liulu.activity.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weltedor.liulu.R;

public class OrderRefundListActivity_ViewBinding implements Unbinder {
  private OrderRefundListActivity target;

  public OrderRefundListActivity_ViewBinding(OrderRefundListActivity target, View source) {
    this.target = target;

    target.rvOrderRefund = Utils.findRequiredViewAsType(source, R.id.rv_order_refund, "field 'rvOrderRefund'", RecyclerView.class);
    target.srlOrderRefund = Utils.findRequiredViewAsType(source, R.id.srl_order_refund, "field 'srlOrderRefund'", SmartRefreshLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderRefundListActivity target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOrderRefund = null;
    target.srlOrderRefund = null;
    target.tvEmpty = null;
  }
}
