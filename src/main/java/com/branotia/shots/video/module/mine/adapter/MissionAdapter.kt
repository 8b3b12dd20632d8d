/*
 * Binds task rows in the shared item_mission layout, turning each BeanMission into a title, reward
 * text, a progress count and an action button. convert runs top to bottom, and later steps
 * overwrite earlier ones. The status check decides whether the button or the received icon shows,
 * and type 7 tasks replace the progress, reward text and button chosen before. For type 2 tasks a
 * new complete_time is written into the item itself before anything is drawn.
 */
package com.branotia.shots.video.module.mine.adapter

import android.text.TextUtils
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branotia.shots.video.R
import com.branotia.shots.video.module.mine.model.BeanMission
import com.branotia.shots.video.util.OnLineTimeUtil
import com.quarenia.common.utils.glide.GlideUtils

class MissionAdapter() : BaseQuickAdapter<BeanMission, BaseViewHolder>(R.layout.item_mission), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: BeanMission) {

        // The item is changed in place: online time is integer-divided by 60, so 150 becomes 2.
        // Once the task is claimed (status 1), progress is pinned to all_times.
        if (item.type == 2) { //在线任务
            item.complete_time = OnLineTimeUtil.getOnLineTime().toInt() / 60
            if (item.status == 1) {
                item.complete_time = item.all_times
            }
        }

        holder.setText(R.id.tvTitle, item.title)
        // Reward text: exp 50 alone gives "50Exp", coins 10 alone gives "10Coins", both give
        // "50Exp 10Coins", and neither leaves the text empty.
        var des = ""
        if (item.exp != 0) {
            des = item.exp.toString() + "Exp"
        }
        if (des.isEmpty() && item.coins != 0) {
            des = item.coins.toString() + "Coins"
        } else if (des.isNotEmpty() && item.coins != 0) {
            if (item.coins != 0) {
                des += " " + item.coins + "Coins"
            }
        }
        holder.setText(R.id.tvDes, des)
        holder.setText(R.id.tvFinish, item.complete_time.toString() + "/" + item.all_times)
        if (!TextUtils.isEmpty(item.icon)) {
            GlideUtils.loadImage(context, item.icon, holder.getView(R.id.ivIcon))
        }

        var tvButton = holder.getView<TextView>(R.id.tvButton)
        // Reaching the goal offers Receive and caps the shown count, so 130 of 120 displays as
        // 120/120. Type 7 tasks keep To Do even when the goal is met.
        if (item.complete_time >= item.all_times) {
            if (item.type != 7) {
                holder.setText(R.id.tvFinish, item.all_times.toString() + "/" + item.all_times)
                tvButton.text = "Receive"
                tvButton.background = context.resources.getDrawable(R.drawable.bg_receive, null)
            } else {
                tvButton.text = "To Do"
                tvButton.background = context.resources.getDrawable(R.drawable.bg_pink_gradient_radius13, null)
            }
        } else {
            tvButton.text = "To Do"
            tvButton.background = context.resources.getDrawable(R.drawable.bg_pink_gradient_radius13, null)
        }
        if (item.is_new == 1) {
            holder.setVisible(R.id.tvNew, true)
        } else {
            holder.setGone(R.id.tvNew, true)
        }

        // Status decides which of the two controls is visible; when the button shows, it keeps the
        // text and background chosen above.
        if (item.status == 1) { //0 未领取， 1 已领取
            holder.setVisible(R.id.ivReceive, true)
            holder.setGone(R.id.tvButton, true)
        } else {
            holder.setVisible(R.id.tvButton, true)
            holder.setGone(R.id.ivReceive, true)
        }

        // This runs last, so it overrides the progress, reward text and button set earlier. A type
        // 7 task shows an exp-per-coin rate and today's income instead of a count, and its button
        // always reads To Do.
        if (item.type == 7) {
            holder.setGone(R.id.tvFinishTip, true)//消耗数量
            holder.setText(R.id.tvFinish, "Get " + item.exp + " Exp for every 1 Coin sent")
            holder.setText(R.id.tvDes, "Get " + item.income + " Exp today")

            tvButton = holder.getView<TextView>(R.id.tvButton)
            tvButton.text = "To Do"
            tvButton.background = context.resources.getDrawable(R.drawable.bg_pink_gradient_radius13, null)
        } else {
            holder.setVisible(R.id.tvFinishTip, true)//消耗数量
        }

    }
}
