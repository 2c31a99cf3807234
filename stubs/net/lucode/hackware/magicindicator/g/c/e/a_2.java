// Stand-in for MagicIndicator 1.x net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView (minified g.c.e.a_2).
package net.lucode.hackware.magicindicator.g.c.e;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.g.c.b.d_2;

/**
 * Unlike the library view, this stub does not implement content-bound measuring, so it cannot
 * report its text extent.
 */
public class a_2 extends TextView implements d_2 {

    /** mSelectedColor */
    protected int a;
    /** mNormalColor */
    protected int b;

    public a_2(Context context) {
        super(context, null);
        setGravity(Gravity.CENTER);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void a(int index, int totalCount) {
        setTextColor(a);
    }

    @Override
    public void b(int index, int totalCount) {
        setTextColor(b);
    }

    @Override
    public void a(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    @Override
    public void b(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    public void setSelectedColor(int selectedColor) {
        a = selectedColor;
    }

    public void setNormalColor(int normalColor) {
        b = normalColor;
    }
}
