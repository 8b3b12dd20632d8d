package com.branotia.shots.video.module.mine.adapter

import android.widget.ImageView
import com.branotia.shots.video.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarenia.common.model.UserVideoInfo
import com.quarenia.common.network.model.UserPageType
import com.quarenia.common.utils.StringUtils
import com.quarenia.common.utils.glide.GlideUtils

/**
 * The three-column video grid of the Me tab and author pages: the cover with the play count on
 * posts, or the like count on favourites.
 */
class UserVideoAdapter(private val pageType: UserPageType) :
    BaseQuickAdapter<UserVideoInfo, BaseViewHolder>(R.layout.item_user_video), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: UserVideoInfo) {
        val count = when (pageType) {
            UserPageType.LIST_COLLECT, UserPageType.LIST_COLLECT_AUTHOR -> item.collectedNum
            else -> item.watchedTime
        }
        holder.setText(R.id.tvCount, "$count")
        GlideUtils.loadImage(context, StringUtils.getCoverImage(item.coverImage, item.url), holder.getView<ImageView>(R.id.ivCover))
    }
}
