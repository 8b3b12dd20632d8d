/*
 * Applies a link-mic on/off setting: LinkMicModel is called first, and only when it returns true
 * does the holder release or open link mic and record the value.
 */
package com.branotia.live.ui

import com.branotia.live.model.LinkMicModel

internal suspend fun enableLinkMic(holder: TRTCLinkMicViewHolder,enabled:Int){
    if (LinkMicModel.enabledLinkMic(enabled)) {
        /**
         * 设置开启连麦
         */
        when(enabled){
            0 -> holder.release()
            1 -> holder.openLinkMic()
        }
        holder.mRoomBean.enabledLinkMic = enabled
    }
}
