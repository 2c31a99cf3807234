// Stand-in for SmartRefreshLayout 1.x com.scwang.smartrefresh.layout.constant.SpinnerStyle (minified d.c_2).
package com.scwang.smartrefresh.layout.d;

public enum c_2 {
    /**
     * Only Scale exists here. The library's SpinnerStyle also has Translate, FixedBehind and other
     * styles.
     */
    Scale
}
