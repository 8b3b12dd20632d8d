package com.branotia.shots.video.model

import com.quarenia.common.model.UserVideoInfo

/**
 * Sticky event joining a list page and the player it opened: the player registers for list
 * changes, and asks the list page for more videos through [loadListener].
 */
class EventVideoListLoadComplete {
    private var dataChangeCallback: OnDataChangeCallback? = null
    var loadListener: (() -> Unit)? = null

    fun setDataChangeCallback(callback: OnDataChangeCallback?) {
        dataChangeCallback = callback
    }

    fun onDataChangListener(videoInfo: ArrayList<UserVideoInfo>) {
        dataChangeCallback?.onDataChange(videoInfo)
    }

    fun onLoadNotifyListener() {
        loadListener?.invoke()
    }
}
