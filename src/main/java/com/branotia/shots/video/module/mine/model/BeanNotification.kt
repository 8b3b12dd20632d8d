package com.branotia.shots.video.module.mine.model

/**
 * 通知设置: the switch rows ("YES"/"NO"; a row with an empty key is a section title) and the
 * do-not-disturb schedule.
 */
data class BeanNotification(
    val list: List<BeanNotice>? = null,
    val notDisturb: Int = 0,
    val notDisturbStartTime: Long = 0L,
    val notDisturbEndTime: Long = 0L,
)
