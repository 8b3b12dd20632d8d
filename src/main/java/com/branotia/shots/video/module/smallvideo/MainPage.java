package com.branotia.shots.video.module.smallvideo;

import com.quarenia.common.utils.LogUtils;

/**
 * A page of the main screen that reports when it is entered and left.
 */
public interface MainPage {
    default void onPageEnter() {
        LogUtils.d("onPageStatus", "onPageEnter: " + this);
    }

    default void onPageExit() {
        LogUtils.d("onPageStatus", "onPageExit: " + this);
    }
}
