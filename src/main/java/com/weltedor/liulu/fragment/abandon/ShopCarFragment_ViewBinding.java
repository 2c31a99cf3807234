/*
 * Looks up each view the cart fragment needs in its inflated layout and stores it in the
 * fragment's fields. Clicks on four of those views (manage, go, the select-all checkbox and
 * settle) go through a debouncing listener to the fragment's single onViewClicked handler. The
 * constructor does every lookup at once, so each listed id must exist in the layout with a
 * compatible widget type, or the lookup throws. The binding keeps the target and the four
 * clickable views in its own fields, so unbind can null the fragment's fields and detach the
 * listeners; unbind may run only once per binding.
 */
package com.weltedor.liulu.fragment.abandon;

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

public class ShopCarFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private ShopCarFragment target;

  /**
   * These saved references are kept apart from the fragment's own fields, so unbind can still
   * clear their listeners after those fields are nulled.
   */
  private View viewTvGo;

  private View viewTvManage;

  private View viewIvSelectAll;

  private View viewBtnSettle;

  public ShopCarFragment_ViewBinding(final ShopCarFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up untyped, then cast, so the same reference
    // can be stored, kept and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_manage, "field 'tvManage' and method 'onViewClicked'");
    target.tvManage = Utils.castView(view, R.id.tv_manage, "field 'tvManage'", TextView.class);
    viewTvManage = view;
    // Every clickable view forwards to the same onViewClicked(View), which has to branch on the
    // view id; the debouncing base class ignores repeated clicks that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.rvCart = Utils.findRequiredViewAsType(source, R.id.rv_cart, "field 'rvCart'", RecyclerView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_go, "field 'tvGo' and method 'onViewClicked'");
    target.tvGo = Utils.castView(view, R.id.tv_go, "field 'tvGo'", TextView.class);
    viewTvGo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    target.shopCartRefresh = Utils.findRequiredViewAsType(source, R.id.shop_cart_refresh, "field 'shopCartRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ivSelectAll, "field 'ivSelectAll' and method 'onViewClicked'");
    // Cast to CheckBox, so the layout widget with this id must be a CheckBox or a subclass of it.
    target.ivSelectAll = Utils.castView(view, R.id.ivSelectAll, "field 'ivSelectAll'", CheckBox.class);
    viewIvSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivSelectAllLl = Utils.findRequiredViewAsType(source, R.id.ivSelectAll_ll, "field 'ivSelectAllLl'", LinearLayout.class);
    target.tvCountMoney = Utils.findRequiredViewAsType(source, R.id.tvCountMoney, "field 'tvCountMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSettle, "field 'btnSettle' and method 'onViewClicked'");
    target.btnSettle = Utils.castView(view, R.id.btnSettle, "field 'btnSettle'", TextView.class);
    viewBtnSettle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    target.rlBottomBar = Utils.findRequiredViewAsType(source, R.id.rlBottomBar, "field 'rlBottomBar'", RelativeLayout.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ShopCarFragment target = this.target;
    // After the first call target is null, so a second call throws instead of touching views that
    // are no longer in use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields means the fragment no longer holds references into the old view
    // hierarchy.
    target.tvManage = null;
    target.rlTitle = null;
    target.rvCart = null;
    target.ivEmpty = null;
    target.tvGo = null;
    target.rlEmpty = null;
    target.shopCartRefresh = null;
    target.ivSelectAll = null;
    target.ivSelectAllLl = null;
    target.tvCountMoney = null;
    target.btnSettle = null;
    target.llPrice = null;
    target.rlBottomBar = null;
    target.rl = null;

    // Listeners are cleared through the saved copies because the fragment's matching fields were
    // already nulled above.
    viewTvManage.setOnClickListener(null);
    viewTvManage = null;
    viewTvGo.setOnClickListener(null);
    viewTvGo = null;
    viewIvSelectAll.setOnClickListener(null);
    viewIvSelectAll = null;
    viewBtnSettle.setOnClickListener(null);
    viewBtnSettle = null;
  }
}
