/*
 * Immutable room message linking a user, a live user, a game name and an esc count.
 */
package com.hyphenate.easeui.model

data class RoomMessageForGameInList(
    val userId: String,
    val liveUserId: String,
    val nickname: String,
    val esc: Int,
    val gameName: String
)
