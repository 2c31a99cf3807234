// Stand-in for SmartRefreshLayout 1.x com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator (minified c.b_2).
package com.scwang.smartrefresh.layout.c;

import android.content.Context;

public interface b_2 {

    /** createRefreshHeader */
    f_2 a(Context context, i_2 layout);
}
