package com.weltedor.liulu.base;

import android.support.v4.view.ViewPager;

/**
 * Every callback ignores its arguments, so registering it does not change paging.
 */
public final class EmptyPageChangeListener implements  ViewPager.OnPageChangeListener {


    @Override
    public void a( int position, float offset, int offsetPixels) {
    }

    @Override
    public void a( int position) {
    }

    @Override
    public void b( int state) {
    }
}
