/*
 * Shows each Long as a digit-grouped amount in a settlement range row. In an English locale,
 * 1234567 becomes "1,234,567".
 */
package com.branotia.shots.video.module.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branotia.shots.video.R
import java.text.DecimalFormat

class AgencyRangeAdapter :
    BaseQuickAdapter<Long, BaseViewHolder>(R.layout.item_settlement_range_list) {
    override fun convert(holder: BaseViewHolder, item: Long) {
        val format = DecimalFormat("#,###")
        holder.setText(R.id.tv_diamonds, format.format(item))
    }
}
