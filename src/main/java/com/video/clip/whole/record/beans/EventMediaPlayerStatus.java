package com.video.clip.whole.record.beans;

/**
 * Asks the app's music player to start (with the music file), stop or pause, while recording.
 */
public class EventMediaPlayerStatus {
    private final String action;
    private final String musicPath;

    public EventMediaPlayerStatus(String action, String musicPath) {
        this.action = action;
        this.musicPath = musicPath;
    }

    public String getAction() {
        return action;
    }

    public String getMusicPath() {
        return musicPath;
    }
}
