package com.quarenia.common.model;

/**
 * A like of the signed-in user's video [mediaId].
 */
public class BeanLikeList extends TypeMessage {
    private String mediaId;
    private String mediaUrl;

    public String getMediaId() { return mediaId; }
    public String getMediaUrl() { return mediaUrl; }
}
