/*
 * Builds the recording page's dialogs from views created in code. showCountDown puts a label above
 * a seek bar in an AlertDialog. It calls the listener exactly once: with true when the start
 * button is pressed, or with false when the dialog closes any other way.
 */
package com.video.clip.base.pop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Resources;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.video.clip.R;

/**
 * The recording page's pop-ups.
 */
public class RecordActionPopManager {

    public interface OnCountDownListener {
        /** time: the chosen end of recording in seconds; isConfirm: false when dismissed. */
        void onCountDown(String time, boolean isConfirm);
    }

    private final Activity mActivity;

    public RecordActionPopManager(Activity activity) {
        mActivity = activity;
    }

    /**
     * Lets the user choose, in seconds, up to when the next recording goes after the count-down:
     * from just past what is recorded (duration, s) to the maximum (maxTimer, ms).
     */
    public void showCountDown(Resources res, int maxTimer, int duration, OnCountDownListener listener) {
        // maxTimer is in ms and duration is already in seconds. For example, maxTimer 15000 and
        // duration 4 give max 15 and min 5.
        int max = maxTimer / 1000;
        // min is capped at max so the bar range is never negative. If duration + 1 passes max,
        // both are equal and the bar has one position.
        int min = Math.min(duration + 1, max);

        TextView value = new TextView(mActivity);
        value.setGravity(Gravity.CENTER);
        SeekBar seekBar = new SeekBar(mActivity);
        // Progress is an offset from min. With min 5 and max 15, the bar runs 0..10 and starts at
        // 10, meaning 15 s.
        seekBar.setMax(max - min);
        seekBar.setProgress(max - min);
        value.setText(res.getString(R.string.clip_count_down_seconds, max));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                value.setText(res.getString(R.string.clip_count_down_seconds, min + progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        LinearLayout layout = new LinearLayout(mActivity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels for the padding.
        int padding = (int) (16 * res.getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(value);
        layout.addView(seekBar);

        // A one-element array lets the lambdas change the flag. The dismiss listener also runs
        // after the start button, and the flag stops a second callback with false.
        final boolean[] confirmed = {false};
        new AlertDialog.Builder(mActivity)
                .setTitle(res.getString(R.string.clip_count_down_title))
                .setView(layout)
                .setPositiveButton(res.getString(R.string.clip_count_down_start), (dialog, which) -> {
                    confirmed[0] = true;
                    listener.onCountDown(String.valueOf(min + seekBar.getProgress()), true);
                })
                .setNegativeButton(res.getString(R.string.clip_cancel), null)
                .setOnDismissListener(dialog -> {
                    if (!confirmed[0]) {
                        listener.onCountDown(String.valueOf(min + seekBar.getProgress()), false);
                    }
                })
                .show();
    }
}
