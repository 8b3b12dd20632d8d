package com.branotia.shots.video.util;

import android.animation.ObjectAnimator;
import android.view.View;

public class AnimatorUtils {

    /**
     * An alpha animation of the view from one value to another; the caller starts it.
     */
    public static ObjectAnimator alpha(View view, float from, float to, long duration, long startDelay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", from, to);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        return animator;
    }
}
