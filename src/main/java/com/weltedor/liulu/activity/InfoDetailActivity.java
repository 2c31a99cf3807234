/*
 * Uses the hotspot layout, sets lightStatusBar, and adds an InfoDetailFragment for the "id" passed
 * in the intent.
 */
package com.weltedor.liulu.activity;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;

import com.weltedor.liulu.R;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.fragment.InfoDetailFragment;

public final class InfoDetailActivity extends BaseActivity {

    public int getLayoutId() {
        this.lightStatusBar = true;
        return R.layout.activity_hotspot;
    }

    public void initData() {
    }


    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing "id" extra defaults to 0; with a null intent no fragment is added.
            int intExtra = intent.getIntExtra("id", 0);
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            beginTransaction.add(R.id.fragment_container, InfoDetailFragment.Companion.newInstance(intExtra));
            beginTransaction.commit();
        }
    }

}
