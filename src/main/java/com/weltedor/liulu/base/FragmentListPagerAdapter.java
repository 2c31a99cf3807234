package com.weltedor.liulu.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.r;
import android.view.ViewGroup;

/**
 * Pages are read live from the owning fragment's list: the count is its size, and item i is
 * element i.
 */
public final class FragmentListPagerAdapter extends r {
    final BaseTabFragment fragment;


    @Override
    public void a( ViewGroup container, int position, Object object) {
    }

    @Override
    public int a() {
        return fragment.getFragments().size();
    }

    @Override
    public Fragment c(int i) {
        // An index outside the list throws IndexOutOfBoundsException.
        Object item = this.fragment.getFragments().get(i);
        return (Fragment) item;
    }

    FragmentListPagerAdapter( FragmentManager manager,  BaseTabFragment fragment) {
        super(manager);
        this.fragment = fragment;
    }
}
