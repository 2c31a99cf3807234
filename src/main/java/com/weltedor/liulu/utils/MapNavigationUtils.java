/*
 * Opens a point-of-interest detail page in an external map app through its amapuri scheme. If that
 * app's package is not installed, it calls PermissionUtils.promptInstall with a market URI for the
 * app's store page instead.
 */
package com.weltedor.liulu.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class MapNavigationUtils {

    /**
     * 打开高德地图展示poi详情
     * lon=经度
     * lat=纬度
     * poiname标记旁边的文字
     *
     * @param context
     */
    public static void navigateToPoi(Context context, String poiName, String latitude, String longitude) {
        boolean appInstalled = isAppInstalled(context, "com.autonavi.minimap");
        com.blankj.utilcode.util.c_2.a("appInstalled1:" + appInstalled);
        // When the package is missing, promptInstall receives a name string and the market: URI,
        // and no map intent is sent.
        if (!appInstalled) {//检查是否有安装高德地图
            PermissionUtils.promptInstall(context, "\u9ad8\u5fb7\u5730\u56fe", "market://details?id=com.autonavi.minimap");
        } else {
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setPackage("com.autonavi.minimap");
                // 可以展示poi的详情
                intent.setData(Uri.parse("amapuri://poi/detail?poiname=" + poiName + "&lat=" + latitude + "&lon=" + longitude));
                context.startActivity(intent);
            } catch (Exception e) {
                // An intent that no activity can handle makes startActivity throw
                // ActivityNotFoundException, which ends up here.
                com.blankj.utilcode.util.c_2.a("\u9ad8\u5fb7\u5730\u56fe\u5f02\u5e38\uff1a" + e.getMessage());
                e.printStackTrace();
            }
        }
    }


    //传递应用包名
    private static boolean isAppInstalled(Context mContext, String uri) {
        // 判断应用是否安装
        PackageManager pm = mContext.getPackageManager();
        // The package counts as installed only if getPackageInfo finds it; NameNotFoundException
        // leaves the result false.
        boolean installed = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return installed;
    }
}
