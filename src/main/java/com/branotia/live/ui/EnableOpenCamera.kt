/*
 * Stores the camera status on the room bean only after LinkMicModel.enabledOpenCamera(status)
 * returns true; otherwise local state stays unchanged.
 */
package com.branotia.live.ui

import com.branotia.live.model.LinkMicModel

internal suspend fun enableOpenCamera(holder: TRTCLinkMicViewHolder,status:Int){
    if (LinkMicModel.enabledOpenCamera(status)) {
        /**
         * 设置是否开启摄像头
         */
        holder.mRoomBean.enabledCamera = status
    }
}
