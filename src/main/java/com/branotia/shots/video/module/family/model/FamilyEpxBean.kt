package com.branotia.shots.video.module.family.model

/**
 * The signed-in member's experience points in a family.
 */
data class FamilyEpxBean(
    val exp: Long = 0,
    val level: Int = 0
)
