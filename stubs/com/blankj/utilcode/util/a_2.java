// Stand-in for Blankj AndroidUtilCode com.blankj.utilcode.util.AppUtils (minified name): the app's label.
package com.blankj.utilcode.util;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Reads the app's label from PackageManager, giving an empty string when the package lookup fails.
 */
public final class a_2 {

    private a_2() {
    }

    /** getAppName() */
    public static String a() {
        Application app = Utils.getApp();
        try {
            PackageManager pm = app.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(app.getPackageName(), 0);
            return pi == null ? null : pi.applicationInfo.loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
