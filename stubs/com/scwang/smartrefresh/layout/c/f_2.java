// Stand-in for SmartRefreshLayout 1.x com.scwang.smartrefresh.layout.api.RefreshHeader (minified c.f_2).
package com.scwang.smartrefresh.layout.c;

import android.view.View;

public interface f_2 {

    View getView();

    void setPrimaryColors(int... colors);
}
