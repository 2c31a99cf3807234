// Stand-in for Blankj AndroidUtilCode com.blankj.utilcode.util.ToastUtils (minified name): one Toast at a time, shown from the main thread.
package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class f_2 {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Toast sToast;

    private f_2() {
    }

    /** showShort(CharSequence) */
    public static void b(CharSequence text) {
        show(text == null ? "null" : text, Toast.LENGTH_SHORT);
    }

    /** showShort(CharSequence) under its real name, as the files naming this class ToastUtils call it */
    public static void showShort(CharSequence text) {
        show(text == null ? "null" : text, Toast.LENGTH_SHORT);
    }

    /** showLong(CharSequence) */
    public static void a(CharSequence text) {
        show(text == null ? "null" : text, Toast.LENGTH_LONG);
    }

    private static void show(final CharSequence text, final int duration) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (sToast != null) {
                    sToast.cancel();
                    sToast = null;
                }
                sToast = Toast.makeText(Utils.getApp(), text, duration);
                sToast.show();
            }
        });
    }
}
