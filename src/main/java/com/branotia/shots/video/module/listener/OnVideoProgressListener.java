package com.branotia.shots.video.module.listener;

/**
 * Playback position of the current video, in milliseconds, polled while it plays.
 */
public interface OnVideoProgressListener {
    void videoProgress(int position, int duration);
}
