/*
 * Holds a room warning message naming the affected user and a closure time.
 */
package com.hyphenate.easeui.model

import com.quarenia.common.model.UserModel

/**
 * 警告消息
 */
data class RoomMessageForWarning(
    val type: Int,
    val userId: String,
    val closureTime: String,
    override val event: String,
    override val content: String,
    override val userStatus: Int
) : RoomMessage{
    /**
     * True when userId equals the uid from UserModel.getInstance().
     */
    fun isOwner() = userId == UserModel.getInstance().userUid
}
