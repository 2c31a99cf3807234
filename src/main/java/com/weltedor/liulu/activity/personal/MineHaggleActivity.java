/*
 * Builds a two-tab haggle screen, each tab a HaggleListFragment loading one endpoint: the user's
 * own haggles first, then the other haggle URL.
 */
package com.weltedor.liulu.activity.personal;

import android.support.v4.app.Fragment;

import com.weltedor.liulu.base.BaseTabActivity0;
import com.weltedor.liulu.fragment.HaggleListFragment;
import com.weltedor.liulu.utils.ApiUrls;

/**
 * <pre>
 *      desc   : 我的议价
 * </pre>
 */
public class MineHaggleActivity extends BaseTabActivity0 {
    @Override
    protected Fragment[] createFragments() {
        // Fragment order must match the order of the titles returned by getTabTitles.
        return new Fragment[]{HaggleListFragment.newInstance(ApiUrls.INSTANCE.getMyHaggleUrl()), HaggleListFragment.newInstance(ApiUrls.INSTANCE.getOtherHaggleUrl())};
    }

    @Override
    protected String[] getTabTitles() {
        return new String[]{"", ""};
    }

    @Override
    protected String getPageTitle() {
        return "";
    }
}
