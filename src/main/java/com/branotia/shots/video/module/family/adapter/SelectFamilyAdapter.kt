/*
 * Binds FamilyBean rows in a family picker: name, member count, cover, level icon, a selection
 * mark and a muted state. The mark follows item.selected. The payload bind swaps only that image,
 * so callers can toggle selected and notify with a payload without reloading images. A muted row
 * is dimmed, shows the muted label, and replaces the mark with the muted image.
 */
package com.branotia.shots.video.module.family.adapter

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branotia.shots.video.R
import com.quarenia.common.model.FamilyBean
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.glide.GlideUtils

/**
 * 选择家族适配器
 */
class SelectFamilyAdapter : BaseQuickAdapter<FamilyBean, BaseViewHolder>(R.layout.item_select_family), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: FamilyBean) {
        holder.setText(R.id.tvName, item.familyName)
        holder.setText(R.id.tvCount, item.memberNums.toString())

        GlideUtils.loadRoundedCornersFamilyCover(
            context,
            item.photoProfile,
            UIUtils.dp2px(context, 4f),
            holder.getView(R.id.ivCover)
        )

        // Only 1 counts as selected; any other value shows the unselected mark.
        if (item.selected == 1){
            holder.setImageResource(R.id.ivSelected,R.mipmap.ic_selected)
        }else{
            holder.setImageResource(R.id.ivSelected,R.mipmap.ic_unselect)
        }

        // The tag records the expected icon URL, so the callback can drop a result meant for an
        // item this recycled view no longer shows.
        holder.getView<TextView>(R.id.tvLevel).tag = item.familyLevelIcon
        Glide.with(this.context).load(item.familyLevelIcon).into(object : SimpleTarget<Drawable>() {
            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?
            ) {
                if (holder.getView<TextView>(R.id.tvLevel).tag != item.familyLevelIcon) return
                // Compound drawables need bounds to be drawn, so the intrinsic size is applied.
                resource.setBounds(
                    Rect(
                        0,
                        0,
                        resource.intrinsicWidth,
                        resource.intrinsicHeight
                    )
                )
                holder.getView<TextView>(R.id.tvLevel)
                    .setCompoundDrawables(null, null, resource, null)
            }
        })


        // This runs after the selection mark is set, so a muted row's muted image replaces
        // whichever mark was chosen above.
        if (item.mute == 1){
            holder.itemView.alpha = 0.5f
            holder.setVisible(R.id.tvMuted,true)
            holder.setImageResource(R.id.ivSelected,R.mipmap.ic_unselect_muted)
        }else{
            // The alpha is reset explicitly because a recycled view may still carry 0.5 from a
            // muted row.
            holder.itemView.alpha = 1f
            holder.setGone(R.id.tvMuted,true)
        }
    }

    /**
     * With any payload, only the mark is redrawn from item.selected; the other views keep their
     * last full bind.
     */
    override fun convert(holder: BaseViewHolder, item: FamilyBean, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            super.convert(holder, item, payloads)
        }else{
            if (item.selected == 1){
                holder.setImageResource(R.id.ivSelected,R.mipmap.ic_selected)
            }else{
                holder.setImageResource(R.id.ivSelected,R.mipmap.ic_unselect)
            }
        }
    }

}
