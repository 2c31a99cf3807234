/*
 * Order list split into five tabs, shown by a ViewPager and a SlidingTabLayout. The fragments are
 * built once, when the activity object is created, and the pager adapter hands out those same
 * instances by index. The tabs and fragments arrays therefore must keep the same length and order.
 * The "type" extra picks the starting tab, and onAfterLayout calls onFragmentReady on every
 * fragment.
 */
package com.weltedor.liulu.activity.order;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.weltedor.liulu.R;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.base.BaseFragment;
import com.weltedor.liulu.fragment.order.WaitEvaluateFragment;
import com.weltedor.liulu.fragment.order.WaitPayFragment;
import com.weltedor.liulu.fragment.order.WaitShareFragment;
import com.weltedor.liulu.fragment.order.WaitShipmentsFragment;
import com.weltedor.liulu.fragment.order.WaitTakeGoodsFragment;
import com.weltedor.liulu.utils.IntentHelper;

public class AllOrderActivity extends BaseActivity {
    /**
     * The tab index to open first, in 0–4. The default of 0 opens the first tab, and ViewPager
     * clamps values outside that range to the nearest page.
     */
    @IntentHelper.Extra("type")
    private int currentTab = 0;
    /**
     * Titles by index; entry i labels fragments[i].
     */
    private String tabs[] = {"待分享", "待付款", "待发货", "待收货", "待评价"};
    SlidingTabLayout stlOrder;
    ViewPager vpOrder;
    /**
     * Made through getInstance() as field initialisers, so they exist before initView creates the
     * adapter.
     */
    private BaseFragment fragments[] = {WaitShareFragment.getInstance(), WaitPayFragment.getInstance(), WaitShipmentsFragment.getInstance(), WaitTakeGoodsFragment.getInstance(), WaitEvaluateFragment.getInstance()};

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_order;
    }

    /**
     * Wired to the back button by AllOrderActivity_ViewBinding.
     */
    public void onViewClicked() {
        finish();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        applyTransparentStatusBar();
        OrderPagerAdapter adapter = new OrderPagerAdapter(getSupportFragmentManager());
        vpOrder.setAdapter(adapter);
        stlOrder.a(vpOrder, tabs);
        vpOrder.setCurrentItem(currentTab);
    }

    @Override
    public void onAfterLayout() {
        super.onAfterLayout();
        // An entry that matches none of the five types is skipped, so a new tab fragment needs its
        // own branch here to receive onFragmentReady.
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] != null) {
                if (fragments[i] instanceof WaitShareFragment) {
                    ((WaitShareFragment) fragments[i]).onFragmentReady();
                } else if (fragments[i] instanceof WaitPayFragment) {
                    ((WaitPayFragment) fragments[i]).onFragmentReady();
                } else if (fragments[i] instanceof WaitShipmentsFragment) {
                    ((WaitShipmentsFragment) fragments[i]).onFragmentReady();
                } else if (fragments[i] instanceof WaitTakeGoodsFragment) {
                    ((WaitTakeGoodsFragment) fragments[i]).onFragmentReady();
                } else if (fragments[i] instanceof WaitEvaluateFragment) {
                    ((WaitEvaluateFragment) fragments[i]).onFragmentReady();
                }
            }
        }
    }

    /**
     * An inner class, so it reads the activity's fragments array directly.
     */
    public class OrderPagerAdapter extends FragmentPagerAdapter {

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when no fragment is stored yet for a
            // position, so the pre-built instance is used once per position.
            return fragments[position];
        }
    }


}
