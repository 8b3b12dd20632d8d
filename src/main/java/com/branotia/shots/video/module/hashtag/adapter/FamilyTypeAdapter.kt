/*
 * Binds each hashtag family group into a card with a title and a nested vertical list of families.
 * Tapping a family logs an event and opens the family details screen. Each bind attaches a new
 * layout manager and FamilyRankingAdapter, fills it with the group's list, then sizes the card and
 * sets its side margins by position. The payload overload restyles only the status label, leaving
 * the title, list and margins as they are.
 */
package com.branotia.shots.video.module.hashtag.adapter

import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branotia.shots.video.R
import com.branotia.shots.video.module.family.activity.FamilyDetailsActivity
import com.branotia.shots.video.module.family.adapter.FamilyRankingAdapter
import com.quarenia.common.model.HashTagFamilyBean
import com.quarenia.common.recyclerview.LinearLayoutManagerTry
import com.quarenia.common.utils.EventPointUtil
import com.quarenia.common.utils.RouteUtils
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.setMargins

class FamilyTypeAdapter : BaseQuickAdapter<HashTagFamilyBean, BaseViewHolder>(R.layout.item_hashtag_family) {

    override fun convert(holder: BaseViewHolder, item: HashTagFamilyBean) {
        holder.setText(R.id.tvTitle, "${item.title} families")

        val rv = holder.getView<RecyclerView>(R.id.recyclerView)
        // A new layout manager and nested adapter are attached on every bind, so a recycled card
        // never keeps the previous group's families.
        rv.layoutManager = LinearLayoutManagerTry(context, RecyclerView.VERTICAL)

        val mAdapter = FamilyRankingAdapter(true)
        // Here position is the index inside the nested list, so it reads from item.list of the
        // group captured when this card was bound.
        mAdapter.setOnItemClickListener { _, view, position ->

            EventPointUtil.setEvent(
                view, "A0204", null, param = *arrayOf(
                    Pair("familyId", item.list[position].id)
                )
            )
            val bundle = Bundle()
            // The details screen receives the family id under the key familyId in the bundle.
            bundle.putString("familyId", item.list[position].id)

            RouteUtils.goToActivity(
                context, FamilyDetailsActivity::class.java, bundle
            )
        }
        rv.adapter = mAdapter
        mAdapter.setList(item.list)

        val layoutParams = holder.itemView.layoutParams
        // For example, a 1080 px wide screen at density 3 gives 1080 - 144 = 936 px as the card
        // width.
        layoutParams.width =
            UIUtils.getScreenWidth(context) - UIUtils.dp2px(context, 48f)
        holder.itemView.layoutParams = layoutParams
        
        // The default 6dp on both sides is set first, so a recycled holder does not carry edge
        // margins left over from its previous position.
        holder.itemView.setMargins(UIUtils.dp2px(context, 6f), 0, UIUtils.dp2px(context, 6f), 0)

        // Outer items get a wider margin toward the screen edge
        if (data.size > 1) {
            // With three groups, position 0 gets 12/6dp, position 1 keeps 6/6dp and position 2
            // gets 6/12dp.
            if (holder.layoutPosition == 0) {
                holder.itemView.setMargins(
                    UIUtils.dp2px(context, 12f), 0, UIUtils.dp2px(context, 6f), 0
                )
            }
            if (holder.layoutPosition == data.size - 1) {
                holder.itemView.setMargins(
                    UIUtils.dp2px(context, 6f), 0, UIUtils.dp2px(context, 12f), 0
                )
            }
        } else {
            // A single group gets 12dp on both sides.
            holder.itemView.setMargins(
                UIUtils.dp2px(context, 12f), 0, UIUtils.dp2px(context, 12f), 0
            )
        }
    }


    override fun convert(holder: BaseViewHolder, item: HashTagFamilyBean, payloads: List<Any>) {
        // An empty payload list falls back to the base bind. Any non-empty payload, whatever it
        // contains, switches tvStatus to the grey Checked in style.
        if (payloads.isNullOrEmpty()) {
            super.convert(holder, item, payloads)
        } else {
            val tvAttention: TextView = holder.getView(R.id.tvStatus)
            tvAttention.text = "Checked in"
            tvAttention.setTextColor(ContextCompat.getColor(context, R.color.color_8C8B9A))
            tvAttention.setBackgroundResource(R.drawable.bg_gary_unselect_radius11)
        }
    }
}
