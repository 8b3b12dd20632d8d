/*
 * Follow message with the same sender fields as RoomMessageForChat; as a separate data class, it
 * never equals a chat message with identical values.
 */
package com.hyphenate.easeui.model

data class RoomMessageForFollow(
    override val userId: Int,
    override val nickname: String,
    override val avatar: String,
    override val level: Int,
    override val levelIcon: String,
    override val iconColorRange: String,
    override val event: String,
    override val content: String,
    override val userStatus: Int,
) : RoomMessageUserInfo
