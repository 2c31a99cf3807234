/*
 * Base class for TabAdapter implementations. It holds the normal and selected text size and color,
 * with defaults of 14 in dark grey and 16 in red. The setters return this so calls can be chained,
 * and subclasses read the values through the getters when they style tabs.
 */
package com.weltedor.liulu.view.indicator;

import android.graphics.Color;
import android.view.View;

public abstract class AbstractTabAdapter implements TabAdapter {

    private float textSize = 14;
    private int textColor = Color.parseColor("#333333");
    private float selectedTextSize = 16;
    private int selectedTextColor = Color.RED;

    public AbstractTabAdapter setSelectedTextSize(float textSize) {
        this.selectedTextSize = textSize;
        return this;
    }

    public AbstractTabAdapter setSelectedTextColor(int textColor) {
        this.selectedTextColor = textColor;
        return this;
    }

    /**
     * By default a click does nothing; ArrowTabAdapter overrides this to toggle its arrow.
     */
    public void onItemClick(View tabView) {

    }

    public int getSelectedTextColor() {
        return selectedTextColor;
    }

    public AbstractTabAdapter setTextSize(float textSize) {
        this.textSize = textSize;
        return this;
    }

    public AbstractTabAdapter setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public float getSelectedTextSize() {
        return selectedTextSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }


}
