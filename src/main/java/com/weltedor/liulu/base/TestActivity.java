/*
 * Tab screen built on BaseTabActivity1 with ten MessageListFragment pages and ten labels, matched
 * index for index.
 */
package com.weltedor.liulu.base;

import android.support.v4.app.Fragment;

import com.weltedor.liulu.app.MyApplication;
import com.weltedor.liulu.fragment.MessageListFragment;
import com.weltedor.liulu.login.LoginActivity;
import com.weltedor.liulu.main.MainActivity;
import com.weltedor.liulu.utils.ActivityUtils;
import com.weltedor.liulu.utils.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends BaseTabActivity1 {
    @Override
    protected List<Fragment> createFragments() {
        ArrayList<Fragment> list = new ArrayList<>();
        // Ten pages, lining up with the ten titles returned below.
        for (int i = 0; i < 10; i++) {
            list.add(MessageListFragment.newInstance());
        }
        return list;
    }

    @Override
    protected String[] getTabTitles() {
        return new String[]{"当初", "是是是是", "yi", "是是是是", "对着呢", "是是是是", "测","当初","是是是是是是是是","是是是是"};
    }

    /**
     * Called from BaseTabActivity1.initView. Besides returning the title, it calls
     * ActivityUtils.finishAll and then starts MainActivity and LoginActivity from the application
     * context, in that order.
     */
    @Override
    protected String getPageTitle() {
        ActivityUtils.finishAll();
        AppHelper.startActivity(MyApplication.appContext, MainActivity.class);
        AppHelper.startActivity(MyApplication.appContext, LoginActivity.class);
        return "测试";
    }
}
