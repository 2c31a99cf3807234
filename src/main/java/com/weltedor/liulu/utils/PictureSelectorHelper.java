/*
 * Builds one configuration for the picture selector library from the activity. It passes through
 * the caller's maximum count, camera flag, already-selected list and x, y pair, and takes
 * requestCode last; every other setting is fixed here, so all callers get the same options.
 */
package com.weltedor.liulu.utils;

import android.app.Activity;

import java.util.List;

public class PictureSelectorHelper {
    public static void openPictureSelector(Activity activity, List<com.luck.picture.lib.s.b_2> selectList, int maxSelectNum, boolean canTakePhoto, int x, int y, int requestCode) {
        //图片选择器
        com.luck.picture.lib.b_2 config = com.luck.picture.lib.c_2.a(activity).a(com.luck.picture.lib.q.a_2.c());
        config.c(maxSelectNum);
        config.b(4);
        config.d(2);
        config.f(true);
        config.c(true);
        config.e(true);
        config.b(canTakePhoto);
        config.a(selectList);
        config.g(false);
        config.h(true);
        config.a(x, y);
        config.a(false);
        config.i(true);
        config.j(true);
        config.d(false);
        config.a(requestCode);

    }

}
