/*
 * Plain holder of two flags and a video id, all set together by its one constructor and open to
 * change afterwards.
 */
package com.branotia.shots.video.module.smallvideo.model;

public class EventListScroll {

    public boolean isScroll;

    public boolean isDataChanged;

    public String videoId;

    public EventListScroll(boolean isScroll, boolean isDataChanged, String videoId) {
        this.isScroll = isScroll;
        this.isDataChanged = isDataChanged;
        this.videoId = videoId;
    }

}
