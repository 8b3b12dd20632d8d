package com.branotia.shots.video.module.search.bean

import com.quarenia.common.model.UserVideoInfo

/**
 * The composite search result: users, the best hashtag, the best family and videos.
 */
data class BeanSearchAll(
    val usersEsList: List<BeanSearchUsers>? = null,
    val esTags: BeanSearchHashtag? = null,
    val esFamily: BeanSearchFamily? = null,
    val esMediaList: List<UserVideoInfo>? = null
)
