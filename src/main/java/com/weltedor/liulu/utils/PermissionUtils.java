// The app's own missing PermissionUtils: the checks made before a pay or social-login SDK call.
package com.weltedor.liulu.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.weltedor.liulu.view.dialog.CustomDialog;

/**
 * Alipay needs the phone-state and storage permissions; they are asked through PermissionHelper,
 * and onConfirm runs at once when they are already granted (when they are asked, the screen gets
 * the answer under request code 100 and onConfirm does not run). WeChat and QQ need their app
 * installed: onConfirm runs when it is, otherwise the user is offered the app's store page.
 * The several names of each check are one call.
 */
public final class PermissionUtils {
    /**
     * Looked up only to learn whether the app is installed, and reused to build its store link.
     */
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private PermissionUtils() {
    }

    /**
     * Called only on the positive path, with permissions granted or the app installed; nothing
     * reports a refusal or a dismissed dialog.
     */
    public interface ConfirmListener {
        void onConfirm();
    }

    public static void checkAliPay(Activity activity, final ConfirmListener listener) {
        // Both permissions go out in one request, and the helper's grant callback is turned into
        // the caller's onConfirm.
        PermissionHelper.getInstance().requestPermissions(activity, new PermissionHelper.PermissionListener() {
            @Override
            public void onGranted() {
                listener.onConfirm();
            }
        }, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void checkForAliPay(Activity activity, ConfirmListener listener) {
        checkAliPay(activity, listener);
    }

    public static void requestAliPayPermission(Activity activity, ConfirmListener listener) {
        checkAliPay(activity, listener);
    }

    public static void checkWxPay(Activity activity, ConfirmListener listener) {
        requireApp(activity, WECHAT_PACKAGE, "微信", listener);
    }

    public static void checkWechatPay(Activity activity, ConfirmListener listener) {
        checkWxPay(activity, listener);
    }

    public static void checkForWxPay(Activity activity, ConfirmListener listener) {
        checkWxPay(activity, listener);
    }

    public static void requestWxPayPermission(Activity activity, ConfirmListener listener) {
        checkWxPay(activity, listener);
    }

    public static void requestForWx(Activity activity, ConfirmListener listener) {
        checkWxPay(activity, listener);
    }

    public static void requestWxPermissions(Activity activity, ConfirmListener listener) {
        checkWxPay(activity, listener);
    }

    /**
     * WalletCashActivity asks this before binding WeChat.
     */
    public static void requestPermission(Activity activity, ConfirmListener listener) {
        checkWxPay(activity, listener);
    }

    public static void requestForQq(Activity activity, ConfirmListener listener) {
        requireApp(activity, QQ_PACKAGE, "QQ", listener);
    }

    public static void requestQqPermissions(Activity activity, ConfirmListener listener) {
        requestForQq(activity, listener);
    }

    /**
     * Asks whether to install appName; confirming opens marketUri.
     */
    public static void promptInstall(final Context context, String appName, final String marketUri) {
        // The message joins a fixed prefix, appName and a fixed suffix; only the confirm button is
        // handled here, so cancelling ends the caller's flow.
        AppHelper.showConfirmDialog(context, "未安装" + appName + "，是否去下载？", new AppHelper.ConfirmListener() {
            @Override
            public void onConfirm(CustomDialog dialog, View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUri));
                // A plain Context has no task for the store page, so it gets a new one; an
                // activity opens it in its own task.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        });
    }

    private static void requireApp(Activity activity, String packageName, String appName, ConfirmListener listener) {
        try {
            // Flags 0, because only whether the package exists matters; NameNotFoundException is
            // what says it is not installed.
            activity.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            promptInstall(activity, appName, "market://details?id=" + packageName);
            // Returning here keeps onConfirm from running while the app is absent; after
            // installing, the user has to start the action again.
            return;
        }
        // Reached only when the lookup succeeded, and runs at once on the caller's thread.
        listener.onConfirm();
    }
}
