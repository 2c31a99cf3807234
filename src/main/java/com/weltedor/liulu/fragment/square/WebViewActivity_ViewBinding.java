/*
 * Looks up WebViewActivity's five toolbar views and the weblayout container and stores them in the
 * activity's fields; the activity attaches the click listeners itself. unbind nulls the same six
 * fields and throws on a second call, because target is cleared first.
 */
package com.weltedor.liulu.fragment.square;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltedor.liulu.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    target.btn_rollback = Utils.findRequiredViewAsType(source, R.id.activity_webview_rollback, "field 'btn_rollback'", ImageButton.class);
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.activity_webview_back, "field 'btn_back'", ImageButton.class);
    // tv_url is looked up as a plain TextView; the activity makes it clickable so that it opens
    // WebSearchActivity.
    target.tv_url = Utils.findRequiredViewAsType(source, R.id.activity_webview_url, "field 'tv_url'", TextView.class);
    target.btn_update = Utils.findRequiredViewAsType(source, R.id.activity_webview_update, "field 'btn_update'", ImageButton.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.activity_webview_save, "field 'btn_save'", ImageButton.class);
    // weblayout must be set before initAgentWeb runs, because the page is placed inside it.
    target.weblayout = Utils.findRequiredViewAsType(source, R.id.activity_webview_layout_web, "field 'weblayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // A repeat unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_rollback = null;
    target.btn_back = null;
    target.tv_url = null;
    target.btn_update = null;
    target.btn_save = null;
    target.weblayout = null;
  }
}
