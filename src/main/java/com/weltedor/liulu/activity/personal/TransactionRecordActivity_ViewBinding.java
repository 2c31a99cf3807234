/*
 * Binds the transaction-record screen's back icon, RecyclerView and empty-state text into
 * TransactionRecordActivity's fields. The back icon's debounced listener calls the no-argument
 * onViewClicked(), which closes the screen. The activity's initData dereferences rvRecordList, so
 * it depends on this binding having run first. unbind() clears the three fields and the listener,
 * and it throws if called again.
 */
package com.weltedor.liulu.activity.personal;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.liulu.R;

public class TransactionRecordActivity_ViewBinding implements Unbinder {
  private TransactionRecordActivity target;

  /**
   * Only the back icon gets a listener, so this is the only View kept for unbind().
   */
  private View viewIvBack;

  public TransactionRecordActivity_ViewBinding(final TransactionRecordActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.rvRecordList = Utils.findRequiredViewAsType(source, R.id.rv_record_list, "field 'rvRecordList'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    TransactionRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes the guard above reject any later call.
    this.target = null;

    target.ivBack = null;
    target.rvRecordList = null;
    target.tvEmpty = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
