package com.quarenia.common.network.model;

/**
 * A fan or follow count of the list [type] for [authorId] goes up (isAdd) or down.
 */
public class ControlFansNumberEvent {
    private final FriendTitleType type;
    private final String authorId;
    private final boolean isAdd;

    public ControlFansNumberEvent(FriendTitleType type, String authorId, boolean isAdd) {
        this.type = type;
        this.authorId = authorId;
        this.isAdd = isAdd;
    }

    public FriendTitleType getType() {
        return type;
    }

    public String getAuthorId() {
        return authorId;
    }

    public boolean isAdd() {
        return isAdd;
    }
}
