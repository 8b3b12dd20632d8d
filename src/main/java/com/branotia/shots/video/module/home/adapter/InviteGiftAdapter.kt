/*
 * Binds each goods entry of the invite-gift list to its name, its cover image and a quantity
 * label, where a quantity of 3 reads "x3".
 */
package com.branotia.shots.video.module.home.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branotia.shots.video.R
import com.quarenia.common.model.ChargeGoods
import com.quarenia.common.utils.loadImg

class InviteGiftAdapter : BaseQuickAdapter<ChargeGoods, BaseViewHolder>(R.layout.item_invite_gift) {
    override fun convert(holder: BaseViewHolder, item: ChargeGoods) {
        holder.setText(R.id.tv_name,item.name)
        holder.getView<ImageView>(R.id.iv_icon).loadImg(item.cover)
        holder.setText(R.id.tv_count,"x${item.quantity}")
        // The count label is made visible on every bind, whatever the quantity.
        holder.setVisible(R.id.tv_count,true)

    }

}
