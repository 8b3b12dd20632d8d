/*
 * Mutes a user in the current room after logging a point event, then shows a toast with the
 * outcome.
 */
package com.branotia.live.ui

import com.branotia.live.model.LiveModel
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.ToastUtils

suspend fun LiveViewHolder.muteUserAsAnchor(targetUserId: String) {
    PointEventHelper.insertEvent("L0306030103")
    // The target's id comes first and the room's userId second.
    val result = LiveModel.addMuteUser(targetUserId, mRoomBean.userId)
    ToastUtils.show(if (result) "success" else "failed")
}
