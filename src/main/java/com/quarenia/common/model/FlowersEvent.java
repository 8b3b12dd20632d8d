package com.quarenia.common.model;

/**
 * The number of flowers the signed-in user has left today changed.
 */
public class FlowersEvent {
    private final int count;

    public FlowersEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
