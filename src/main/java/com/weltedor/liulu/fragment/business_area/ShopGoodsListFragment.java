/*
 * Hosts a ViewPager of child fragments, with a TrackIndicatorView tab strip of three sort tabs and
 * a list-type toggle icon. initData builds the fragment list first, then the pager adapter that
 * reads it, then the indicator that attaches to the pager, so that order must be kept. When the
 * host is ShopDetailActivity, it also attaches a callback to that activity's refreshLayout1.
 * Sort-arrow changes, icon clicks and the refresh callback all look up the current page's fragment
 * in the shared fragments list.
 */
package com.weltedor.liulu.fragment.business_area;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.c.i_2;
import com.scwang.smartrefresh.layout.i.d_2;
import com.weltedor.liulu.R;
import com.weltedor.liulu.activity.ShopDetailActivity;
import com.weltedor.liulu.base.BaseFragment;
import com.weltedor.liulu.fragment.DetailListFragment;
import com.weltedor.liulu.view.indicator.ArrowTabAdapter;
import com.weltedor.liulu.view.indicator.TrackIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class ShopGoodsListFragment extends BaseFragment {

    /**
     * Shared by the pager adapter, the sort and click handlers and the refresh callback; it is
     * null until initData calls initFragments.
     */
    private List<Fragment> fragments;
    TrackIndicatorView trackIndicator;
    ImageView ivListType;
    ViewPager viewPager;

    /**
     * Makes a new instance on every call, so each shop screen adds its own.
     */
    public static ShopGoodsListFragment newInstance(int id) {
        ShopGoodsListFragment fragment = new ShopGoodsListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupTrackIndicator() {
        // The tab adapter gets three fixed titles and reports each arrow toggle to onSortChanged,
        // passing the arrow's open state.
        trackIndicator.setupWithViewPager(viewPager,
                new ArrowTabAdapter(getSafeContext(), new ArrowTabAdapter.ArrowToggleListener() {
                    @Override
                    public void onArrowChanged(boolean open) {
                        onSortChanged(open);
                    }
                }, "\u7efc\u5408\u6392\u5e8f", "\u9500\u91cf\u4f18\u5148", "\u597d\u8bc4\u4f18\u5148"));
    }

    private void setupViewPager() {
        // Uses the child fragment manager because the page fragments are nested inside this
        // fragment.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            // The empty body skips the adapter's default detach, so page fragments stay attached
            // when they scroll off screen.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void initViews(View view) {
        getArguments().getInt("id");
        FragmentActivity activity = getActivity();
        // The refresh hook is attached only when the host is ShopDetailActivity and its
        // refreshLayout1 is set; in any other host nothing is attached.
        if (activity != null && activity instanceof ShopDetailActivity) {
            SmartRefreshLayout smartRefreshLayout1 = ((ShopDetailActivity) activity).refreshLayout1;
            if (smartRefreshLayout1 != null) {
                smartRefreshLayout1.d(true);
                smartRefreshLayout1.a(new d_2() {
                    @Override
                    public void b(i_2 refreshlayout) {
                        refreshlayout.b(2000);

                        // The bounds check keeps get from throwing when the list is empty or the
                        // pager index is outside it.
                        int currentItem = viewPager.getCurrentItem();
                        if (currentItem >= 0 && currentItem < fragments.size()) {
                            boolean isListType = fragments.get(currentItem) instanceof DetailListFragment;
                        }
                    }
                });
            }
        }
    }

    protected void onSortChanged(boolean open) {
        if (fragments != null) {
            // Same guarded current-page lookup as in the refresh callback and the click handler;
            // for example, with an empty list no lookup happens.
            int currentItem = viewPager.getCurrentItem();
            if (currentItem >= 0 && currentItem < fragments.size()) {
                boolean isListType = fragments.get(currentItem) instanceof DetailListFragment;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_goods_list;
    }

    @Override
    public void initData() {
        initFragments();
        setupViewPager();
        setupTrackIndicator();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_list_type:
                if (fragments != null) {
                    int currentItem = viewPager.getCurrentItem();
                    if (currentItem >= 0 && currentItem < fragments.size()) {
                        boolean isListType = fragments.get(currentItem) instanceof DetailListFragment;
                    }
                }
                // The icon's selected state flips on every tap, whatever the page lookup finds, so
                // the icon acts as a two-state toggle.
                ivListType.setSelected(!ivListType.isSelected());
                break;
        }
    }

    protected List<Fragment> initFragments() {
        // Each call replaces any earlier list with a new one and returns the same reference it
        // stores in the field.
        fragments = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
        }
        return fragments;
    }

}
