// Stand-in for MagicIndicator 1.x net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator (minified g.c.b.c_2).
package net.lucode.hackware.magicindicator.g.c.b;

import android.graphics.Rect;

import java.util.List;

/**
 * Unlike the library, bounds arrive as Rect, not PositionData, and the page-selected and
 * scroll-state callbacks are absent.
 */
public interface c_2 {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /** The bounds of each title view in the navigator, in title order. */
    void onPositionDataProvide(List<Rect> dataList);
}
