/*
 * Records on the room bean whether link mic must be applied for, but only once
 * LinkMicModel.updateNeedApply(status) returns true.
 */
package com.branotia.live.ui

import com.branotia.live.model.LinkMicModel

internal suspend fun updateNeedApply(holder: TRTCLinkMicViewHolder,status:Int){
    if (LinkMicModel.updateNeedApply(status)) {
        /**
         * 设置开启连麦需要申请
         */
        holder.mRoomBean.needApplyLinkMic = status
    }
}
