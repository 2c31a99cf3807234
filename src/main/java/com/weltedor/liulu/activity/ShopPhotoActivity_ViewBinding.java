package com.weltedor.liulu.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weltedor.liulu.R;

/**
 * Binds ShopPhotoActivity's list and refresh layout. unbind clears both, and a second call throws
 * IllegalStateException.
 */
public class ShopPhotoActivity_ViewBinding implements Unbinder {
  private ShopPhotoActivity target;

  public ShopPhotoActivity_ViewBinding(ShopPhotoActivity target, View source) {
    this.target = target;

    target.recyclerview = b_2.b(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshLayout = b_2.b(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ShopPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.refreshLayout = null;
  }
}
