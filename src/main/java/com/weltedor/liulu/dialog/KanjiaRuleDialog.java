// The app's own missing KanjiaRuleDialog: shows the haggle (bargain) rules text with a button to close it.
package com.weltedor.liulu.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A white rounded card with the title 砍价规则, the rules (scrolling when long) and 我知道了,
 * built in code. The rules are shown as given, one numbered rule per line.
 */
public class KanjiaRuleDialog extends Dialog {

    public KanjiaRuleDialog(Activity activity, String rules) {
        super(activity);
        // Must come before setContentView, because Android throws if a window feature is requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = activity.getResources().getDisplayMetrics().density;
        // 16 dp in pixels, used for the card padding and for the gaps above and below the rules.
        int padding = (int) (16 * density);

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        content.setBackground(background);

        TextView title = new TextView(activity);
        title.setText("砍价规则");
        title.setTextSize(18);
        title.setTextColor(Color.parseColor("#333333"));
        title.setGravity(Gravity.CENTER);
        content.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        ScrollView scroll = new ScrollView(activity);
        TextView text = new TextView(activity);
        text.setText(rules);
        text.setTextSize(14);
        text.setTextColor(Color.parseColor("#666666"));
        // Adds 4 dp between lines; the multiplier 1 keeps the font's own line height.
        text.setLineSpacing(4 * density, 1f);
        scroll.addView(text);
        // Height 0 with weight 1, so the scroll area takes what the title and button leave inside
        // the fixed window, and long rules scroll instead of pushing the button out.
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
        scrollParams.topMargin = padding;
        scrollParams.bottomMargin = padding;
        content.addView(scroll, scrollParams);

        TextView close = new TextView(activity);
        close.setText("我知道了");
        close.setTextSize(16);
        close.setTextColor(Color.RED);
        close.setGravity(Gravity.CENTER);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A 40 dp row for the close button.
        content.addView(close, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (40 * density)));

        setContentView(content);
        Window window = getWindow();
        // A transparent window background means only the rounded card shows; the default dialog
        // background would draw square corners behind it.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Set after setContentView. At density 2 the window is 600 x 800 px; the size is fixed, so
        // short rules leave empty space in the scroll area.
        window.setLayout((int) (300 * density), (int) (400 * density));
    }
}
