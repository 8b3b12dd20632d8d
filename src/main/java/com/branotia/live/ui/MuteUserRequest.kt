/*
 * Records an analytics event, asks the server to mute userId in the current room, and toasts
 * success or failure.
 */
package com.branotia.live.ui

import com.branotia.live.model.LiveModel
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.ToastUtils

internal suspend fun muteUserRequest(holder: TRTCLiveViewHolder, userId: String) {
    PointEventHelper.insertEvent("L0306030103")
    val liveId = holder.mRoomBean.userId
    val isSuccess = LiveModel.addMuteUser(userId, liveId)
    ToastUtils.show(if (isSuccess) "success" else "failed")
}
