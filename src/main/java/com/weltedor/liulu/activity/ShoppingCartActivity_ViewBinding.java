/*
 * Looks up the cart screen's views in the inflated layout, assigns them to ShoppingCartActivity's
 * fields, and routes clicks on five of them to its onViewClicked. The constructor does all the
 * wiring, and unbind undoes it by nulling every field it set and detaching each click listener it
 * attached. The five clickable views are also kept in this class's own fields, because unbind
 * still needs them after the activity's fields are cleared. unbind may run only once; a second
 * call throws.
 */
package com.weltedor.liulu.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.liulu.R;

public class ShoppingCartActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind clears it to null, which is how a repeated unbind is
   * detected.
   */
  private ShoppingCartActivity target;

  /**
   * Held apart from target.ivBack so unbind can still remove the listener after nulling the
   * activity's fields; the other four view fields below serve the same purpose.
   */
  private View ivBackView;

  private View tvManageView;

  private View tvGoView;

  private View ivSelectAllView;

  private View btnSettleView;

  /**
   * source is the view searched by every lookup. ButterKnife's required-view lookups throw if an
   * id is absent, and the quoted description names the field and method in that error.
   */
  public ShoppingCartActivity_ViewBinding(final ShoppingCartActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Each clickable view gets its own ButterKnife debouncing listener, which forwards the clicked
    // view so onViewClicked can tell the five apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_manage, "field 'tvManage' and method 'onViewClicked'");
    target.tvManage = Utils.castView(view, R.id.tv_manage, "field 'tvManage'", TextView.class);
    tvManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handling are found and cast in a single call.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_go, "field 'tvGo' and method 'onViewClicked'");
    target.tvGo = Utils.castView(view, R.id.tv_go, "field 'tvGo'", TextView.class);
    tvGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    target.rvCart = Utils.findRequiredViewAsType(source, R.id.rv_cart, "field 'rvCart'", RecyclerView.class);
    target.shopCartRefresh = Utils.findRequiredViewAsType(source, R.id.shop_cart_refresh, "field 'shopCartRefresh'", SwipeRefreshLayout.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivSelectAll, "field 'ivSelectAll' and method 'onViewClicked'");
    // Cast to CheckBox so onViewClicked can read its checked state.
    target.ivSelectAll = Utils.castView(view, R.id.ivSelectAll, "field 'ivSelectAll'", CheckBox.class);
    ivSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivSelectAllLl = Utils.findRequiredViewAsType(source, R.id.ivSelectAll_ll, "field 'ivSelectAllLl'", LinearLayout.class);
    target.tvCountMoney = Utils.findRequiredViewAsType(source, R.id.tvCountMoney, "field 'tvCountMoney'", TextView.class);
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnSettle, "field 'btnSettle' and method 'onViewClicked'");
    target.btnSettle = Utils.castView(view, R.id.btnSettle, "field 'btnSettle'", TextView.class);
    btnSettleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBottomBar = Utils.findRequiredViewAsType(source, R.id.rlBottomBar, "field 'rlBottomBar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the target into a local before clearing the field, so the nulling below still has the
    // activity to work on.
    ShoppingCartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvManage = null;
    target.rlTitle = null;
    target.ivEmpty = null;
    target.tvGo = null;
    target.rlEmpty = null;
    target.rvCart = null;
    target.shopCartRefresh = null;
    target.rl = null;
    target.ivSelectAll = null;
    target.ivSelectAllLl = null;
    target.tvCountMoney = null;
    target.llPrice = null;
    target.btnSettle = null;
    target.rlBottomBar = null;

    // Removing the listeners makes the views drop the anonymous classes that hold the activity;
    // the view fields are nulled after that.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvManageView.setOnClickListener(null);
    tvManageView = null;
    tvGoView.setOnClickListener(null);
    tvGoView = null;
    ivSelectAllView.setOnClickListener(null);
    ivSelectAllView = null;
    btnSettleView.setOnClickListener(null);
    btnSettleView = null;
  }
}
