/*
 * Binds LiuYanFragment to its inflated layout in the ButterKnife manner: it looks up the four
 * views and routes clicks on the submit button and the reply label to onViewClicked. unbind
 * reverses this by clearing the fragment's fields and both click listeners, and it may run only
 * once.
 */
package com.weltedor.liulu.fragment.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.liulu.R;

public class LiuYanFragment_ViewBinding implements Unbinder {
  private LiuYanFragment target;

  /**
   * Kept so unbind can detach the click listeners after the fragment's fields have been cleared.
   */
  private View btnCommitView;
  private View tvReplyView;

  public LiuYanFragment_ViewBinding(final LiuYanFragment target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming the field if the layout lacks this view, so a layout mismatch
    // shows up at bind time.
    target.etShopName = Utils.findRequiredViewAsType(source, R.id.et_shop_name, "field 'etShopName'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    btnCommitView = view;
    // DebouncingOnClickListener ignores a click that arrives right after one it has just passed
    // on, so a quick double tap does not submit the form twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reply, "field 'tvReply' and method 'onViewClicked'");
    target.tvReply = Utils.castView(view, R.id.tv_reply, "field 'tvReply'", TextView.class);
    tvReplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    LiuYanFragment target = this.target;
    // A second call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etShopName = null;
    target.etContent = null;
    target.btnCommit = null;
    target.tvReply = null;

    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    tvReplyView.setOnClickListener(null);
    tvReplyView = null;
  }
}
