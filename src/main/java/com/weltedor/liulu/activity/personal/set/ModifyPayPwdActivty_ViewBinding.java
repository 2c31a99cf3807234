/*
 * Binds ModifyPayPwdActivty to its layout and routes clicks from four views to onViewClicked
 * through debounced listeners. Five views are kept in activity fields, while tv_set_psd and
 * tv_pwd_back are held only here for their listeners. unbind clears the fields and all four
 * listeners once, and throws on a repeat call.
 */
package com.weltedor.liulu.activity.personal.set;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.liulu.R;
import com.weltedor.liulu.view.SubmitButton;

public class ModifyPayPwdActivty_ViewBinding implements Unbinder {
  private ModifyPayPwdActivty target;

  private View backView;

  private View qurenView;

  /**
   * setPsdView and pwdBackView have no matching activity fields; these references exist only so
   * unbind can remove their listeners.
   */
  private View setPsdView;

  private View pwdBackView;

  public ModifyPayPwdActivty_ViewBinding(final ModifyPayPwdActivty target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPwdOld = Utils.findRequiredViewAsType(source, R.id.et_pwd_old, "field 'etPwdOld'", EditText.class);
    target.etPwdNew = Utils.findRequiredViewAsType(source, R.id.et_pwd_new, "field 'etPwdNew'", EditText.class);
    target.etPwdConfirm = Utils.findRequiredViewAsType(source, R.id.et_pwd_confirm, "field 'etPwdConfirm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_quren, "field 'btnQuren' and method 'onViewClicked'");
    target.btnQuren = Utils.castView(view, R.id.btn_quren, "field 'btnQuren'", SubmitButton.class);
    qurenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description names only the method, because no field receives this view.
    view = Utils.findRequiredView(source, R.id.tv_set_psd, "method 'onViewClicked'");
    setPsdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pwd_back, "method 'onViewClicked'");
    pwdBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPayPwdActivty target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the five bound fields are nulled; the two link views were never stored on the activity.
    target.ivBack = null;
    target.etPwdOld = null;
    target.etPwdNew = null;
    target.etPwdConfirm = null;
    target.btnQuren = null;

    backView.setOnClickListener(null);
    backView = null;
    qurenView.setOnClickListener(null);
    qurenView = null;
    // Removing these listeners drops the last references from the link views back to the activity.
    setPsdView.setOnClickListener(null);
    setPsdView = null;
    pwdBackView.setOnClickListener(null);
    pwdBackView = null;
  }
}
