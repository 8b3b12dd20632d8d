package com.video.clip.whole.record.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.video.clip.whole.record.beans.MediaObject;

/**
 * The recording bar: one segment per recorded piece out of the maximum time. While it runs it
 * reports the recorded time, the 5 s minimum being reached, a count-down end and the maximum.
 */
public class ProgressView extends View {
    private static final int MIN_DURATION = 5000;
    private static final int TICK_MS = 50;

    public interface OverTimeClickListener {
        /** The maximum time is reached. */
        void overTime();

        /** The minimum time is reached, so the video may be finished. */
        void noEnoughTime();

        /** The time chosen by the count-down has been recorded. */
        void isArriveCountDown();

        /** The recorded time (ms). */
        void changeDuration(int duration);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private MediaObject mMediaObject;
    private OverTimeClickListener mListener;
    private int mMaxDuration = 60000;
    private boolean mShowMinMark;
    private boolean mShowEnoughTime;
    private boolean mRunning;
    private int mCountDownTime;
    private int mCountDownFrom;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) return;
            int duration = mMediaObject == null ? 0 : mMediaObject.getDuration();
            if (mListener != null) {
                mListener.changeDuration(duration);
                if (!mShowEnoughTime && duration >= MIN_DURATION) {
                    mShowEnoughTime = true;
                    mListener.noEnoughTime();
                }
                if (mCountDownTime > 0 && duration - mCountDownFrom >= mCountDownTime) {
                    mCountDownTime = 0;
                    mListener.isArriveCountDown();
                } else if (duration >= mMaxDuration) {
                    mListener.overTime();
                }
            }
            invalidate();
            if (mRunning) postDelayed(this, TICK_MS);
        }
    };

    public ProgressView(Context context) {
        super(context);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The maximum time (ms); showMinMark draws where the 5 s minimum ends. */
    public void setMaxDuration(int maxDuration, boolean showMinMark) {
        mMaxDuration = maxDuration;
        mShowMinMark = showMinMark;
        invalidate();
    }

    public void setData(MediaObject mediaObject) {
        mMediaObject = mediaObject;
        invalidate();
    }

    /** The next recording stops by itself after this many ms. */
    public void setCountDownTime(int countDownTime) {
        mCountDownTime = countDownTime;
    }

    public void setOverTimeClickListener(OverTimeClickListener listener) {
        mListener = listener;
    }

    /** Whether the minimum time has been reported as reached. */
    public void setShowEnouchTime(boolean showEnoughTime) {
        mShowEnoughTime = showEnoughTime;
    }

    public void start() {
        mRunning = true;
        removeCallbacks(mTick);
        post(mTick);
    }

    /** A count-down is measured from the time recorded so far. */
    public void startRecording() {
        mCountDownFrom = mMediaObject == null ? 0 : mMediaObject.getDuration();
    }

    public void stop() {
        mRunning = false;
        mCountDownTime = 0;
        removeCallbacks(mTick);
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mTick);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        mPaint.setColor(0x33FFFFFF);
        canvas.drawRect(0, 0, width, height, mPaint);
        if (mMediaObject != null && mMaxDuration > 0) {
            float left = 0;
            for (MediaObject.MediaPart part : mMediaObject.getMedaParts()) {
                float right = Math.min(width, left + (float) width * part.getDuration() / mMaxDuration);
                mPaint.setColor(part.remove ? Color.RED : 0xFFFACE15);
                canvas.drawRect(left, 0, right, height, mPaint);
                mPaint.setColor(Color.WHITE);
                canvas.drawRect(right - 2, 0, right, height, mPaint);
                left = right;
            }
        }
        if (mShowMinMark && mMaxDuration > 0) {
            float x = (float) width * MIN_DURATION / mMaxDuration;
            mPaint.setColor(Color.WHITE);
            canvas.drawRect(x - 2, 0, x, height, mPaint);
        }
    }
}
