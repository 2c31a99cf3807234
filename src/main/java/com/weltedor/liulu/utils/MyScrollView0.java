/*
 * A ScrollView that takes a touch sequence from its children once the vertical drag from the
 * ACTION_DOWN point exceeds the scaled touch slop; everything else is left to ScrollView.
 */
package com.weltedor.liulu.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class MyScrollView0 extends ScrollView {

    private int lastY;
    private int touchSlop;

    public MyScrollView0(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyScrollView0(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyScrollView0(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }


    /**
     * Distance is measured from the raw Y stored at ACTION_DOWN, not from the previous move. With
     * a 24 px slop, a 25 px drag made in small steps is still intercepted.
     */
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


}
