/*
 * Binds one hashtag search row with its name, like count, member count and cover image, and opens
 * the topic page for that name on tap. Because it is a function of holder and item, it can be
 * passed directly as an adapter's bind callback.
 */
package com.branotia.shots.video.module.search.fragment

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branotia.shots.video.R
import com.branotia.shots.video.module.search.bean.BeanSearchHashtag
import com.branotia.shots.video.util.Util
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.loadImg

internal class SearchHashtagItemBinder(private val recyclerList: RecyclerView) :
    (BaseViewHolder, BeanSearchHashtag) -> Unit {
    override fun invoke(holder: BaseViewHolder, item: BeanSearchHashtag) {
        holder.setText(R.id.tv_item_search_hashtag_name, item.name)
        holder.setText(R.id.tv_item_search_hashtag_like, item.convertLikeNum())
        holder.setText(R.id.tv_item_search_hashtag_views, item.convertMenberNum())
        holder.getView<ImageView>(R.id.iv_item_search_hashtag_cover)
            .loadImg(item.coverImage)
        holder.itemView.setOnClickListener {
            // The binder holds no context, so it uses the list's context.
            Util.startToTopicPage(item.name, recyclerList.context)
            StatisticHelper.viewOnClick(it)
        }
    }

}
