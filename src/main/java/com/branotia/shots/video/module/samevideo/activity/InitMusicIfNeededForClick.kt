/*
 * Calls initVideoMusic on the activity only while mMusicPath is still empty, so an existing music
 * path is kept.
 */
package com.branotia.shots.video.module.samevideo.activity

suspend fun TopicMusicActivity.initMusicIfNeededForClick() {
    if (mMusicPath.isEmpty()) {
        initVideoMusic()
    }
}
