// Stand-in for FlycoTabLayout 2.x com.flyco.tablayout.CommonTabLayout.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.d.a_2;
import com.flyco.tablayout.d.b_2;

import java.util.ArrayList;

/** Equal-width tabs (icon over title) from tab entities, with a line under the current one. */
public class CommonTabLayout extends FrameLayout {

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mIndicatorHeight;
    /**
     * Text and indicator colours, the 13sp text size and the 2dp line are fixed here; the library
     * reads them from XML attributes, which this stub ignores.
     */
    private final int mTextSelectColor = Color.parseColor("#ffffff");
    private final int mTextUnselectColor = Color.parseColor("#AAffffff");
    private ArrayList<a_2> mTabEntitys = new ArrayList<>();
    private int mCurrentTab;
    private b_2 mListener;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorHeight = 2 * getResources().getDisplayMetrics().density;
        mIndicatorPaint.setColor(Color.parseColor("#ffffff"));
    }

    public void setTabData(ArrayList<a_2> tabEntitys) {
        if (tabEntitys == null || tabEntitys.size() == 0) {
            throw new IllegalStateException("TabEntitys can not be NULL or EMPTY !");
        }
        mTabEntitys.clear();
        mTabEntitys.addAll(tabEntitys);
        mTabsContainer.removeAllViews();
        for (int i = 0; i < mTabEntitys.size(); i++) {
            LinearLayout tabView = new LinearLayout(getContext());
            tabView.setOrientation(LinearLayout.VERTICAL);
            tabView.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            TextView title = new TextView(getContext());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            title.setText(mTabEntitys.get(i).b());
            tabView.addView(icon, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            tabView.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCurrentTab != position) {
                        setCurrentTab(position);
                        if (mListener != null) {
                            mListener.b(position);
                        }
                    } else if (mListener != null) {
                        mListener.a(position);
                    }
                }
            });
            mTabsContainer.addView(tabView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
        }
        updateTabSelection(mCurrentTab);
    }

    public void setOnTabSelectListener(b_2 listener) {
        mListener = listener;
    }

    /**
     * Private here, unlike the library, whose setCurrentTab is public so a tab can be chosen from
     * code.
     */
    private void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabSelection(currentTab);
        // The line jumps straight under the new tab; the library can animate it across.
        invalidate();
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            LinearLayout tabView = (LinearLayout) mTabsContainer.getChildAt(i);
            boolean isSelect = i == position;
            ((TextView) tabView.getChildAt(1)).setTextColor(isSelect ? mTextSelectColor : mTextUnselectColor);
            a_2 entity = mTabEntitys.get(i);
            ((ImageView) tabView.getChildAt(0)).setImageResource(isSelect ? entity.a() : entity.c());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View currentTabView = mTabsContainer.getChildAt(mCurrentTab);
        if (currentTabView == null) {
            return;
        }
        canvas.drawRect(currentTabView.getLeft(), getHeight() - mIndicatorHeight, currentTabView.getRight(), getHeight(), mIndicatorPaint);
    }
}
