// The app's own missing AutoFitTextureView: a camera preview TextureView that keeps the width:height ratio it is given.
package com.weltedor.liulu.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * Until setAspectRatio is called it measures like a plain TextureView. After it, the view takes
 * the largest size of that ratio that fits the space it is offered.
 */
public class AutoFitTextureView extends TextureView {
    /**
     * Both 0 means no ratio is set, and onMeasure keeps the offered size.
     */
    private int ratioWidth = 0;
    private int ratioHeight = 0;

    public AutoFitTextureView(Context context) {
        this(context, null);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the ratio of width to height matters; a 0 in either clears it.
     */
    public void setAspectRatio(int width, int height) {
        ratioWidth = width;
        ratioHeight = height;
        // Makes onMeasure run again so the new ratio takes effect.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call's measured size is always replaced by one of the setMeasuredDimension
        // calls below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (ratioWidth == 0 || ratioHeight == 0) {
            setMeasuredDimension(width, height);
        } else if (width < height * ratioWidth / ratioHeight) {
            setMeasuredDimension(width, width * ratioHeight / ratioWidth);
        } else {
            // Example: ratio 4:3 offered 1920x1080. 1080*4/3 = 1440 is no more than 1920, so the
            // height limits it, giving 1440 x 1080.
            setMeasuredDimension(height * ratioWidth / ratioHeight, height);
        }
    }
}
