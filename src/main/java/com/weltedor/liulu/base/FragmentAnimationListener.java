/*
 * Bridges a loaded fragment animation back to BaseFragment. Start is forwarded immediately, end is
 * posted on the fragment's view with a 100 ms delay through AnimationEndRunnable, and repeats are
 * ignored.
 */
package com.weltedor.liulu.base;

import android.view.View;
import android.view.animation.Animation;

class FragmentAnimationListener implements Animation.AnimationListener {
    final BaseFragment fragment;
    final boolean enter;

    FragmentAnimationListener(BaseFragment fragment, boolean enter) {
        this.fragment = fragment;
        this.enter = enter;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        View view = fragment.getView();
        // Without a view there is nothing to post on, so onAnimationEnd is not delivered at all.
        if (view != null) {
            view.postDelayed(new AnimationEndRunnable(this, animation), 100);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        fragment.onAnimationStart(enter, animation);
    }
}
