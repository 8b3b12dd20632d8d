package com.branotia.shots.video.module.smallvideo;

/**
 * A page of the home tab that plays videos; the home tab pauses and resumes it.
 */
public interface VideoPlayerPage {
    void pause();

    void resume();
}
