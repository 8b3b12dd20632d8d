/*
 * Binds each template string to one row of item_comment_template_list. The text view shows the
 * template on a single line, and the tv_open view is hidden in every row.
 */
package com.quarenia.common.widget.dialog.gift.adapter

import com.bzb.emojiconview.view.EmojiconTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarenia.common.R

/**
 * The ready-made thank-you messages for a gift, one line each.
 */
class ItemTemplateAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_comment_template_list) {

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.getView<EmojiconTextView>(R.id.tv_content).apply {
            // The row shows only the first line of a template, so a long template never makes its
            // row taller.
            maxLines = 1
            text = item
        }
        holder.setGone(R.id.tv_open, true)
    }
}
