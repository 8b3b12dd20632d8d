package com.branotia.shots.video.module.mine.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 免打扰: notDisturb 1 = on; the times are milliseconds of the day.
 */
@Parcelize
data class DataNotDisturb(
    var notDisturb: Int = 0,
    var notDisturbStartTime: Long = 0L,
    var notDisturbEndTime: Long = 0L,
) : Parcelable
