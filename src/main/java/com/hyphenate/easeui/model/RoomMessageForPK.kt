/*
 * Models a PK-room message with an integer type and optional params; its companion builds a
 * RoomMessageForSystem with the constant "pk".
 */
package com.hyphenate.easeui.model

/**
 * PK房消息
 */
data class RoomMessageForPK(
    val type: Int,
    //申请PK参数
    val params: String?,
    override val event: String,
    override val content: String,
    override val userStatus: Int
) : RoomMessage {

    companion object {
        fun createSystemChatMessage(type: String, content: String, userStatus: Int): RoomMessageForSystem {
            return RoomMessageForSystem(type, null, "pk", content, userStatus)
        }
    }

}
