/*
 * Binds ModifyLoginPwdActivty to its layout. The back image and the confirm button get debounced
 * click listeners that call onViewClicked, and the three password inputs are stored in the
 * activity's fields. unbind clears the fields and both listeners, and throws if it is called a
 * second time.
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

public class ModifyLoginPwdActivty_ViewBinding implements Unbinder {
  private ModifyLoginPwdActivty target;

  private View backView;

  private View qurenView;

  public ModifyLoginPwdActivty_ViewBinding(final ModifyLoginPwdActivty target, View source) {
    this.target = target;

    // findRequiredView fails with the quoted description if the id is missing from the layout, so
    // layout edits must keep these ids.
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
    // The same local view is reused here; backView already keeps the first one for unbind.
    view = Utils.findRequiredView(source, R.id.btn_quren, "field 'btnQuren' and method 'onViewClicked'");
    target.btnQuren = Utils.castView(view, R.id.btn_quren, "field 'btnQuren'", SubmitButton.class);
    qurenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyLoginPwdActivty target = this.target;
    // A repeat unbind throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etPwdOld = null;
    target.etPwdNew = null;
    target.etPwdConfirm = null;
    target.btnQuren = null;

    // Removing both listeners drops the references from the views back to the activity.
    backView.setOnClickListener(null);
    backView = null;
    qurenView.setOnClickListener(null);
    qurenView = null;
  }
}
