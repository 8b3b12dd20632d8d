/*
 * Binds each BeanBannerHashtag page of the banner to its holder's image view. The banner's image
 * is loaded through GlideUtils with its corners rounded by 5 dp, converted to pixels for the
 * holder's context.
 */
package com.branotia.shots.video.module.hashtag.adapter

import com.branotia.shots.video.module.hashtag.model.BeanBannerHashtag
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.glide.GlideUtils
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

/**
 * Banner pages showing each banner's picture with rounded corners.
 */
class BannerImageAdapter(data: List<BeanBannerHashtag>) : BannerImageAdapter<BeanBannerHashtag>(data) {
    override fun onBindView(holder: BannerImageHolder, data: BeanBannerHashtag, position: Int, size: Int) {
        GlideUtils.loadRoundedCornersImage(
            holder.itemView.context,
            data.image,
            UIUtils.dp2px(holder.itemView.context, 5f),
            holder.imageView
        )
    }
}
