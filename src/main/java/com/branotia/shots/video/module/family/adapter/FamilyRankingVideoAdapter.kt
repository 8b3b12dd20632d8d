/*
 * Binds the videos of one family in the ranking into small tiles. Each tile loads a cover through
 * GlideUtils, chosen by StringUtils.getCoverImage from the video's cover image and url, along with
 * the author's avatar.
 */
package com.branotia.shots.video.module.family.adapter

import android.widget.ImageView
import com.branotia.shots.video.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarenia.common.model.UserVideoInfo
import com.quarenia.common.utils.StringUtils
import com.quarenia.common.utils.glide.GlideUtils

/**
 * The strip of a family's videos in the family ranking: cover and author.
 */
class FamilyRankingVideoAdapter : BaseQuickAdapter<UserVideoInfo, BaseViewHolder>(R.layout.item_family_ranking_video) {
    override fun convert(holder: BaseViewHolder, item: UserVideoInfo) {
        GlideUtils.loadImage(context, StringUtils.getCoverImage(item.coverImage, item.url), holder.getView<ImageView>(R.id.ivCover))
        GlideUtils.loadAvatar(item.avatar, holder.getView(R.id.ivAvatar))
    }
}
