/*
 * Models a live-room message with an integer type and optional params; its companion builds a
 * RoomMessageForSystem with the constant "live".
 */
package com.hyphenate.easeui.model

/**
 * 直播房消息
 */
data class RoomMessageForLive(
    val type: Int,
    val params: String?,//邀请PK参数
    override val event: String,
    override val content: String,
    override val userStatus: Int
) : RoomMessage {
    companion object {
        fun createSystemChatMessage(type: String, content: String, userStatus: Int): RoomMessageForSystem {
            return RoomMessageForSystem(type, null, "live", content, userStatus)
        }
    }
}
