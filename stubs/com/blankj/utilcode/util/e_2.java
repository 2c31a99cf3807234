// Stand-in for Blankj AndroidUtilCode com.blankj.utilcode.util.SizeUtils (minified name): dp to pixels.
package com.blankj.utilcode.util;

import android.content.res.Resources;

public final class e_2 {

    private e_2() {
    }

    /** dp2px(float) */
    public static int a(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
