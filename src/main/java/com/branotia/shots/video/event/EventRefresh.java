package com.branotia.shots.video.event;

/**
 * Asks the lists showing a video to refresh after the one at {@link #getPosition()} changed.
 */
public class EventRefresh {
    private final int position;

    private EventRefresh(int position) {
        this.position = position;
    }

    public static EventRefresh getInstance(int position) {
        return new EventRefresh(position);
    }

    public int getPosition() {
        return position;
    }
}
