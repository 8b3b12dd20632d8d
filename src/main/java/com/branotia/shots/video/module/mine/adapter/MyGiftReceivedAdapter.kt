/*
 * Binds one fan row of the gifts ranking: rank, name, coin total and avatar.
 */
package com.branotia.shots.video.module.mine.adapter

import com.branotia.shots.video.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarenia.common.utils.glide.GlideUtils
import com.quarenia.common.widget.dialog.gift.data.BeanReceivedGift

/**
 * Fans ranked by the coins of the gifts they gave, rank 1 first.
 */
class MyGiftReceivedAdapter : BaseQuickAdapter<BeanReceivedGift, BaseViewHolder>(R.layout.item_gift_received), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: BeanReceivedGift) {
        // The rank comes from the row's position, not from the data. The third row shows "3", so
        // the list must arrive sorted by coins.
        holder.setText(R.id.tvRank, "${holder.adapterPosition + 1}")
        holder.setText(R.id.tvName, item.nickname)
        holder.setText(R.id.tvCoins, "${item.coins}")
        GlideUtils.loadAvatar(item.avatar, holder.getView(R.id.ivAvatar))
    }
}
