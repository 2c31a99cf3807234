// Stand-in for MagicIndicator 1.x net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter (minified g.c.b.a_2).
package net.lucode.hackware.magicindicator.g.c.b;

import android.content.Context;

/**
 * Unlike the library adapter, this stub has no data-set observers, notifyDataSetChanged or title
 * weights.
 */
public abstract class a_2 {

    /** getCount */
    public abstract int a();

    /** getTitleView */
    public abstract d_2 a(Context context, int index);

    /** getIndicator */
    public abstract c_2 a(Context context);
}
