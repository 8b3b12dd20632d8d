/*
 * Binds each first-charge reward item to a list row: its name, a duration label, a cover image, a
 * shine overlay for gifts and garage items, a category colour strip and a quantity badge. Every
 * branch sets both states of each view, because recycled rows would otherwise keep the previous
 * item's label, colour or badge.
 */
package com.branotia.live.adapter

import android.graphics.Color
import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branotia.live.R
import com.quarenia.common.model.ChargeGoods
import com.quarenia.common.model.VirtualGoodsType
import com.quarenia.common.utils.loadImg

class FirstChargeListAdapter :
    BaseQuickAdapter<ChargeGoods, BaseViewHolder>(R.layout.item_first_charge), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: ChargeGoods) {
        holder.setText(R.id.tv_name, item.name)
        // An expiration of 0 means permanent, 1 gives "1 day", and any other value, e.g. 7, gives
        // "7 days".
        if (item.expiration == 0){
            holder.setText(R.id.tv_time, "permanent")
        }else if (item.expiration == 1){
            holder.setText(R.id.tv_time, "${item.expiration} day")
        }else{
            holder.setText(R.id.tv_time, "${item.expiration} days")
        }
        holder.getView<ImageView>(R.id.iv_icon).loadImg(item.cover)
        holder.setVisible(R.id.iv_shine, item.isGiftOrGarage())
        // A null or empty type gets a transparent strip, as does any type name not matched below.
        if (TextUtils.isEmpty(item.virtualGoodsType)) {
            holder.setBackgroundColor(R.id.tv_category_color, Color.parseColor("#00000000"))
        } else {
            // The type string is compared to enum constant names, so it must match exactly, e.g.
            // "GIFT".
            when (item.virtualGoodsType) {
                VirtualGoodsType.GARAGE.name -> {
                    holder.setBackgroundColor(R.id.tv_category_color, Color.parseColor("#0EFFDE"))
                }
                VirtualGoodsType.AVATAR_FRAME.name -> {
                    holder.setBackgroundColor(R.id.tv_category_color, Color.parseColor("#FFCC0E"))
                }
                VirtualGoodsType.GIFT.name -> {
                    holder.setBackgroundColor(R.id.tv_category_color, Color.parseColor("#F20EFF"))
                }
                else -> {
                    holder.setBackgroundColor(R.id.tv_category_color, Color.parseColor("#00000000"))
                }
            }
        }

        // The badge appears only for two or more, e.g. "x3"; a quantity of 1 or less removes it
        // from the layout.
        if (item.quantity > 1) {
            holder.setText(R.id.tv_count, "x${item.quantity}")
            holder.setVisible(R.id.tv_count, true)
        } else {
            holder.setGone(R.id.tv_count, true)
        }
    }
}
