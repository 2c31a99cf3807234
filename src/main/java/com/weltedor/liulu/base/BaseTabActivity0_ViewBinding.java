/*
 * ButterKnife binder that assigns BaseTabActivity0's trackIndicator, viewPager and ll from the
 * inflated layout and nulls them again on unbind.
 */
package com.weltedor.liulu.base;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.weltedor.liulu.R;
import com.weltedor.liulu.view.indicator.TrackIndicatorView;

public class BaseTabActivity0_ViewBinding implements Unbinder {
  private BaseTabActivity0 target;

  public BaseTabActivity0_ViewBinding(BaseTabActivity0 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has the wrong view type, so the layout
    // must contain all three.
    target.trackIndicator = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.track_indicator, "field 'trackIndicator'", TrackIndicatorView.class);
    target.viewPager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.ll = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BaseTabActivity0 target = this.target;
    // A second unbind fails fast; the target reference is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.trackIndicator = null;
    target.viewPager = null;
    target.ll = null;
  }
}
