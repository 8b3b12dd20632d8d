package com.branotia.shots.video.module.mine.model

/**
 * 发布视频成功: the new video's id and its path on the CDN.
 */
data class BeanPublishSuccess(
    val id: String = "",
    val url: String = "",
)
