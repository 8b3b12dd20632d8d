package com.quarenia.common.model;

/**
 * A notification in the message lists (mentions, likes, followers, gifts, comments, system):
 * who it is about and when.
 */
public class TypeMessage {
    protected String toUserId = "";
    protected String toName;
    protected String toAvatar;
    protected String toAvatarFrame;
    protected String toMessage;
    protected int toIsRead;
    protected String formatTime;

    public String getToUserId() { return toUserId == null ? "" : toUserId; }
    public String getToName() { return toName; }
    public String getToAvatar() { return toAvatar; }
    public String getToAvatarFrame() { return toAvatarFrame; }
    public String getToMessage() { return toMessage; }
    public int getToIsRead() { return toIsRead; }
    public String getFormatTime() { return formatTime; }
}
