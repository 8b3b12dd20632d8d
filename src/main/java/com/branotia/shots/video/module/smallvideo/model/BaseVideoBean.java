/*
 * A plain holder with one getter and one setter per field and no logic of its own. Any field never
 * set stays null for the text fields and 0 for the number fields.
 */
package com.branotia.shots.video.module.smallvideo.model;

/**
 * The fields of a video that the playback report needs.
 */
public class BaseVideoBean {
    private String id;
    private int commentNum;
    private String coverImage;
    /**
     * Held as text rather than a number, so any parsing of it is left to the reader.
     */
    private String duration;
    private String title;
    private String url;
    /**
     * Has no unit stated in this class. It is stored and returned exactly as set.
     */
    private int watchTime;
    private int watchMode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWatchTime() {
        return watchTime;
    }

    public void setWatchTime(int watchTime) {
        this.watchTime = watchTime;
    }

    public int getWatchMode() {
        return watchMode;
    }

    public void setWatchMode(int watchMode) {
        this.watchMode = watchMode;
    }
}
