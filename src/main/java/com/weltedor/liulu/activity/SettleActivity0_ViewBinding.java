/*
 * Connects SettleActivity0's view fields and click handlers to the inflated layout and releases
 * them again. The constructor finds each view by id in source, casts it to the field type and
 * stores it on the target; Butter Knife's findRequired calls throw when a view is missing. The
 * address row and the submit button both forward clicks to onViewClicked through
 * DebouncingOnClickListener, which drops rapid repeat clicks. unbind clears every field and both
 * listeners, and calling it a second time throws.
 */
package com.weltedor.liulu.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.liulu.R;

public class SettleActivity0_ViewBinding implements Unbinder {
  private SettleActivity0 target;

  /**
   * Kept so that unbind can remove its click listener.
   */
  private View rlAddressView;

  private View submitView;

  /**
   * Must be given a source that contains every listed id; a layout without one of them fails here,
   * not later in the activity.
   */
  public SettleActivity0_ViewBinding(final SettleActivity0 target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_address, "field 'rlAddress' and method 'onViewClicked'");
    target.rlAddress = Utils.castView(view, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    rlAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
    target.rbAli = Utils.findRequiredViewAsType(source, R.id.rb_ali, "", RadioButton.class);
    target.rbWchat = Utils.findRequiredViewAsType(source, R.id.rb_wchat, "field 'rbWchat'", RadioButton.class);
    target.rbUnion = Utils.findRequiredViewAsType(source, R.id.rb_union, "field 'rbUnion'", RadioButton.class);
    target.rbWallet = Utils.findRequiredViewAsType(source, R.id.rb_wallet, "field 'rbWallet'", RadioButton.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.rgpay = Utils.findRequiredViewAsType(source, R.id.rg_pay, "field 'rgpay'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    // Reads and then clears target first, so a repeated call throws instead of touching the
    // activity twice.
    SettleActivity0 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.rlAddress = null;
    target.rvGoods = null;
    target.rbAli = null;
    target.rbWchat = null;
    target.rbUnion = null;
    target.rbWallet = null;
    target.tvMoney = null;
    target.tvSubmit = null;
    target.ll = null;
    target.rgpay = null;

    // Removing the listeners ensures that no later click reaches an activity whose fields are now
    // null.
    rlAddressView.setOnClickListener(null);
    rlAddressView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
