// Stand-in for SmartRefreshLayout 1.x com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator (minified c.a_2).
package com.scwang.smartrefresh.layout.c;

import android.content.Context;

public interface a_2 {

    /** createRefreshFooter */
    e_2 a(Context context, i_2 layout);
}
