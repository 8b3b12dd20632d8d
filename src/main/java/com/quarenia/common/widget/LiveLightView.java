/*
 * Moves the image along a PathMeasure given by the caller, by translation over two seconds, while
 * fading it from opaque to transparent. play() marks the view busy and the end listener marks it
 * idle again, so isIdle() tells whether it can be played again. setIdle changes that flag
 * directly.
 */
package com.quarenia.common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PathMeasure;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A light particle that flies along a path, fading out, then waits idle to be reused.
 * [sOffsetY] shifts every path vertically.
 */
public class LiveLightView extends AppCompatImageView {

    public static int sOffsetY = 0;

    private boolean mIdle = true;
    private TimeInterpolator mInterpolator;
    private ValueAnimator mAnimator;
    private final float[] mPos = new float[2];

    public LiveLightView(Context context) {
        super(context);
    }

    public boolean isIdle() {
        return mIdle;
    }

    public void setIdle(boolean idle) {
        mIdle = idle;
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        mInterpolator = interpolator;
    }

    public void play(final PathMeasure pathMeasure) {
        // Cancelling an earlier run fires its end listener, which sets the view idle and
        // invisible, so the busy flag and visibility must be set after this call.
        cancel();
        mIdle = false;
        setVisibility(VISIBLE);
        // Animates the distance along the path, from 0 to the path's full length.
        mAnimator = ValueAnimator.ofFloat(0f, pathMeasure.getLength());
        mAnimator.setDuration(2000);
        if (mInterpolator != null) mAnimator.setInterpolator(mInterpolator);
        mAnimator.addUpdateListener(animation -> {
            float distance = (float) animation.getAnimatedValue();
            pathMeasure.getPosTan(distance, mPos, null);
            setTranslationX(mPos[0]);
            // The path point becomes the translation, so the path is read in the view's own layout
            // coordinates; the static sOffsetY is added for every light.
            setTranslationY(mPos[1] + sOffsetY);
            // Alpha follows the animated fraction, so at the halfway point the light is half
            // transparent.
            setAlpha(1f - animation.getAnimatedFraction());
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Also runs after cancel(), so a cancelled light is hidden and free again.
                setVisibility(INVISIBLE);
                mIdle = true;
            }
        });
        mAnimator.start();
    }

    public void cancel() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }
}
