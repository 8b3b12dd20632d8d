package com.quarenia.common.model;

/**
 * A new follower, and whether the signed-in user follows them back.
 */
public class BeanFansList extends TypeMessage {
    private int followStatus;

    public int getFollowStatus() { return followStatus; }
    public void setFollowStatus(int followStatus) { this.followStatus = followStatus; }
}
