/*
 * Binds RealNameAuthenteActivity's back button, its name and ID number inputs, two ID-card images
 * and a SubmitButton, writing each into the activity's fields. One debouncing listener is created
 * and shared by all four clickable views. It forwards the clicked view to onViewClicked, so the
 * activity tells the views apart by id. unbind must come only once, after which the fields are
 * null.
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

/**
 * Binds the real-name screen. Back, the two ID-card pictures and confirm go through
 * onViewClicked; the name and ID number inputs are fields only.
 */
public class RealNameAuthenteActivity_ViewBinding implements Unbinder {
  private RealNameAuthenteActivity target;

  private View backView;

  private View idCard1View;

  private View idCard2View;

  private View qurenView;

  public RealNameAuthenteActivity_ViewBinding(final RealNameAuthenteActivity target, View source) {
    this.target = target;

    // One instance serves every clickable view; it holds no per-view state because onViewClicked
    // receives the view itself.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(click);
    // The two text inputs get no listener, so they are not tracked for unbind.
    target.etRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'etRealName'", EditText.class);
    target.etId = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'etId'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_id_card1, "field 'ivIdCard1' and method 'onViewClicked'");
    target.ivIdCard1 = Utils.castView(view, R.id.iv_id_card1, "field 'ivIdCard1'", ImageView.class);
    idCard1View = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.iv_id_card2, "field 'ivIdCard2' and method 'onViewClicked'");
    target.ivIdCard2 = Utils.castView(view, R.id.iv_id_card2, "field 'ivIdCard2'", ImageView.class);
    idCard2View = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.btn_quren, "field 'btnQuren' and method 'onViewClicked'");
    // btn_quren must be a SubmitButton in the layout; castView throws if the view there is another
    // type.
    target.btnQuren = Utils.castView(view, R.id.btn_quren, "field 'btnQuren'", SubmitButton.class);
    qurenView = view;
    view.setOnClickListener(click);
  }

  @Override
  public void unbind() {
    RealNameAuthenteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etRealName = null;
    target.etId = null;
    target.ivIdCard1 = null;
    target.ivIdCard2 = null;
    target.btnQuren = null;

    // Each tracked view is detached before its reference is dropped, so the shared listener, which
    // captures target, is released from all four.
    backView.setOnClickListener(null);
    backView = null;
    idCard1View.setOnClickListener(null);
    idCard1View = null;
    idCard2View.setOnClickListener(null);
    idCard2View = null;
    qurenView.setOnClickListener(null);
    qurenView = null;
  }
}
