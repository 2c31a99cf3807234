/*
 * A FrameLayout that feeds every touch event to a GestureDetector and passes the double taps and
 * confirmed single taps it detects to one optional listener.
 */
package com.weltedor.liulu.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public final class DoubleTapFrameLayout extends FrameLayout {

    /**
     * Field initializers run after the super constructor, so getContext() already returns the
     * context here.
     */
    private GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureListener());
    private DoubleTapListener listener;

    public DoubleTapFrameLayout(Context context) {
        this(context, null);
    }

    public DoubleTapFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleTapFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Being clickable makes FrameLayout's own onTouchEvent return true on the down event, so
        // the view keeps receiving the rest of each gesture the detector needs.
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        return super.onTouchEvent(e);
    }

    public void setDoubleSingleClickListener(DoubleTapListener listener) {
        this.listener = listener;
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (listener != null) {
                listener.onDoubleTap(e);
            }
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // The detector reports this only after the double-tap timeout passes with no second
            // tap, so one gesture yields either this or onDoubleTap.
            if (listener != null) {
                listener.onSingleTapConfirmed(e);
            }
            return super.onSingleTapConfirmed(e);
        }
    }

    public interface DoubleTapListener {
        void onDoubleTap(MotionEvent e);

        void onSingleTapConfirmed(MotionEvent e);
    }
}
