/*
 * Binds the complaint screen's content field and submit button into ShopComplainActivity's fields.
 * Clicks on the submit button and on the back icon both go to its onViewClicked(View). The back
 * icon is looked up only for its listener and has no field on the activity, so this binding holds
 * the only reference to it. unbind() nulls the two fields and detaches both listeners, and it
 * throws on a second call.
 */
package com.weltedor.liulu.activity.personal;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.liulu.R;

public class ShopComplainActivity_ViewBinding implements Unbinder {
  private ShopComplainActivity target;

  private View viewBtnCommit;

  private View viewIvBack;

  public ShopComplainActivity_ViewBinding(final ShopComplainActivity target, View source) {
    this.target = target;

    View view;
    // Throws if et_content is absent or is not an EditText.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    viewBtnCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The description names only the method because iv_back has no matching field. A missing
    // iv_back still throws.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShopComplainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind() fails the null check above.
    this.target = null;

    target.etContent = null;
    target.btnCommit = null;

    // Both listeners are removed so the views stop referencing the activity through them.
    viewBtnCommit.setOnClickListener(null);
    viewBtnCommit = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
