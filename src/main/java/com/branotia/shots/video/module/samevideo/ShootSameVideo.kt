package com.branotia.shots.video.module.samevideo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The video whose sound a "shoot the same music" page is about: its id, its address and the
 * address it plays from (the cache proxy).
 */
@Parcelize
data class ShootSameVideo(
    val videoId: String,
    val videoUrl: String,
    val playUrl: String?
) : Parcelable
