package com.quarenia.common.event

/**
 * A gift was sent on video [videoId]: it added [rewardCoins] to the video, and [replayId] is the
 * reward record the sender's message goes with (0: none).
 */
data class GiftEvent(
    val authorId: String,
    val videoId: String?,
    val giftIcon: String?,
    val rewardCoins: Int,
    val replayId: Int,
    val giftCount: Int,
    val commentTemplate: List<String>?
)
