/*
 * Middle step of the remeasure chain: it posts a MeasureRunnable to the client's WebView,
 * deferring measurement one more queue turn.
 */
package com.weltedor.liulu.activity;

class PostMeasureRunnable implements Runnable {

    final DetailWebViewClient outer;

    PostMeasureRunnable(DetailWebViewClient detailWebViewClient) {
        this.outer = detailWebViewClient;

    }

    @Override
    public void run() {
        outer.webView.post(new MeasureRunnable(PostMeasureRunnable.this));

    }
}
