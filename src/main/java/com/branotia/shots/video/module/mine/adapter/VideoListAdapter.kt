package com.branotia.shots.video.module.mine.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import com.branotia.shots.video.R
import com.branotia.shots.video.module.mine.model.BeanOrder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarenia.common.utils.StringUtils
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.glide.GlideUtils

/**
 * V-Hot: the user's videos in one row. The item at [selectIndex] is marked as the one to
 * promote; an item with empty = true is the "record a video" placeholder.
 */
class VideoListAdapter : BaseQuickAdapter<BeanOrder, BaseViewHolder>(R.layout.item_v_hot_video) {

    var selectIndex = 0
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun convert(holder: BaseViewHolder, item: BeanOrder) {
        holder.setGone(R.id.layoutEmpty, !item.empty)
        holder.setGone(R.id.ivCover, item.empty)
        holder.setGone(R.id.tvWatchedNum, item.empty)
        holder.getView<View>(R.id.vSelect).visibility =
            if (!item.empty && holder.adapterPosition == selectIndex) View.VISIBLE else View.GONE
        if (!item.empty) {
            holder.setText(R.id.tvWatchedNum, "${item.watchedNum}")
            GlideUtils.loadRoundedCornersImage(context, StringUtils.getCoverImage(item.coverImage, item.url), UIUtils.dp2px(context, 4f), holder.getView<ImageView>(R.id.ivCover))
        }
    }
}
