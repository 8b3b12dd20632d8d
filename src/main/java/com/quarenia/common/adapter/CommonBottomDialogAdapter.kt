package com.quarenia.common.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarenia.common.R

/**
 * The choices of a bottom dialog, one text row each.
 */
class CommonBottomDialogAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_common_bottom_dialog) {

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tvName, item)
    }
}
