/*
 * Binds the application-success screen's back icon, two text views and a LinearLayout into
 * ShangJiaRuZhuSuccessActivity's fields. Only the back icon gets a debounced click listener. That
 * listener calls the activity's no-argument onViewClicked(), so the clicked view is not passed on.
 * unbind() clears the fields and that one listener, and it throws if the binding was already
 * cleared.
 */
package com.weltedor.liulu.activity.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.liulu.R;

public class ShangJiaRuZhuSuccessActivity_ViewBinding implements Unbinder {
  private ShangJiaRuZhuSuccessActivity target;

  /**
   * Held so unbind() can detach the only listener this binding installs.
   */
  private View viewIvBack;

  public ShangJiaRuZhuSuccessActivity_ViewBinding(final ShangJiaRuZhuSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    // The lookup throws if iv_back is missing, so the screen fails at bind time rather than on a
    // later null field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPsd = Utils.findRequiredViewAsType(source, R.id.tv_psd, "field 'tvPsd'", TextView.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll2'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShangJiaRuZhuSuccessActivity target = this.target;
    // target also serves as the cleared flag, so a second unbind() throws here before touching
    // anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvName = null;
    target.tvPsd = null;
    target.ll2 = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
