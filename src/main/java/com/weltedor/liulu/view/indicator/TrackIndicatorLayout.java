/*
 * Displays a horizontal row of indicator items with an optional track view pinned to the bottom
 * that slides under them. Items are added to an inner LinearLayout, which has horizontal
 * orientation by default. bindTrack must run before the track can move: it supplies the track view
 * and the per-item pixel widths. moveTrack then sums those widths to set the track's left margin
 * and width. While the widths are null or empty, moveTrack does nothing.
 */
package com.weltedor.liulu.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.List;

public class TrackIndicatorLayout extends FrameLayout {

    /**
     * 指示器布局
     */
    private LinearLayout indicatorGroup;

    /**
     * 底部跟踪器
     */
    private View trackView;
    /**
     * 各个item的宽度集合
     */
    private List<Integer> itemWidths;

    /**
     * 底部跟踪器布局参数
     */
    private FrameLayout.LayoutParams trackParams;

    /**
     * 底部跟踪器宽度（为-1则是跟各个item一样宽）
     */
    private int trackWidth = -1;


    public TrackIndicatorLayout(Context context) {
        this(context, null);
    }

    public TrackIndicatorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrackIndicatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The item row is added first, so a track added later by bindTrack is drawn above it.
        indicatorGroup = new LinearLayout(context);
        addView(indicatorGroup);
    }

    /**
     * get指定index的item
     *
     * @param index
     */
    public View getItemAt(int index) {
        return indicatorGroup.getChildAt(index);
    }

    /**
     * remove所有的indicator item
     */
    public void removeAllItems() {
        indicatorGroup.removeAllViews();
    }

    /**
     * scroll to specified position.
     *
     * @param position the specified position
     * @param offset   offset
     */
    public void moveTrack(int position, float offset) {
        // scroll底部跟踪器
        if (itemWidths == null || itemWidths.size() == 0) {
            // itemWidths is only set in bindTrack, so a non-null list also means trackView and
            // trackParams exist.
            return;
        }
        // 跟着滚动
        float finalScrollX = 0f;
        // Item position's left edge is the sum of all widths before it; adding offset times the
        // current item's width makes the track follow a swipe. For example, widths [100, 120, 80]
        // with position 1 and offset 0.5 give 100 + 60 = 160.
        for (int i = 0; i < position; i++) {
            finalScrollX += itemWidths.get(i);
        }
        if (position < itemWidths.size()) {
            finalScrollX += itemWidths.get(position) * offset;
        }
        // 底部跟踪器的左边距
        int bottomTrackLeftMargin;
        // 如果底部跟踪器有宽度（说明底部跟踪器宽度不为default）
        int itemCurWidth = itemWidths.get(position);
        if (trackWidth != -1) {
            trackParams.width = trackWidth;
            // A fixed width is centred within the current item: with the numbers above and
            // trackWidth 40, the margin is 160 + (120 - 40) / 2 = 200.
            bottomTrackLeftMargin = (int) finalScrollX + (itemCurWidth - trackWidth) / 2;
        } else {
            // With -1 the track takes the current item's width and starts at its left edge.
            trackParams.width = itemCurWidth;
            bottomTrackLeftMargin = (int) finalScrollX;// 底部跟踪器的左边距是x方向的left值
        }
        trackParams.leftMargin = bottomTrackLeftMargin;
        // Setting the params again makes the track lay out with its new width and margin.
        trackView.setLayoutParams(trackParams);
    }


    /**
     * 添加一个item
     *
     * @param item
     */
    public void addItem(View item) {
        indicatorGroup.addView(item);
    }

    /**
     * bind底部跟踪器
     *
     * @param track
     * @param initPos     初始位置
     * @param itemWidths  各个item的宽度
     */
    public void bindTrack(View track, int initPos, List<Integer> itemWidths) {
        if (track == null) {
            return;
        }
        // A null list keeps the widths from an earlier call.
        if (itemWidths != null) {
            this.itemWidths = itemWidths;
        }
        this.trackView = track;
        // addView gives the track FrameLayout layout params, which the cast below relies on.
        addView(this.trackView);
        trackParams = (LayoutParams) trackView.getLayoutParams();
        trackParams.gravity = Gravity.BOTTOM;// 重新更改底部跟踪器gravity
        // Places the track under initPos with no swipe offset.
        moveTrack(initPos, 0f);
    }

    /**
     * get indicator item组
     */
    public ViewGroup getIndicatorGroup() {
        return indicatorGroup;
    }

    /**
     * get indicator item个数
     */
    public int getItemCount() {
        return indicatorGroup.getChildCount();
    }

    /**
     * 设置底部跟踪器的宽度（默认跟indicator item一样宽）<br>
     * <i>注意这里获取到的是底部跟踪器的width而不是layout_width参数值</i>
     *
     * @param trackWidth
     */
    public void setBottomTrackViewWidth(int trackWidth) {
        // Only the next moveTrack reads this; passing -1 switches back to item width.
        this.trackWidth = trackWidth;
    }
}
