// Stand-in for Blankj AndroidUtilCode com.blankj.utilcode.util.Utils: the running Application, which the other util stand-ins use as their Context.
package com.blankj.utilcode.util;

import android.app.ActivityThread;
import android.app.Application;

final class Utils {

    private Utils() {
    }

    /** getApp(): the current Application, as the library finds it when init was never called */
    static Application getApp() {
        return ActivityThread.currentApplication();
    }
}
