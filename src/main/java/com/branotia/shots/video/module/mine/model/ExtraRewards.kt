/*
 * Immutable value holder of four integers, with data-class equality, copy and toString.
 */
package com.branotia.shots.video.module.mine.model

data class ExtraRewards(
    val missionId:Int,
    val reward:Int,
    val unitCount:Int,
    val status:Int
)
