package com.branotia.shots.video.module.mine.model

/**
 * 举报分类: level 1 is a group title, level 2 a reason under it.
 */
data class BeanReport(
    val id: Int = 0,
    val name: String = "",
    val level: Int = 0,
)
