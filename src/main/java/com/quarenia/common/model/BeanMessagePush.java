/*
 * A notification in the comment or system message lists that adds a kind, read and removal flags,
 * an optional button and link, and comment details to the fields shared with TypeMessage. Only the
 * read flag can be changed after the object is built.
 */
package com.quarenia.common.model;

/**
 * A comment or system message: [type] 0/3 opens a link, 1 a comment on a video, 2 an author's
 * page; [isRead] becomes 1 once opened.
 */
public class BeanMessagePush extends TypeMessage {
    private String _id;
    private int type;
    private int isRead;
    private int remove;
    private String buttonText;
    private int linkType;
    private LinkContent linkContent;
    private CommentMsg commentMsg;

    /**
     * The comment's text, the video and comment it belongs to, and the video's media URL, for
     * messages of type 1.
     */
    public static class CommentMsg {
        private String des;
        private String mediaId;
        private String commentId;
        private String mediaUrl;

        public String getDes() { return des; }
        public String getMediaId() { return mediaId; }
        public String getCommentId() { return commentId; }
        public String getMediaUrl() { return mediaUrl; }
    }

    public String get_id() { return _id; }
    public int getType() { return type; }
    public int getIsRead() { return isRead; }
    /**
     * Stores the given value as is, with no check of its range.
     */
    public void setRead(int isRead) { this.isRead = isRead; }
    public int getRemove() { return remove; }
    public String getButtonText() { return buttonText; }
    public int getLinkType() { return linkType; }
    public LinkContent getLinkContent() { return linkContent; }
    public CommentMsg getCommentMsg() { return commentMsg; }
}
