/*
 * Blocks a user in the current room after logging a point event, then shows a toast with the
 * outcome.
 */
package com.branotia.live.ui

import com.branotia.live.model.LiveModel
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.ToastUtils

suspend fun LiveViewHolder.blockUser(targetUserId: String) {
    PointEventHelper.insertEvent("L0306030102")
    val result = LiveModel.addOrRemoveBlock(mRoomBean.userId, targetUserId, true)
    // A toast appears on failure as well as on success.
    ToastUtils.show(if (result) "success" else "failed")
}
