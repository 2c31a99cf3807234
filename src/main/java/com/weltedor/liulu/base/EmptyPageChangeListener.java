/*
 * No-op ViewPager listener; each callback ignores its event, and BaseTabFragment attaches it to
 * its pager.
 */
package com.weltedor.liulu.base;

import android.support.v4.view.ViewPager;

public final class EmptyPageChangeListener implements  ViewPager.OnPageChangeListener {


    @Override
    public void onPageScrolled( int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged( int position) {
    }

    @Override
    public void onPageSelected( int state) {
    }
}
