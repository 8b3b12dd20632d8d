package com.branotia.shots.video.module.family.model

import com.quarenia.common.model.UserVideoInfo

/**
 * A post in a family's moments: the video, who posted it, the members who shared it to the family
 * and whether it is featured (1).
 */
data class FamilyMomentBean(
    val authorId: String? = null,
    val nickName: String? = null,
    val avatar: String? = null,
    val avatarFrame: String? = null,
    val createdTime: String? = null,
    val videoInfo: UserVideoInfo,
    val shareContent: ShareContent? = null,
    @get:JvmName("getIsFeature") @set:JvmName("setIsFeature")
    var isFeature: Int = 0
) {
    /** The poster. */
    val userId: String
        get() = authorId ?: videoInfo.authorId

    fun isFeature(): Int = isFeature

    fun setFeature(feature: Int) {
        isFeature = feature
    }

    /**
     * Who shared the video to the family: how many members, their ids and the first of them.
     */
    data class ShareContent(
        var count: Int = 0,
        val shareIds: MutableList<String> = mutableListOf(),
        val shareUser: ShareUser? = null
    )

    data class ShareUser(
        val userId: String? = null,
        val avatar: String? = null,
        val nickname: String? = null
    )
}
