/*
 * Connects OrderRefundDetailsActivity to its layout by storing each required view in the
 * activity's fields and making the back button call onViewClicked. unbind clears those fields and
 * the listener, and throws if it is called twice.
 */
package com.weltedor.liulu.activity.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.liulu.R;

public class OrderRefundDetailsActivity_ViewBinding implements Unbinder {
  private OrderRefundDetailsActivity target;

  /**
   * The back button view is kept only so unbind can remove its listener; it is not stored on the
   * activity.
   */
  private View backView;

  public OrderRefundDetailsActivity_ViewBinding(final OrderRefundDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
    target.rvWuliu = Utils.findRequiredViewAsType(source, R.id.rv_wuliu, "", RecyclerView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvTuikuanNumber = Utils.findRequiredViewAsType(source, R.id.tv_tuikuan_number, "field 'tvTuikuanNumber'", TextView.class);
    // The back button is looked up only to attach its click handler.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    // Rapid repeat taps are absorbed by the debouncing listener, so a double tap does not call
    // finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    OrderRefundDetailsActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvState = null;
    target.tvDate = null;
    target.tvPrice = null;
    target.rvGoods = null;
    target.rvWuliu = null;
    target.tvOrderNumber = null;
    target.tvOrderTime = null;
    target.tvTuikuanNumber = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
