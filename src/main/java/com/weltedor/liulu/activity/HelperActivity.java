/*
 * Shows a fixed user-manual web page in a WebView, under the title "用户手册", with a back icon that
 * finishes the activity.
 */
package com.weltedor.liulu.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltedor.liulu.R;
import com.weltedor.liulu.R;
import com.weltedor.liulu.base.BaseActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class HelperActivity extends BaseActivity {
  /**
   * Lazily created map from view id to a view found earlier.
   */
  private HashMap _$_findViewCache;

  /**
   * Looks each id up once and then serves it from the map. A null result is stored but fails the
   * non-null check, so it is looked up again next time.
   */
  public View _$_findCachedViewById(int i) {
    if (this._$_findViewCache == null) {
      this._$_findViewCache = new HashMap();
    }
    View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
    if (view != null) {
      return view;
    }
    View findViewById = findViewById(i);
    this._$_findViewCache.put(Integer.valueOf(i), findViewById);
    return findViewById;
  }

  public int getLayoutId() {
    // Sets lightStatusBar as a side effect before returning the layout.
    this.lightStatusBar = true;
    return R.layout.activity_helper;
  }

  public void initData() {
  }

  public void initView() {
    ((ImageView) _$_findCachedViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
      public final void onClick(View view) {
        HelperActivity.this.finish();
      }
    });
    TextView textView = (TextView) _$_findCachedViewById(R.id.tv_title);
    // Throws if the layout has no tv_title view.
    Intrinsics.checkExpressionValueIsNotNull(textView, "tv_title");
    textView.setText("用户手册");
    ((WebView) _$_findCachedViewById(R.id.wv_web)).loadUrl("https://static.example/page/app-static-page/index.html");
  }
}
