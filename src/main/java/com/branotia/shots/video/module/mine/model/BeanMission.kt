package com.branotia.shots.video.module.mine.model

/**
 * 个人任务: type 2 is the online-time mission, whose progress is counted on the client.
 */
data class BeanMission(
    val id: String = "",
    val type: Int = 0,
    val title: String = "",
    val icon: String? = "",
    val exp: Int = 0,
    val coins: Int = 0,
    val income: Int = 0,
    val status: Int = 0,
    var complete_time: Int = 0,
    val all_times: Int = 0,
    val is_new: Int = 0,
)
