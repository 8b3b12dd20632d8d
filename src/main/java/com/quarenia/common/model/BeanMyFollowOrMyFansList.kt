package com.quarenia.common.model

/**
 * A user in a list of followers, followings or family members: profile, level and the relation
 * to the signed-in user (followStatus) and to the family (adminTag, familyTag).
 */
data class BeanMyFollowOrMyFansList(
    val userId: String = "",
    val nickname: String = "",
    val avatar: String = "",
    val avatar_frame: String? = null,
    val level: Int = 0,
    val level_icon: String? = null,
    val icon_color_range: String? = null,
    val adminTag: Int = 0,
    val familyTag: Int = 0,
    var followStatus: Int = 0
) {
    /**
     * The level's two background colours, or null when none are set.
     */
    val levelBgColors: Array<String>?
        get() = if (icon_color_range.isNullOrEmpty()) null else icon_color_range.split(",").toTypedArray()
}
