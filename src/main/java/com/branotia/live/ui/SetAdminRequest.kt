/*
 * Toggles a user's admin role in the current room: a non-admin is added and an admin is cancelled,
 * with a toast only on success.
 */
package com.branotia.live.ui

import com.branotia.live.model.LiveModel
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.ToastUtils

internal suspend fun setAdminRequest(holder: TRTCLiveViewHolder, isAdmin: Boolean, userId: String, nickname: String?) {
    PointEventHelper.insertEvent("L0306030101")
    val liveId = holder.mRoomBean.userId
    // A null nickname becomes an empty string before it is sent.
    val name = if (!nickname.isNullOrEmpty()) nickname else ""
    if (!isAdmin) {
        val isSuccess = LiveModel.addAdmin(holder.context, userId, liveId, name)
        // A failure shows no toast.
        if (isSuccess) {
            ToastUtils.showSmallToast("Set successfully")
        }
    } else {
        val isCancel = LiveModel.cancelAdmin(holder.context, userId, liveId, name)
        if (isCancel) {
            ToastUtils.showSmallToast("Cancel successfully")
        }
    }
}
