/*
 * Binds the merchant-application screen's views into the fields of a ShangJiaRuZhuActivity and
 * wires five of them to its onViewClicked(View) handler. The constructor looks up each view by id
 * in the given source view and casts it to the field's declared type. For each clickable view it
 * also keeps the raw View in a private field, so the listener can be removed later. All listeners
 * are ButterKnife debouncing listeners. unbind() reverses all of this once: it nulls the
 * activity's fields and detaches the listeners, and it throws if it is called again.
 */
package com.weltedor.liulu.activity.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.liulu.R;
import com.weltedor.liulu.view.SubmitButton;

public class ShangJiaRuZhuActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(). A null value is how the binding records that it has been cleared.
   */
  private ShangJiaRuZhuActivity target;

  /**
   * These View fields exist only so unbind() can remove each listener. They are non-null from
   * construction until unbind().
   */
  private View viewBtnCommit;

  private View viewEtAddress;

  private View viewEtShopSort;

  private View viewIvBack;

  private View viewIvIcon;

  public ShangJiaRuZhuActivity_ViewBinding(final ShangJiaRuZhuActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source, and the description string goes
    // into that error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // Every clickable view shares target.onViewClicked(v), so the activity must tell them apart by
    // the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etShopName = Utils.findRequiredViewAsType(source, R.id.et_shop_name, "field 'etShopName'", EditText.class);
    target.etShopDes = Utils.findRequiredViewAsType(source, R.id.et_shop_des, "field 'etShopDes'", EditText.class);
    // etShopSort and etAddress are bound as TextView rather than EditText, and their taps go to
    // onViewClicked the same way a button's do.
    view = Utils.findRequiredView(source, R.id.et_shop_sort, "field 'etShopSort' and method 'onViewClicked'");
    target.etShopSort = Utils.castView(view, R.id.et_shop_sort, "field 'etShopSort'", TextView.class);
    viewEtShopSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_address, "field 'etAddress' and method 'onViewClicked'");
    target.etAddress = Utils.castView(view, R.id.et_address, "field 'etAddress'", TextView.class);
    viewEtAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etCodee = Utils.findRequiredViewAsType(source, R.id.et_codee, "field 'etCodee'", EditText.class);
    target.etRegisterName = Utils.findRequiredViewAsType(source, R.id.et_register_name, "field 'etRegisterName'", EditText.class);
    target.etAddressShop = Utils.findRequiredViewAsType(source, R.id.et_address_shop, "field 'etAddressShop'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    // castView throws if the view with id btn_commit is not a SubmitButton.
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", SubmitButton.class);
    viewBtnCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_icon, "field 'ivIcon' and method 'onViewClicked'");
    target.ivIcon = Utils.castView(view, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    viewIvIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShangJiaRuZhuActivity target = this.target;
    // A second unbind() fails immediately instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding is marked cleared before any field is touched, so the guard above rejects later
    // calls even if a step below throws.
    this.target = null;

    target.ivBack = null;
    target.etShopName = null;
    target.etShopDes = null;
    target.etShopSort = null;
    target.etUsername = null;
    target.etPhone = null;
    target.etAddress = null;
    target.etCodee = null;
    target.etRegisterName = null;
    target.etAddressShop = null;
    target.btnCommit = null;
    target.ivIcon = null;

    // Removing each listener drops the views' hold on the anonymous listener, which references the
    // activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewEtShopSort.setOnClickListener(null);
    viewEtShopSort = null;
    viewEtAddress.setOnClickListener(null);
    viewEtAddress = null;
    viewBtnCommit.setOnClickListener(null);
    viewBtnCommit = null;
    viewIvIcon.setOnClickListener(null);
    viewIvIcon = null;
  }
}
