/*
 * Binds star-reward tasks into item_mission: the title, the reward as "N Stars", and progress as
 * userUnitCount over unitCount. Claimed tasks (status 1) show the received icon; other tasks show
 * the button, which reads Get once progress reaches the target.
 */
package com.branotia.shots.video.module.mine.adapter

import android.text.TextUtils
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branotia.shots.video.R
import com.branotia.shots.video.module.mine.model.BeanStarMission
import com.quarenia.common.utils.glide.GlideUtils

class MissionStarAdapter() : BaseQuickAdapter<BeanStarMission, BaseViewHolder>(R.layout.item_mission), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: BeanStarMission) {

        holder.setText(R.id.tvTitle, item.missionName)
        val des = item.reward.toString() + " Stars"
        holder.setText(R.id.tvDes, des)
        holder.setText(R.id.tvFinish, item.userUnitCount.toString() + "/" + item.unitCount)

        var tvButton = holder.getView<TextView>(R.id.tvButton)
        if (!TextUtils.isEmpty(item.missionIcon)) {
            GlideUtils.loadImage(context, item.missionIcon, holder.getView(R.id.ivIcon))
        }
        if (item.status == 1) {
            holder.setVisible(R.id.ivReceive, true)    //0 未领取， 1 已领取
            holder.setGone(R.id.tvButton, true)
        } else {
            holder.setVisible(R.id.tvButton, true)    //0 未领取， 1 已领取
            holder.setGone(R.id.ivReceive, true)
            // Reaching or passing the target allows claiming: 3/3 or 4/3 shows Get with the
            // receive background, while 2/3 stays To Do.
            if (item.userUnitCount >= item.unitCount) {
                tvButton.text = "Get"
                tvButton.background = context.resources.getDrawable(R.drawable.bg_receive, null)
            } else {
                tvButton.text = "To Do"
                tvButton.background = context.resources.getDrawable(R.drawable.bg_pink_gradient_radius13, null)
            }
        }
    }
}
