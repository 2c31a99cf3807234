/*
 * Connects ForgetPwdActivity to its layout: the constructor finds each required view in the source
 * view, stores it in the activity's fields, and gives the code button, confirm button and back
 * arrow click listeners that forward to onViewClicked. unbind reverses this and may be called only
 * once, since it throws when the bindings are already cleared.
 */
package com.weltedor.liulu.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.liulu.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  /**
   * The three clickable views are also kept here so unbind can detach their listeners after the
   * activity's fields are cleared.
   */
  private View tvGetYzmView;

  private View btnQuedingView;

  private View ivBackView;

  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or not of the given type; the description string is only used
    // in that error message.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_get_yzm, "field 'tvGetYzm' and method 'onViewClicked'");
    target.tvGetYzm = Utils.castView(view, R.id.tv_get_yzm, "field 'tvGetYzm'", TextView.class);
    tvGetYzmView = view;
    // The debouncing listener ignores clicks that arrive right after one already handled, so a
    // double tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etYzm = Utils.findRequiredViewAsType(source, R.id.et_yzm, "", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "", EditText.class);
    target.etPwdConfirm = Utils.findRequiredViewAsType(source, R.id.et_pwd_confirm, "field 'etPwdConfirm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_queding, "field 'btnQueding' and method 'onViewClicked'");
    target.btnQueding = Utils.castView(view, R.id.btn_queding, "field 'btnQueding'", Button.class);
    btnQuedingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // The null target marks bindings already released, so a second unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.tvGetYzm = null;
    target.etYzm = null;
    target.etPwd = null;
    target.etPwdConfirm = null;
    target.btnQueding = null;
    target.ivBack = null;

    // Removing listeners stops the views from keeping a reference to the activity through these
    // callbacks.
    tvGetYzmView.setOnClickListener(null);
    tvGetYzmView = null;
    btnQuedingView.setOnClickListener(null);
    btnQuedingView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
