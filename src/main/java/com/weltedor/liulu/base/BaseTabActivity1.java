/*
 * List-based twin of BaseTabActivity0: pages come from createFragments as a List and labels from
 * getTabTitles through TextTabAdapter, all built unconditionally in initData.
 * BaseTabActivity1_ViewBinding fills the package-private view fields during BaseActivity's binding
 * step, before initView runs.
 */
package com.weltedor.liulu.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.weltedor.liulu.R;
import com.weltedor.liulu.utils.AppHelper;
import com.weltedor.liulu.view.indicator.TextTabAdapter;
import com.weltedor.liulu.view.indicator.TrackIndicatorView;

import java.util.List;

public abstract class BaseTabActivity1 extends BaseActivity {
    /**
     * Package-private so the generated binder in this package can assign it.
     */
    TrackIndicatorView trackIndicator;
    ViewPager viewPager;
    LinearLayout ll;
    private List<Fragment> fragments;

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_tab;
    }

    private void bindIndicator() {
        trackIndicator.setAdapter(viewPager, new TextTabAdapter(this, getTabTitles()));
    }

    @Override
    public void initData() {
        fragments = createFragments();
        setupViewPager();
        // No setCurrentItem follows, so the pager starts on its default page.
        bindIndicator();
    }

    @Override
    public void initView() {
        // Safe to use here because binding ran before initView in BaseActivity.onCreate.
        trackIndicator.setVisibleNum(0); // 设置可见个数
        AppHelper.buildDialog(this, getPageTitle(), ll);
    }

    private void setupViewPager() {
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Reads the list stored in initData, and getCount reflects its size at each call.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                //返回ViewPager中需要显示的页面的个数
                return fragments.size();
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

    protected abstract List<Fragment> createFragments();

    protected abstract String[] getTabTitles();

    protected abstract String getPageTitle();

}
