/*
 * Carries a video's new comment count, kept as a string; note that the constructor takes the video
 * id first.
 */
package com.branotia.shots.video.module.smallvideo.model;

/**
 * 短视频评论个数变化 event
 */
public class EventSVCommentChanged {

    public String commentCount;
    public String videoId;

    public EventSVCommentChanged(String videoId, String commentCount) {
        this.videoId = videoId;
        this.commentCount = commentCount;
    }
}
