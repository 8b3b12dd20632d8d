package com.quarenia.common.ijkPlayer.listener;

/**
 * What happened to the media a video view plays.
 */
public interface OnPlayOperationListener {
    default void onPrepared() {
    }

    default void onCompletion() {
    }

    default void onError() {
    }
}
