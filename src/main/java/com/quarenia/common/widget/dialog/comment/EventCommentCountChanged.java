/*
 * Carries a video's new comment count and the page type it belongs to as an immutable event, with
 * a display string derived from the count.
 */
package com.quarenia.common.widget.dialog.comment;

import com.quarenia.common.utils.Utils;

/**
 * The comment count of [videoId] shown on page [pageType] changed.
 */
public class EventCommentCountChanged {
    private final String pageType;
    private final int commentCount;
    private final String videoId;

    public EventCommentCountChanged(String pageType, int commentCount, String videoId) {
        this.pageType = pageType;
        this.commentCount = commentCount;
        this.videoId = videoId;
    }

    public String getPageType() {
        return pageType;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getCommentCountStr() {
        // A zero or negative count shows the word "Comment" instead of a number; positive counts
        // go through Utils.getFormatExp.
        return commentCount <= 0 ? "Comment" : Utils.getFormatExp(commentCount);
    }

    public String getVideoId() {
        return videoId;
    }
}
