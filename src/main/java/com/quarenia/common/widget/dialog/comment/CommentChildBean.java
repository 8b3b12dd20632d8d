/*
 * Holds one reply with its author, text, like state and, optionally, the reply it answers, as
 * fields with getters and setters. isShowReplyTxt works out from the replyUserId and replyNickname
 * pair whether that answered reply is known. The id, commentId, userId, content and createdAt
 * fields have getters only.
 */
package com.quarenia.common.widget.dialog.comment;

import android.text.TextUtils;

import com.quarenia.common.model.LevelInfo;

/**
 * A reply under the comment [commentId]; when it answers another reply, [replyUserId] and
 * [replyNickname] name that reply's author.
 */
public class CommentChildBean {
    private String id;
    private String commentId;
    private String userId;
    private String nickname;
    /**
     * Kept apart from replyNickname; isShowReplyTxt reads only the reply fields, not this one.
     */
    private String toNickname;
    private String avatar;
    private String avatar_frame;
    private String content;
    private String createdAt;
    private String replyUserId;
    private String replyNickname;
    /**
     * A long, paired with isLiked, and each of the two is changed by its own setter.
     */
    private long likedNum;
    private boolean isLiked;
    /**
     * A plain flag whose getter is named getShow rather than isShow.
     */
    private boolean show;
    private LevelInfo levelInfo;

    public String getId() { return id; }
    public String getCommentId() { return commentId; }
    public String getUserId() { return userId; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getToNickname() { return toNickname; }
    public void setToNickname(String toNickname) { this.toNickname = toNickname; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getAvatar_frame() { return avatar_frame; }
    public void setAvatar_frame(String avatar_frame) { this.avatar_frame = avatar_frame; }
    public String getContent() { return content; }
    public String getCreatedAt() { return createdAt; }
    public String getReplyUserId() { return replyUserId; }
    public void setReplyUserId(String replyUserId) { this.replyUserId = replyUserId; }
    public String getReplyNickname() { return replyNickname; }
    public void setReplyNickname(String replyNickname) { this.replyNickname = replyNickname; }
    public long getLikedNum() { return likedNum; }
    public void setLikedNum(long likedNum) { this.likedNum = likedNum; }
    public boolean isLiked() { return isLiked; }
    public void setLiked(boolean liked) { isLiked = liked; }
    public boolean getShow() { return show; }
    public void setShow(boolean show) { this.show = show; }
    public LevelInfo getLevelInfo() { return levelInfo; }
    public void setLevelInfo(LevelInfo levelInfo) { this.levelInfo = levelInfo; }

    /**
     * Whether this reply answers another reply (and so shows "reply @name").
     */
    public boolean isShowReplyTxt() {
        // Both values must be non-empty, and TextUtils.isEmpty treats null and "" alike. So
        // replyUserId "u1" with an empty replyNickname gives false, and no reply label is shown.
        return !TextUtils.isEmpty(replyUserId) && !TextUtils.isEmpty(replyNickname);
    }
}
