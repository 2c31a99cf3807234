// The app's own missing MultipleTextViewGroup: lays out chips (TextViews) left to right and wraps them onto new lines.
package com.weltedor.liulu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A flow layout: children keep their own size and fill a line from the left until the next one
 * does not fit, then start a new line. Children are spaced by SPACING pixels both ways.
 */
public class MultipleTextViewGroup extends ViewGroup {
    /**
     * In pixels, not dp, so the gap looks smaller on denser screens.
     */
    private static final int SPACING = 20;

    public MultipleTextViewGroup(Context context) {
        this(context, null);
    }

    public MultipleTextViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds the chips in order after any children already there.
     */
    public void setTextViews(TextView[] textViews) {
        for (TextView textView : textViews) {
            // Each chip gets WRAP_CONTENT params, so it keeps the size its own text gives it.
            addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An UNSPECIFIED width never wraps: every chip goes on one line.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int usedHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The children are measured against this view's own specs, so a chip can be at most
            // this view's width.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // A chip too wide for the line starts a new one, unless the line is empty. With
            // maxWidth 300 and chips 100, 120 and 90 wide, the first line reaches 100 + 20 + 120 =
            // 240, and 240 + 20 + 90 = 350 is more than 300, so the third chip wraps.
            if (lineWidth > 0 && lineWidth + SPACING + childWidth > maxWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                // The finished line's height plus one SPACING goes into the total before the next
                // line starts.
                usedHeight += lineHeight + SPACING;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                // SPACING goes only between chips, so a line's width has no trailing gap.
                lineWidth += (lineWidth > 0 ? SPACING : 0) + childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // The last line is added here because the loop only closes a line when the next chip
        // wraps.
        usedWidth = Math.max(usedWidth, lineWidth);
        usedHeight += lineHeight;
        // resolveSize keeps the spec's limit: an EXACTLY width wins, and an AT_MOST width caps the
        // content width.
        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(usedHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right limit in this view's own coordinates, inside the right padding.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Uses the same rule as onMeasure: x already counts the gap after the last chip, so
            // for the chips above x is 260 and 260 + 90 > 300 wraps the third chip.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + SPACING;
                lineHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + childHeight);
            // The next chip starts one SPACING after this one.
            x += childWidth + SPACING;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }
}
