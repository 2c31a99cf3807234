// The app's own missing RatingBar: a row of star images showing a score, which the user can set by tapping a star.
package com.weltedor.liulu.utils;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Five stars by default, drawn with the platform's star images. A fractional score fills the last
 * star partly, so 3.5 shows three and a half stars. Stars take taps only once an
 * OnRatingChangeListener is set: a tap on star n sets the score to n and tells the listener.
 */
public class RatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(float RatingCount);
    }

    /**
     * The number of star views that buildStars makes.
     */
    private int starCount = 5;
    /**
     * The score, always kept between 0 and starCount by setStar.
     */
    private float star = 0f;
    /**
     * Null while the bar is display-only, which also keeps the stars unclickable.
     */
    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        buildStars();
    }

    /**
     * Shows count stars, of which star are filled. For example, (4, 4) shows four full stars.
     */
    public void setStarCount(int count, int star) {
        // The stars are rebuilt before setStar, so the score is clamped against the new count.
        this.starCount = count;
        buildStars();
        setStar(star);
    }

    public void setStar(float star) {
        // Out-of-range scores are clamped: with five stars, 7 becomes 5 and -1 becomes 0.
        this.star = Math.max(0f, Math.min(star, starCount));
        for (int i = 0; i < getChildCount(); i++) {
            ImageView starView = (ImageView) getChildAt(i);
            // The share of star i that is filled. For a score of 3.5, star 2 gets 1, star 3 gets
            // 0.5 and star 4 gets 0.
            float fill = Math.max(0f, Math.min(1f, this.star - i));
            // A ClipDrawable shows level / 10000 of its image from the start side, so 0.5 becomes
            // level 5000, which is half a star.
            starView.getDrawable().setLevel((int) (fill * 10000));
        }
    }

    /**
     * The current score, as set by setStar or a tap.
     */
    public float getStart() {
        return star;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.onRatingChangeListener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            // buildStars reads the same field, so stars made later follow whichever listener is
            // set, in either call order.
            getChildAt(i).setClickable(listener != null);
        }
    }

    private void buildStars() {
        removeAllViews();
        // Each star is 16dp square with 2dp after it; at density 2 that is 32px with a 4px gap.
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        int gap = (int) (2 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < starCount; i++) {
            final int position = i + 1;
            ImageView starView = new ImageView(getContext());
            starView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The unfilled star sits behind the clipped filled star, so the unfilled part of each
            // star shows through.
            starView.setBackgroundResource(android.R.drawable.star_big_off);
            starView.setImageDrawable(new ClipDrawable(ContextCompat.getDrawable(getContext(), android.R.drawable.star_big_on),
                    Gravity.START, ClipDrawable.HORIZONTAL));
            starView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setStar(position);
                    // Tells the listener the tapped star's number, which is the new score.
                    onRatingChangeListener.onRatingChange(position);
                }
            });
            // A display-only bar leaves taps to the views around it.
            starView.setClickable(onRatingChangeListener != null);
            LayoutParams params = new LayoutParams(size, size);
            params.rightMargin = gap;
            addView(starView, params);
        }
        // The new ClipDrawables start at level 0 and show nothing, so the current score is applied
        // to them again.
        setStar(star);
    }
}
