/*
 * Follows the same flow as muteUserRequest: it logs an event, sends the mute request for userId,
 * then toasts the boolean outcome.
 */
package com.branotia.live.ui

import com.branotia.live.model.LiveModel
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.ToastUtils

internal suspend fun muteUserRequestAlt(holder: TRTCLiveViewHolder, userId: String) {
    PointEventHelper.insertEvent("L0306030103")
    val liveId = holder.mRoomBean.userId
    val success = LiveModel.addMuteUser(userId, liveId)
    ToastUtils.show(if (success) "success" else "failed")
}
