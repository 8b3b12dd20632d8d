/*
 * Describes one participant in a live link session: profile fields are fixed, while mute,
 * position, enable and skill fields can change. Derived getters format the diamond count as text,
 * split the color range, and read the 0/1 mute codes as booleans. Two companion builders create
 * the local user's own entry, one from UserModel and one from a RoomBean. Both mark it as anchor
 * at position 0, with video unmuted and enable set to 1.
 */
package com.quarenia.common.model

import com.quarenia.common.utils.Utils

/**
 * A plainly constructed entry starts with video muted (1), audio unmuted, not anchor, and
 * linkPosition -1.
 */
data class LiveLinkInfo(
    val userId: String,
    val avatar: String?,
    val nickname: String,
    val diamondsTotal: Int,
    val avatarFrame: String?,
    val level: Int,
    val levelIcon: String,
    val iconColorRange: String,
    var muteAudio: Int = 0,
    var muteVideo: Int = 1,
    var isAnchor: Boolean = false,
    var linkPosition: Int = -1,
    var enable: Int = 0,
    var skillStatus: Int = 0,
    var cdnPullUrl: String = ""
) {

    val coinsTotal: String?
        get() {
        // Unlike the leaderboard row, a null result from the formatter is passed through here
        // rather than replaced with an empty string.
        return Utils.getFormatExp(diamondsTotal)
    }

    val levelBgColors: Array<String>
        get() {
        return iconColorRange.split(",")
            .toTypedArray()
    }

    /**
     * Only the value 1 counts as muted; 0 or any other value reads as unmuted.
     */
    val isMuteAudio: Boolean
        get() = muteAudio == 1

    val isMuteVideo: Boolean
        get() = muteVideo == 1

    companion object {
        /**
         * Reads the UserModel singleton on each access, so every read builds a new object; the
         * diamond total is always 0.
         */
        val selfLinkInfo: LiveLinkInfo
            get() {
                val userId = UserModel.getInstance().userUid
                val avatar = UserModel.getInstance().userAvatar
                val nickName = UserModel.getInstance().userName
                val avatarFrame = UserModel.getInstance().userAvatarFrame
                val level = UserModel.getInstance().level
                // A null level icon or color range becomes an empty string, because the
                // constructor requires non-null values.
                val levelIcon: String = UserModel.getInstance().levelIcon ?: ""
                val iconColorRange: String = UserModel.getInstance().levelBgColorStr ?: ""
                return LiveLinkInfo(
                    userId,
                    avatar,
                    nickName,
                    0,
                    avatarFrame,
                    level,
                    levelIcon,
                    iconColorRange,
                    muteVideo = 0,
                    isAnchor = true,
                    linkPosition = 0,
                    enable = 1
                )
            }

        /**
         * Has the same shape as selfLinkInfo, but copies the diamond total and profile fields from
         * the room instead of UserModel.
         */
        fun getSelfLinkInfo(roomBean: RoomBean): LiveLinkInfo {
            val info = LiveLinkInfo(
                roomBean.userId,
                roomBean.avatar,
                roomBean.nickname,
                roomBean.diamondsTotal,
                roomBean.avatarFrame,
                roomBean.level,
                roomBean.levelIcon ?: "",
                roomBean.iconColorRange ?: "",
                muteVideo = 0,
                isAnchor = true,
                linkPosition = 0,
                enable = 1
            )
            return info
        }
    }
}
