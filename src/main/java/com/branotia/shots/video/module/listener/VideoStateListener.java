package com.branotia.shots.video.module.listener;

/**
 * Told by the feed pages about the player of their current video.
 */
public interface VideoStateListener {
    /**
     * @param state the player state (IjkVideoView STATE_*)
     */
    void videoState(int state);

    /**
     * @param flag true while a video plays that has not been counted as watched yet
     */
    void playState(boolean flag);
}
