// The app's own missing DensityUtils: dp to pixels for the screen's density.
package com.weltedor.liulu.utils;

import android.content.Context;

public final class DensityUtils {

    private DensityUtils() {
    }

    /**
     * Rounded to the nearest pixel, e.g. 260dp at density 3 gives 780.
     */
    public static int dp2px(Context context, float dp) {
        // Adding 0.5f before the int cast rounds to the nearest pixel for positive values: 1dp at
        // density 1.5 is 1.5 and becomes 2, not 1.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
