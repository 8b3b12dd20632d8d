/*
 * Binds avatar frames in a level rewards list, showing the required level as "Lv.N", the frame's
 * name and image, and a lock icon.
 */
package com.branotia.shots.video.module.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branotia.shots.video.R
import com.branotia.shots.video.module.mine.model.BeanPersonalBg
import com.quarenia.common.utils.glide.GlideUtils

class MyLevelAvatarFrameAdapter(private val level: Int) : BaseQuickAdapter<BeanPersonalBg, BaseViewHolder>(R.layout.item_level_avatar_frame) {

    override fun convert(holder: BaseViewHolder, item: BeanPersonalBg) {
        holder.setText(R.id.tvLevel, "Lv." + item.level)
        holder.setText(R.id.tvName, item.name.toString())
        //1是锁定
        if (item.lock == 1) {
            // Only lock value 1 shows the lock; any other value hides it with GONE, so it takes no
            // space.
            holder.setVisible(R.id.ivLocked, true)
        } else {
            holder.setGone(R.id.ivLocked, true)
        }

        GlideUtils.loadImageNotDefault(context, item.pic, holder.getView(R.id.ivAvatarFrame))
    }
}
