/*
 * Binds the single view with id ll, cast to RelativeLayout, into ShopHomeFragment.mLlWeb, and
 * unbind nulls it again.
 */
package com.weltedor.liulu.fragment.business_area;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltedor.liulu.R;

public class ShopHomeFragment_ViewBinding implements Unbinder {
  private ShopHomeFragment target;

  public ShopHomeFragment_ViewBinding(ShopHomeFragment target, View source) {
    this.target = target;

    target.mLlWeb = Utils.findRequiredViewAsType(source, R.id.ll, "field 'mLlWeb'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ShopHomeFragment target = this.target;
    // There are no listeners to detach here; the null-target check alone makes a repeated unbind
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlWeb = null;
  }
}
