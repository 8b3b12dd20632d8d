/*
 * Binds a list that mixes title rows and session rows. The view type of each item picks its
 * layout.
 */
package com.branotia.live.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branotia.live.R
import com.quarenia.common.model.ItemBeanLiveSession

class LiveSessionListAdapter :
    BaseMultiItemQuickAdapter<ItemBeanLiveSession, BaseViewHolder>(), LoadMoreModule {

    init {
        // 1: title row, 0: session row
        addItemType(1, R.layout.item_live_session_title)
        addItemType(0, R.layout.item_live_session)
    }

    override fun convert(holder: BaseViewHolder, item: ItemBeanLiveSession) {
        // Both layouts are filled the same way, so each one needs a view with the id tvTitle.
        if (holder.itemViewType == 0) {
            holder.setText(R.id.tvTitle, item.liveTime)
        } else {
            holder.setText(R.id.tvTitle, item.liveTime)
        }
    }
}
