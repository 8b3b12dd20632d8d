/*
 * Binds one background option: level label, name, image and a lock mark for locked entries.
 */
package com.branotia.shots.video.module.mine.adapter

import android.widget.ImageView
import com.branotia.shots.video.R
import com.branotia.shots.video.module.mine.model.BeanPersonalBg
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.glide.GlideUtils

/**
 * Profile backgrounds to pick from; a locked one (lock == 1) shows the lock and its level.
 */
class SelectPersonalBgAdapter : BaseQuickAdapter<BeanPersonalBg, BaseViewHolder>(R.layout.item_level_person_bg), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: BeanPersonalBg) {
        // A level of 5 shows "Lv.5".
        holder.setText(R.id.tvLevel, "Lv." + item.level)
        holder.setText(R.id.tvName, item.name.toString())
        // The lock icon is hidden unless lock is exactly 1. For example, 0 or any other value
        // shows the background as unlocked.
        holder.setGone(R.id.ivLocked, item.lock != 1)
        // The picture has 4dp rounded corners and is loaded through the NotDefault variant of
        // GlideUtils.
        GlideUtils.loadRoundedCornersImageNotDefault(context, item.pic, UIUtils.dp2px(context, 4f), holder.getView<ImageView>(R.id.ivBg))
    }
}
