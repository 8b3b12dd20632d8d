/*
 * Runs a task that reposts itself while started. Every 600 ms it adds a note at the bottom right,
 * animates it up by the layout's height and left by half its width while it fades over two
 * seconds, then removes it. start changes the state, cancels any pending task, and either posts
 * the first note at once or clears the notes on screen. Leaving the window stops it.
 */
package com.branotia.shots.video.module.widget.musicnote;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Music notes floating up from the spinning record while the video plays.
 */
public class MusicalNoteLayout extends FrameLayout {

    private static final long NOTE_INTERVAL = 600;
    private boolean started;

    private final Runnable addNote = new Runnable() {
        @Override
        public void run() {
            // Checked on every run, so the loop ends once the state is off.
            if (!started) {
                return;
            }
            TextView note = new TextView(getContext());
            note.setText("\u266A");
            note.setTextColor(Color.WHITE);
            note.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            addView(note, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
            note.animate().translationY(-getHeight()).translationX(-getWidth() / 2f).alpha(0f)
                    .setDuration(2000).withEndAction(() -> removeView(note)).start();
            postDelayed(this, NOTE_INTERVAL);
        }
    };

    public MusicalNoteLayout(Context context) {
        this(context, null);
    }

    public MusicalNoteLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicalNoteLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts (true) or stops (false) the notes; stopping removes those on screen.
     */
    public void start(boolean isStart) {
        // Asking for the current state again does nothing, so repeated start(true) calls never
        // queue a second loop.
        if (started == isStart) {
            return;
        }
        started = isStart;
        // Clears any pending run first, so at most one run is ever queued.
        removeCallbacks(addNote);
        if (isStart) {
            post(addNote);
        } else {
            // Stopping also clears the notes still on their way up.
            removeAllViews();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop, so no posted run outlives the view's time in the window.
        start(false);
        super.onDetachedFromWindow();
    }
}
