/*
 * Hosts a single ClassifyFragment, built by its factory with 3 and true, in the fragment container
 * of the hotspot layout.
 */
package com.weltedor.liulu.activity;

import android.support.v4.app.FragmentTransaction;

import com.weltedor.liulu.R;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.main.ClassifyFragment;

public final class HotspotActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_hotspot;
    }

    public void initData() {
    }


    public void initView() {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.add(R.id.fragment_container, ClassifyFragment.FACTORY.newInstance(3, true));
        beginTransaction.commit();
    }

}
