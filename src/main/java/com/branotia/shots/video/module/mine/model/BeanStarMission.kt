/*
 * Immutable record of one star mission: unit count and reward, the user unit count, status and
 * extra rewards.
 */
package com.branotia.shots.video.module.mine.model

data class BeanStarMission(
    val id: Int,
    val missionType: String,
    val missionName: String,
    val missionIcon: String,
    val unitCount: Int,
    val reward: Int,
    val userUnitCount: Int,
    val status: Int,
    val extraRewards: List<ExtraRewards>,
)
