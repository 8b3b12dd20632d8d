/*
 * Callback that forwards to the holder's IM listener's likeGift, and skips the call when that
 * listener is null.
 */
package com.branotia.live.ui

/**
 * 申请连麦的礼物
 */
class ApplyLinkMicGiftAction(val holder: TRTCLinkMicViewHolder) : () -> Unit {
    override fun invoke() {
        holder.mLiveImListener?.likeGift()
    }

}
