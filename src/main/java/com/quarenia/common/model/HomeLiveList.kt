package com.quarenia.common.model

/**
 * 直播间列表
 * @property sizeTag Int
 * @property pageTag Int
 * @property livePropertyResultList List<LiveBean>
 */
data class HomeLiveList(
    val pageTag: Int,
    val sizeTag: Int,
    val livePropertyResultList: List<LiveBean>
)
