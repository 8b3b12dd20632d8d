/*
 * Models a private-room message with an integer type and optional params; its companion builds a
 * RoomMessageForSystem with the constant "private".
 */
package com.hyphenate.easeui.model

/**
 * 私密房消息
 */
data class RoomMessageForPrivate(
        val type: Int,
        //邀请PK参数
        val params: String?,
        override val event: String,
        override val content: String,
        override val userStatus: Int,
) : RoomMessage {
    companion object {
        fun createSystemChatMessage(type: String, content: String, userStatus: Int): RoomMessageForSystem {
            return RoomMessageForSystem(type, null, "private", content, userStatus)
        }
    }
}
