// The app's own missing DividerItemDecoration: a coloured gap of a fixed size after each list item.
package com.weltedor.liulu.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * orientation follows LinearLayoutManager: 1 (VERTICAL) puts the gap below each row, 0
 * (HORIZONTAL) to the right of each item. size is in pixels.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * LinearLayoutManager.VERTICAL's value; any other orientation, not just 0, is treated as
     * horizontal.
     */
    private static final int VERTICAL = 1;

    private final int orientation;
    private final int size;
    /**
     * One paint for every divider: a solid fill in the given colour, drawn into the space that
     * getItemOffsets reserves.
     */
    private final Paint paint;

    public DividerItemDecoration(Context context, int orientation, int size, int color) {
        this.orientation = orientation;
        this.size = size;
        this.paint = new Paint();
        this.paint.setColor(color);
        this.paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == VERTICAL) {
            // Reserves size pixels under every item, the last one included; with size 2, each row
            // gets 2 extra pixels below it.
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    /**
     * onDraw paints beneath the item views, so a child that overlaps the gap covers its divider.
     */
    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited, which is enough, since only they are on screen.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == VERTICAL) {
                // Begins past the child's bottom margin, where the reserved gap starts, and spans
                // the list's width inside its left and right padding.
                int top = child.getBottom() + params.bottomMargin;
                canvas.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size, paint);
            } else {
                int left = child.getRight() + params.rightMargin;
                // The horizontal mirror: a strip right of the item's margin, as tall as the list
                // inside its top and bottom padding.
                canvas.drawRect(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
