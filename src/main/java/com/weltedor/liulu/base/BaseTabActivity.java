/*
 * Holds the views of a tabbed screen, namely an indicator, a ViewPager and a container, and names
 * its layout; initView and initData are empty, so nothing here sets up the pager or the indicator.
 */
package com.weltedor.liulu.base;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.weltedor.liulu.R;
import com.weltedor.liulu.view.indicator.TrackIndicatorView;

/**
 * 带tablayout的界面
 */
public abstract class BaseTabActivity extends BaseActivity {
    protected TrackIndicatorView trackIndicator;
    protected ViewPager viewPager;
    LinearLayout ll;
    protected boolean tabsScrollable;

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_tab;
    }

}
