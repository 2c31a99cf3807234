// The app's own missing dialog.LoadingDialog: the spinner NetHelper shows while a request runs.
package com.weltedor.liulu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner on a dark rounded square, built in code. NetHelper sizes and centres the window and
 * makes its background transparent after show(). Back cancels it (NetHelper then cancels the
 * request); a touch outside does not.
 */
public class LoadingDialog extends Dialog {
    /** The one dialog of showLoading/closeLoading; showLoading closes any earlier one first. */
    private static LoadingDialog shown;

    /**
     * Final and set once in the constructor; setMessage changes only its text and visibility.
     */
    private final TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        // Alpha 0xCC is 204/255, so the dark grey is about 80% opaque.
        background.setColor(Color.argb(0xCC, 0x33, 0x33, 0x33));
        // 10 dp corners, which are 30 px at density 3.
        background.setCornerRadius(10 * context.getResources().getDisplayMetrics().density);
        content.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        content.addView(progressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        // GONE rather than INVISIBLE, so with no message nothing takes room under the spinner.
        messageView.setVisibility(View.GONE);
        content.addView(messageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(content);
    }

    /**
     * Shown under the spinner; an empty message shows the spinner alone.
     */
    public void setMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    public static void showLoading(Context context, String message) {
        // Closing first keeps a single spinner on screen: two calls in a row leave only the
        // second, which closeLoading can then reach.
        closeLoading();
        shown = new LoadingDialog(context);
        shown.setMessage(message);
        shown.show();
    }

    public static void closeLoading() {
        if (shown != null) {
            // The isShowing check skips a dialog already closed, for example by back; shown is
            // cleared either way, so the next showLoading starts fresh.
            if (shown.isShowing()) {
                shown.dismiss();
            }
            shown = null;
        }
    }
}
