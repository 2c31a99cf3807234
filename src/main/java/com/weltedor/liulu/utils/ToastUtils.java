/*
 * Shows short toasts through one reused static Toast, so a new message replaces the text of the
 * existing one instead of queueing behind it. showFormatted runs String.format on the message
 * first.
 */
package com.weltedor.liulu.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {

    private static Toast toast;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private static boolean cancelPrevious;

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    public static void show(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    private static void showToast(Context context, final CharSequence message, final int duration) {
        if (cancelPrevious) {
            cancel();
        }
        // 复用同一个Toast，避免连续弹出时排队显示
        if (toast == null) {
            // The first toast is built from the application context, so the static field never
            // holds an Activity.
            toast = Toast.makeText(context.
                            getApplicationContext()
                    , message, duration);
        } else {
            toast.setText(message);
            toast.setDuration(duration);
        }
        toast.show();

    }

    private static void showFormattedToast(final Context context, final String message, final int duration, final Object... args) {
        showToast(context, String.format(message, args), duration);
    }

    /**
     * Arguments go through String.format: ("%d new", 3) shows "3 new". A pattern that does not
     * match its arguments throws.
     */
    public static void showFormatted(Context context, String message, Object... args) {
        showFormattedToast(context, message, Toast.LENGTH_SHORT, args);
    }

}
