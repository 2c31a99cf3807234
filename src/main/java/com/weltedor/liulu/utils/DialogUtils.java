/*
 * Builds and shows the app's CustomDialog prompts: a payment password prompt, a call confirmation,
 * and a permission hint that opens this app's system settings page. It also opens a plain system
 * share chooser. Each dialog method creates a CustomDialog.Builder, binds click handlers to view
 * ids in a layout, and shows the dialog. Results are handed to callbacks: PayPasswordListener,
 * PermissionHelper's grant callback, or AppHelper's confirm listener. The password dialog times
 * the soft keyboard around its lifetime with two 200 ms delays, one after show and one after
 * dismissal.
 */
package com.weltedor.liulu.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.weltedor.liulu.R;
import com.weltedor.liulu.activity.personal.set.ModifyPayPwdBackActivty;
import com.weltedor.liulu.activity.personal.set.ModifyPayPwdSetActivty;
import com.weltedor.liulu.view.dialog.CustomDialog;
import com.weltedor.liulu.view.dialog.ViewClickListener;

public class DialogUtils {

    /**
     * Returns the dialog that is already showing. The caller receives the password through the
     * listener and decides when to dismiss, because the submit button never dismisses the dialog
     * itself.
     */
    public static CustomDialog showPayPasswordDialog(final Activity activity, final PayPasswordListener listener) {
        View view = View.inflate(activity, R.layout.dialog_pay_wallet, null);
        // This field is final because the submit, dismiss and keyboard callbacks below all read it
        // after the method has returned.
        final EditText passwordInput = (EditText) view.findViewById(R.id.et_psd);
        final CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setView(view);
        // 设置密码
        builder.setViewClickListener(R.id.tv_set_psd, new ViewClickListener() {
            @Override
            public void onClick(CustomDialog dialog, View view) {
                // Opens the set-password screen and leaves the dialog open behind it; the
                // retrieve-password button below does the same for its own screen.
                AppHelper.startActivity(activity, ModifyPayPwdSetActivty.class);
            }
        });
        // 找回密码
        builder.setViewClickListener(R.id.tv_pwd_back, new ViewClickListener() {
            @Override
            public void onClick(CustomDialog dialog, View view) {
                AppHelper.startActivity(activity, ModifyPayPwdBackActivty.class);
            }
        });
        // 确定
        builder.setViewClickListener(R.id.dialog_submit, new ViewClickListener() {
            @Override
            public void onClick(CustomDialog dialog, View view) {
                // checkEmptyField receives a prompt message and the field. A true result ends the
                // click here, so the listener is not called.
                if (AppHelper.checkEmptyField("\u8bf7\u8f93\u5165\u5bc6\u7801", passwordInput)) {
                    return;
                }
                // With a null listener, submit does nothing beyond that check. The password passed
                // on is trimmed, so " 1234 " arrives as "1234".
                if (listener != null) {
                    listener.onSubmit(dialog, view, passwordInput.getText().toString().trim());
                }
            }
        });
        // 取消
        builder.setViewClickListener(R.id.dialog_cancel, new ViewClickListener() {
            @Override
            public void onClick(CustomDialog dialog, View view) {
                dialog.dismiss();
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The cleanup runs 200 ms after dismissal, on a Handler bound to the looper of the
                // thread that delivered onDismiss. It clears focus from the field before the two
                // helper calls, one on the field and one on the activity.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        passwordInput.clearFocus();
                        com.blankj.utilcode.util.b_2.a(passwordInput);
                        com.blankj.utilcode.util.b_2.a(activity);
                    }
                }, 200);
            }
        });
        final CustomDialog dialog = builder.show();
        // 延迟弹出软键盘
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This background thread waits 200 ms after show has returned, then moves back to
                // the UI thread, since views may only be touched there. Only then is the field
                // made focusable and passed to the helper.
                SystemClock.sleep(200);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        passwordInput.setFocusable(true);
                        com.blankj.utilcode.util.b_2.b(passwordInput);
                    }
                });
            }
        }).start();

        return dialog;
    }

    /**
     * A null or empty phone number shows a toast and returns without any dialog. Otherwise a
     * confirm dialog shows the number, and any exception while building or showing it is only
     * printed.
     */
    public static void showCallDialog(final Activity activity, final String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(activity, "\u7535\u8bdd\u53f7\u7801\u6709\u8bef\uff01");
            return;
        }
        try {
            final CustomDialog.Builder builder = new CustomDialog.Builder(activity);
            builder.setContentView(R.layout.dialog_alter);
            // 设置dialog的内容
            builder.setText(R.id.dialog_message, "\u62e8\u6253\u7535\u8bdd\uff1a" + phone);
            // 设置"确定"按钮的事件
            builder.setViewClickListener(R.id.dialog_submit,
                    new ViewClickListener() {
                        @Override
                        public void onClick(CustomDialog dialog, View view) {
                            // 打电话
                            PermissionHelper.getInstance().requestPermissions(activity, new PermissionHelper.PermissionListener() {
                                @Override
                                public void onGranted() {
                                    // The call starts only in onGranted, so a refused CALL_PHONE
                                    // request places no call. The dialog is dismissed as soon as
                                    // the request call returns, whatever the outcome.
                                    Intent intent = new Intent(Intent.ACTION_CALL);
                                    // ACTION_CALL with a tel: URI dials directly instead of
                                    // opening the dialer, which is why CALL_PHONE has to be
                                    // granted first.
                                    Uri data = Uri.parse("tel:" + phone);
                                    intent.setData(data);
                                    activity.startActivity(intent);
                                }
                            }, Manifest.permission.CALL_PHONE);
                            dialog.dismiss();
                        }
                    });
            // 设置"取消"按钮的事件
            builder.setViewClickListener(R.id.dialog_cancel,
                    new ViewClickListener() {
                        @Override
                        public void onClick(CustomDialog dialog, View view) {
                            dialog.dismiss();
                        }
                    });
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享
     * @param activity
     * @param sub
     * @param text
     * @param title
     */
    public static void share(Activity activity, String sub, String text, String title) {
        com.blankj.utilcode.util.c_2.a("\u5206\u4eab\u5185\u5bb9:" + text);
        // Builds an ACTION_SEND text/plain intent carrying sub as the subject and text as the
        // body. It then wraps the intent in a chooser titled title, so the user picks the
        // receiving app each time.
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
        share_intent.setType("text/plain");//设置分享内容的类型
        share_intent.putExtra(Intent.EXTRA_SUBJECT, sub);//添加分享内容标题
        share_intent.putExtra(Intent.EXTRA_TEXT, text);//添加分享内容
        //创建分享的Dialog
        share_intent = Intent.createChooser(share_intent, title);
        activity.startActivity(share_intent);
    }


    /**
     * 显示获取权限弹框
     * @param permissionTitle 权限标题
     */
    public static void showPermissionDialog(final Context context, final String permissionTitle) {
        // The message includes permissionTitle twice. Confirming opens this app's system details
        // page, where the user can grant the permission by hand.
        AppHelper.showConfirmDialog(context, "\u65e0\u6cd5\u83b7\u53d6\u5230\u201c" + permissionTitle
                + "\u201d\u6743\u9650\uff0c\u8bf7\u5230\u624b\u673a\u5e94\u7528\u6743\u9650\u7ba1\u7406\u4e2d\u6253\u5f00\u201c"
                + permissionTitle + "\u201d\u6743\u9650", new AppHelper.ConfirmListener() {
            @Override
            public void onConfirm(CustomDialog dialog, View view) {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                // NEW_TASK lets a non-Activity context start the settings screen. NO_HISTORY and
                // EXCLUDE_FROM_RECENTS keep that screen out of the back stack and the recents list
                // once the user leaves it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    /**
     * Receives the dialog, the clicked submit view and the trimmed password. The implementation
     * has to dismiss the dialog itself when it is done.
     */
    public interface PayPasswordListener {
        void onSubmit(CustomDialog dialog, View view, String password);
    }
}
