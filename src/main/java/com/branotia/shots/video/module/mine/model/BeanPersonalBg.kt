package com.branotia.shots.video.module.mine.model

/**
 * 个人主页背景 / 头像框: lock == 1 means the user's level is below [level].
 */
data class BeanPersonalBg(
    val id: String = "",
    val name: String? = "",
    val level: Int = 0,
    val lock: Int = 0,
    val pic: String? = "",
)
