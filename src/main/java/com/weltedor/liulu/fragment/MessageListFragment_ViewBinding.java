/*
 * Sets MessageListFragment's two view fields from the given root view, and unbind clears them.
 * findRequiredViewAsType looks up R.id.rv_message and R.id.refreshLayout and casts them to the
 * field types. unbind works once; a second call throws IllegalStateException, since target has
 * already been set to null.
 */
package com.weltedor.liulu.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weltedor.liulu.R;

public class MessageListFragment_ViewBinding implements Unbinder {
  private MessageListFragment target;

  public MessageListFragment_ViewBinding(MessageListFragment target, View source) {
    this.target = target;

    target.rvMessage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'rvMessage'", RecyclerView.class);
    target.refreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MessageListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMessage = null;
    target.refreshLayout = null;
  }
}
