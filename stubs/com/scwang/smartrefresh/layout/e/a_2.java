// Stand-in for SmartRefreshLayout 1.x com.scwang.smartrefresh.layout.footer.BallPulseFooter (minified e.a_2).
package com.scwang.smartrefresh.layout.e;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.c.e_2;
import com.scwang.smartrefresh.layout.d.c_2;

public class a_2 extends RelativeLayout implements e_2 {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public a_2(Context context) {
        super(context);
        setMinimumHeight((int) (60 * getResources().getDisplayMetrics().density));
        setWillNotDraw(false);
        mPaint.setColor(0xffeeeeee);
    }

    /** setSpinnerStyle: the footer here is shown in place, not moved with the content, so every style looks the same. */
    public a_2 a(c_2 style) {
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 1) {
            mPaint.setColor(colors[1]);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = 4 * getResources().getDisplayMetrics().density;
        float spacing = 3 * radius;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The three balls are drawn still. The library's footer pulses them in turn while loading.
        for (int i = -1; i <= 1; i++) {
            canvas.drawCircle(cx + i * spacing, cy, radius, mPaint);
        }
    }
}
