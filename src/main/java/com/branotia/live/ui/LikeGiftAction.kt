/*
 * Plays the like animation, then sends the like gift once to the room, if the gift bean has one.
 */
package com.branotia.live.ui

import com.quarenia.common.model.LiveGiftBean

internal class LikeGiftAction(val holder: LiveViewHolder, private val giftBean: LiveGiftBean) : () -> Unit {
    override fun invoke() {
        holder.playLikeAnim()
        giftBean.zanGift?.let { it -> holder.giveGift(it, 1, holder.mRoomBean.liveId, "") }
    }

}
