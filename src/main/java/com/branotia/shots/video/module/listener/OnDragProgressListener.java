package com.branotia.shots.video.module.listener;

/**
 * Told when the user drags the progress of the playing video.
 */
public interface OnDragProgressListener {
    void dragProgress(int position, int duration);
}
