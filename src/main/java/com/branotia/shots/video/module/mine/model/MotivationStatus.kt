/*
 * Immutable pair of Int fields isPopUp and isMotivation, with data-class equality and copy.
 */
package com.branotia.shots.video.module.mine.model

data class MotivationStatus(
    val isPopUp: Int,
    val isMotivation: Int
)
