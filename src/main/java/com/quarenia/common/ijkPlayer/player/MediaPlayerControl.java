package com.quarenia.common.ijkPlayer.player;

/**
 * What a controller may ask of the video view it controls.
 */
public interface MediaPlayerControl {
    void start();

    void pause();

    long getDuration();

    long getCurrentPosition();

    void seekTo(long pos);

    boolean isPlaying();

    void retry();
}
