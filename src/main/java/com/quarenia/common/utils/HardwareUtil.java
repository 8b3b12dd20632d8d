/*
 * Tests and holds the microphone through AudioRecord, using the camcorder source, 44100 Hz mono
 * and a 44100-byte buffer. validateMicAvailability uses a local recorder that it always releases.
 * starMicRecorder and stopMicRecorder share the static recorder field, so each start is meant to
 * be paired with a later stop.
 */
package com.quarenia.common.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * 软硬件信息获取
 */

public class HardwareUtil {

    /**
     * Set by starMicRecorder, and cleared by it again when initialization fails. stopMicRecorder
     * stops, releases and clears it, and skips all of this when the field is null.
     */
    static private AudioRecord recorder;

    /**
     * 检测麦克风是否可用
     */
    static public boolean validateMicAvailability() {
        Boolean available = true;
        AudioRecord recorder =
                new AudioRecord(MediaRecorder.AudioSource.CAMCORDER, 44100,
                        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_DEFAULT, 44100);
        try {
            // This early return still runs the finally block, so a recorder that failed to
            // initialize is released too.
            if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                return false;
            }

            recorder.startRecording();
            // Initializing can succeed while recording fails to start, for example when another
            // client holds the input, so the recording state is checked separately.
            if (recorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                recorder.stop();
                available = false;
            }
            recorder.stop();
        } finally {
            recorder.release();
        }

        return available;
    }


    public static void starMicRecorder() {

        recorder =
                new AudioRecord(MediaRecorder.AudioSource.CAMCORDER, 44100,
                        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_DEFAULT, 44100);
        // A failed recorder is released and nulled, which makes a later stopMicRecorder a no-op.
        if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
            recorder.release();
            recorder = null;
            return;
        }
        recorder.startRecording();
    }

    public static void stopMicRecorder() {
        if (recorder != null) {
            recorder.stop();
            recorder.release();
            recorder = null;
        }
    }
}
