/*
 * After the detail WebView's page finishes loading, posts a PostMeasureRunnable so the stored
 * WebView is measured again with unspecified size limits.
 */
package com.weltedor.liulu.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class DetailWebViewClient extends WebViewClient {

    final WebView webView;

    DetailWebViewClient(GoodsDetailActivity goodsDetailActivity, WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // 页面加载完成后重新测量 WebView
        view.post(new PostMeasureRunnable(DetailWebViewClient.this));
    }


}
