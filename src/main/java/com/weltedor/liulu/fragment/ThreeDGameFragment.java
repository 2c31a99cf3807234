/*
 * Fragment that only inflates three_d_game_fragment: initViews and initData do nothing, and
 * onDestroyView calls clearViewCache, which empties viewCache once it has been created.
 */
package com.weltedor.liulu.fragment;

import android.view.View;

import com.weltedor.liulu.R;
import com.weltedor.liulu.base.BaseFragment;

import java.util.HashMap;

public final class ThreeDGameFragment extends BaseFragment{


    private HashMap viewCache;
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void initViews(View view) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.three_d_game_fragment;
    }

    @Override
    public void initData() {}
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }


}
