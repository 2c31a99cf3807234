/*
 * State-saving pager adapter whose pages are the owning BaseTabFragment's fragment list, read
 * afresh on every getCount and getItem call.
 */
package com.weltedor.liulu.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

public final class FragmentListPagerAdapter extends FragmentStatePagerAdapter {
    final BaseTabFragment fragment;


    @Override
    public void destroyItem( ViewGroup container, int position, Object object) {
    }

    @Override
    public int getCount() {
        return fragment.getFragments().size();
    }

    @Override
    public Fragment getItem(int i) {
        Object item = this.fragment.getFragments().get(i);
        return (Fragment) item;
    }

    FragmentListPagerAdapter( FragmentManager manager,  BaseTabFragment fragment) {
        super(manager);
        this.fragment = fragment;
    }
}
