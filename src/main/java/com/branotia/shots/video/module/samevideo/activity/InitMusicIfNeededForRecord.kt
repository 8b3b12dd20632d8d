/*
 * Calls initVideoMusic on the activity only while mMusicPath is empty, so music that is already
 * set is not loaded again.
 */
package com.branotia.shots.video.module.samevideo.activity

suspend fun TopicMusicActivity.initMusicIfNeededForRecord() {
    if (mMusicPath.isEmpty()) {
        initVideoMusic()
    }
}
