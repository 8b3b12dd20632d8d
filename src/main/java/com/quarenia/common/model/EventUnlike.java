package com.quarenia.common.model;

import com.quarenia.common.network.base.BaseResponse;

/**
 * Answer to a like/unlike of a video or comment, posted on as the event that [videoId] is now
 * liked ([isLike]) or not.
 */
public class EventUnlike extends BaseResponse {
    private boolean like;
    private int connectType;
    private String videoId;

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public int getConnectType() {
        return connectType;
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public boolean isSucceed() {
        return isSuccess();
    }
}
