// The S3D library's own missing DetectView: a transparent overlay that marks the eyes DetectEyes finds.
package com.galnetra.S3DLib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a ring at each eye position, given in this view's pixels. Null positions clear the marks.
 */
public class DetectView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PointF leftEye;
    private PointF rightEye;

    public DetectView(Context context) {
        this(context, null);
    }

    public DetectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GREEN);
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * May be called from any thread; the view redraws on the UI thread.
     */
    public void setEyes(PointF left, PointF right) {
        leftEye = left;
        rightEye = right;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = 12 * getResources().getDisplayMetrics().density;
        if (leftEye != null) {
            canvas.drawCircle(leftEye.x, leftEye.y, radius, paint);
        }
        if (rightEye != null) {
            canvas.drawCircle(rightEye.x, rightEye.y, radius, paint);
        }
    }
}
