package com.branotia.shots.video.module.home.model

/**
 * A friend that can be @-mentioned in a video title.
 */
data class FriendBean(
    val userId: String = "",
    val hashId: String = "",
    val nickname: String = "",
    val avatar: String? = null
)
