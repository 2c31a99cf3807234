/*
 * Binds a LiuYanActivity's back image, sliding tab layout and view pager from a root view, and
 * sends back-image clicks to the activity's no-argument onViewClicked through a debouncing
 * listener. The constructor must run before unbind. unbind clears the target first, so a second
 * call throws, then nulls the bound fields and detaches the listener.
 */
package com.weltedor.liulu.activity.personal;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.weltedor.liulu.R;

public class LiuYanActivity_ViewBinding implements Unbinder {
  private LiuYanActivity target;

  /**
   * Holds the clicked view itself so unbind can still remove its listener after target.ivBack has
   * been nulled.
   */
  private View ivBackView;

  public LiuYanActivity_ViewBinding(final LiuYanActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.vpPage = Utils.findRequiredViewAsType(source, R.id.vp_page, "field 'vpPage'", ViewPager.class);
  }

  @Override
  public void unbind() {
    LiuYanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tabLayout = null;
    target.vpPage = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
