/*
 * Binds one selectable category chip, drawn from the item's selected flag.
 */
package com.branotia.shots.video.module.mine.adapter

import android.widget.TextView
import com.branotia.shots.video.R
import com.branotia.shots.video.module.mine.model.BeanCategory
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Interest chips of the onboarding picker; a selected one is drawn filled.
 */
class SelectCategoryAdapter : BaseQuickAdapter<BeanCategory, BaseViewHolder>(R.layout.item_select_category) {

    override fun convert(holder: BaseViewHolder, item: BeanCategory) {
        holder.getView<TextView>(R.id.tvName).apply {
            text = item.name
            // The selected flag drives both the view's selected state and its filled or outlined
            // background. A row redrawn after its flag changes switches style.
            isSelected = item.selected
            setBackgroundResource(if (item.selected) R.drawable.bg_pink_gradient_radius22 else R.drawable.bg_pink_unselect_radius22)
        }
    }
}
