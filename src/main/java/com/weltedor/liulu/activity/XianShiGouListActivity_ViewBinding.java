/*
 * Binds the flash-sale screen's views to XianShiGouListActivity's fields and makes a click on the
 * title call its onViewClicked, which goes back. unbind may run only once; it nulls the five
 * fields and removes the title's listener through the view reference kept for that purpose.
 */
package com.weltedor.liulu.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weltedor.liulu.R;

public class XianShiGouListActivity_ViewBinding implements Unbinder {
  private XianShiGouListActivity target;

  private View tvTitleView;

  /**
   * Each lookup throws from ButterKnife when its id is missing under source, so the layout must
   * contain all five ids.
   */
  public XianShiGouListActivity_ViewBinding(final XianShiGouListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    tvTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The title is the only clickable view here, and the call it forwards takes no view
        // argument.
        target.onViewClicked();
      }
    });
    target.rvXianShiGouList = Utils.findRequiredViewAsType(source, R.id.rv_xianshigou_list, "field 'rvXianShiGouList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvTab = Utils.findRequiredViewAsType(source, R.id.rv_tab, "field 'rvTab'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    XianShiGouListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvXianShiGouList = null;
    target.refreshLayout = null;
    target.rvTab = null;
    target.tvEmpty = null;

    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
  }
}
