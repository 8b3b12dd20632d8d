/*
 * Immutable record of one live mission: type, display texts, rewards, progress, status and an
 * extra string.
 */
package com.branotia.shots.video.module.mine.model

data class BeanMissionLive(
    val id: String,
    val missionType: String,
    val missionTitle: String,
    val missionIcon: String,
    val missionDes: String,
    val missionContent: String,
    val missionRewards: String,
    val progress: Int,
    val status: Int,
    val extra: String,
)
