/*
 * Models a link-room message whose role marks anchor or audience; its companion builds a
 * RoomMessageForSystem with the constant "link" and a null second argument.
 */
package com.hyphenate.easeui.model

/**
 * 链接房消息
 */
data class RoomMessageForLink(
    //0观众 1主播
    val role: Int,
    val type: Int,
    //邀请连麦参数（需要结合type和role选择有效参数）
    val params: String?,
    override val event: String,
    override val content: String,
    override val userStatus: Int
) : RoomMessage {

    /**
     * Only role 1 counts as anchor; 0 and any other value give false.
     */
    val isAnchor: Boolean
        get() = role == 1

    companion object {
        fun createSystemChatMessage(type: String, content: String, userStatus: Int): RoomMessageForSystem {
            return RoomMessageForSystem(type, null, "link", content, userStatus)
        }
    }
}
