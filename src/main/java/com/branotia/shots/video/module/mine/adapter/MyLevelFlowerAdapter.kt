/*
 * Binds level privilege entries, showing each entry's level and flower count and marking entries
 * above the user's level as locked.
 */
package com.branotia.shots.video.module.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branotia.shots.video.R
import com.quarenia.common.model.PrivilegeItem

class MyLevelFlowerAdapter(private val level: Int) : BaseQuickAdapter<PrivilegeItem, BaseViewHolder>(R.layout.item_level_privileges) {

    override fun convert(holder: BaseViewHolder, item: PrivilegeItem) {
        holder.setText(R.id.tv_level, "Lv." + item.level)
        holder.setText(R.id.tv_flower_count, item.num.toString())
        // An entry is unlocked once the constructor's level reaches it. At level 5, an entry for
        // level 3 gets the active icon and no lock, while an entry for level 7 gets the disabled
        // icon and a lock.
        holder.setImageResource(R.id.iv_flower, if (level >= item.level) R.mipmap.ic_flower_privileges else R.mipmap.ic_flower_unable)
        if (level >= item.level) {
            holder.setGone(R.id.ivLocked, true)
        } else {
            holder.setVisible(R.id.ivLocked, true)
        }
    }
}
