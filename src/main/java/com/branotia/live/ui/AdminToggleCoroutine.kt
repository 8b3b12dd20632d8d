/*
 * Grants or revokes room admin for a user depending on whether they are admin now, logging a point
 * event first and showing a toast only when the model call reports success.
 */
package com.branotia.live.ui

import com.branotia.live.model.LiveModel
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.ToastUtils

suspend fun LiveViewHolder.toggleAdmin(
    targetUserId: String,
    currentAdmin: Boolean,
    name: String?
) {
    PointEventHelper.insertEvent("L0306030101")
    // A null name is passed on as an empty string, because the model calls take a non-null name.
    val safeName = name ?: ""
    if (!currentAdmin) {
        LiveModel.addAdmin(context, targetUserId, mRoomBean.userId, safeName).also {
            if (it) ToastUtils.showSmallToast("Set successfully")
        }
    } else {
        LiveModel.cancelAdmin(context, targetUserId, mRoomBean.userId, safeName).also {
            if (it) ToastUtils.showSmallToast("Cancel successfully")
        }
    }
}
