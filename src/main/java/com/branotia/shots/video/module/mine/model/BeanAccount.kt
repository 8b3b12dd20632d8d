package com.branotia.shots.video.module.mine.model

/**
 * 绑定账号: type is "google", "facebook" or "mobile".
 */
data class BeanAccount(
    val type: String = "",
    val account: String = "",
    val nickname: String = "",
)
