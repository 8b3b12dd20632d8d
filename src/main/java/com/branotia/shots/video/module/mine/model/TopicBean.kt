package com.branotia.shots.video.module.mine.model

/**
 * 话题: name with its leading '#', and how many videos use it.
 */
data class TopicBean(
    val id: String = "",
    val name: String = "",
    val nums: Int = 0,
)
