/*
 * Holds user, level and status display data for an invite entry.
 */
package com.quarenia.common.model

data class LiveInviteInfo(
    val userId: String,
    val avatar: String,
    val nickname: String,
    val level: String,
    val levelIcon: String,
    val iconColorRange: String,
    val liveStatus: Int,
    val avatarFrame: String?
) {
    val levelBgColors: Array<String>
        get() {
        // "a,b" gives ["a","b"], and an empty string gives one empty element.
        return iconColorRange.split(",").toTypedArray()
    }
}
