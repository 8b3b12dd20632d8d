/*
 * Draws a grey track across the middle third of its height and a pink window, 30% of its width,
 * that a drag slides along. Each move shifts the window by the finger's change in x, clamps it to
 * the track, redraws it and reports the position as a percent. The start and end of a drag are
 * reported as well.
 */
package com.branotia.shots.video.module.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar for choosing where a piece of music starts: the light window is dragged along it.
 */
public class MusicCutView extends View {

    public interface OnDragListener {
        void onChangeDown();

        /**
         * @param index the window's position, 0..100 of the bar
         */
        void onPositionChange(int index);

        /**
         * finalX is the window's left edge in pixels, not the percent.
         */
        void onChangeUp(float finalX);
    }

    private static final float WINDOW_FRACTION = 0.3f;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint windowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The window's left edge in pixels. It starts at 0, and each move keeps it within 0 to the
     * width minus windowWidth().
     */
    private float windowX;
    private float lastX;
    private OnDragListener onDragListener;

    public MusicCutView(Context context) {
        this(context, null);
    }

    public MusicCutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicCutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        barPaint.setColor(Color.GRAY);
        windowPaint.setColor(Color.parseColor("#F64E89"));
    }

    public void setOnDragListener(OnDragListener onDragListener) {
        this.onDragListener = onDragListener;
    }

    /**
     * Worked out from the current width on each call, so it follows size changes. Before layout it
     * is 0.
     */
    private float windowWidth() {
        return getWidth() * WINDOW_FRACTION;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, getHeight() / 3f, getWidth(), getHeight() * 2 / 3f, barPaint);
        canvas.drawRect(windowX, 0, windowX + windowWidth(), getHeight(), windowPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                if (onDragListener != null) {
                    onDragListener.onChangeDown();
                }
                // Returning true on down claims the gesture, so the moves that follow come here.
                return true;
            case MotionEvent.ACTION_MOVE:
                float max = getWidth() - windowWidth();
                // The drag is relative, so the finger need not start on the window. Example: width
                // 1000 gives a window of 300 and a max of 700. windowX 650 plus a move of +100 is
                // clamped to 700.
                windowX = Math.max(0, Math.min(max, windowX + event.getX() - lastX));
                lastX = event.getX();
                invalidate();
                if (onDragListener != null && max > 0) {
                    // Example: windowX 350 with a max of 700 reports 50. At zero width max is 0,
                    // and the report is skipped rather than dividing by zero.
                    onDragListener.onPositionChange((int) (windowX * 100 / max));
                }
                return true;
            case MotionEvent.ACTION_UP:
            // A cancelled drag is ended the same way as a lifted finger, so the listener still
            // gets its end call.
            case MotionEvent.ACTION_CANCEL:
                if (onDragListener != null) {
                    onDragListener.onChangeUp(windowX);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
