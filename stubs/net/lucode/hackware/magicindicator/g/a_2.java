// Stand-in for MagicIndicator 1.x net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder (minified g.a_2).
package net.lucode.hackware.magicindicator.g;

/**
 * Interpolates each ARGB channel linearly between two packed colors, truncating each step toward
 * the start value.
 */
public class a_2 {

    /** eval */
    public static int a(float fraction, int startValue, int endValue) {
        int startA = (startValue >> 24) & 0xff;
        int startR = (startValue >> 16) & 0xff;
        int startG = (startValue >> 8) & 0xff;
        int startB = startValue & 0xff;

        int endA = (endValue >> 24) & 0xff;
        int endR = (endValue >> 16) & 0xff;
        int endG = (endValue >> 8) & 0xff;
        int endB = endValue & 0xff;

        int currentA = (startA + (int) (fraction * (endA - startA))) << 24;
        int currentR = (startR + (int) (fraction * (endR - startR))) << 16;
        int currentG = (startG + (int) (fraction * (endG - startG))) << 8;
        int currentB = startB + (int) (fraction * (endB - startB));

        return currentA | currentR | currentG | currentB;
    }
}
