// Stand-in for Banner 1.4.x com.youth.banner.Banner.
package com.youth.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.youth.banner.g.b_2;
import com.youth.banner.h.a_2;

import java.util.ArrayList;
import java.util.List;

/** A ViewPager of images that turns every two seconds, with a row of dots for the current page. */
public class Banner extends FrameLayout implements ViewPager.OnPageChangeListener {

    private static final int CIRCLE_INDICATOR = 1;

    private final int delayTime = 2000;
    private final int indicatorSize;
    private final int indicatorMargin = 5;
    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler();
    private final List<ImageView> imageViews = new ArrayList<>();
    private final List<ImageView> indicatorImages = new ArrayList<>();
    private int bannerStyle = CIRCLE_INDICATOR;
    private List<?> imageUrls = new ArrayList<>();
    private int count;
    private a_2 imageLoader;
    private b_2 listener;

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            if (count > 1) {
                int next = (viewPager.getCurrentItem() + 1) % count;
                // After the last page the pager jumps back to page 0 without scrolling, because
                // next is 0 and smoothScroll is then false; the library's Banner pads its pages
                // with copies of the last and first images, so it keeps scrolling forward.
                viewPager.setCurrentItem(next, next != 0);
                handler.postDelayed(task, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicatorSize = context.getResources().getDisplayMetrics().widthPixels / 80;
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setGravity(Gravity.CENTER);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        indicator.setPadding(0, padding, 0, padding);
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        viewPager.addOnPageChangeListener(this);
    }

    /** setImageLoader */
    public Banner a(a_2 imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /** setBannerStyle */
    public Banner c(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    /** setImages */
    public Banner a(List<?> imageUrls) {
        this.imageUrls = imageUrls;
        this.count = imageUrls.size();
        return this;
    }

    /** setOnBannerListener */
    public Banner a(b_2 listener) {
        this.listener = listener;
        return this;
    }

    /** start */
    public Banner a() {
        setImageList();
        createIndicator();
        viewPager.setAdapter(new BannerPagerAdapter());
        viewPager.setCurrentItem(0);
        onPageSelected(0);
        startAutoPlay();
        return this;
    }

    private void setImageList() {
        imageViews.clear();
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageViews.add(imageView);
            if (imageLoader != null) {
                imageLoader.a(getContext(), imageUrls.get(i), imageView);
            }
        }
    }

    private void createIndicator() {
        indicatorImages.clear();
        indicator.removeAllViews();
        // Only style 1 shows the dots, and any other value hides the row; the library also offers
        // number and title styles, which this stub never draws.
        indicator.setVisibility(bannerStyle == CIRCLE_INDICATOR && count > 1 ? VISIBLE : GONE);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(indicatorSize, indicatorSize);
            params.leftMargin = indicatorMargin;
            params.rightMargin = indicatorMargin;
            indicatorImages.add(dot);
            indicator.addView(dot, params);
        }
    }

    private void startAutoPlay() {
        handler.removeCallbacks(task);
        handler.postDelayed(task, delayTime);
    }

    private void stopAutoPlay() {
        handler.removeCallbacks(task);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE) {
            startAutoPlay();
        } else if (action == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < indicatorImages.size(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // The dots are plain ovals, white for the current page and translucent black for the
            // rest, where the library uses its own indicator drawables.
            dot.setColor(i == position ? 0xffffffff : 0x88000000);
            indicatorImages.get(i).setImageDrawable(dot);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = imageViews.get(position);
            container.addView(view);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.a(position);
                    }
                }
            });
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
