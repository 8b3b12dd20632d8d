/*
 * Lists comment template texts one line each, with an Open/Close toggle that appears only when a
 * single line cannot hold the whole text. Each item's open flag tracks its expansion.
 */
package com.quarenia.common.widget.dialog.comment

import android.widget.TextView

import com.bzb.emojiconview.view.EmojiconTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarenia.common.R
import com.quarenia.common.model.BeanCommentTemplate
import com.quarenia.common.utils.StatisticHelper

class CommentTemplateAdapter :
    BaseQuickAdapter<BeanCommentTemplate, BaseViewHolder>(R.layout.item_comment_template_list) {
    override fun convert(holder: BaseViewHolder, item: BeanCommentTemplate) {
        val tvContent = holder.getView<EmojiconTextView>(R.id.tv_content)
        tvContent.maxLines = 1
        // Every bind starts collapsed, so a row scrolled away and back loses its expansion.
        item.open = false
        tvContent.setText(item.content)
        // Overflow is checked in a posted runnable so it runs after the newly set one-line text
        // has been laid out.
        tvContent.post {
            if (tvContent.isOverFlowed) {
                holder.setVisible(R.id.tv_open, true)
                holder.setText(R.id.tv_open, "Open")
            } else {
                holder.setGone(R.id.tv_open, true)
            }
        }
        holder.getView<TextView>(R.id.tv_open).setOnClickListener {
            if (!item.open) {
                item.open = true
                // Expanded text is still capped at 10 lines.
                tvContent.maxLines = 10
                holder.setText(R.id.tv_open, "Close")
            } else {
                item.open = false
                tvContent.maxLines = 1
                holder.setText(R.id.tv_open, "Open")
            }
            StatisticHelper.viewOnClick(it)
        }
    }

}
