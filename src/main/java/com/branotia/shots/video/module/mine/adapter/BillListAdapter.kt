/*
 * Renders a bill list that mixes month header rows (itemType 1) with entry rows (itemType 0). Both
 * kinds parse their time as "yyyy-MM-dd HH:mm:ss". An entry row shows its title, a short date and
 * a signed count. It shows or hides its divider based on the row after it.
 */
package com.branotia.shots.video.module.mine.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branotia.shots.video.R
import com.branotia.shots.video.module.mine.model.BeanBill
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class BillListAdapter : BaseMultiItemQuickAdapter<BeanBill, BaseViewHolder>(), LoadMoreModule {
    init {
        addItemType(1, R.layout.item_bill_title)
        addItemType(0, R.layout.item_bill)
    }

    override fun convert(holder: BaseViewHolder, item: BeanBill) {
        if (holder.itemViewType == 0) {
            holder.setText(com.faceunity.R.id.tvTitle, item.title)
            // Only the month-day and hour:minute are shown. A time string that does not match the
            // pattern makes DateTime.parse throw.
            holder.setText(R.id.tvDate,DateTime.parse(item.time, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")).toString("MM-dd HH:mm"))
            // Type 1 is a gain, shown with "+" in the F64E89 colour. Every other type is shown
            // with "-" in grey. A null count prints as 0.
            if (item.type == 1) {
                holder.setText(com.faceunity.R.id.tvCount, "+${item.count ?: 0}")
                holder.setTextColor(com.faceunity.R.id.tvCount, ContextCompat.getColor(context,R.color.color_F64E89))
            } else {
                holder.setText(com.faceunity.R.id.tvCount, "-${item.count ?: 0}")
                holder.setTextColor(com.faceunity.R.id.tvCount, ContextCompat.getColor(context,R.color.color_E8E8E8))
            }
            // The divider is hidden when the next row is a title row
            if (holder.absoluteAdapterPosition + 1 < data.size) {
                val nextItem = data[holder.absoluteAdapterPosition + 1]
                if (nextItem != null && nextItem.itemType == 1) {
                    holder.setVisible(R.id.vLine, false)
                } else {
                    holder.setVisible(R.id.vLine, true)
                }
            } else {
                // The last row of the list always keeps its divider.
                holder.setVisible(R.id.vLine, true)
            }
        } else {
            // A header row shows only the year and month of its time.
            holder.setText(com.faceunity.R.id.tvTitle, DateTime.parse(item.time, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")).toString("yyyy-MM"))
        }
    }
}
