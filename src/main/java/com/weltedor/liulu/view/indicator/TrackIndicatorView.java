// The app's own missing TrackIndicatorView: a scrollable row of tabs, made by a TabAdapter, that follows a ViewPager and moves a track under the current tab.
package com.weltedor.liulu.view.indicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a TrackIndicatorLayout. Each tab is as wide as this view divided by the visible number
 * (0, the default, fits all tabs). The adapter's divider is the track; it is as wide as a tab
 * unless setBottomTrackWidth gives a width. Tapping a tab tells an AbstractTabAdapter of the tap
 * and shows that page; paging selects the page's tab, moves the track with the scroll and keeps
 * the tab in view.
 */
public class TrackIndicatorView extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    /**
     * The row inside the scroll view that holds the tabs and the track.
     */
    private final TrackIndicatorLayout indicatorLayout;
    private TabAdapter adapter;
    private ViewPager viewPager;
    /**
     * The adapter's divider, moved under the current tab; it is taken out of its parent before
     * each new binding.
     */
    private View trackView;
    /**
     * 0 means every tab fits in the view's width.
     */
    private int visibleNum = 0;
    /**
     * 0 until the tabs are first sized; setAdapter sets it back to 0 so the next layoutItems call
     * cannot skip.
     */
    private int itemWidth = 0;
    /**
     * The selected tab, used both for the track's position and for deselecting on a page change.
     */
    private int currentPosition = 0;

    public TrackIndicatorView(Context context) {
        this(context, null);
    }

    public TrackIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        indicatorLayout = new TrackIndicatorLayout(context);
        addView(indicatorLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Takes effect when the tabs are next sized.
     */
    public void setVisibleNum(int visibleNum) {
        this.visibleNum = visibleNum;
        layoutItems(getWidth());
    }

    public void setBottomTrackWidth(int width) {
        indicatorLayout.setBottomTrackViewWidth(width);
    }

    public void setupWithViewPager(ViewPager viewPager, TabAdapter adapter) {
        setAdapter(viewPager, adapter);
    }

    /**
     * The pager must already have its adapter; its current page is selected.
     */
    public void setAdapter(ViewPager viewPager, TabAdapter adapter) {
        if (this.viewPager != null) {
            // Stops the old pager from driving this view as well as the new one.
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        this.adapter = adapter;
        if (trackView != null && trackView.getParent() != null) {
            ((ViewGroup) trackView.getParent()).removeView(trackView);
        }
        indicatorLayout.removeAllItems();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View tab = adapter.getView(i, indicatorLayout.getIndicatorGroup());
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TrackIndicatorView.this.adapter instanceof AbstractTabAdapter) {
                        ((AbstractTabAdapter) TrackIndicatorView.this.adapter).onItemClick(tab);
                    }
                    TrackIndicatorView.this.viewPager.setCurrentItem(position);
                }
            });
            indicatorLayout.addItem(tab);
            // Every tab starts deselected; the current one is selected once the loop has finished.
            adapter.onItemDeselected(tab, i);
        }
        trackView = adapter.createDivider();
        currentPosition = viewPager.getCurrentItem();
        // Guards against a pager whose current page has no tab.
        if (currentPosition < adapter.getCount()) {
            adapter.onItemSelected(indicatorLayout.getItemAt(currentPosition), currentPosition);
        }
        viewPager.addOnPageChangeListener(this);
        // Clearing the width forces layoutItems to size the new tabs, even when the view's width
        // has not changed.
        itemWidth = 0;
        layoutItems(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutItems(w);
    }

    /**
     * Sizes the tabs for a view width and binds the track under the current tab. Nothing happens
     * before the view has a width or an adapter.
     */
    private void layoutItems(int width) {
        if (adapter == null || width == 0 || adapter.getCount() == 0) {
            return;
        }
        // For example, a 1080px view with visibleNum 4 gives 270px tabs; with visibleNum 0 and 3
        // tabs each is 360px.
        int visible = visibleNum > 0 ? visibleNum : adapter.getCount();
        int newItemWidth = width / visible;
        // The same width as last time means the tabs and track are already in place.
        if (newItemWidth == itemWidth) {
            return;
        }
        itemWidth = newItemWidth;
        List<Integer> widths = new ArrayList<>();
        for (int i = 0; i < indicatorLayout.getItemCount(); i++) {
            View tab = indicatorLayout.getItemAt(i);
            tab.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT));
            widths.add(itemWidth);
        }
        if (trackView != null) {
            ViewGroup.LayoutParams old = trackView.getLayoutParams();
            // Keeps the height the adapter gave the divider, or WRAP_CONTENT if it gave none.
            int trackHeight = old != null ? old.height : ViewGroup.LayoutParams.WRAP_CONTENT;
            // A view can have only one parent, so it is taken out before it is bound again.
            if (trackView.getParent() != null) {
                ((ViewGroup) trackView.getParent()).removeView(trackView);
            }
            trackView.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, trackHeight));
            // Every tab gets the same width, so widths holds itemWidth once per tab.
            indicatorLayout.bindTrack(trackView, currentPosition, widths);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Before the tabs are sized no track is bound and there is no width to scroll by.
        if (itemWidth == 0) {
            return;
        }
        indicatorLayout.moveTrack(position, positionOffset);
        // Keeps the tab under the track in the middle of the view where the row allows it.
        int tabLeft = (int) ((position + positionOffset) * itemWidth);
        // The target is the left edge of the tab under the track, less half the space left beside
        // it. With 270px tabs in a 1080px view, position 1 and offset 0.5 give 405 - 405 = 0.
        scrollTo(tabLeft - (getWidth() - itemWidth) / 2, 0);
    }

    @Override
    public void onPageSelected(int position) {
        // Selecting the page that is already current would deselect and select the same tab.
        if (position == currentPosition) {
            return;
        }
        // Each page change deselects the previous tab before the new one is selected, so only one
        // tab is ever shown as selected.
        adapter.onItemDeselected(indicatorLayout.getItemAt(currentPosition), currentPosition);
        currentPosition = position;
        adapter.onItemSelected(indicatorLayout.getItemAt(position), position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
