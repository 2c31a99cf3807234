/*
 * Static helpers for an Android screen: they force a window to full brightness, show one short
 * toast at a time, and decode a drawable resource into a bitmap.
 */
package com.weltedor.liulu.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

public class DisplayUtils {
    /**
     * Holds the last shown toast so the next showToast call can cancel it before showing its own.
     */
    private static Toast toast = null;

    public static void setFullBrightness(Activity activity) {
        Window window = activity.getWindow();

        WindowManager.LayoutParams params = window.getAttributes();
        params.screenBrightness = 1.0f;
        window.setAttributes(params);
    }

    public static void showToast(Context context, String text) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static Bitmap decodeBitmap(Context context, int id) {
        BitmapFactory.Options options = new BitmapFactory.Options();

        // Turning off inScaled keeps the resource's stored pixel size instead of scaling it for
        // screen density.
        options.inScaled = false;

        Bitmap bmp = null;
        try {
            bmp = BitmapFactory.decodeResource(context.getResources(), id, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmp;
    }
}
