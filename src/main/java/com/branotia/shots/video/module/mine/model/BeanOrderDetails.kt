package com.branotia.shots.video.module.mine.model

/**
 * V-Hot 订单详情 and its placement report.
 */
data class BeanOrderDetails(
    val id: String = "",
    val mid: String = "",
    val title: String? = "",
    val coverImage: String? = "",
    val url: String? = "",
    val coins: Int = 0,
    val actionStatus: Int = 0,
    val createTime: String? = "",
    val deliveryTime: String? = "",
    val playVolume: Int = 0,
    val targetVolume: Int = 0,
    val likes: Int = 0,
    val comments: Int = 0,
    val shares: Int = 0,
    val followers: Int = 0,
)
