/*
 * Wires the view fields of OtherSettleActivity from a root view by id; a required view that is
 * missing or of the wrong type makes binding fail. The address row, the post-fee text and the
 * submit button each get a debouncing listener that passes the clicked view to
 * onViewClicked(View), which switches on its id. unbind clears the target first, so a second call
 * throws. It then nulls the bound fields and detaches the three listeners through the views kept
 * here.
 */
package com.weltedor.liulu.activity.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.liulu.R;

public class OtherSettleActivity_ViewBinding implements Unbinder {
  private OtherSettleActivity target;

  /**
   * These three fields keep the clickable views so unbind can remove their listeners after the
   * matching target fields are nulled.
   */
  private View rlAddressView;

  private View tvPostFeeView;

  private View tvSubmitView;

  public OtherSettleActivity_ViewBinding(final OtherSettleActivity target, View source) {
    this.target = target;

    // One local variable is reused for each view that is both a field and a click source.
    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // findRequiredView is followed by castView, so the same view instance becomes rlAddress and
    // the listener holder.
    view = Utils.findRequiredView(source, R.id.rl_address, "field 'rlAddress' and method 'onViewClicked'");
    target.rlAddress = Utils.castView(view, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    rlAddressView = view;
    // The debouncing listener ignores further clicks until a re-enable posted to the main thread
    // has run, so one fast double tap gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on so onViewClicked can branch on its id.
        target.onViewClicked(p0);
      }
    });
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.ivGoodsImage = Utils.findRequiredViewAsType(source, R.id.iv_goods_image, "field 'ivGoodsImage'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvOrderShare = Utils.findRequiredViewAsType(source, R.id.tv_order_share, "field 'tvOrderShare'", TextView.class);
    target.tvGoodsSpecification = Utils.findRequiredViewAsType(source, R.id.tv_goods_specification, "field 'tvGoodsSpecification'", TextView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
    target.tvGoodsNumber = Utils.findRequiredViewAsType(source, R.id.tv_goods_number, "field 'tvGoodsNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_postFee, "field 'tvPostFee' and method 'onViewClicked'");
    target.tvPostFee = Utils.castView(view, R.id.tv_postFee, "field 'tvPostFee'", TextView.class);
    tvPostFeeView = view;
    // The post-fee text is clickable too, though onViewClicked does nothing for its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.rbAli = Utils.findRequiredViewAsType(source, R.id.rb_ali, "", RadioButton.class);
    target.rbWchat = Utils.findRequiredViewAsType(source, R.id.rb_wchat, "field 'rbWchat'", RadioButton.class);
    target.rbUnion = Utils.findRequiredViewAsType(source, R.id.rb_union, "field 'rbUnion'", RadioButton.class);
    target.rbWallet = Utils.findRequiredViewAsType(source, R.id.rb_wallet, "field 'rbWallet'", RadioButton.class);
    // rgPay's checked id, not the individual radio button fields, is what submitOrder and
    // requestPay read to pick the payment.
    target.rgPay = Utils.findRequiredViewAsType(source, R.id.rg_pay, "field 'rgPay'", RadioGroup.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll is the container that OtherSettleActivity.initView hands to AppHelper.buildDialog.
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OtherSettleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.rlAddress = null;
    target.tvShopName = null;
    target.ivGoodsImage = null;
    target.tvGoodsName = null;
    target.tvOrderShare = null;
    target.tvGoodsSpecification = null;
    target.tvGoodsPrice = null;
    target.tvGoodsNumber = null;
    target.tvPostFee = null;
    target.etRemark = null;
    target.rbAli = null;
    target.rbWchat = null;
    target.rbUnion = null;
    target.rbWallet = null;
    target.rgPay = null;
    target.tvMoney = null;
    target.tvSubmit = null;
    target.ll = null;

    // Listeners are removed through the kept views, since the target's fields were nulled just
    // above.
    rlAddressView.setOnClickListener(null);
    rlAddressView = null;
    tvPostFeeView.setOnClickListener(null);
    tvPostFeeView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
