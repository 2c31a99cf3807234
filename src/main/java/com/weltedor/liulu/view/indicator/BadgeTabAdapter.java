/*
 * Builds text tabs from layout_indicator. A badge is shown only on the second tab, and only when
 * the count given to the constructor is positive. Selection changes the title's color and size.
 * The divider is a full-width strip 8 pixels high, drawn in the selected text color.
 */
package com.weltedor.liulu.view.indicator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltedor.liulu.R;

public class BadgeTabAdapter extends AbstractTabAdapter {

    protected Context context;
    protected String[] titles;
    private int badgeCount = 0;

    public BadgeTabAdapter(Context context, String[] titles, int count) {
        this.titles = titles;
        this.context = context;
        this.badgeCount = count;
    }

    @Override
    public View createDivider() {
        View view = new View(context);
        view.setBackgroundColor(getSelectedTextColor());
        // The height 8 goes straight to LayoutParams, so it is in pixels, not dp.
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 8);
        view.setLayoutParams(ll);
        return view;
    }

    @Override
    public View getView(int position, ViewGroup tabContainer) {
        View view = View.inflate(context, R.layout.layout_indicator, null);
        TextView tv_tab = view.findViewById(R.id.tv_tab);
        tv_tab.setText(titles[position]);
        TextView tv_tag = view.findViewById(R.id.tv_tag);
        // For example, with a count of 3 the tab at position 1 shows "3", while position 0, or any
        // position with a count of 0, hides the badge. The count is fixed at construction.
        if (position == 1 && badgeCount > 0) {
            tv_tag.setVisibility(View.VISIBLE);
            tv_tag.setText(badgeCount+"");
        } else {
            tv_tag.setVisibility(View.GONE);
        }
        return view;
    }


    @Override
    public void onItemDeselected(View tabView, int position) {
        // The inflated layout must contain tv_tab, because the view is used without a null check.
        TextView tv_tab = tabView.findViewById(R.id.tv_tab);
        tv_tab.setTextColor(getTextColor());
        tv_tab.setTextSize(getTextSize());
        tabView.setSelected(false);
    }

    @Override
    public void onItemSelected(View tabView, int position) {
        TextView tv_tab = tabView.findViewById(R.id.tv_tab);
        tv_tab.setTextColor(getSelectedTextColor());
        tv_tab.setTextSize(getSelectedTextSize());
        tabView.setSelected(true);
    }


    @Override
    public int getCount() {
        return titles == null ? 0 : titles.length;
    }

}
