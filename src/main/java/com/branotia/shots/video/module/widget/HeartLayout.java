/*
 * Watches each touch as it passes through without consuming it. Two downs within the system
 * double-tap timeout add a heart at the second touch point, animate it, and remove it afterwards.
 * The error notice is built the first time it is asked to show, and after that it is only shown or
 * hidden.
 */
package com.branotia.shots.video.module.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.branotia.shots.video.R;

/**
 * The touch area over a playing video: a double tap makes a heart rise where the finger is, and a
 * failed video shows a notice in the middle.
 */
public class HeartLayout extends FrameLayout {

    private long lastDownTime;
    private TextView errorView;

    public HeartLayout(Context context) {
        this(context, null);
    }

    public HeartLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            long now = ev.getEventTime();
            // Example with a 300 ms timeout: downs at 1000 ms and 1200 ms make a heart. A third
            // down at 1350 ms makes another, since only the gap from the previous down counts.
            if (now - lastDownTime < ViewConfiguration.getDoubleTapTimeout()) {
                showHeart(ev.getX(), ev.getY());
            }
            lastDownTime = now;
        }
        // Always passed on, so taps still reach the children.
        return super.dispatchTouchEvent(ev);
    }

    private void showHeart(float x, float y) {
        TextView heart = new TextView(getContext());
        heart.setText("\u2764");
        heart.setTextColor(Color.parseColor("#F64E89"));
        heart.setTextSize(TypedValue.COMPLEX_UNIT_SP, 64);
        addView(heart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // A spec of 0 means UNSPECIFIED. This gives the heart's natural size before layout, so it
        // can be centred on the finger at once.
        heart.measure(0, 0);
        heart.setX(x - heart.getMeasuredWidth() / 2f);
        heart.setY(y - heart.getMeasuredHeight() / 2f);
        // Over 700 ms the heart rises by its own height, fades and grows to 1.4 times its size.
        // Removing it at the end stops hearts from piling up.
        heart.animate().translationYBy(-heart.getMeasuredHeight()).alpha(0f).scaleX(1.4f).scaleY(1.4f)
                .setDuration(700).withEndAction(() -> removeView(heart)).start();
    }

    /**
     * Shows or hides the notice that the video could not be played.
     */
    public void setPlayErrorStatus(boolean isError) {
        if (errorView == null) {
            // Hiding a notice that does not exist needs no view, so none is made.
            if (!isError) {
                return;
            }
            errorView = new TextView(getContext());
            errorView.setText(R.string.video_play_error);
            errorView.setTextColor(Color.WHITE);
            addView(errorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        errorView.setVisibility(isError ? VISIBLE : GONE);
    }
}
