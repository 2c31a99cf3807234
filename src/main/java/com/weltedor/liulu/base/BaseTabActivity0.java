/*
 * Tab screen base that shows the array from createFragments in a ViewPager, with a
 * TrackIndicatorView strip labelled by getTabTitles. BaseTabActivity0_ViewBinding assigns the
 * views. initView passes getPageTitle and ll to AppHelper.buildDialog, and initData builds the
 * pager adapter and indicator and then selects currentTab.
 */
package com.weltedor.liulu.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.weltedor.liulu.R;
import com.weltedor.liulu.utils.AppHelper;
import com.weltedor.liulu.view.indicator.BadgeTabAdapter;
import com.weltedor.liulu.view.indicator.TrackIndicatorView;

public abstract class BaseTabActivity0 extends BaseActivity {
    /**
     * When false, initData builds nothing and the pager is left without an adapter.
     */
    protected boolean lazyLoad = true;
    protected TrackIndicatorView trackIndicator;
    protected ViewPager viewPager;
    protected LinearLayout ll;
    /**
     * Passed to BadgeTabAdapter together with the titles.
     */
    protected int indicatorStyle = 0;
    /**
     * Page selected at the end of initData; a subclass must set it before that runs.
     */
    protected int currentTab = 0;
    private Fragment[] fragments;

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_tab;
    }

    private void bindIndicator() {
        trackIndicator.setAdapter(viewPager, new BadgeTabAdapter(this, getTabTitles(), indicatorStyle));
    }

    @Override
    public void initData() {
        if (lazyLoad) {
            trackIndicator.setBottomTrackWidth(com.blankj.utilcode.util.e_2.a(20.0F));
            trackIndicator.setVisibleNum(2); // 设置可见个数
            fragments = createFragments();
            // The adapter is set before bindIndicator, so the indicator receives a pager that
            // already has its pages.
            setupViewPager();
            bindIndicator();
            viewPager.setCurrentItem(currentTab);
        }
    }

    @Override
    public void initView() {
        AppHelper.buildDialog(this, getPageTitle(), ll);
    }

    private void setupViewPager() {
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                //返回ViewPager中需要显示的页面的个数
                return fragments.length;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageSelected(final int state) {


            }
        });

    }

    protected abstract Fragment[] createFragments();

    protected abstract String[] getTabTitles();

    protected abstract String getPageTitle();

}
