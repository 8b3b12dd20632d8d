package com.branotia.shots.video.module.family.model

/**
 * A member's place in the family's contribution ranking.
 */
data class ContributionBean(
    val name: String? = null,
    val rank: Int = 0,
    val sumExp: Long = 0,
    val level: Int = -1,
    val levelIcon: String? = null,
    /** Two colours ("#RRGGBB") of the level badge. */
    val levelBgColor: List<String>? = null,
    val momentAvatar: String? = null,
    val momentAvatarFrame: String? = null
)
