// Stand-in for Blankj AndroidUtilCode com.blankj.utilcode.util.ScreenUtils (minified name): the screen's width in pixels.
package com.blankj.utilcode.util;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public final class d_2 {

    private d_2() {
    }

    /** getScreenWidth() */
    public static int a() {
        WindowManager wm = (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) return -1;
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        return point.x;
    }
}
