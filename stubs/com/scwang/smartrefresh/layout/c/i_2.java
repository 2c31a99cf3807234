// Stand-in for SmartRefreshLayout 1.x com.scwang.smartrefresh.layout.api.RefreshLayout (minified c.i_2).
package com.scwang.smartrefresh.layout.c;

public interface i_2 {

    /** finishLoadMore */
    i_2 a(int delayed);

    /** finishRefresh */
    i_2 b(int delayed);

    /** setPrimaryColorsId */
    i_2 a(int... primaryColorId);
}
