// Stand-in for JPush's cn.jpush.android.api.JPushInterface: no push service and no network; alias/tag calls succeed locally.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {

    public static void setDebugMode(boolean enable) {
    }

    public static void init(Context context) {
    }

    // Empty until the device has registered with the push server, which never happens here.
    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags, final TagAliasCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Always reports code 0, unlike JPush, whose server may answer with an error code.
                callback.gotResult(0, alias, tags);
            }
        });
    }
}
