/*
 * Shows live rooms in a grid or list that can load more pages. Each cell draws only a blurred copy
 * of the host's avatar as its cover.
 */
package com.branotia.live.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branotia.live.R
import com.quarenia.common.model.LiveBean
import com.quarenia.common.utils.glide.GlideUtils

class LiveListAdapter :  BaseQuickAdapter<LiveBean, BaseViewHolder>(R.layout.item_live), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: LiveBean) {
        GlideUtils.loadImageBlur(context, item.avatar, holder.getView<ImageView>(R.id.iv_cover))
    }
}
