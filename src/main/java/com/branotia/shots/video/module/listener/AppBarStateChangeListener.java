/*
 * Turns the app bar's vertical offset into three states and calls onStateChanged only when the
 * state changes. An offset of 0 is EXPANDED, and an absolute offset at or beyond the total scroll
 * range is COLLAPSED. With a range of 300, an offset of -150 gives IDLE and -300 gives COLLAPSED.
 */
package com.branotia.shots.video.module.listener;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Reports an AppBarLayout only when it changes between expanded, collapsed and in between.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * The state starts as IDLE, so a first offset between the two ends reports nothing.
     */
    private State mCurrentState = State.IDLE;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        State state;
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        if (state != mCurrentState) {
            onStateChanged(appBarLayout, state);
        }
        mCurrentState = state;
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
