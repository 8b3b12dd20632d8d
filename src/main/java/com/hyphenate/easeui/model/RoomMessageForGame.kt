/*
 * Game room message carrying an int type and an optional params string.
 */
package com.hyphenate.easeui.model

data class RoomMessageForGame(
    val type: Int,
    val params: String?,
    override val event: String,
    override val content: String,
    override val userStatus: Int,
) : RoomMessage {
    companion object {
        /**
         * Builds a RoomMessageForSystem with a null second field and the TeenPatti event tag.
         */
        fun createSystemChatMessage(type: String, content: String, userStatus: Int): RoomMessageForSystem {
            return RoomMessageForSystem(type, null, ChatMessageField.Event.TeenPatti, content, userStatus)
        }
    }
}
