/*
 * Fills the "my gifts" list rows with the gift image, name, received count and price. Price units
 * are chosen from skuType.
 */
package com.quarenia.common.widget.dialog.gift.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarenia.common.R
import com.quarenia.common.utils.glide.GlideUtils
import com.quarenia.common.widget.dialog.gift.data.BeanMyVideoGift

class ItemMyGiftAdapter : BaseQuickAdapter<BeanMyVideoGift, BaseViewHolder>(R.layout.item_gift_my),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: BeanMyVideoGift) {

        GlideUtils.loadGiftImage(context, item.skuImg, holder.getView<ImageView>(R.id.ivIcon))
        holder.setText(R.id.tvName, item.spuName)
        // Prefixes the count with "x", so totalNum 3 shows "x3".
        holder.setText(R.id.tvCount, "x${item.totalNum}")
        // skuType 7 labels the price in Stars and every other type in Coins, with no space: price
        // 50 gives "50Stars".
        if (item.skuType == 7) {
            holder.setText(R.id.tvPrice, "${item.price}Stars")
        } else {
            holder.setText(R.id.tvPrice, "${item.price}Coins")
        }

    }

}
