package com.branotia.shots.video.module.family.model

/**
 * A family mission: points per completion up to a daily limit; type 1 is the daily check-in.
 */
data class FamilyMissionBean(
    val name: String? = null,
    val icon: String? = null,
    val type: Int = 0,
    val exp: Int = 0,
    val top_exp: Int = 0,
    val had_complete: Int = 0,
    val top_limit: Int = 1
)
