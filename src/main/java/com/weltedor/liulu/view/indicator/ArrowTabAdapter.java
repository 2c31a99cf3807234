/*
 * Builds tabs from item_tab, each with a title and an arrow image. Selecting a tab applies the
 * selected style and resets the arrow. Clicking a tab that is already selected flips the arrow and
 * reports its new state to ArrowToggleListener.
 */
package com.weltedor.liulu.view.indicator;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.c_2;
import com.weltedor.liulu.R;

public class ArrowTabAdapter extends AbstractTabAdapter {

    protected Context context;
    protected String[] titles;
    private final ArrowToggleListener listener;

    public ArrowTabAdapter(Context context, ArrowToggleListener listener, String... titles) {
        this.titles = titles;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public View createDivider() {
        // The divider is a bare View with no color or size set.
        return new View(context);
    }

    @Override
    public View getView(int position, ViewGroup tabContainer) {
        View view = View.inflate(context, R.layout.item_tab, null);
        TextView tv_tab = view.findViewById(R.id.tv_tab);

        tv_tab.setTextSize(getTextSize());
        tv_tab.setTextColor(getTextColor());
        tv_tab.setGravity(Gravity.CENTER);
        tv_tab.setText(titles[position]);
        return view;
    }

    @Override
    public void onItemClick(View tabView) {
        c_2.a("itemClick");
        ImageView iv_tab = tabView.findViewById(R.id.iv_tab);
        if (tabView.isSelected()) {
            iv_tab.setSelected(!iv_tab.isSelected());
            if (listener != null) {
                listener.onArrowChanged(iv_tab.isSelected());
            }
            return;
        }
    }


    @Override
    public void onItemDeselected(View tabView, int position) {
        tabView.setSelected(false);
        TextView tv_tab = tabView.findViewById(R.id.tv_tab);
        if (tv_tab != null) {
            tv_tab.setTextColor(getTextColor());
            tv_tab.setTextSize(getTextSize());
        }

        ImageView iv_tab = tabView.findViewById(R.id.iv_tab);
        if (iv_tab != null) {
            // On deselection the arrow selector is replaced by the paieu_2 image.
            iv_tab.setImageResource(R.mipmap.paieu_2);
        }


    }

    @Override
    public void onItemSelected(View tabView, int position) {
        ImageView iv_tab = tabView.findViewById(R.id.iv_tab);
        // Returns early for an already selected tab, so selecting it again does not reset the
        // arrow or call the listener.
        if (tabView.isSelected()) {
            return;
        }
        tabView.setSelected(true);
        TextView tv_tab = tabView.findViewById(R.id.tv_tab);
        if (tv_tab != null) {
            tv_tab.setTextColor(getSelectedTextColor());
            tv_tab.setTextSize(getSelectedTextSize());
            // The arrow is updated only when the title view was found too, because this check sits
            // inside the tv_tab check.
            if (iv_tab != null) {
                iv_tab.setImageResource(R.drawable.selector_arrow_iv);
                iv_tab.setSelected(false);
            }
            if (listener != null) {
                // Reports false because a newly selected tab always starts with its arrow reset.
                listener.onArrowChanged(false);
            }
        }
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.length;
    }


    public interface ArrowToggleListener {
        void onArrowChanged(boolean isUP);
    }



}
