// The app's own missing MyListView: a ListView that is as tall as all its rows, for use inside a scrolling parent.
package com.weltedor.liulu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Measures every row and takes their full height, so the enclosing ScrollView does the
 * scrolling. A fixed height set through its LayoutParams still wins.
 */
public class MyListView extends ListView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An EXACTLY height, such as a fixed height in the LayoutParams, is passed on unchanged.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // The largest size an AT_MOST spec can carry.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        // With an AT_MOST height, ListView adds up the heights of its rows up to the limit, so
        // every row counts toward this view's height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
