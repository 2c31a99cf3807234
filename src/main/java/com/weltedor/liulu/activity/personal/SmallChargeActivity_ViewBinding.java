/*
 * Binds the commission screen's views into SmallChargeActivity. Four of them route their taps to
 * onViewClicked(View), which tells them apart by id: the back icon, the withdraw text, the detail
 * row and the ranking row. Seven activity fields are filled. The ranking row is bound only for its
 * click and has no field, so its View lives only in viewLlRanking. Every listener is a ButterKnife
 * debouncing listener. unbind() clears the fields first and the listeners second, and it rejects a
 * second call.
 */
package com.weltedor.liulu.activity.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.liulu.R;

public class SmallChargeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind().
   */
  private SmallChargeActivity target;

  private View viewIvBack;

  private View viewTvTixian;

  private View viewRlDetail;

  private View viewLlRanking;

  public SmallChargeActivity_ViewBinding(final SmallChargeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is absent from the layout, so a missing view fails at bind time
    // rather than later on a null field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These four text views get no listener; the activity's network callbacks write into them.
    target.tvSmallCharge = Utils.findRequiredViewAsType(source, R.id.tv_small_charge, "field 'tvSmallCharge'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvMoneyToday = Utils.findRequiredViewAsType(source, R.id.tv_money_today, "field 'tvMoneyToday'", TextView.class);
    target.tvRankingToday = Utils.findRequiredViewAsType(source, R.id.tv_ranking_today, "field 'tvRankingToday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tixian, "field 'tvTixian' and method 'onViewClicked'");
    target.tvTixian = Utils.castView(view, R.id.tv_tixian, "field 'tvTixian'", TextView.class);
    viewTvTixian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_detail, "field 'rlDetail' and method 'onViewClicked'");
    target.rlDetail = Utils.castView(view, R.id.rl_detail, "field 'rlDetail'", RelativeLayout.class);
    viewRlDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ll_ranking is found only for its click, so there is no castView call and no activity field.
    view = Utils.findRequiredView(source, R.id.ll_ranking, "method 'onViewClicked'");
    viewLlRanking = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SmallChargeActivity target = this.target;
    // A second unbind() throws here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvSmallCharge = null;
    target.tvMoney = null;
    target.tvMoneyToday = null;
    target.tvRankingToday = null;
    target.tvTixian = null;
    target.rlDetail = null;

    // Each listener is removed so the views no longer hold the anonymous listeners, which
    // reference the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvTixian.setOnClickListener(null);
    viewTvTixian = null;
    viewRlDetail.setOnClickListener(null);
    viewRlDetail = null;
    viewLlRanking.setOnClickListener(null);
    viewLlRanking = null;
  }
}
