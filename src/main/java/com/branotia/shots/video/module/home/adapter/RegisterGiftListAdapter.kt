/*
 * Binds ChargeGoods into item_register_gift rows, showing the name, the cover image and, when
 * quantity is above one, a count badge.
 */
package com.branotia.shots.video.module.home.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branotia.shots.video.R
import com.quarenia.common.model.ChargeGoods
import com.quarenia.common.utils.loadImg

class RegisterGiftListAdapter :
    BaseQuickAdapter<ChargeGoods, BaseViewHolder>(R.layout.item_register_gift) {
    override fun convert(holder: BaseViewHolder, item: ChargeGoods) {
        holder.setText(R.id.tv_name, item.name)
        holder.getView<ImageView>(R.id.iv_icon).loadImg(item.cover)
        // Both branches set the badge because holders are reused: quantity 3 shows "x3", while 1
        // or less hides it.
        if (item.quantity > 1) {
            holder.setText(R.id.tv_count, "x${item.quantity}")
            holder.setVisible(R.id.tv_count, true)
        } else {
            holder.setGone(R.id.tv_count, true)
        }
    }
}
