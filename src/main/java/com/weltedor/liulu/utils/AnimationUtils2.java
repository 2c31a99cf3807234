// The app's own missing AnimationUtils2: the slide and fade animations of the player's controls.
package com.weltedor.liulu.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * The top panel slides up out of view and back, the bottom panel down and back, each by its own
 * height; the eye-track button fades in. Each call returns a new animation.
 */
public final class AnimationUtils2 {
    /**
     * Milliseconds, shared by all four slides and the fade, so the panels and the button move in
     * step.
     */
    private static final long DURATION = 300L;

    private AnimationUtils2() {
    }

    public static Animation topShowAnimation() {
        // Starts one full own height above its laid-out place (-1.0) and ends on it (0.0).
        return slide(-1.0f, 0.0f);
    }

    public static Animation topHideAnimation() {
        return slide(0.0f, -1.0f);
    }

    public static Animation bottomShowAnimation() {
        // Positive y moves down, so 1.0 starts the bottom panel one own height below where it
        // sits.
        return slide(1.0f, 0.0f);
    }

    public static Animation bottomHideAnimation() {
        return slide(0.0f, 1.0f);
    }

    public static Animation buttonShowAnimation() {
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(DURATION);
        return animation;
    }

    /**
     * Every type is RELATIVE_TO_SELF, so fromY and toY are fractions of the view's own height and
     * x stays at 0: for a 120-pixel panel, 1.0 means 120 pixels down.
     */
    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        return animation;
    }
}
