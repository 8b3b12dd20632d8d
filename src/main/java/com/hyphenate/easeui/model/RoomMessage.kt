/*
 * Common shape of room messages, with role checks derived from userStatus.
 */
package com.hyphenate.easeui.model

interface RoomMessage {
    val event: String
    val userStatus: Int
    val content: String?
    fun isSuperAdmin(): Boolean {
        // Only status 2 counts as super admin and only 3 as admin; any other value is neither.
        return userStatus == 2
    }

    val isAdmin: Boolean
        get() = userStatus == 3
}
