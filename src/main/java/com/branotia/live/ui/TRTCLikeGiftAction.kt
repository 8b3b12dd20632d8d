package com.branotia.live.ui

import com.quarenia.common.model.LiveGiftBean

class TRTCLikeGiftAction(
    private val holder: TRTCLiveViewHolder,
    private val giftBean: LiveGiftBean
) : () -> Unit {
    override fun invoke() {
        holder.playLikeAnim()
        // The animation always plays. One gift is sent only when zanGift is set.
        giftBean.zanGift?.also {
            holder.giveGift(
                it,
                1,
                holder.mRoomBean.liveId,
                ""
            )
        }
    }
}
