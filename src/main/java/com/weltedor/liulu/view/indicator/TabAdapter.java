/*
 * Contract for a tab indicator: tab count, view per position, divider, and selection restyling
 * callbacks.
 */
package com.weltedor.liulu.view.indicator;

import android.view.View;
import android.view.ViewGroup;

public interface TabAdapter {

    View getView(int position, ViewGroup tabContainer);

    void onItemDeselected(View tabView, int position);

    void onItemSelected(View tabView, int position);

    int getCount();

    View createDivider();
}
