package com.branotia.shots.video.module.samevideo

/**
 * The sound of a video as the "same music" page shows it: its cover, its author and how many
 * videos use it.
 */
data class MusicTopicInfoBean(
    val sourceMediaId: String? = null,
    val coverImage: String? = null,
    val nickname: String? = null,
    val title: String? = null,
    val url: String? = null,
    val joinNum: Int = 0
)
