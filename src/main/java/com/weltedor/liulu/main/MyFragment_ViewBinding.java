/*
 * Binds MyFragment's view fields to views in its layout and sends clicks on nine of them to
 * onViewClicked. The constructor looks each view up by id and casts it to the field's type. For
 * each clickable view it also keeps the view in a private field and sets a debouncing click
 * listener. unbind reverses this: it clears the fragment's fields first, then removes each
 * listener and drops the stored view. It may run only once per binding.
 */
package com.weltedor.liulu.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.liulu.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private MyFragment target;

  /**
   * Each of these private fields holds a view that got a click listener, so unbind can remove it
   * later.
   */
  private View viewUserHead;

  private View viewCollect;

  private View viewFollow;

  private View viewFootprint;

  private View viewHistory;

  /**
   * Holds the rl_cache view; it is a single view, not a map of views.
   */
  private View viewCache;

  private View viewFeedback;

  private View viewSetting;

  private View viewCollectRl;

  /**
   * Every lookup is required: a missing id or a view of the wrong type fails here, and the quoted
   * field name appears in the message.
   */
  public MyFragment_ViewBinding(final MyFragment fragment, View source) {
    target = fragment;

    View view;
    // The same view object goes into the fragment field and the private field, and gets the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_user_head, "field 'ivUserHead' and method 'onViewClicked'");
    fragment.ivUserHead = Utils.castView(view, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    viewUserHead = view;
    // DebouncingOnClickListener calls doClick, which passes the tapped view on so that
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shoucangjia, "field 'llShoucangjia' and method 'onViewClicked'");
    fragment.llShoucangjia = Utils.castView(view, R.id.ll_shoucangjia, "field 'llShoucangjia'", LinearLayout.class);
    viewCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_guanzhu, "field 'llGuanzhu' and method 'onViewClicked'");
    fragment.llGuanzhu = Utils.castView(view, R.id.ll_guanzhu, "field 'llGuanzhu'", LinearLayout.class);
    viewFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zuji, "field 'llZuji' and method 'onViewClicked'");
    fragment.llZuji = Utils.castView(view, R.id.ll_zuji, "field 'llZuji'", LinearLayout.class);
    viewFootprint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    // These views get no listener; they are only assigned to fields.
    fragment.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", RelativeLayout.class);
    fragment.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    fragment.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    fragment.shopCartRefresh = Utils.findRequiredViewAsType(source, R.id.shop_cart_refresh, "field 'shopCartRefresh'", SwipeRefreshLayout.class);
    // Field names and ids are paired as written: rlRuzhu holds rl_history, rlJiaoyi rl_cache,
    // rlTuijian rl_feedback, rlLiuyan rl_setting and, further down, rlHaggle rl_collect.
    view = Utils.findRequiredView(source, R.id.rl_history, "field 'rlRuzhu' and method 'onViewClicked'");
    fragment.rlRuzhu = Utils.castView(view, R.id.rl_history, "field 'rlRuzhu'", RelativeLayout.class);
    viewHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cache, "field 'rlJiaoyi' and method 'onViewClicked'");
    fragment.rlJiaoyi = Utils.castView(view, R.id.rl_cache, "field 'rlJiaoyi'", RelativeLayout.class);
    viewCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback, "field 'rlTuijian' and method 'onViewClicked'");
    fragment.rlTuijian = Utils.castView(view, R.id.rl_feedback, "field 'rlTuijian'", RelativeLayout.class);
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting, "field 'rlLiuyan' and method 'onViewClicked'");
    fragment.rlLiuyan = Utils.castView(view, R.id.rl_setting, "field 'rlLiuyan'", RelativeLayout.class);
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    fragment.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tvFansNum'", TextView.class);
    fragment.tvFollowNum = Utils.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'tvFollowNum'", TextView.class);
    fragment.tvFootNum = Utils.findRequiredViewAsType(source, R.id.tv_foot_num, "field 'tvFootNum'", TextView.class);
    // rl_collect is one of the three ids onViewClicked acts on.
    view = Utils.findRequiredView(source, R.id.rl_collect, "field 'rlHaggle' and method 'onViewClicked'");
    fragment.rlHaggle = Utils.castView(view, R.id.rl_collect, "field 'rlHaggle'", RelativeLayout.class);
    viewCollectRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // A second call finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields is what the fragment's null checks on tvUserName and shopCartRefresh
    // rely on to tell that the view is gone.
    target.ivUserHead = null;
    target.llShoucangjia = null;
    target.llGuanzhu = null;
    target.llZuji = null;
    target.llTitle = null;
    target.tvUserName = null;
    target.tvUserPhone = null;
    target.shopCartRefresh = null;
    target.rlRuzhu = null;
    target.rlJiaoyi = null;
    target.rlTuijian = null;
    target.rlLiuyan = null;
    target.tvFansNum = null;
    target.tvFollowNum = null;
    target.tvFootNum = null;
    target.rlHaggle = null;

    // Removing the listeners stops these views from calling back into the fragment after unbind.
    viewUserHead.setOnClickListener(null);
    viewUserHead = null;
    viewCollect.setOnClickListener(null);
    viewCollect = null;
    viewFollow.setOnClickListener(null);
    viewFollow = null;
    viewFootprint.setOnClickListener(null);
    viewFootprint = null;
    viewHistory.setOnClickListener(null);
    viewHistory = null;
    viewCache.setOnClickListener(null);
    viewCache = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewCollectRl.setOnClickListener(null);
    viewCollectRl = null;
  }
}
