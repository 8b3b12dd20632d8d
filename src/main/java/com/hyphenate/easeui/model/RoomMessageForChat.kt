/*
 * Immutable chat message holding the sender's id, nickname, avatar, level display and status, plus
 * the event tag and text.
 */
package com.hyphenate.easeui.model

data class RoomMessageForChat(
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
