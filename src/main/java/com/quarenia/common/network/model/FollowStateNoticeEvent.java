/*
 * An immutable event value: both fields are set once in the constructor and are only read after
 * that.
 */
package com.quarenia.common.network.model;

/**
 * The follow state of user [id] changed.
 */
public class FollowStateNoticeEvent {
    private final String id;
    private final boolean isFollow;

    public FollowStateNoticeEvent(String id, boolean isFollow) {
        this.id = id;
        this.isFollow = isFollow;
    }

    public String getId() {
        return id;
    }

    public boolean isFollow() {
        return isFollow;
    }
}
