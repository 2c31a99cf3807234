/*
 * Tabs are plain TextViews built in code. Selecting or deselecting a tab switches its color and
 * size between the normal and selected values, and the divider is an 8-pixel strip in the selected
 * color.
 */
package com.weltedor.liulu.view.indicator;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextTabAdapter extends AbstractTabAdapter {

    protected Context context;
    protected String[] titles;

    public TextTabAdapter(Context context, String... titles) {
        this.titles = titles;
        this.context = context;
    }

    @Override
    public View createDivider() {
        View view = new View(context);
        view.setBackgroundColor(getSelectedTextColor());
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 8);
        view.setLayoutParams(ll);
        return view;
    }

    @Override
    public View getView(int position, ViewGroup tabContainer) {
        TextView textView = new TextView(context);
        textView.setTextSize(getTextSize());
        textView.setTextColor(getTextColor());
        textView.setGravity(Gravity.CENTER);
        // position must be below getCount(), because the index goes straight into titles.
        textView.setText(titles[position]);
        return textView;
    }


    @Override
    public void onItemDeselected(View tabView, int position) {
        // Views that are not TextViews are left completely unchanged, including their selected
        // state.
        if (tabView instanceof TextView) {
            TextView tv = (TextView) tabView;
            tv.setTextColor(getTextColor());
            tv.setTextSize(getTextSize());
            tabView.setSelected(false);
        }

    }

    @Override
    public void onItemSelected(View tabView, int position) {
        if (tabView instanceof TextView) {
            TextView tv = (TextView) tabView;
            tv.setTextColor(getSelectedTextColor());
            tv.setTextSize(getSelectedTextSize());
            tabView.setSelected(true);
        }
    }


    @Override
    public int getCount() {
        // A null titles array gives zero tabs instead of an exception.
        return titles == null ? 0 : titles.length;
    }

}
