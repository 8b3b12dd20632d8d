package com.branotia.shots.video.event;

/**
 * Tells the page named by {@link #message} (its page type) to restart its current video.
 */
public class EventMessage {
    public final String message;

    private EventMessage(String message) {
        this.message = message;
    }

    public static EventMessage getInstance(String message) {
        return new EventMessage(message);
    }
}
