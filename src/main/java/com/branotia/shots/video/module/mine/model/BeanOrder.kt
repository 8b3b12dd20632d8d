package com.branotia.shots.video.module.mine.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * V-Hot 订单 / 可推广视频: a video (mid) and, once ordered, its promotion order (id).
 * empty marks the client-side "record a video" placeholder.
 */
@Parcelize
data class BeanOrder(
    var id: String = "",
    var mid: String = "",
    var title: String? = "",
    var coverImage: String? = "",
    var url: String? = "",
    var releaseTime: String? = "",
    var watchedNum: Int = 0,
    var isHot: Int = 0,
    var coins: Int = 0,
    var createTime: String? = "",
    var actionStatus: Int = 0,
    var empty: Boolean = false,
) : Parcelable
