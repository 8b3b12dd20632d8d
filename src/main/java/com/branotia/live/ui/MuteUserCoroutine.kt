/*
 * Mutes a user in the current room, logging the same point event and calling the same model method
 * as muteUserAsAnchor.
 */
package com.branotia.live.ui

import com.branotia.live.model.LiveModel
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.ToastUtils

suspend fun LiveViewHolder.muteUser(targetUserId: String) {
    PointEventHelper.insertEvent("L0306030103")
    val result = LiveModel.addMuteUser(targetUserId, mRoomBean.userId)
    // A toast appears on failure as well as on success.
    ToastUtils.show(if (result) "success" else "failed")
}
