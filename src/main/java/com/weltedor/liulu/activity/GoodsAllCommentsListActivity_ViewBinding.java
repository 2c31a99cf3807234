/*
 * Binds GoodsAllCommentsListActivity's four view fields from a view hierarchy and routes title
 * clicks to onViewClicked; unbind reverses it. The constructor must run before the activity
 * touches those fields. Every lookup is required, so a missing id or a view of the wrong type
 * throws instead of leaving a null field.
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

public class GoodsAllCommentsListActivity_ViewBinding implements Unbinder {
  private GoodsAllCommentsListActivity target;

  /**
   * Kept here so unbind can detach the click listener after the activity's tvTitle field has
   * already been cleared.
   */
  private View tvTitleView;

  public GoodsAllCommentsListActivity_ViewBinding(final GoodsAllCommentsListActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    tvTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.rvCommentList = Utils.findRequiredViewAsType(source, R.id.rv_comment_list, "field 'rvCommentList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    GoodsAllCommentsListActivity target = this.target;
    // A second unbind call fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvCommentList = null;
    target.refreshLayout = null;
    target.tvEmpty = null;

    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
  }
}
