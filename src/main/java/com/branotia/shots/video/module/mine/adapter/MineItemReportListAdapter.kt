/*
 * Shows a list of report reasons in a RecyclerView. Row 0 is a fixed header, and every later row
 * maps to mDataList[position - 1]. getItemViewType takes each row's type straight from the bean's
 * level, onCreateViewHolder picks a layout for that type, and onBindViewHolder fills in the title
 * or content text. Clicks on content rows go to mOnItemClickListener, which the owner assigns
 * after construction.
 */
package com.branotia.shots.video.module.mine.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.branotia.shots.video.R
import com.branotia.shots.video.module.mine.model.BeanReport
import com.quarenia.common.utils.StatisticHelper

/**
 * 举报列表适配器
 * */
class MineItemReportListAdapter(private val mDataList: List<BeanReport>, private val mContext: Context) :
    RecyclerView.Adapter<MineItemReportListAdapter.VH>() {

    /**
     * These codes are compared directly with BeanReport.level, so level 1 renders as a title row
     * and level 2 as a content row, while a bean with level 0 is handled like the header.
     */
    companion object {
        /**
         * 头部view
         */
        const val ITEM_TYPE_HEAD = 0

        /**
         * 大标题显示类型
         * */
        const val ITEM_TYPE_TITLE = 1

        /**
         * 内容显示类型
         * */
        const val ITEM_TYPE_CONTENT = 2
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // Each type gets its own layout, so only the matching VH field finds its view. Any level
        // other than 0, 1 or 2 gets the divider layout and nothing is bound to it.
        val view: View = when (viewType) {
            ITEM_TYPE_HEAD -> {
                LayoutInflater.from(mContext).inflate(R.layout.item_report_list_head, parent, false)
            }
            ITEM_TYPE_TITLE -> {
                LayoutInflater.from(mContext).inflate(R.layout.item_report_list_body, parent, false)
            }
            ITEM_TYPE_CONTENT -> {
                LayoutInflater.from(mContext).inflate(R.layout.item_report_list_foot, parent, false)
            }
            else -> LayoutInflater.from(mContext).inflate(R.layout.include_layout_center_line, parent, false)
        }
        return VH(view)
    }

    override fun getItemCount(): Int {
        // The extra row is the header, so an empty list still shows the header alone.
        return mDataList.size + 1
    }

    public override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return ITEM_TYPE_HEAD
        } else {
            // The index is shifted by one because position 0 is the header; position 3 reads
            // mDataList[2].
            val bean = mDataList[position - 1]
            return bean.level
        }
    }

    override fun onBindViewHolder(holder: VH, @SuppressLint("RecyclerView") position: Int) {
        when (getItemViewType(position)) {
            ITEM_TYPE_HEAD -> {

            }

            ITEM_TYPE_TITLE -> {
                holder.title?.apply {
                    this.text = mDataList[position - 1].name
                }
            }

            ITEM_TYPE_CONTENT -> {
                holder.content?.apply {
                    val bean = mDataList[position - 1]
                    this.text = bean.name
                    // mDataList[position] is the row after this one, so the divider shows only on
                    // the last content row of a group. With levels [1,2,2,1], position 3 (bean
                    // index 2) shows it because bean index 3 is a title. The final row has
                    // position equal to size, so its divider is always hidden.
                    if (position >= 0 && position < mDataList.size && bean.level == 2 && mDataList[position].level != 2) {
                        holder.splitLine?.setVisibility(View.VISIBLE)
                    } else {
                        holder.splitLine?.setVisibility(View.GONE)
                    }
                    //点击事件
                    holder.itemView.setOnClickListener {
                        // The listener is set again on each bind so it captures this position's
                        // bean; when no listener is assigned, only the statistics call runs.
                        mOnItemClickListener?.OnItemClick(bean)
                        StatisticHelper.viewOnClick(it)
                    }
                }
            }
        }
    }

    /**
     * This stays null until the owner assigns it, and only content rows report clicks.
     */
    var mOnItemClickListener: MineItemReportListAdapter.OnItemClickListener? = null

    interface OnItemClickListener {
        fun OnItemClick(data: BeanReport)
    }

    /**
     * These are nullable because each layout holds only some of these ids, and findViewById
     * returns null for the rest.
     */
    inner class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView? = itemView.findViewById(R.id.tv_item_report_list_body_title)
        val content: TextView? = itemView.findViewById(R.id.tv_item_report_list_foot_content)
        val splitLine: View? = itemView.findViewById(R.id.include_item_report_list_foot_split)
    }


}
