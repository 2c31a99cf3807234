/*
 * Static helpers shared by screens: a two-button confirm dialog, screen size lookups, activity
 * launches through IntentBuilder with optional int extras, and NetHelper requests whose onProgress
 * handlers act only when the returned code is 0. loadPage parses each page into the caller's bean
 * class and merges it into a list the caller owns. The login checks read the token from
 * PrefsStore, and an empty or missing token counts as logged out. The empty-field checks trim
 * TextView text and toast the matching message for the first empty field they find.
 */
package com.weltedor.liulu.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltedor.liulu.R;
import com.weltedor.liulu.app.MyApplication;
import com.weltedor.liulu.base.BaseListBean;
import com.weltedor.liulu.c.ListCallback;
import com.weltedor.liulu.c.StringCallback;
import com.weltedor.liulu.login.LoginActivity;
import com.weltedor.liulu.utils.IntentHelper.IntentBuilder;
import com.weltedor.liulu.utils.titlebar.StateLayout;
import com.weltedor.liulu.view.dialog.CustomDialog;
import com.weltedor.liulu.view.dialog.ViewClickListener;

import b.n.a.j.b_2;
import b.n.a.j.d_2;

import java.util.List;

public class AppHelper {

    public static String nonNull(String s) {
        return s == null ? "" : s;
    }

    public static void showConfirmDialog(Context context, String message, ConfirmListener listener) {

        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setContentView(R.layout.dialog_alter);
        // Concatenating with an empty string means a null message shows as the text "null" instead
        // of failing.
        builder.setText(R.id.dialog_message, "" + message);
        builder.setViewClickListener(R.id.dialog_submit, new ViewClickListener() {
            @Override
            public void onClick(CustomDialog dialog, View view) {
                // The listener runs before dismiss, so it still sees the dialog open; with a null
                // listener the submit button only closes the dialog.
                if (listener != null) listener.onConfirm(dialog, view);
                dialog.dismiss();
            }
        });
        builder.setViewClickListener(R.id.dialog_cancel, new ViewClickListener() {
            @Override
            public void onClick(CustomDialog dialog, View view) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    public interface ConfirmListener {
        void onConfirm(CustomDialog dialog, View view);
    }

    public static int getScreenWidth(Context context) {
        // The value is in raw pixels, not dp, and comes from the current resources, so it follows
        // the present orientation.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float density = dm.density;
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float density = dm.density;
        return dm.heightPixels;
    }


    /**
     * Only builds the StateLayout for the given activity and container with msg set; nothing here
     * shows it.
     */
    public static StateLayout buildDialog(Activity activity, String msg, ViewGroup viewGroup) {
        StateLayout.Builder builder = new StateLayout.Builder(activity, viewGroup);
        builder.setMessage(msg);
        return builder.build();
    }

    /**
     * The method argument is used only as the toast text when code is 0; any other code leaves the
     * activity open with no message.
     */
    public static void requestAndFinish(Activity activity, String url, b_2 params, String method) {
        NetHelper.postWithDialog(url, activity, params, new StringCallback() {
            @Override
            public void onResult(d_2<String> response) {

            }

            @Override
            public void onProgress(String body, int code) {

                if (code == 0) {
                    com.blankj.utilcode.util.b_2.a(activity);
                    ToastUtils.show(activity, "" + method);
                    // 延迟500ms后结束Activity
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs 500 ms after the toast, on the Looper of the thread that
                            // created the Handler; new Handler() needs that thread to have a
                            // Looper.
                            activity.finish();
                        }
                    }, 500);
                }
            }
        });
    }

    public static void sendTokenRequest(int type) {
        // type fills the format specifier in the path template, and the token is sent as stored,
        // "" when none is saved; both callbacks are empty, so the reply is ignored.
        String url = String.format(ApiUrls.INSTANCE.getPath(), type);
        b_2 params = new b_2();
        String token = PrefsStore.getToken();
        params.a("token", token, new boolean[0]);
        NetHelper.requestByMethodSimple(2, url, params, new StringCallback() {
            @Override
            public void onResult(d_2<String> response) {

            }

            @Override
            public void onProgress(String body, int code) {

            }
        });
    }

    public static void startActivity(Context context, Class cls) {
        IntentBuilder builder = IntentBuilder.create();
        builder.setTarget(context, cls);
        builder.start();
    }

    public static void startActivityWithType(Context context, Class cls, int type) {
        IntentBuilder builder = IntentBuilder.create();
        builder.setTarget(context, cls);
        builder.putExtra("type", type);
        builder.start();
    }
    public static void startActivityWithId(Context context, Class cls, int id) {
        IntentBuilder builder = IntentBuilder.create();
        builder.setTarget(context, cls);
        builder.putExtra("id", id);
        builder.start();
    }

    /**
     * target is used only for its runtime class, so the JSON maps onto the caller's concrete bean
     * subclass and target itself stays unchanged; newList is changed in place.
     */
    public static <B extends BaseListBean, T extends BaseListBean.BaseListItem> void loadPage(final B target, final b.f.a.c.a.a_2 listAdapter, final List<T> newList, final String url, b_2 params, final int pager, final ListCallback<T> listCallback) {

        NetHelper.postRequest(url, params, new StringCallback() {
            @Override
            public void onResult(d_2<String> response) {
                com.blankj.utilcode.util.c_2.a("网络错误" + url + "：" + (String) response.a());
            }

            @Override
            public void onProgress(String body, int code) {

                BaseListBean bean = SharedInstanceHolder.getInstance().fromJson(body, target.getClass());
                com.blankj.utilcode.util.c_2.a("page:" + pager + "bean.code:" + bean.getCode());
                // With any code other than 0 nothing below runs, so the list, the callback and the
                // adapter keep their previous state.
                if (bean.getCode() == 0) {
                    // pager=1或-1为刷新
                    if (pager == 1 || pager == -1) {
                        // Example: with 10 items held, pager 2 returning 10 leaves 20, while pager
                        // 1 returning 10 leaves 10 because the old items are cleared first.
                        newList.clear();
                    }
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        newList.addAll(bean.getData());
                    } else if(pager!=1&&pager!=-1){
                        ToastUtils.show(MyApplication.appContext, "暂无更多数据");
                    }
                    if (listCallback != null) listCallback.onLoaded(newList);
                    if (listAdapter != null) listAdapter.a(newList);
                }
            }
        });
    }

    /**
     * Returns true when a token exists, the opposite sense of redirectToLoginIfNeeded; the login
     * screen is started from the application context.
     */
    public static boolean ensureLoggedIn() {
        if (TextUtils.isEmpty(PrefsStore.getToken())) {
            startActivity(MyApplication.appContext, LoginActivity.class);
            return false;
        }
        return true;
    }

    /**
     * Returns true when it redirected because no token was stored, so callers stop on true here
     * but on false from ensureLoggedIn.
     */
    public static boolean redirectToLoginIfNeeded(Context activity) {
        if (TextUtils.isEmpty(PrefsStore.getToken())) {
            startActivity(activity, LoginActivity.class);
            return true;
        }
        return false;
    }

    public static boolean isEmptyField(TextView textView) {
        return checkEmptyField(null, textView);
    }

    /**
     * 校验 TextView 是否为空（为 null 也视为空），为空时若有提示信息则弹出提示。
     */
    public static boolean checkEmptyField(String errorMessage, TextView textView) {
        if (textView != null) {
            // Trimming means whitespace-only input such as "   " counts as empty.
            String text = textView.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                if (!TextUtils.isEmpty(errorMessage)) {
                    ToastUtils.show(MyApplication.appContext, errorMessage);
                }
                return true;
            }
        } else {
            if (!TextUtils.isEmpty(errorMessage)) {
                ToastUtils.show(MyApplication.appContext, errorMessage);
            }
            return true;
        }
        return false;
    }

    /**
     * 校验多个 TextView 中是否有为空的，没有传入 message 数组。
     */
    public static boolean hasAnyEmptyField(TextView... textViews) {
        return hasEmptyFieldWithMessages(null, textViews);
    }

    /**
     * 校验多个 TextView 中是否有为空的，传入需要校验的 TextView 和提示 message 数组（顺序相同）。
     *
     * @param errorMessages 输入框数组的提示信息
     * @param textViews     检测的输入框数组
     * @return 是否有为空的输入框
     */
    public static boolean hasEmptyFieldWithMessages(String[] errorMessages, TextView... textViews) {
        // Stops at the first empty view, so at most one toast appears; messages pair with views by
        // index, so with one message and two views an empty second view shows no toast.
        for (int i = 0; i < textViews.length; i++) {
            String message = null;
            if (errorMessages != null && errorMessages.length > i) {
                message = errorMessages[i];
            }
            if (checkEmptyField(message, textViews[i])) {
                return true;
            }
        }
        return false;
    }

    public static void doNothing() {
    }
}
