/*
 * String keys and event tags for room messages; an Event tag goes in a message's event field, and
 * RoomMessageForGame's factory stamps the TeenPatti tag on the messages it builds.
 */
package com.hyphenate.easeui.model

object ChatMessageField {
    const val params = "params"

    class Event {
        companion object {
            const val Chat = "chat"
            const val Warning = "warning"
            const val Diamonds = "diamonds"
            const val Live = "live"
            const val Gift = "gift"
            const val Network = "net"
            const val Join = "join"
            const val Follow = "follow"
            const val System = "system"
            const val Private = "private"
            const val Link = "link"
            const val PK = "pk"
            const val TeenPatti = "tp"
        }
    }
}
