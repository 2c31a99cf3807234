// Stand-in for MagicIndicator 1.x net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator (minified g.c.a_2).
package net.lucode.hackware.magicindicator.g.c;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.g.c.b.c_2;
import net.lucode.hackware.magicindicator.g.c.b.d_2;

import java.util.ArrayList;
import java.util.List;

/** A horizontally scrolling row of the adapter's title views with its indicator behind them. */
public class a_2 extends FrameLayout {

    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private FrameLayout mIndicatorContainer;
    private c_2 mIndicator;
    private net.lucode.hackware.magicindicator.g.c.b.a_2 mAdapter;
    private int mTotalCount;
    private int mCurrentIndex;
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;
    private float mLastPositionOffsetSum;
    private final List<Rect> mPositionDataList = new ArrayList<>();

    public a_2(Context context) {
        super(context);
    }

    public void setAdapter(net.lucode.hackware.magicindicator.g.c.b.a_2 adapter) {
        if (mAdapter == adapter) {
            return;
        }
        // No data-set observer is registered, so later changes to the adapter do not rebuild the
        // titles, unlike the library, which re-inits on notifyDataSetChanged.
        mAdapter = adapter;
        // A null adapter throws here, while the library's setAdapter accepts null and clears the
        // titles.
        mTotalCount = adapter.a();
        if (mTitleContainer != null) {
            init();
        }
    }

    public void onAttachToMagicIndicator() {
        init();
    }

    private void init() {
        removeAllViews();
        Context context = getContext();
        mScrollView = new HorizontalScrollView(context);
        mScrollView.setHorizontalScrollBarEnabled(false);
        mScrollView.setFillViewport(true);
        FrameLayout content = new FrameLayout(context);
        mIndicatorContainer = new FrameLayout(context);
        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(mIndicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        content.addView(mTitleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mScrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mIndicator = null;
        if (mAdapter == null) {
            return;
        }
        mTotalCount = mAdapter.a();
        for (int i = 0; i < mTotalCount; i++) {
            d_2 titleView = mAdapter.a(context, i);
            if (titleView instanceof View) {
                // Titles always wrap their content, while the library can stretch them by weight
                // to fill the width in adjust mode.
                mTitleContainer.addView((View) titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            }
        }
        mIndicator = mAdapter.a(context);
        if (mIndicator instanceof View) {
            mIndicatorContainer.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null || mTitleContainer == null) {
            return;
        }
        mPositionDataList.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            // Only each title's outer bounds are recorded, while the library's position data also
            // holds the text's content bounds, which indicators can use to fit the text.
            mPositionDataList.add(new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom()));
        }
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositionDataList);
        }
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            onPageSelected(mCurrentIndex);
            onPageScrolled(mCurrentIndex, 0.0f, 0);
        }
    }

    private d_2 titleAt(int index) {
        if (mTitleContainer == null || index < 0 || index >= mTitleContainer.getChildCount()) {
            return null;
        }
        View v = mTitleContainer.getChildAt(index);
        return v instanceof d_2 ? (d_2) v : null;
    }

    private void dispatchOnEnter(int index, float percent, boolean leftToRight) {
        d_2 title = titleAt(index);
        if (title != null) {
            title.a(index, mTotalCount, percent, leftToRight);
        }
    }

    private void dispatchOnLeave(int index, float percent, boolean leftToRight) {
        d_2 title = titleAt(index);
        if (title != null) {
            title.b(index, mTotalCount, percent, leftToRight);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mAdapter == null) {
            return;
        }
        float sum = position + positionOffset;
        boolean leftToRight = mLastPositionOffsetSum <= sum;
        if (mScrollState != ViewPager.SCROLL_STATE_IDLE) {
            int next = position + 1;
            boolean settled = positionOffset == 0.0f && leftToRight;
            if (settled) {
                next = position - 1;
            }
            for (int i = 0; i < mTotalCount; i++) {
                if (i != position && i != next) {
                    dispatchOnLeave(i, 1.0f, leftToRight);
                }
            }
            if (settled) {
                dispatchOnLeave(next, 1.0f, true);
                dispatchOnEnter(position, 1.0f, true);
            } else if (leftToRight) {
                dispatchOnLeave(position, positionOffset, true);
                dispatchOnEnter(next, positionOffset, true);
            } else {
                dispatchOnLeave(next, 1.0f - positionOffset, false);
                dispatchOnEnter(position, 1.0f - positionOffset, false);
            }
        } else {
            for (int i = 0; i < mTotalCount; i++) {
                if (i != mCurrentIndex) {
                    dispatchOnLeave(i, 1.0f, false);
                }
            }
            dispatchOnEnter(mCurrentIndex, 1.0f, false);
        }
        mLastPositionOffsetSum = sum;

        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        if (mScrollView != null && !mPositionDataList.isEmpty()) {
            Rect current = mPositionDataList.get(Math.min(mPositionDataList.size() - 1, position));
            Rect next = mPositionDataList.get(Math.min(mPositionDataList.size() - 1, position + 1));
            float scrollTo = current.centerX() - mScrollView.getWidth() * 0.5f;
            float nextScrollTo = next.centerX() - mScrollView.getWidth() * 0.5f;
            mScrollView.scrollTo((int) (scrollTo + (nextScrollTo - scrollTo) * positionOffset), 0);
        }
    }

    public void onPageSelected(int position) {
        if (mAdapter == null) {
            return;
        }
        // The indicator is not told of the selection here, unlike the library, which also calls
        // its onPageSelected.
        mCurrentIndex = position;
        for (int i = 0; i < mTotalCount; i++) {
            d_2 title = titleAt(i);
            if (title == null) {
                continue;
            }
            if (i == position) {
                title.a(i, mTotalCount);
            } else {
                title.b(i, mTotalCount);
            }
        }
    }

    public void onPageScrollStateChanged(int state) {
        // The state is only stored, while the library also forwards it to the indicator.
        mScrollState = state;
    }
}
