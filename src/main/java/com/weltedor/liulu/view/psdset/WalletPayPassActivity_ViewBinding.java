/*
 * Sets the activity's showPrice and fl fields to the views with ids R.id.showPrice and R.id.fl
 * under the given root view, and nulls them again in unbind.
 */
package com.weltedor.liulu.view.psdset;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.weltedor.liulu.R;

public class WalletPayPassActivity_ViewBinding implements Unbinder {
  private WalletPayPassActivity target;

  public WalletPayPassActivity_ViewBinding(WalletPayPassActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType requires the view to be present with the given type, and the quoted
    // field name appears in its error.
    target.showPrice = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.showPrice, "field 'showPrice'", TextView.class);
    target.fl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    WalletPayPassActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showPrice = null;
    target.fl = null;
  }
}
