package com.branotia.shots.video.module.hashtag.model

import com.quarenia.common.model.UserVideoInfo

/**
 * A hashtag row of the hashtag tab: the tag ("#name"), its counts and up to six of its videos.
 */
data class BeanHashtagList(
    val id: String? = null,
    val name: String = "",
    val topic: String? = null,
    val views: Long = 0,
    val videoNum: Int = 0,
    val videoList: ArrayList<UserVideoInfo>? = null
) {
    /** Views as shown: 1234 -> "1.2K", 2500000 -> "2.5M". */
    val convertViewsNum: String
        get() = when {
            views >= 1_000_000 -> String.format("%.1fM", views / 1_000_000.0)
            views >= 1_000 -> String.format("%.1fK", views / 1_000.0)
            else -> views.toString()
        }
}
