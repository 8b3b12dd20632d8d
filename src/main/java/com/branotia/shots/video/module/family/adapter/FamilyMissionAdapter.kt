/*
 * Binds family task rows: title, reward text, icon, a progress bar with an "x/y" count, and a
 * status button. A task counts as finished when had_complete equals top_limit. Type 1 marks a
 * check-in task, which swaps in check-in wording and hides the progress views. The payload
 * overload only flips the status button to its done look.
 */
package com.branotia.shots.video.module.family.adapter

import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branotia.shots.video.R
import com.branotia.shots.video.module.family.model.FamilyMissionBean
import com.quarenia.common.utils.glide.GlideUtils

class FamilyMissionAdapter : BaseQuickAdapter<FamilyMissionBean, BaseViewHolder>(R.layout.item_family_mission) {


    override fun convert(holder: BaseViewHolder, item: FamilyMissionBean) {
        holder.setText(R.id.tvTitle,item.name)
        holder.setText(R.id.tvTip,"${item.exp} points per time,maximum ${item.top_exp}")

        val progress = holder.getView<ProgressBar>(R.id.progress)
        if(item.had_complete <= 0){
            progress.progress = 0
        }else{
            // Float division avoids integer truncation; e.g. 3 done out of 5 gives 0.6 × 100 = 60.
            progress.progress = ((item.had_complete.toFloat()/ item.top_limit ) * 100).toInt()
        }

        holder.setText(R.id.tvProgress,"${item.had_complete}/${item.top_limit}")

        GlideUtils.loadImage(context,item.icon,holder.getView<ImageView>(R.id.ivAvatar))

        val tvStatus = holder.getView<TextView>(R.id.tvStatus)

        // Done needs exact equality; e.g. 5 of 5 shows Completed (or Checked in for type 1), while
        // 4 of 5 shows To Do.
        if(item.had_complete == item.top_limit){
            tvStatus.setText(if(item.type == 1) "Checked in" else "Completed")
            tvStatus.setTextColor(ContextCompat.getColor(context, R.color.color_8C8B9A))
            tvStatus.setBackgroundResource(R.drawable.bg_gary_unselect_radius11)
        }else {
            tvStatus.setText(if(item.type == 1)"Check in" else "To Do")
            tvStatus.setTextColor(ContextCompat.getColor(context, R.color.white))
            tvStatus.setBackgroundResource(R.drawable.bg_pink_gradient_radius11)
        }

        if(item.type == 1){
            holder.setGone(R.id.progress,true)
            holder.setGone(R.id.tvProgress,true)
        }else{
            holder.setVisible(R.id.progress,true)
            holder.setVisible(R.id.tvProgress,true)
        }
    }



    override fun convert(holder: BaseViewHolder, item: FamilyMissionBean, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            super.convert(holder, item, payloads)
            return
        }

       // Any non-empty payload sets the "Checked in" look, whatever the item's type or counts.
       // Nothing on the item itself is changed here.
       val tvStatus = holder.getView<TextView>(R.id.tvStatus)
        tvStatus.setText("Checked in")
        tvStatus.setTextColor(ContextCompat.getColor(context, R.color.color_8C8B9A))
        tvStatus.setBackgroundResource(R.drawable.bg_gary_unselect_radius11)
    }


}
