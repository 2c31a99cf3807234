/*
 * Shows a fixed help page in a WebView, with a title set in code and a back button that closes the
 * screen. Views are looked up through a per-activity id cache.
 */
package com.weltedor.liulu.activity;

import android.support.annotation.IdRes;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltedor.liulu.R;
import com.weltedor.liulu.R;
import com.weltedor.liulu.base.BaseActivity;

import java.util.HashMap;

public final class QuestionActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        this.lightStatusBar = true;
        return R.layout.activity_helper;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        ImageView _iv_back = (ImageView) findViewCached(R.id.iv_back);
        _iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                finish();
            }
        });
        TextView _tv_title = (TextView) findViewCached(R.id.tv_title);
        _tv_title.setText("常见问题");
        WebView _wv_web = (WebView) findViewCached(R.id.wv_web);
        final String _instead = "https://static-assets.example/page/app-static-page/problems.html";
        // The page is loaded once, when the view is set up; initData does no further work.
        _wv_web.loadUrl(_instead);

    }

    private HashMap viewCache;

    /**
     * Looks up each id once with findViewById and then reuses the stored view. A null lookup is
     * retried on the next call because get returns null for it.
     */
    public View findViewCached(@IdRes int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
