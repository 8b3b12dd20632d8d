package com.branotia.shots.video.module.home.model

/**
 * The answer of a hashtag's details: the hashtag and its counts.
 */
data class TopicInfoBean(
    val code: Int = 0,
    val msg: String? = null,
    val data: TopicInfo? = null
) {
    data class TopicInfo(
        val id: String? = null,
        val name: String? = null,
        val topic: String? = null,
        val describe: String? = null,
        val coverImage: String? = null,
        val views: Long = 0,
        val videoNum: Int = 0,
        val likeNum: Long = 0,
        val commentNum: Long = 0
    )
}
