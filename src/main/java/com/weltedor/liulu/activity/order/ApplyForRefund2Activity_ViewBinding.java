/*
 * Binds ApplyForRefund2Activity's views. The company label and the confirm button are stored in
 * fields and also receive clicks, the number field is only stored, and the back button only
 * receives clicks. All three click sources call onViewClicked(View), which switches on the view
 * id. unbind clears the fields and detaches each listener.
 */
package com.weltedor.liulu.activity.order;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.liulu.R;
import com.weltedor.liulu.view.SubmitButton;

public class ApplyForRefund2Activity_ViewBinding implements Unbinder {
  private ApplyForRefund2Activity target;

  private View view;

  private View view2;

  private View view3;

  public ApplyForRefund2Activity_ViewBinding(final ApplyForRefund2Activity target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the click listener; castView then checks the type.
    view = Utils.findRequiredView(source, R.id.tv_express_company, "field 'tvExpressCompany' and method 'onViewClicked'");
    target.tvExpressCompany = Utils.castView(view, R.id.tv_express_company, "field 'tvExpressCompany'", TextView.class);
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The number field gets no listener, so it is not kept for unbind.
    target.tvExpressNumber = Utils.findRequiredViewAsType(source, R.id.tv_express_number, "field 'tvExpressNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", SubmitButton.class);
    // view2 keeps the confirm button so unbind can detach its listener.
    this.view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button is not stored in any field of the activity; view3 exists only for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    this.view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ApplyForRefund2Activity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExpressCompany = null;
    target.tvExpressNumber = null;
    target.tvConfirm = null;

    // Every view that received a listener in the constructor is detached here.
    view.setOnClickListener(null);
    view = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
  }
}
