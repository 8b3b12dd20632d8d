/*
 * Binds each contribution-ranking row: name, point total and rank as text, then an optional level
 * badge, the avatar and an optional avatar frame. The adapter keeps no state of its own.
 * BaseQuickAdapter calls convert once for each bound row, and LoadMoreModule lets the host append
 * further pages.
 */
package com.branotia.shots.video.module.family.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branotia.shots.video.R
import com.branotia.shots.video.module.family.model.ContributionBean
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.glide.GlideUtils

class ContributionRankingAdapter : BaseQuickAdapter<ContributionBean, BaseViewHolder>(R.layout.item_contribution_ranking),LoadMoreModule {


    override fun convert(holder: BaseViewHolder, item: ContributionBean) {
        holder.setText(R.id.tvName,item.name)
        holder.setText(R.id.tvPoints,"${item.sumExp} points")
        holder.setText(R.id.tvIndex,item.rank.toString())

        val layoutLevel = holder.getView<View>(R.id.layoutLevel)
        val levelBgColor =item.levelBgColor

        // The badge shows only when the level is non-negative, a color list exists and an icon is
        // set; otherwise the whole badge is hidden. levelBgColor is read at indexes 0 and 1, so it
        // must hold at least two strings that Color.parseColor accepts, since parseColor throws on
        // a value it cannot read.
        if(item.level >= 0 && levelBgColor != null && !TextUtils.isEmpty(item.levelIcon)){
            holder.setText(R.id.tvLevel,"Lv" + item.level.toString())
            layoutLevel.visibility = View.VISIBLE
            val gradientDrawable = GradientDrawable(
                GradientDrawable.Orientation.RIGHT_LEFT, intArrayOf(
                    Color.parseColor(levelBgColor[0]),
                    Color.parseColor(levelBgColor[1])
                )
            )
            gradientDrawable.cornerRadius = UIUtils.dp2px(context, 6f).toFloat()
            layoutLevel.background = gradientDrawable
            GlideUtils.loadLevelImage(context, item.levelIcon, holder.getView(R.id.ivLevel))
        } else {
            layoutLevel.visibility = View.GONE
        }
        GlideUtils.loadAvatar(item.momentAvatar,holder.getView(R.id.ivAvatar))
        // Both branches set visibility because rows are recycled. The hidden branch stops a reused
        // row from still showing another user's frame.
        if (!TextUtils.isEmpty(item.momentAvatarFrame)) {
            holder.setVisible(R.id.ivAvatarFrame, true)
            GlideUtils.loadImageNotDefault(
                context, item.momentAvatarFrame, holder.getView(
                    R.id.ivAvatarFrame
                )
            )
        } else {
            holder.setGone(R.id.ivAvatarFrame, true)
        }
    }


    private fun getIndex(index: Int): String {
        if (index < 10) {
            return "0$index"
        }
        return index.toString()
    }
}
