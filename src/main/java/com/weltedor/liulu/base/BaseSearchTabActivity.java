/*
 * Base screen with a search box over tabbed pages. initData asks the subclass for its fragments,
 * wires the text watcher and the ViewPager adapter, then connects trackIndicator to that pager
 * with an ArrowTabAdapter built from getTitles. Each edit passes the whole search text to
 * onSearchTextChanged, and arrow changes go to onIndicatorSelected. The list-type view calls
 * toggleListType before flipping its own selected state.
 */
package com.weltedor.liulu.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltedor.liulu.R;
import com.weltedor.liulu.view.indicator.ArrowTabAdapter;
import com.weltedor.liulu.view.indicator.TrackIndicatorView;

import java.util.List;

/**
 * 搜索带tablayout的界面
 */
public abstract class BaseSearchTabActivity extends BaseActivity {

    TrackIndicatorView trackIndicator;
    protected ViewPager viewPager;
    LinearLayout ll;
    ImageView ivFanhui;
    ImageView ivSousuo;
    EditText etTitleSousuo;
    RelativeLayout rlSousuo;
    TextView tvSearch;
    protected ImageView ivListType;

    /**
     * Filled once in initData; the pager adapter reads it and treats null as zero pages.
     */
    private List<Fragment> fragments;

    protected abstract void onIndicatorSelected(boolean left);

    protected abstract void toggleListType();// 切换列表类型

    protected abstract List<Fragment> createFragments();

    protected abstract String[] getTitles();

    protected abstract void onSearchTextChanged(String string);// 处理搜索输入

    @Override
    public void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_tab_search;
    }

    @Override
    public void initData() {
        fragments = createFragments();
        bindSearchListeners();
        // Runs after bindSearchListeners, so the pager already has its adapter when it is handed
        // to the indicator.
        bindIndicator();
    }

    private void bindIndicator() {
        ArrowTabAdapter arrowTabAdapter = new ArrowTabAdapter(this, new ArrowTabAdapter.ArrowToggleListener() {
            @Override
            public void onArrowChanged(boolean left) {
                onIndicatorSelected(left);
            }
        }, getTitles());
        trackIndicator.setAdapter(viewPager, arrowTabAdapter);
    }

    private void bindSearchListeners() {
        etTitleSousuo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                onSearchTextChanged(editable.toString());
            }
        });
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            // Left empty, so the base class's removal of a page's fragment is skipped and each
            // fragment stays in the fragment manager once added.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {

            }

            @Override
            public Fragment getItem(int position) {
                // Returns the same fragment instance from the list each time, indexed by page
                // position.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments == null ? 0 : fragments.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_fanhui:
                com.blankj.utilcode.util.b_2.a(BaseSearchTabActivity.this);
                onBackPressed();
                break;
            case R.id.iv_list_type:
                toggleListType();
                // Flipped after toggleListType, so the subclass sees the old state if it reads
                // ivListType.isSelected() there.
                ivListType.setSelected(!ivListType.isSelected());
                break;
        }
    }
}
