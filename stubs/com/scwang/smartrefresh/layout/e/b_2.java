// Stand-in for SmartRefreshLayout 1.x com.scwang.smartrefresh.layout.footer.ClassicsFooter (minified e.b_2).
package com.scwang.smartrefresh.layout.e;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.c.e_2;

public class b_2 extends RelativeLayout implements e_2 {

    public b_2(Context context) {
        super(context);
        // Shows only an empty box at least 60dp tall; the library's ClassicsFooter shows a status
        // text with an arrow or progress icon.
        setMinimumHeight((int) (60 * getResources().getDisplayMetrics().density));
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
