/*
 * Binds the goods list layout to ShopGoodsListFragment. The track indicator and view pager are
 * bound as fields, and the list-type icon is bound as a field whose clicks go through a debouncing
 * listener to onViewClicked. The fragment's initData dereferences trackIndicator and viewPager, so
 * they must be bound before it runs.
 */
package com.weltedor.liulu.fragment.business_area;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.liulu.R;
import com.weltedor.liulu.view.indicator.TrackIndicatorView;

public class ShopGoodsListFragment_ViewBinding implements Unbinder {
  private ShopGoodsListFragment target;

  /**
   * Saved so unbind can detach the icon's listener after the fragment's field is cleared.
   */
  private View viewIvListType;

  public ShopGoodsListFragment_ViewBinding(final ShopGoodsListFragment target, View source) {
    this.target = target;

    View view;
    target.trackIndicator = Utils.findRequiredViewAsType(source, R.id.track_indicator, "field 'trackIndicator'", TrackIndicatorView.class);
    view = Utils.findRequiredView(source, R.id.iv_list_type, "field 'ivListType' and method 'onViewClicked'");
    target.ivListType = Utils.castView(view, R.id.iv_list_type, "field 'ivListType'", ImageView.class);
    viewIvListType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ShopGoodsListFragment target = this.target;
    // Throws on a second call, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.trackIndicator = null;
    target.ivListType = null;
    target.viewPager = null;

    viewIvListType.setOnClickListener(null);
    viewIvListType = null;
  }
}
