package com.quarenia.common.model;

/**
 * Gifts received on video [mediaId]: the gift's picture, how many, and what they came to.
 */
public class BeanGiftList extends TypeMessage {
    private String mediaId;
    private String mediaUrl;
    private String contentPic;
    private int contentNum;
    private String contentTotal;

    public String getMediaId() { return mediaId; }
    public String getMediaUrl() { return mediaUrl; }
    public String getContentPic() { return contentPic; }
    public int getContentNum() { return contentNum; }
    public String getContentTotal() { return contentTotal; }
}
