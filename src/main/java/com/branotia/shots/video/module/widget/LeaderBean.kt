package com.branotia.shots.video.module.widget

/**
 * A person shown on a video's gift leaderboard: who, and the text shown with them.
 */
data class LeaderBean(
    val userId: String?,
    val nickName: String?,
    val content: String,
    val avatar: String?
)
