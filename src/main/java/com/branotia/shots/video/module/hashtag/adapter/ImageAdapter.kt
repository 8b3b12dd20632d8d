/*
 * A banner page adapter that draws each BeanBannerHashtag image with rounded corners into
 * ivBanner. The class is open so subclasses can override the binding or the layout.
 */
package com.branotia.shots.video.module.hashtag.adapter

import android.widget.ImageView
import com.branotia.shots.video.R
import com.branotia.shots.video.module.hashtag.model.BeanBannerHashtag
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.glide.GlideUtils
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

open class ImageAdapter : BaseBannerAdapter<BeanBannerHashtag>() {

    override fun bindData(
        holder: BaseViewHolder<BeanBannerHashtag>,
        data: BeanBannerHashtag,
        position: Int,
        pageSize: Int
    ) {
        val imageView: ImageView = holder.findViewById(R.id.ivBanner)
        // The corner radius is 5dp in pixels; at density 3 that is 15 px.
        GlideUtils.loadRoundedCornersImage(
            holder.itemView.context,
            data.image,
            UIUtils.dp2px(holder.itemView.context, 5f),
            imageView
        )
    }

    /**
     * Every viewType uses the same layout, so all pages look alike.
     */
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_banner_view
    }

}
