package com.branotia.shots.video.model

import com.quarenia.common.model.UserVideoInfo

/**
 * Hands a player page the video list that its opener loaded.
 */
interface OnDataChangeCallback {
    fun onDataChange(videoInfo: ArrayList<UserVideoInfo>)
}
