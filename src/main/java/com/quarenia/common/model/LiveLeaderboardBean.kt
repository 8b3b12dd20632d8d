/*
 * Bundles audience total, the current user's entry and ranked entries; both entries are nullable.
 */
package com.quarenia.common.model

data class LiveLeaderboardBean(
    val audienceTotal: Int,
    val nowUserInfo: LiveLeaderboardInfo?,
    val liveRankingInfoResultList: List<LiveLeaderboardInfo>?
)
