package com.video.clip.whole.record.beans;

import android.content.Context;

import com.video.clip.base.utils.FileUtils;
import com.video.clip.base.utils.Mp4Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The pieces of one recording: each piece is a file and the time it was recorded for.
 */
public class MediaObject {
    private final List<MediaPart> mMediaParts = new ArrayList<>();

    public static class MediaPart {
        public String mediaPath;
        public long startTime;
        public long endTime;
        public int duration;
        public boolean recording;
        /** Marked by a first tap on delete; a second tap removes it. */
        public boolean remove;

        /** The recorded time (ms), counting on while it records. */
        public int getDuration() {
            return recording ? (int) (System.currentTimeMillis() - startTime) : duration;
        }
    }

    /** Starts a new piece written to path. */
    public MediaPart buildMediaPart(String path) {
        MediaPart part = new MediaPart();
        part.mediaPath = path;
        part.startTime = System.currentTimeMillis();
        part.recording = true;
        mMediaParts.add(part);
        return part;
    }

    /** The last piece, or null when there is none. */
    public MediaPart getCurrentPart() {
        return mMediaParts.isEmpty() ? null : mMediaParts.get(mMediaParts.size() - 1);
    }

    public List<MediaPart> getMedaParts() {
        return mMediaParts;
    }

    /** The whole recorded time (ms). */
    public int getDuration() {
        int duration = 0;
        for (MediaPart part : mMediaParts) {
            duration += part.getDuration();
        }
        return duration;
    }

    /** Closes the piece of mediaObject that is recording, if any. */
    public void stopRecord(Context context, MediaObject mediaObject) {
        MediaPart part = mediaObject.getCurrentPart();
        if (part != null && part.recording) {
            part.endTime = System.currentTimeMillis();
            part.duration = (int) (part.endTime - part.startTime);
            part.recording = false;
        }
    }

    public void removePart(MediaPart part, boolean deleteFile) {
        mMediaParts.remove(part);
        if (deleteFile && part.mediaPath != null) {
            new File(part.mediaPath).delete();
        }
    }

    /** Deletes all pieces and their files. */
    public void releaseMediaParts() {
        for (MediaPart part : new ArrayList<>(mMediaParts)) {
            removePart(part, true);
        }
    }

    /**
     * Joins the pieces into one video and returns its path: the piece itself when there is one,
     * null when there is none or they can not be joined.
     */
    public String mergeVideo(Context context) {
        if (mMediaParts.isEmpty()) {
            return null;
        }
        if (mMediaParts.size() == 1) {
            return mMediaParts.get(0).mediaPath;
        }
        List<String> paths = new ArrayList<>();
        for (MediaPart part : mMediaParts) {
            paths.add(part.mediaPath);
        }
        String output = FileUtils.getRecorderTempPart(context, "merge_" + System.currentTimeMillis());
        try {
            Mp4Utils.copy(paths, 0, Long.MAX_VALUE, output);
            return output;
        } catch (Exception e) {
            e.printStackTrace();
            new File(output).delete();
            return null;
        }
    }
}
