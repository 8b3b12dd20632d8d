package com.branotia.shots.video.module.widget;

/**
 * A tap on the empty slot of a gift leaderboard: the page opens its gift panel.
 */
public interface OnEmptyClick {
    void onEmptyClick();
}
