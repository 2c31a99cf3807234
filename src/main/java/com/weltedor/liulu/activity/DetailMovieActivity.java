/*
 * Movie detail screen that adds a CategoryFragment, built from the intent's id and title, into
 * fragment_container; initData does nothing.
 */
package com.weltedor.liulu.activity;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;

import com.weltedor.liulu.R;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.main.category.CategoryFragment;

/**
 * 剧情详情
 */

public final class DetailMovieActivity extends BaseActivity {
    private int movieId;
    private String title = "";

    @Override public int getLayoutId() {
        return R.layout.activity_movie_detail;
    }

    @Override public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing id extra gives 0 and a missing title gives an empty string; a null intent
            // keeps those same defaults.
            movieId = intent.getIntExtra("id", 0);
            String titleStr = intent.getStringExtra("title");
            title = titleStr == null ? "" : titleStr;
        }
        // Each initView run adds a new fragment to the container with add, so no existing fragment
        // is replaced.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, CategoryFragment.Companion.newInstance(movieId,title));
        transaction.commit();
    }

    @Override public void initData() {

    }
}
