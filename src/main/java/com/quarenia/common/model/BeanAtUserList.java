package com.quarenia.common.model;

/**
 * A mention of the signed-in user in video [mediaId].
 */
public class BeanAtUserList extends TypeMessage {
    private String mediaId;
    private String mediaUrl;

    public String getMediaId() { return mediaId; }
    public String getMediaUrl() { return mediaUrl; }
}
