package com.branotia.shots.video.module.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical list that leaves mostly horizontal drags to its children (e.g. the music cut bar of
 * a row) instead of taking them as a scroll, and stops scrolling while told to.
 */
public class BetterGesturesRecyclerView extends RecyclerView {
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean slide = true;

    public BetterGesturesRecyclerView(Context context) {
        this(context, null);
    }

    public BetterGesturesRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BetterGesturesRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * false while a child handles a drag: the list then neither scrolls nor takes the touch.
     */
    public void setSlide(boolean slide) {
        this.slide = slide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (!slide) {
            return false;
        }
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
        } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = Math.abs(e.getX() - downX);
            float dy = Math.abs(e.getY() - downY);
            if (dx > touchSlop && dx > dy) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(e);
    }
}
