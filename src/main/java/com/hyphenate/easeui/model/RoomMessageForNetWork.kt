/*
 * Models a network-connection message that callers build from just a userId and type through the
 * companion factory.
 */
package com.hyphenate.easeui.model

/**
 * 网络连接消息
 */
data class RoomMessageForNetWork(
    val userId: Int,
    val type: String,
    override val event: String,
    override val content: String,
    override val userStatus: Int
) : RoomMessage {

    companion object {
        /**
         * 构建网络消息
         */
        fun createNetworkMessage(userId: Int, type: String): RoomMessageForNetWork {
            // Fixes event to "net", content to empty and userStatus to 0 for every message built
            // here.
            return RoomMessageForNetWork(userId, type = type, event = "net", content = "", userStatus = 0)
        }
    }
}
