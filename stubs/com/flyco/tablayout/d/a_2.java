// Stand-in for FlycoTabLayout 2.x com.flyco.tablayout.listener.CustomTabEntity (minified d.a_2).
package com.flyco.tablayout.d;

public interface a_2 {

    /** getTabTitle */
    String b();

    /** getTabSelectedIcon */
    int a();

    /** getTabUnselectedIcon */
    int c();
}
