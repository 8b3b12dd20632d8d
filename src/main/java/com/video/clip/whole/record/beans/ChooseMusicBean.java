/*
 * Holds one music choice's title, singer, server and local audio addresses and duration as plain
 * mutable fields; the local address can be filled in later through setAudioLocalAddress.
 */
package com.video.clip.whole.record.beans;

/**
 * A piece of music to record with: its address on the server and, once downloaded, on the device.
 */
public class ChooseMusicBean {
    private String title;
    private String singer;
    private String audioAddress;
    private String audioLocalAddress;
    private long duration;

    public ChooseMusicBean() {
    }

    /**
     * Takes singer last, after duration, unlike the field order. Title and singer are both
     * Strings, so swapping them still compiles. Duration is stored as given, with no unit
     * conversion.
     */
    public ChooseMusicBean(String title, String audioAddress, String audioLocalAddress, long duration, String singer) {
        this.title = title;
        this.audioAddress = audioAddress;
        this.audioLocalAddress = audioLocalAddress;
        this.duration = duration;
        this.singer = singer;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getAudioAddress() {
        return audioAddress;
    }

    public void setAudioAddress(String audioAddress) {
        this.audioAddress = audioAddress;
    }

    public String getAudioLocalAddress() {
        return audioLocalAddress;
    }

    public void setAudioLocalAddress(String audioLocalAddress) {
        this.audioLocalAddress = audioLocalAddress;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
