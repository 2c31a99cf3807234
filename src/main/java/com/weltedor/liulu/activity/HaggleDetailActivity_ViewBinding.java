/*
 * Binds the haggle detail layout's views into HaggleDetailActivity's fields. The back, rules and
 * share views get debounced click listeners that forward to onViewClicked. unbind clears every
 * field and listener so the activity is no longer referenced.
 */
package com.weltedor.liulu.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.liulu.R;

public class HaggleDetailActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a second unbind finds it null and throws.
   */
  private HaggleDetailActivity target;

  /**
   * The clickable views are kept only so unbind can detach their listeners.
   */
  private View viewTvBack;

  private View viewTvShare;

  private View viewTvGuize;

  /**
   * Each required lookup fails with an exception if the layout lacks that id, so every bound id
   * must exist in the layout.
   */
  public HaggleDetailActivity_ViewBinding(final HaggleDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    viewTvBack = view;
    // The debouncing listener suppresses rapid repeated taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_guize, "field 'tvGuize' and method 'onViewClicked'");
    target.tvGuize = Utils.castView(view, R.id.tv_guize, "field 'tvGuize'", TextView.class);
    viewTvGuize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pbProcess = Utils.findRequiredViewAsType(source, R.id.pb_process, "field 'pbProcess'", ProgressBar.class);
    target.tvYikan = Utils.findRequiredViewAsType(source, R.id.tv_yikan, "field 'tvYikan'", TextView.class);
    target.tvShengyu = Utils.findRequiredViewAsType(source, R.id.tv_shengyu, "field 'tvShengyu'", TextView.class);
    target.rvJilu = Utils.findRequiredViewAsType(source, R.id.rv_jilu, "field 'rvJilu'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    viewTvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOverTime = Utils.findRequiredViewAsType(source, R.id.tv_over_time, "field 'tvOverTime'", TextView.class);
  }

  @Override
  public void unbind() {
    HaggleDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.ivIcon = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvGuize = null;
    target.pbProcess = null;
    target.tvYikan = null;
    target.tvShengyu = null;
    target.rvJilu = null;
    target.tvShare = null;
    target.tvOverTime = null;

    // Detaching the listeners drops their hidden references to the activity.
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
    viewTvGuize.setOnClickListener(null);
    viewTvGuize = null;
    viewTvShare.setOnClickListener(null);
    viewTvShare = null;
  }
}
