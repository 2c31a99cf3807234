/*
 * Deferred step that hands a fragment animation's end to BaseFragment.onAnimationEnd, with the
 * listener's enter flag, once its post delay elapses.
 */
package com.weltedor.liulu.base;

import android.view.animation.Animation;

class AnimationEndRunnable implements Runnable {
    final FragmentAnimationListener listener;
    final Animation animation;

    AnimationEndRunnable(FragmentAnimationListener listener, Animation animation) {
        this.listener = listener;
        this.animation = animation;
    }

    @Override
    public void run() {
        // The fragment may have been removed during the delay, and then the callback is skipped.
        if (listener.fragment.isAdded()) {
            listener.fragment.onAnimationEnd(listener.enter, animation);
        }
    }
}
