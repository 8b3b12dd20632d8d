/*
 * Binds BeanMissionLive tasks into the same item_mission layout, taking text straight from the
 * mission fields and driving the button from status. Rows are recycled, so convert first restores
 * the tip text that a completed row may have replaced. The status branch then sets the button, the
 * received icon and the texts for statuses 0, 1 and 2.
 */
package com.branotia.shots.video.module.mine.adapter

import android.text.TextUtils
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branotia.shots.video.R
import com.branotia.shots.video.module.mine.model.BeanMissionLive
import com.quarenia.common.utils.glide.GlideUtils

class MissionLiveAdapter() : BaseQuickAdapter<BeanMissionLive, BaseViewHolder>(R.layout.item_mission), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: BeanMissionLive) {

        // This row type never shows the new badge.
        holder.setGone(R.id.tvNew, true)

        holder.setText(R.id.tvDes, item.missionDes)
        holder.setText(R.id.tvTitle, item.missionTitle)
        // Progress is shown as progress over missionContent, for example 3/10.
        holder.setText(R.id.tvFinish, item.progress.toString() + "/" + item.missionContent)
        if (!TextUtils.isEmpty(item.missionIcon)) {
            GlideUtils.loadImage(context, item.missionIcon, holder.getView(R.id.ivIcon))
        }

        var tvButton = holder.getView<TextView>(R.id.tvButton)

        // Keep the layout's tip text so statuses other than 2 show it again.
        val tvFinishTip = holder.getView<TextView>(R.id.tvFinishTip)
        // The tag is keyed by the view's own id and is filled only on the holder's first bind,
        // while the text is still the layout's. Later binds copy it back before status 2 can
        // overwrite it with "completed".
        if (tvFinishTip.getTag(R.id.tvFinishTip) == null) {
            tvFinishTip.setTag(R.id.tvFinishTip, tvFinishTip.text)
        }
        tvFinishTip.text = tvFinishTip.getTag(R.id.tvFinishTip) as CharSequence

        // This sets the icon or button for every status. The when below repeats it for 0 to 2 and
        // also styles the button, which other statuses leave unchanged.
        if (item.status == 2) {
            holder.setVisible(R.id.ivReceive, true)
            holder.setGone(R.id.tvButton, true)
        } else {
            holder.setVisible(R.id.tvButton, true)
            holder.setGone(R.id.ivReceive, true)
        }
        when (item.status) {
            0 -> {   //未完成
                holder.setVisible(R.id.tvButton, true)
                holder.setGone(R.id.ivReceive, true)
                tvButton.text = "To Do"
                // Verification missions that are not yet done ask the user to Apply instead of
                // showing To Do.
                if (item.missionType == "VERIFICATION") {
                    tvButton.text = "Apply"
                }
                tvButton.background = context.resources.getDrawable(R.drawable.bg_pink_gradient_radius13, null)
            }
            1 -> {   //完成
                holder.setVisible(R.id.tvButton, true)
                holder.setGone(R.id.ivReceive, true)
                tvButton.text = "Receive"
                tvButton.background = context.resources.getDrawable(R.drawable.bg_receive, null)
            }
            2 -> {   //领取
                holder.setVisible(R.id.ivReceive, true)
                holder.setGone(R.id.tvButton, true)
                // Completed rows replace the tip and blank the count; the restore step above
                // brings the tip back for the next item bound to this holder.
                holder.setText(R.id.tvFinishTip, "completed")
                holder.setText(R.id.tvFinish, "")
            }
        }
    }
}
