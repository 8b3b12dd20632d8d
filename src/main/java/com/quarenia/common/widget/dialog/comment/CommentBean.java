/*
 * Holds one top-level comment with its author, text, like state and a list of replies, as plain
 * fields with getters and setters. The id, userId, content and createdAtStr fields have getters
 * only, so they are read-only through this class. Like state is the pair likedNum and isLiked,
 * each with its own setter and no link between them.
 */
package com.quarenia.common.widget.dialog.comment;

import com.quarenia.common.model.LevelInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A top-level comment on a video with the replies loaded so far ([list]); [showRepCount] of them
 * are shown.
 */
public class CommentBean {
    private String id;
    private String userId;
    private String nickname;
    private String avatar;
    private String avatar_frame;
    private String content;
    private String createdAtStr;
    private String commentType;
    private int top;
    /**
     * A long, so like counts beyond the int range still fit.
     */
    private long likedNum;
    private boolean isLiked;
    private int childCount;
    /**
     * Only a number: the class does not tie it to list or to childCount.
     */
    private int showRepCount;
    private LevelInfo levelInfo;
    /**
     * Starts as an empty ArrayList, so a comment with no loaded replies can be iterated at once.
     * setList replaces the reference, and can also set it to null.
     */
    private List<CommentChildBean> list = new ArrayList<>();

    public String getId() { return id; }
    public String getUserId() { return userId; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getAvatar_frame() { return avatar_frame; }
    public void setAvatar_frame(String avatar_frame) { this.avatar_frame = avatar_frame; }
    public String getContent() { return content; }
    public String getCreatedAtStr() { return createdAtStr; }
    public String getCommentType() { return commentType; }
    public void setCommentType(String commentType) { this.commentType = commentType; }
    public int getTop() { return top; }
    public void setTop(int top) { this.top = top; }
    public long getLikedNum() { return likedNum; }
    public void setLikedNum(long likedNum) { this.likedNum = likedNum; }
    public boolean isLiked() { return isLiked; }
    public void setLiked(boolean liked) { isLiked = liked; }
    public int getChildCount() { return childCount; }
    public void setChildCount(int childCount) { this.childCount = childCount; }
    public int getShowRepCount() { return showRepCount; }
    public void setShowRepCount(int showRepCount) { this.showRepCount = showRepCount; }
    public LevelInfo getLevelInfo() { return levelInfo; }
    public void setLevelInfo(LevelInfo levelInfo) { this.levelInfo = levelInfo; }
    public List<CommentChildBean> getList() { return list; }
    public void setList(List<CommentChildBean> list) { this.list = list; }
}
