/*
 * Carries the list position and ID of a deleted video as final values.
 */
package com.branotia.shots.video.event;

/**
 * Posted after the user deleted one of their own videos.
 */
public class EventDeleteVideo {
    private final int position;
    private final String videoId;

    private EventDeleteVideo(int position, String videoId) {
        this.position = position;
        this.videoId = videoId;
    }

    /**
     * Each call builds a new object, so no event instance is ever shared between posts.
     */
    public static EventDeleteVideo getInstance(int position, String videoId) {
        return new EventDeleteVideo(position, videoId);
    }

    public int getPosition() {
        return position;
    }

    public String getVideoId() {
        return videoId;
    }
}
