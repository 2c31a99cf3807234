/*
 * Measures the WebView held by the enclosing PostMeasureRunnable's client with UNSPECIFIED width
 * and height, so it reports its full content size; it runs as the last posted step.
 */
package com.weltedor.liulu.activity;

import android.view.View;

class MeasureRunnable implements Runnable {
    final PostMeasureRunnable outer;

    MeasureRunnable(PostMeasureRunnable postMeasureRunnable) {
        this.outer = postMeasureRunnable;

    }

    @Override
    public void run() {
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        //重新测量
        outer.outer.webView.measure(w, h);
    }
}
