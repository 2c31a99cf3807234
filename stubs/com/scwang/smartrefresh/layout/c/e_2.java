// Stand-in for SmartRefreshLayout 1.x com.scwang.smartrefresh.layout.api.RefreshFooter (minified c.e_2).
package com.scwang.smartrefresh.layout.c;

import android.view.View;

public interface e_2 {

    View getView();

    void setPrimaryColors(int... colors);
}
