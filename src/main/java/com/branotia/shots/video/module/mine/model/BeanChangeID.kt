package com.branotia.shots.video.module.mine.model

/**
 * 修改 ID 的结果 (a bare response; data is the new ID).
 */
data class BeanChangeID(
    val code: Int = 0,
    val msg: String? = "",
    val data: String? = null,
)
