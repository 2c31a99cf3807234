// Stand-in for SmartRefreshLayout 1.x com.scwang.smartrefresh.layout.SmartRefreshLayout.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.c.a_2;
import com.scwang.smartrefresh.layout.c.b_2;
import com.scwang.smartrefresh.layout.c.e_2;
import com.scwang.smartrefresh.layout.c.f_2;
import com.scwang.smartrefresh.layout.c.i_2;
import com.scwang.smartrefresh.layout.i.d_2;

/**
 * Wraps its content. A drag down on content that is scrolled to its top starts a refresh, a drag
 * up on content that is scrolled to its end starts a load-more; the header or footer shows until
 * finishRefresh / finishLoadMore ends it.
 */
public class SmartRefreshLayout extends FrameLayout implements i_2 {

    private static b_2 sHeaderCreator;
    private static a_2 sFooterCreator;

    private final int mTouchSlop;
    private final float mDragRate = 0.5f;
    private final int mHeaderHeight;
    private final int mFooterHeight;
    private float mTouchY;
    private boolean mDragging;
    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mEnableRefresh = true;
    private boolean mEnableAutoLoadMore = true;
    private boolean mEnableLoadMoreWhenContentNotFull = true;
    private int[] mPrimaryColors;
    private f_2 mRefreshHeader;
    private e_2 mRefreshFooter;
    private d_2 mRefreshListener;
    private com.scwang.smartrefresh.layout.i.b_2 mLoadMoreListener;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = (int) (100 * density);
        mFooterHeight = (int) (60 * density);
    }

    public static void setDefaultRefreshHeaderCreator(b_2 creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(a_2 creator) {
        sFooterCreator = creator;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRefreshHeader == null && sHeaderCreator != null) {
            a(sHeaderCreator.a(getContext(), this));
        }
        if (mRefreshFooter == null && sFooterCreator != null) {
            a(sFooterCreator.a(getContext(), this));
        }
    }

    /** setOnRefreshListener */
    public SmartRefreshLayout a(d_2 listener) {
        mRefreshListener = listener;
        return this;
    }

    /** setOnLoadMoreListener */
    public SmartRefreshLayout a(com.scwang.smartrefresh.layout.i.b_2 listener) {
        mLoadMoreListener = listener;
        return this;
    }

    /** setRefreshHeader */
    public SmartRefreshLayout a(f_2 header) {
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        addIndicator(header.getView(), Gravity.TOP, mRefreshing);
        if (mPrimaryColors != null) {
            header.setPrimaryColors(mPrimaryColors);
        }
        return this;
    }

    /** setRefreshFooter */
    public SmartRefreshLayout a(e_2 footer) {
        if (mRefreshFooter != null) {
            removeView(mRefreshFooter.getView());
        }
        mRefreshFooter = footer;
        addIndicator(footer.getView(), Gravity.BOTTOM, mLoading);
        if (mPrimaryColors != null) {
            footer.setPrimaryColors(mPrimaryColors);
        }
        return this;
    }

    private void addIndicator(View view, int gravity, boolean shown) {
        // The header and footer simply appear or vanish at the top or bottom over the content. The
        // library slides them in and moves the content as it is dragged.
        view.setVisibility(shown ? VISIBLE : GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
    }

    /** setPrimaryColorsId */
    @Override
    public SmartRefreshLayout a(int... primaryColorId) {
        int[] colors = new int[primaryColorId.length];
        for (int i = 0; i < primaryColorId.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), primaryColorId[i]);
        }
        mPrimaryColors = colors;
        if (mRefreshHeader != null) {
            mRefreshHeader.setPrimaryColors(colors);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.setPrimaryColors(colors);
        }
        return this;
    }

    /** setEnableAutoLoadMore */
    public SmartRefreshLayout c(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    /** setEnableRefresh */
    public SmartRefreshLayout d(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    /** setEnableLoadMoreWhenContentNotFull */
    public SmartRefreshLayout e(boolean enabled) {
        mEnableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    /** finishRefresh */
    @Override
    public SmartRefreshLayout b(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshing = false;
                if (mRefreshHeader != null) {
                    mRefreshHeader.getView().setVisibility(GONE);
                }
            }
        }, delayed);
        return this;
    }

    /** finishLoadMore */
    @Override
    public SmartRefreshLayout a(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mLoading = false;
                if (mRefreshFooter != null) {
                    mRefreshFooter.getView().setVisibility(GONE);
                }
            }
        }, delayed);
        return this;
    }

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((mRefreshHeader == null || child != mRefreshHeader.getView())
                    && (mRefreshFooter == null || child != mRefreshFooter.getView())) {
                return child;
            }
        }
        return null;
    }

    private boolean canRefresh(float dy) {
        View content = getContentView();
        return dy > mTouchSlop && mEnableRefresh && !mRefreshing && !mLoading
                && (content == null || !content.canScrollVertically(-1));
    }

    private boolean canLoadMore(float dy) {
        View content = getContentView();
        if (dy >= -mTouchSlop || mLoadMoreListener == null || mRefreshing || mLoading) {
            return false;
        }
        if (content == null) {
            return mEnableLoadMoreWhenContentNotFull;
        }
        return !content.canScrollVertically(1)
                && (mEnableLoadMoreWhenContentNotFull || content.canScrollVertically(-1));
    }

    private void startRefresh() {
        mRefreshing = true;
        if (mRefreshHeader != null) {
            mRefreshHeader.getView().setVisibility(VISIBLE);
        }
        if (mRefreshListener != null) {
            mRefreshListener.b(this);
        } else {
            b(3000);
        }
    }

    private void startLoadMore() {
        mLoading = true;
        if (mRefreshFooter != null) {
            mRefreshFooter.getView().setVisibility(VISIBLE);
        }
        mLoadMoreListener.a(this);
    }

    /**
     * Only direct touches are seen here. The library also reacts to nested scrolling from children
     * such as RecyclerView.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mTouchY;
                if (canRefresh(dy) || canLoadMore(dy)) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mTouchY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Auto load-more fires only on an upward drag while the content is at its end. The
                // library starts it as soon as the list scrolls to its end, even by a fling.
                if (mEnableAutoLoadMore && canLoadMore(dy)) {
                    startLoadMore();
                }
                return true;
            case MotionEvent.ACTION_UP:
                mDragging = false;
                if (dy * mDragRate >= mHeaderHeight && canRefresh(dy)) {
                    startRefresh();
                } else if (-dy * mDragRate >= mFooterHeight && canLoadMore(dy)) {
                    startLoadMore();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                return true;
            default:
                return true;
        }
    }
}
