// The app's own missing view.LoadingDialog: one process-wide loading dialog, shown and closed by static calls.
package com.weltedor.liulu.view;

import android.content.Context;

/**
 * Holds at most one dialog.LoadingDialog. showLoading closes any earlier one first.
 */
public final class LoadingDialog {
    private static com.weltedor.liulu.dialog.LoadingDialog dialog;

    private LoadingDialog() {
    }

    public static void showLoading(Context context, String message) {
        closeLoading();
        dialog = new com.weltedor.liulu.dialog.LoadingDialog(context);
        dialog.setMessage(message);
        dialog.show();
    }

    public static void closeLoading() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
