/*
 * A ScrollView that takes a drag away from its children once the finger moves vertically past the
 * system touch slop, and reports scrolling to an optional ScrollListener. onInterceptTouchEvent
 * records the raw Y at ACTION_DOWN and compares later moves against it. On each ACTION_MOVE,
 * onTouchEvent reads the scroll offset and the first child's height to choose which callbacks
 * fire.
 */
package com.weltedor.liulu.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    /**
     * Raw screen Y of the last ACTION_DOWN; moves do not update it, so deltaY is the total drag
     * distance.
     */
    private int lastY;
    private int touchSlop;

    public interface ScrollListener{
        //上滚
        void onScrollUp();

        //下滚
        void onScrollDown();

        //滚动距离
        void onScrolled(int distanceY);

        //滚动至顶部
        void onScrollToTop();


    }


    private ScrollListener scrollListener;


    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public MyScrollView(Context context) {
        this(context, null);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ev.getRawX();
                lastY = (int) ev.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                int deltaY = (int) ev.getRawY() - lastY;
                if (Math.abs(deltaY) > touchSlop) {
                    // 滑动距离超过最小滑动距离就进行拦截
                    return true;
                }
                break;

        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * scrollY is read before super handles the move, so callbacks see the offset left by the
     * previous event. Example: content 2000, view 800 and scrollY 1200 sum to 2000, which is not
     * below 2000, so onScrollUp fires. onScrollToTop fires in addition whenever scrollY is 0.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE
                && scrollListener != null) {
            // Requires the single content child a ScrollView holds to be present.
            View view = (View) getChildAt(0);
            int contentHeight = view.getHeight();
            int scrollHeight = getHeight();
            int scrollViewY = getScrollY();
            int scrolledDistance = scrollViewY;
            scrollListener.onScrolled(scrolledDistance);
            if ((scrolledDistance + scrollHeight) < contentHeight && contentHeight > scrollHeight) {
                //下滑
                scrollListener.onScrollDown();
            } else {
                //上滑
                scrollListener.onScrollUp();
            }
            if (scrollViewY == 0) {
                //滑到顶部
                scrollListener.onScrollToTop();
            }
        }
        boolean result = super.onTouchEvent(ev);
        // Clears any disallow-intercept request, so parents may intercept later events again.
        requestDisallowInterceptTouchEvent(false);
        return result;
    }
}
