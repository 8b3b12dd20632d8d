/*
 * Binds one V-Hot order row: title, time, coins, a status label, the cover and the Promote button.
 */
package com.branotia.shots.video.module.mine.adapter

import android.view.View
import android.widget.ImageView
import com.branotia.shots.video.R
import com.branotia.shots.video.module.mine.model.BeanOrder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarenia.common.utils.StringUtils
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.glide.GlideUtils

/**
 * V-Hot orders. actionStatus 0..2 (not finished yet) offers "Promote" (tvPromote) to reopen the
 * order page; later states show the result instead.
 */
class OrderListAdapter : BaseQuickAdapter<BeanOrder, BaseViewHolder>(R.layout.item_v_hot_order), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: BeanOrder) {
        holder.setText(R.id.tvTitle, item.title)
        holder.setText(R.id.tvTime, item.createTime)
        holder.setText(R.id.tvCoins, "${item.coins} Coins")
        // Status 0 shows "Under review"; 1 and 2 show "Promoting"; 3 shows "Completed"; 4 shows
        // "Not passed". Any other value leaves the label blank.
        holder.setText(R.id.tvStatus, when (item.actionStatus) {
            0 -> "Under review"
            1, 2 -> "Promoting"
            3 -> "Completed"
            4 -> "Not passed"
            else -> ""
        })
        // For example, status 2 shows Promote, while 3 or 4 hides it. Unknown values hide it too.
        holder.getView<View>(R.id.tvPromote).visibility = if (item.actionStatus in (0..2)) View.VISIBLE else View.GONE
        // The cover comes from coverImage and url through StringUtils.getCoverImage and is drawn
        // with 4dp rounded corners.
        GlideUtils.loadRoundedCornersImage(context, StringUtils.getCoverImage(item.coverImage, item.url), UIUtils.dp2px(context, 4f), holder.getView<ImageView>(R.id.ivCover))
    }
}
