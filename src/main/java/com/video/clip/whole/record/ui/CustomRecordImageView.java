/*
 * Tracks whether recording is on and mirrors it in the view's selected state, which the drawable
 * can use to change its look; startRecord and stopRecord are the only writers of the flag.
 */
package com.video.clip.whole.record.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The record button: selected while recording.
 */
public class CustomRecordImageView extends AppCompatImageView {
    /**
     * Kept apart from isSelected, so code that changes the selected state directly does not change
     * isRecording.
     */
    private boolean mRecording;

    public CustomRecordImageView(Context context) {
        super(context);
    }

    public CustomRecordImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecordImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startRecord() {
        mRecording = true;
        setSelected(true);
    }

    public void stopRecord() {
        mRecording = false;
        setSelected(false);
    }

    public boolean isRecording() {
        return mRecording;
    }
}
