/*
 * Binds a coin-exchange template row: its coin amount and its diamond price.
 */
package com.branotia.shots.video.module.mine.adapter

import com.branotia.shots.video.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarenia.common.model.BeanCoins

/**
 * 钻石兑换金币模板: the coins a template gives, and its diamond price as the button.
 */
class Convert2CoinsAdapter : BaseQuickAdapter<BeanCoins, BaseViewHolder>(R.layout.item_convert_2_coins), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: BeanCoins) {
        // A template with 500 coins shows "500 Coins"; the diamond price is shown as a bare
        // number.
        holder.setText(R.id.tvCoinsCount, "${item.coins} Coins")
        holder.setText(R.id.tvDiamondsCount, "${item.diamonds}")
    }
}
