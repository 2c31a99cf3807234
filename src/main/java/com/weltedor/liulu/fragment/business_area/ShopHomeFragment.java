/*
 * Fragment with the fragment_shop_home layout and one bound RelativeLayout; its view and data
 * setup hooks do nothing.
 */
package com.weltedor.liulu.fragment.business_area;

import android.view.View;
import android.widget.RelativeLayout;

import com.weltedor.liulu.R;
import com.weltedor.liulu.base.BaseFragment;

public class ShopHomeFragment extends BaseFragment {
    /**
     * Filled by the view binding from the view with id ll.
     */
    RelativeLayout mLlWeb;

    private static ShopHomeFragment instance;

    public static ShopHomeFragment getInstance() {
        return instance;
    }


    public void loadUrl(String url) {
        throw null;
    }


    @Override
    public void initViews(View view) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_home;
    }

    @Override
    public void initData() {


    }
}
