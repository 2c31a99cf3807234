// Stand-in for MagicIndicator 1.x net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView (minified g.c.b.d_2).
package net.lucode.hackware.magicindicator.g.c.b;

public interface d_2 {

    /** onSelected */
    void a(int index, int totalCount);

    /** onDeselected */
    void b(int index, int totalCount);

    /** onLeave */
    void b(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** onEnter */
    void a(int index, int totalCount, float enterPercent, boolean leftToRight);
}
