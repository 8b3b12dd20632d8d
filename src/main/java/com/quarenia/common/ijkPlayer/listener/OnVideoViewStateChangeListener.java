package com.quarenia.common.ijkPlayer.listener;

/**
 * Changes of a video view: its player state (normal, full screen, tiny window) and its play state
 * (BaseIjkVideoView.STATE_*).
 */
public interface OnVideoViewStateChangeListener {
    void onPlayerStateChanged(int playerState);

    void onPlayStateChanged(int playState);
}
