// Stand-in for Banner 1.4.x com.youth.banner.listener.OnBannerListener (minified g.b_2).
package com.youth.banner.g;

public interface b_2 {

    /** OnBannerClick */
    void a(int position);
}
