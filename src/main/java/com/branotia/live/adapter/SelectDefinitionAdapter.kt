/*
 * Binds each VideoDefinition to a row of item_select_definition, showing its tip and speed text
 * and colouring both labels pink when the entry is selected and with color_7A7B81 otherwise. A
 * full bind sets text and colour together. A partial bind, triggered by an Int payload, recolours
 * the two labels and leaves the text alone.
 */
package com.branotia.live.adapter

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branotia.live.R
import com.quarenia.common.model.VideoDefinition

class SelectDefinitionAdapter : BaseQuickAdapter<VideoDefinition, BaseViewHolder>(R.layout.item_select_definition) {
    /**
     * Colour follows item.selected alone, so the model's selected flag must already be up to date
     * before the row is rebound.
     */
    override fun convert(holder: BaseViewHolder, item: VideoDefinition) {
        holder.setText(R.id.tv_tip, item.tip)
        holder.setText(R.id.tv_wh, item.speed)
        if (item.selected) {
            holder.setTextColor(R.id.tv_tip, ContextCompat.getColor(context, R.color.color_pink))
            holder.setTextColor(R.id.tv_wh, ContextCompat.getColor(context, R.color.color_pink))
        } else {
            holder.setTextColor(R.id.tv_tip, ContextCompat.getColor(context, R.color.color_7A7B81))
            holder.setTextColor(R.id.tv_wh, ContextCompat.getColor(context, R.color.color_7A7B81))
        }
    }

    /**
     * Only payloads[0] is read, and it must be an Int. 0 means unselected and any other value
     * means selected. For example, notifyItemChanged(3, 0) greys row 3 and notifyItemChanged(3, 1)
     * turns it pink, without touching item.selected.
     */
    override fun convert(holder: BaseViewHolder, item: VideoDefinition, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            // An empty payload list means a normal bind, so the base implementation is used here.
            super.convert(holder, item, payloads)
        } else {
            when (payloads[0] as Int) {
                0 -> {
                    holder.setTextColor(R.id.tv_tip, ContextCompat.getColor(context, R.color.color_7A7B81))
                    holder.setTextColor(R.id.tv_wh, ContextCompat.getColor(context, R.color.color_7A7B81))
                }
                else -> {
                    holder.setTextColor(R.id.tv_tip, ContextCompat.getColor(context, R.color.color_pink))
                    holder.setTextColor(R.id.tv_wh, ContextCompat.getColor(context, R.color.color_pink))
                }
            }
        }
    }
}
