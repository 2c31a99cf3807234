// Stand-in for SmartRefreshLayout 1.x com.scwang.smartrefresh.layout.header.ClassicsHeader (minified f.b_2).
package com.scwang.smartrefresh.layout.f;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.c.f_2;

public class b_2 extends RelativeLayout implements f_2 {

    public b_2(Context context) {
        super(context);
        // Shows only an empty box at least 80dp tall; the library's ClassicsHeader shows a status
        // text, an arrow or progress icon and an update time.
        setMinimumHeight((int) (80 * getResources().getDisplayMetrics().density));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
    }
}
