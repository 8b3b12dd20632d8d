/*
 * Binds recharge options into a list, showing a hot tag, a bonus count, a shortened amount and a
 * rupee price for each. In dialog mode the option whose sku matches selectSkuId gets a highlighted
 * background. An update whose payload carries a sku id repaints only the backgrounds, so a
 * selection change needs no full rebind.
 */
package com.quarenia.common.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarenia.common.R
import com.quarenia.common.model.BeanRecharge

class RechargeAdapter(
) : BaseQuickAdapter<BeanRecharge, BaseViewHolder>(R.layout.item_recharge_list) {

    var isDialog = false//是否是弹框并且可以选择的

    /**
     * Compared with each item's skuId, and only during a full bind when isDialog is true.
     */
    var selectSkuId = 0


    override fun convert(holder: BaseViewHolder, item: BeanRecharge) {
        if (isDialog) {
            holder.setBackgroundResource(R.id.rl_view, R.drawable.bg_wallet_service)
            holder.setTextColor(R.id.tvRechargeCount, ContextCompat.getColor(context, R.color.white))
            if (selectSkuId == item.skuId) {
                holder.setBackgroundResource(R.id.rl_view, R.drawable.bg_wallet_service_select)
            }

        }

        if (item.isHot == 1) {
            holder.setVisible(R.id.tvHot, true)
        } else {
            holder.setGone(R.id.tvHot, true)
        }

        if (item.giveNum > 0) {
            holder.setVisible(R.id.tvGiveCount, true)
        } else {
            holder.setGone(R.id.tvGiveCount, true)
        }

        val num = item.num
        val sb = StringBuffer()
        // Integer division truncates thousands, so 1500 shows as 1k and 999 stays 999.
        if (num >= 1000) {
            sb.append(num / 1000)
            sb.append("k")
        } else {
            sb.append(num)
        }
        holder.setText(R.id.tvRechargeCount, sb.toString())
        holder.setText(R.id.tvGiveCount, "+" + item.giveNum)
        var rsText = "₹ " + item.price / 100
        // Whole-rupee prices print without decimals: price 9900 gives ₹ 99, while 9950 switches to
        // float division and gives ₹ 99.5.
        if (item.price % 100 != 0) {
            rsText = "₹ " + item.price / 100F
        }
        holder.setText(R.id.tvRs, rsText)

    }

    override fun convert(
        holder: BaseViewHolder, item: BeanRecharge, payloads: List<Any>
    ) {
        if (payloads.isEmpty()) {
            super.convert(holder, item, payloads)
        } else {
            // The first payload must be an Int sku id, because the cast throws ClassCastException
            // for any other type.
            val skuId = payloads[0] as Int
            if (item.skuId == skuId) {
                holder.setBackgroundResource(R.id.rl_view, R.drawable.bg_wallet_service_select)
            } else {
                holder.setBackgroundResource(R.id.rl_view, R.drawable.bg_wallet_service)
            }
        }
    }
}
