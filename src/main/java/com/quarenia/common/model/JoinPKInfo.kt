package com.quarenia.common.model

/**
 * 邀请你PK
 */
data class JoinPKInfo(
    val destRankUser: List<LivePKRewardBoardInfo>,
    val srcRankUser: List<LivePKRewardBoardInfo>,
    val countdown: Long,
    val srcDiamondsTotal: Int,
    val destDiamondsTotal: Int,
    val srcUid: String,
    val pkStatus: Int,
    val destUid: String,
    val destAvatar: String?,
    val destAvatarFrame: String?,
    val destNickname: String,
    val pkId: String,
    val cdnPullUrl: String?,
)
