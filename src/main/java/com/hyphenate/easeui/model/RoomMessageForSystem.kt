/*
 * Holds a room system message: its type, optional params and the fields shared by all room
 * messages.
 */
package com.hyphenate.easeui.model

/**
 * 房间系统消息
 */
data class RoomMessageForSystem(
    val type: String,// 系统消息类型
    val params: String?,
    override val event: String,
    override val content: String,
    override val userStatus: Int
) : RoomMessage {
    companion object {
        /**
         * Builds a system message with null params and the event fixed to "system".
         */
        fun createSystemChatMessage(type: String, content: String, userStatus: Int) =
            RoomMessageForSystem(type, null, "system", content, userStatus)
    }
}
