package com.branotia.shots.video.module.listener;

/**
 * Result of sending a chat message through the server.
 */
public interface OnSendChatMessageCallback {
    void success();

    void onError(int code, String msg);
}
