/*
 * Asks for runtime permissions through a lazily created singleton. Below API 23, or when every
 * listed permission is already granted, the listener's onGranted runs at once. Otherwise the
 * system request starts with request code 100 and the listener is not called here, so the activity
 * must handle the result itself.
 */
package com.weltedor.liulu.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
    private static PermissionHelper instance = null;

    private PermissionHelper() {
    }

    public static PermissionHelper getInstance() {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    public void requestPermissions(Activity activity, PermissionListener listener, String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //API 小于 23 ，直接返回成功
            listener.onGranted();
        } else {
            //API 大于等于 23 (Android 6.0)，检查该权限是否已经获取
            List<String> mPermissionList = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                int grantResult = android.support.v4.content.ContextCompat.checkSelfPermission(activity, permissions[i]);
                // 权限是否已经 授权 GRANTED---授权  DINIED---拒绝
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    //如果没有授予该权限，就添加到列表中
                    mPermissionList.add(permissions[i]);
                }
            }
            if (mPermissionList.size() > 0) {
                //请求权限方法
                ActivityCompat.requestPermissions(activity, permissions, 100);
            } else {
                listener.onGranted();
            }
        }
    }

    public interface PermissionListener {
        void onGranted();
    }
}
