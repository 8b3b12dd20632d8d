/*
 * Shows two kinds of rows in one list: category title rows (itemType 1) and user rows (itemType
 * 0). Each kind has its own layout.
 */
package com.branotia.shots.video.module.mine.adapter

import com.branotia.shots.video.R
import com.branotia.shots.video.module.mine.model.BeanCategoryUser
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarenia.common.utils.glide.GlideUtils

/**
 * Recommended creators, grouped under category titles (itemType 1); a user row (itemType 0)
 * shows whether it is selected.
 */
class SelectCategoryUserAdapter : BaseMultiItemQuickAdapter<BeanCategoryUser.User, BaseViewHolder>() {

    /**
     * Each itemType gets its own layout, so convert must only touch views of the matching layout.
     */
    init {
        addItemType(0, R.layout.item_select_user)
        addItemType(1, R.layout.item_select_user_title)
    }

    override fun convert(holder: BaseViewHolder, item: BeanCategoryUser.User) {
        if (item.itemType == 1) {
            // A title row shows the item's nickname as its heading text.
            holder.setText(R.id.tvTitle, item.nickname)
            // Returns early because the title layout does not have the user row's views.
            return
        }
        holder.setText(R.id.tvName, item.nickname)
        holder.setText(R.id.tvDes, item.introduce)
        holder.setText(R.id.tvFansNum, "${item.fansNum} Fans")
        // The item's selected flag picks the check icon, so a redraw after the flag changes
        // updates it.
        holder.setImageResource(R.id.ivStatus, if (item.selected) R.mipmap.ic_selected else R.mipmap.ic_unselect)
        GlideUtils.loadAvatar(item.avatar, holder.getView(R.id.ivAvatar))
    }
}
