/*
 * Binds each VirtualStoreBean to an item_backpack row, filling a use-state button, a rounded cover
 * image, a name and an expiry label. Items and paging come through BaseQuickAdapter and its
 * LoadMoreModule, and convert runs once per bound row. Both branches of every check set their
 * view, so a reused row keeps nothing from the item it showed before.
 */
package com.branotia.shots.video.module.backpack.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branotia.shots.video.R
import com.branotia.shots.video.module.store.model.VirtualStoreBean
import com.quarenia.common.utils.TimeUtil
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.glide.GlideUtils

class BackpackListAdapter :
    BaseQuickAdapter<VirtualStoreBean, BaseViewHolder>(R.layout.item_backpack),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: VirtualStoreBean) {
        // Only isCurrent equal to 1 gets the In Use styling; 0 or any other value shows To Use.
        if (item.isCurrent == 1) {
            holder.setBackgroundResource(
                R.id.tv_to_use,
                R.drawable.shape_edit_video_bg
            )
            holder.setText(R.id.tv_to_use, "In Use")
        } else {
            holder.setBackgroundResource(
                R.id.tv_to_use,
                R.drawable.bg_5f5f66_btn_radius_3
            )
            holder.setText(R.id.tv_to_use, "To Use")
        }
        // The corner radius is 8dp converted to pixels for the current screen density, and
        // bg_video_default is passed as the default drawable.
        GlideUtils.loadRoundedCornersImage(
            context,
            item.cover,
            R.drawable.bg_video_default,
            UIUtils.dp2px(context, 8f),
            holder.getView<ImageView>(com.ct.shots.video.R.id.iv_product)
        )

        // Only GIFT items show a count: a title of Rose with quantity 3 renders as "Rose x3",
        // while other types show the bare title.
        if (item.type == "GIFT") {
            holder.setText(
                com.ct.shots.video.R.id.tv_product_name,
                "${item.title} x${item.quantity}"
            ) // Set the title with quantity suffix
        } else {
            holder.setText(com.ct.shots.video.R.id.tv_product_name, item.title)
        }

        // Set the Expired at Text
        if (item.isPermanent == 1 || item.expirationTime.isNullOrEmpty()) {
            // Either isPermanent equal to 1 or a null or empty expirationTime shows "permanent",
            // which also keeps formatTime from getting a missing value.
            holder.setText(com.ct.shots.video.R.id.tv_expiry_time, "permanent")
        } else {
            // Only month and day appear, through the MM/dd pattern, so an expiry on the fifth of
            // March reads "Expired in 03/05".
            holder.setText(
                com.ct.shots.video.R.id.tv_expiry_time,
                "Expired in ${TimeUtil.formatTime(item.expirationTime, "MM/dd")}"
            ) // Set the expired at
        }

    }
}
