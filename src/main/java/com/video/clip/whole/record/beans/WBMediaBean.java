/*
 * Collects, through plain getters and setters, everything needed to publish one video; nothing is
 * validated or derived, and fields that are never set stay null or zero.
 */
package com.video.clip.whole.record.beans;

import android.graphics.Bitmap;

/**
 * The video being published: the file and its metadata, the chosen cover (a frame time, an
 * uploaded image or a bitmap), its music and the families it is shared to.
 */
public class WBMediaBean {
    private String title;
    private String videoPath;
    /**
     * Size, width, height and duration are longs that start at 0, so a real 0 can't be told apart
     * from a value that was never set.
     */
    private long size;
    private long width;
    private long height;
    private long duration;
    /**
     * Kept as a live Bitmap, so holding this bean keeps the image's pixels in memory.
     */
    private Bitmap coverBitmap;
    private String coverImage;
    /**
     * A String, not a number; SelectTheCoverActivity returns the frame time the same way, as the
     * text of a float in seconds such as "3.7".
     */
    private String coverTime;
    private String audioId;
    /**
     * All family ids are held in one String rather than in a list.
     */
    private String familyIds;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getWidth() {
        return width;
    }

    public void setWidth(long width) {
        this.width = width;
    }

    public long getHeight() {
        return height;
    }

    public void setHeight(long height) {
        this.height = height;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public Bitmap getCoverBitmap() {
        return coverBitmap;
    }

    public void setCoverBitmap(Bitmap coverBitmap) {
        this.coverBitmap = coverBitmap;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getCoverTime() {
        return coverTime;
    }

    public void setCoverTime(String coverTime) {
        this.coverTime = coverTime;
    }

    public String getAudioId() {
        return audioId;
    }

    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    public String getFamilyIds() {
        return familyIds;
    }

    public void setFamilyIds(String familyIds) {
        this.familyIds = familyIds;
    }
}
