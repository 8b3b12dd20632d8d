/*
 * Binds the user's own videos in a load-more list: title, release time, watch count, a promote
 * label and a rounded cover. StringUtils.getCoverImage picks the cover source from coverImage and
 * url.
 */
package com.branotia.shots.video.module.mine.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branotia.shots.video.R
import com.branotia.shots.video.module.mine.model.BeanOrder
import com.quarenia.common.utils.StringUtils
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.glide.GlideUtils

class MyVideoAdapter() : BaseQuickAdapter<BeanOrder, BaseViewHolder>(R.layout.item_v_hot_video_list), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: BeanOrder) {

        holder.setText(R.id.tvTitle, item.title)
        holder.setText(R.id.tvTime, item.releaseTime)


        holder.setText(R.id.tvWatchedNum, "${item.watchedNum}")

        // Videos already marked hot (isHot 1) offer to promote again; any other value offers a
        // first promotion.
        holder.setText(R.id.tvPromote, if (item.isHot == 1) "Promote again" else "Promote now")
        GlideUtils.loadRoundedCornersImage(context, StringUtils.getCoverImage(item.coverImage, item.url), UIUtils.dp2px(context, 4f), holder.getView<ImageView>(R.id.ivCover))
    }
}
