package com.branotia.shots.video.module.mine.adapter

import com.branotia.shots.video.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarenia.common.model.BeanCoins

/**
 * 提现模板: the cash a template pays out, and its diamond price as the button.
 */
class CashOutAdapter : BaseQuickAdapter<BeanCoins, BaseViewHolder>(R.layout.item_cash_out), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: BeanCoins) {
        holder.setText(R.id.tvCash, "₹${item.cash}")
        holder.setText(R.id.tvDiamondsCount, "${item.diamonds}")
    }
}
