// The app's own missing CancelOrderDialog: asks whether to cancel the order and reports a confirm.
package com.weltedor.liulu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A question with 取消 and 确定, built in code on a white rounded card. 确定 closes the dialog and
 * calls onConfirm; 取消 only closes it. The caller sizes the window after show().
 */
public class CancelOrderDialog extends Dialog {

    public interface OnConfirmListener {
        /**
         * Called only from the 确定 button, after the dialog is dismissed.
         */
        void onConfirm();
    }

    public CancelOrderDialog(Context context, final OnConfirmListener listener) {
        super(context);
        // Must come before setContentView, because Android throws if a window feature is requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // density turns dp into pixels: 8 dp corners at density 3 are 24 px.
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        content.setBackground(background);

        TextView message = new TextView(context);
        message.setText("确定要取消该订单吗？");
        message.setTextSize(16);
        message.setTextColor(Color.parseColor("#333333"));
        message.setGravity(Gravity.CENTER);
        // Height 0 with weight 1, so the message takes whatever height the line and buttons leave,
        // and the window height the caller sets decides its size.
        content.addView(message, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#EEEEEE"));
        // Half a dp, but at least 1 px: density 1.5 gives max(1, 0.75) = 1 px, and density 4 gives
        // 2 px.
        content.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) Math.max(1, density / 2)));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = newButton(context, "取消", Color.parseColor("#666666"));
        TextView confirm = newButton(context, "确定", Color.RED);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        // Width 0 and weight 1 each, so the two buttons split the row evenly.
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        // A 44 dp row, which is 132 px at density 3.
        content.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (44 * density)));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss comes first, so the dialog is already closing when the listener runs.
                dismiss();
                listener.onConfirm();
            }
        });

        setContentView(content);
    }

    private static TextView newButton(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        // A centred TextView rather than a Button, so no system button style or background is
        // drawn.
        return button;
    }
}
