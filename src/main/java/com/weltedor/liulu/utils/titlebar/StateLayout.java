// The app's own missing StateLayout: a screen's title bar (back, title, right text, right icon) with an empty-state line under it, placed into a container of the screen's layout.
package com.weltedor.liulu.utils.titlebar;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Made by a Builder, which puts it first in the container it is given (without one, over the top
 * of the activity's content). The back arrow finishes the activity. The right text and icon stay
 * hidden until they are set. showEmpty() shows a "no data" line under the bar.
 */
public class StateLayout extends LinearLayout {
    /**
     * Centred in the bar, and set through setTitle or the Builder.
     */
    private final TextView titleView;
    /**
     * Stays GONE until setRightText gives it text.
     */
    private final TextView rightTextView;
    /**
     * Stays GONE until setRightIcon gives it an image.
     */
    private final ImageView rightIconView;
    /**
     * The line under the bar, hidden until showEmpty().
     */
    private final TextView emptyView;

    /**
     * Package-private, so code outside this package gets one only through the Builder, which also
     * puts it in place. It builds a 48dp white bar with back on the left, the title centred and a
     * right-hand group of text then icon, and the empty line under the bar.
     */
    StateLayout(final Activity activity) {
        super(activity);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        // 12dp, so 24px at density 2; it spaces the back arrow and the right text, and four times
        // this pads the empty line.
        int padding = (int) (12 * density);

        RelativeLayout bar = new RelativeLayout(activity);
        bar.setBackgroundColor(Color.WHITE);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (48 * density)));

        ImageView back = new ImageView(activity);
        back.setImageDrawable(backArrow(density));
        back.setScaleType(ImageView.ScaleType.CENTER);
        back.setPadding(padding, 0, padding, 0);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the activity that made the bar; no result is set here.
                activity.finish();
            }
        });
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Left, centre and right are placed on their own RelativeLayout rules, so a long title can
        // run under the side views.
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bar.addView(back, backParams);

        titleView = new TextView(activity);
        titleView.setTextSize(18);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setSingleLine(true);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(titleView, titleParams);

        // The text and the icon share this group, so when both are set the text sits just left of
        // the icon.
        LinearLayout right = new LinearLayout(activity);
        right.setOrientation(HORIZONTAL);
        right.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bar.addView(right, rightParams);

        rightTextView = new TextView(activity);
        rightTextView.setTextSize(14);
        rightTextView.setTextColor(Color.parseColor("#333333"));
        rightTextView.setGravity(Gravity.CENTER);
        rightTextView.setPadding(padding, 0, padding, 0);
        rightTextView.setVisibility(GONE);
        right.addView(rightTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        rightIconView = new ImageView(activity);
        rightIconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        rightIconView.setPadding(padding, padding, padding, padding);
        rightIconView.setVisibility(GONE);
        // The icon slot is 48dp wide and uses the 12dp padding on all sides, which leaves about
        // 24dp for the image.
        right.addView(rightIconView, new LayoutParams((int) (48 * density), LayoutParams.MATCH_PARENT));

        emptyView = new TextView(activity);
        emptyView.setText("暂无数据");
        emptyView.setTextSize(14);
        emptyView.setTextColor(Color.parseColor("#999999"));
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setPadding(0, padding * 4, 0, padding * 4);
        emptyView.setVisibility(GONE);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(String title) {
        // Shown on one line, as set up in the constructor.
        titleView.setText(title);
    }

    public void setRightText(String text) {
        rightTextView.setText(text);
        // Setting text is what reveals the view, so an empty string still shows an empty tappable
        // area.
        rightTextView.setVisibility(VISIBLE);
    }

    public void setRightIcon(int resId) {
        rightIconView.setImageResource(resId);
        // Like setRightText, this reveals the view.
        rightIconView.setVisibility(VISIBLE);
    }

    public void setRightTextClickListener(OnClickListener listener) {
        // The listener is bound to the text alone; the icon has its own setter below.
        rightTextView.setOnClickListener(listener);
    }

    public void setRightIconClickListener(OnClickListener listener) {
        rightIconView.setOnClickListener(listener);
    }

    public View getRightTextView() {
        // Returned as a plain View so callers can change its visibility or position.
        return rightTextView;
    }

    public View getRightIconView() {
        return rightIconView;
    }

    public void showEmpty() {
        // Nothing in this class hides the line again.
        emptyView.setVisibility(VISIBLE);
    }

    /**
     * A left-pointing chevron drawn in code, 24dp square.
     */
    private static ShapeDrawable backArrow(float density) {
        Path path = new Path();
        // The points lie in a 24-unit box: from the upper right to the middle left and back down.
        path.moveTo(15, 4);
        path.lineTo(7, 12);
        path.lineTo(15, 20);
        // PathShape scales the 24-unit box to the drawable's bounds, so the stroke width of 2 is
        // also in those units and comes out as 2dp at the 24dp size set below.
        ShapeDrawable arrow = new ShapeDrawable(new PathShape(path, 24, 24));
        arrow.getPaint().setColor(Color.parseColor("#333333"));
        arrow.getPaint().setStyle(Paint.Style.STROKE);
        arrow.getPaint().setStrokeWidth(2);
        arrow.getPaint().setAntiAlias(true);
        // The intrinsic size lets the CENTER scale type of the back view draw it at 24dp.
        int size = (int) (24 * density);
        arrow.setIntrinsicWidth(size);
        arrow.setIntrinsicHeight(size);
        return arrow;
    }

    /**
     * Makes the bar and puts it in place at once; the setters change it as they are called, and
     * build() hands it back.
     */
    public static class Builder {
        /**
         * Created and attached in the constructor, so every setter below changes a bar that is
         * already on screen.
         */
        private final StateLayout layout;

        /**
         * Over the top of the activity's content: last in the content frame, so it is drawn above
         * the layout.
         */
        public Builder(Activity activity) {
            layout = new StateLayout(activity);
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            // addView without an index appends the bar after the layout already in the content
            // frame, and the frame draws later children on top.
            content.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        /**
         * First in container.
         */
        public Builder(Activity activity, ViewGroup container) {
            layout = new StateLayout(activity);
            // Index 0 puts the bar before the container's other children, which in a vertical
            // LinearLayout means above them.
            container.addView(layout, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public Builder setTitle(String title) {
            layout.setTitle(title);
            return this;
        }

        /**
         * The title under the name AppHelper uses.
         */
        public Builder setMessage(String message) {
            // Same effect as setTitle.
            return setTitle(message);
        }

        public Builder setRightText(String text) {
            layout.setRightText(text);
            return this;
        }

        public Builder setRightClickListener(OnClickListener listener) {
            // Binds the right text only, not the icon.
            layout.setRightTextClickListener(listener);
            return this;
        }

        public StateLayout build() {
            // The same layout the constructor attached; build() does not add it again.
            return layout;
        }
    }
}
