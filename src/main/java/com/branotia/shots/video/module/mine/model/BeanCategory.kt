package com.branotia.shots.video.module.mine.model

/**
 * 新用户兴趣分类; selected is kept on the client.
 */
data class BeanCategory(
    val id: Int = 0,
    val name: String = "",
    val icon: String? = "",
    var selected: Boolean = false,
)
