/*
 * Shows a category screen as tabs, one per sub-class, with search and back buttons in the header.
 * Companion.newInstance puts the class id and title in the arguments, and initViews reads them
 * back, so initData needs initViews to have run first. initData either builds a single tab from
 * the id and title for ids 2, 4 and 5, or fetches the sub-class list from the class-list URL and
 * parses it from the body passed to onProgress. setupData then fills the inherited title and
 * fragment lists in classList order and hands them to setupTabs. Views are looked up once and kept
 * in a map that onDestroyView clears.
 */
package com.weltedor.liulu.main.category;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.weltedor.liulu.R;
import com.weltedor.liulu.activity.SearchActivity;
import com.weltedor.liulu.base.BaseTabFragment;
import com.weltedor.liulu.bean.HomeClassBean;
import com.weltedor.liulu.c.StringCallback;
import com.weltedor.liulu.fragment.DetailListFragment;
import com.weltedor.liulu.fragment.ThreeDGameFragment;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.NetHelper;
import com.weltedor.liulu.utils.SharedInstanceHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoryFragment extends BaseTabFragment {

    public static final Companion Companion = new Companion();
    private int classId;
    private String title = "";
    /**
     * Sub-classes backing the tabs, where index i gives both the title and the fragment of tab i;
     * initData replaces it wholesale with the parsed list.
     */
    private ArrayList<HomeClassBean.DataBean> classList = new ArrayList<>();

    /**
     * View cache keyed by view id, filled lazily by findCachedView and emptied by clearViewCache.
     */
    private HashMap hashMap;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the cached views so that a recreated view hierarchy is not handed views from the
        // destroyed one.
        clearViewCache();
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing id becomes 0 through Bundle.getInt, and a missing title becomes an empty
            // string so the tab title is never null.
            setClassId(bundle.getInt("id"));
            String string = bundle.getString("title");
            title = string == null ? "" : string;
        }
        ((ImageView) findCachedView(R.id.iv_right)).setOnClickListener(
                new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                 openActivity(SearchActivity.class);
            }
        });
        ((ImageView) findCachedView(R.id.iv_left))
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
            public final void onClick(View view) {
                // getActivity returns null once the fragment is detached, and in that case the
                // back button does nothing.
                Activity supportActivity = getActivity();
                if (supportActivity != null) {
                    supportActivity.finish();
                }
            }
        });
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.hashMap;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Stores the id and title under the keys that initViews reads back.
         */
        public final CategoryFragment newInstance(int id, String title) {
            Bundle bundle = new Bundle();
            bundle.putInt("id", id);
            bundle.putString("title", title);

            CategoryFragment categoryFragment = new CategoryFragment();
            categoryFragment.setArguments(bundle);
            return categoryFragment;
        }


    }

    // these classes are shown as a single tab without loading sub-classes
    private boolean isSpecialClass() {
        return getClassId() == 2 || getClassId() == 4 || getClassId() == 5;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }


    private void setupData() {
        // Titles are added in the same order as the fragments so that setupTabs pairs title i with
        // fragment i.
        initTitles();
        initFragments();
        setupTabs();
    }


    @Override
    public void initData() {
        if (isSpecialClass()) {
            // Builds the only tab locally from the fragment's own id and title, and no request is
            // made.
            classList.add(new HomeClassBean.DataBean(getClassId(), title, "", 1,  1,
                    0));
            setupData();
            return ;
        }

        b.n.a.j.b_2 httpUtil = new b.n.a.j.b_2();
        // The class id is substituted into the format URL taken from ApiUrls.
        String string = String.format(ApiUrls.Companion.getClassListUrl(), getClassId());

        NetHelper.postRequest(string, httpUtil, new StringCallback() {

            @Override
            public void onResult(b.n.a.j.d_2<String> response) {
            }

            @Override
            public void onProgress(String body, int progress) {
                HomeClassBean homeClassBean = (HomeClassBean) SharedInstanceHolder.getInstance().fromJson(body,
                        HomeClassBean.class);
                ArrayList<HomeClassBean.DataBean> data = homeClassBean.component2();
                // Replaces the list instead of appending to it, and when the result is empty no
                // tabs are set up.
                classList = data;
                if (!classList.isEmpty()) {
                    setupData();
                }

            }
        });
    }




    private void initFragments() {
        int size = classList.size();
        for (int i = 0; i < size; i++) {
            // Id 19 gets a ThreeDGameFragment, and every other id gets a DetailListFragment built
            // for that id.
            if (classList.get(i).getId() == 19) {
                getFragments().add(new ThreeDGameFragment());
            } else {
                getFragments().add(DetailListFragment.companion.newInstance(classList.get(i).getId()));
            }
        }
    }

    private void initTitles() {
        for (HomeClassBean.DataBean categoryBean : classList) {
            getTitles().add(categoryBean.component2());
        }
    }


    public View findCachedView(int id) {
        if (hashMap == null) {
            hashMap = new HashMap<>();
        }
        // On a miss, including a cached null, the view is looked up under the current root and
        // cached; if the root view does not exist yet, null is returned and nothing is cached.
        View view = (View) hashMap.get(id);
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(id);
            hashMap.put(id, view);
        }
        return view;
    }





}
