/*
 * Hosts two tabs, 留言 and 投诉, each a LiuYanFragment built with its title and index 0 or 1, inside a
 * ViewPager tied to a SlidingTabLayout. The view fields are assigned outside this class, and
 * initView builds the pager, so vpPage and tabLayout must be bound before it runs.
 */
package com.weltedor.liulu.activity.personal;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.flyco.tablayout.SlidingTabLayout;
import com.weltedor.liulu.R;
import com.weltedor.liulu.adapter.TabFragmentPagerAdapter;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.fragment.my.LiuYanFragment;

import java.util.ArrayList;

/**
 * 留言中心
 */
public class LiuYanActivity extends BaseActivity {


    ImageView ivBack;
    SlidingTabLayout tabLayout;
    public ViewPager vpPage;
    private TabFragmentPagerAdapter adapter;
    /**
     * The titles are paired with the fragments by index in the adapter, so the two arrays must
     * stay in the same order and length.
     */
    private final String[] titles = {"留言", "投诉"};
    private ArrayList<Fragment> fragments = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_liuyan;
    }

    public void onViewClicked() {
        finish();
    }


    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        applyTransparentStatusBar();
        // The list is cleared first so that running initView again does not append duplicate tabs.
        fragments.clear();
        fragments.add(LiuYanFragment.newInstance(titles[0], 0));
        fragments.add(LiuYanFragment.newInstance(titles[1], 1));
        adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        vpPage.setAdapter(adapter);
        // The pager gets its adapter before the tab strip is attached, because the strip reads its
        // tabs from the pager.
        tabLayout.setViewPager(vpPage);
    }
}
