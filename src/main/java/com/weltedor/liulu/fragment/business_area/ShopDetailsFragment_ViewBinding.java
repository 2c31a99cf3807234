/*
 * Binds the shop details layout to ShopDetailsFragment. Three text views are bound as fields only,
 * the address text is both a field and a click target, and the rl_dpmp, rl_ckxc and rl_phone rows
 * are click targets only. All four clicks reach onViewClicked, which tells them apart by view id.
 * unbind clears the fields and detaches the four listeners, and throws if run a second time.
 */
package com.weltedor.liulu.fragment.business_area;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.liulu.R;

public class ShopDetailsFragment_ViewBinding implements Unbinder {
  private ShopDetailsFragment target;

  /**
   * The three row views have no field in the fragment, so these saved references are the only way
   * unbind can reach them to clear their listeners.
   */
  private View viewTvAddress;

  private View viewRlDpmp;

  private View viewRlCkxc;

  private View viewRlPhone;

  public ShopDetailsFragment_ViewBinding(final ShopDetailsFragment target, View source) {
    this.target = target;

    View view;
    target.tvZhangguiming = Utils.findRequiredViewAsType(source, R.id.tv_zhangguiming, "field 'tvZhangguiming'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    viewTvAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The message names only the method because this row is bound for clicks without a field; a
    // missing id still throws.
    view = Utils.findRequiredView(source, R.id.rl_dpmp, "method 'onViewClicked'");
    viewRlDpmp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_ckxc, "method 'onViewClicked'");
    viewRlCkxc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_phone, "method 'onViewClicked'");
    viewRlPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShopDetailsFragment target = this.target;
    // target becomes null after the first call, so this guard makes a repeated unbind fail at once
    // instead of touching stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvZhangguiming = null;
    target.tvMobile = null;
    target.tvTime = null;
    target.tvAddress = null;

    viewTvAddress.setOnClickListener(null);
    viewTvAddress = null;
    viewRlDpmp.setOnClickListener(null);
    viewRlDpmp = null;
    viewRlCkxc.setOnClickListener(null);
    viewRlCkxc = null;
    viewRlPhone.setOnClickListener(null);
    viewRlPhone = null;
  }
}
