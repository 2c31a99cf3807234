// Stand-in for FlycoTabLayout 2.x com.flyco.tablayout.listener.OnTabSelectListener (minified d.b_2).
package com.flyco.tablayout.d;

public interface b_2 {

    /** onTabSelect */
    void b(int position);

    /** onTabReselect */
    void a(int position);
}
