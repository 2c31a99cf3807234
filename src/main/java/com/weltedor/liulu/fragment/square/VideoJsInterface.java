/*
 * Object exposed to a WebView's JavaScript: page scripts call playVideo to log the request and
 * open VideoActivity with the given location and title, while messages sent to logger are ignored.
 */
package com.weltedor.liulu.fragment.square;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.weltedor.liulu.player.VideoActivity;

public class VideoJsInterface {

    Activity activity;

    public VideoJsInterface(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void logger(String msg) {
    }

    @JavascriptInterface
    public void playVideo(String title, String location) {
        Log.d("VideoFindInterface", "playVideo:"+title+" url:"+location);

        VideoActivity.start2(activity, location, null, title);
    }

}
