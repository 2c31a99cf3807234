// Stand-in for SmartRefreshLayout 1.x com.scwang.smartrefresh.layout.listener.OnRefreshListener (minified i.d_2).
package com.scwang.smartrefresh.layout.i;

import com.scwang.smartrefresh.layout.c.i_2;

public interface d_2 {

    /** onRefresh */
    void b(i_2 refreshLayout);
}
