// Stand-in for SmartRefreshLayout 1.x com.scwang.smartrefresh.layout.listener.OnLoadMoreListener (minified i.b_2).
package com.scwang.smartrefresh.layout.i;

import com.scwang.smartrefresh.layout.c.i_2;

public interface b_2 {

    /** onLoadMore */
    void a(i_2 refreshLayout);
}
