/*
 * Binds each family chosen for sharing a new video to a tile showing its name and profile photo.
 * The photo is loaded by GlideUtils with corners rounded by 4 dp, converted to pixels for the
 * current screen.
 */
package com.branotia.shots.video.module.family.adapter

import com.branotia.shots.video.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarenia.common.model.FamilyBean
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.glide.GlideUtils

/**
 * The families a new video will be shared to, shown as covers with names.
 */
class ToFamilyAdapter : BaseQuickAdapter<FamilyBean, BaseViewHolder>(R.layout.item_to_family) {
    override fun convert(holder: BaseViewHolder, item: FamilyBean) {
        holder.setText(R.id.tvName, item.familyName)
        GlideUtils.loadRoundedCornersFamilyCover(context, item.photoProfile, UIUtils.dp2px(context, 4f), holder.getView(R.id.ivCover))
    }
}
