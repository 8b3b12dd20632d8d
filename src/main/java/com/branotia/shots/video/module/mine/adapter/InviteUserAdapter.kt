/*
 * Binds invited-user rows: name, coins earned, creation time, avatar, frame, and a follow button
 * whose text and background depend on followStatus. A bind that carries payloads updates only the
 * follow button. This lets a follow change refresh that button without reloading the images or
 * text.
 */
package com.branotia.shots.video.module.mine.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branotia.shots.video.R
import com.branotia.shots.video.module.home.model.BeanBaseAuthor
import com.quarenia.common.utils.glide.GlideUtils

class InviteUserAdapter : BaseQuickAdapter<BeanBaseAuthor, BaseViewHolder>(R.layout.item_invite_user), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: BeanBaseAuthor) {
        holder.setText(com.faceunity.R.id.tvName, item.nickname)
        // No space is added, so invite_coins 50 shows as "+50Coins".
        holder.setText(R.id.tvCoins, "+${item.invite_coins}Coins")
        holder.setText(com.faceunity.R.id.tvTime, item.created_at)
        val textTv = holder.getView<TextView>(R.id.tvFollow)
        // Status 0 shows the un_follow string on the pink gradient, and 1 and 2 show follow on
        // grey. Any other value leaves the button unchanged.
        when (item.followStatus) {
            0 -> {
                textTv.text = context.resources.getString(R.string.un_follow)
                textTv.setBackgroundResource(R.drawable.bg_pink_gradient_radius3)
                textTv.setTextColor(ContextCompat.getColor(context, R.color.white))
            }
            1, 2 -> {
                textTv.text = context.resources.getString(R.string.follow)
                textTv.setBackgroundResource(R.drawable.rectangle_gray)
                textTv.setTextColor(ContextCompat.getColor(context, R.color.white))
            }
        }
        GlideUtils.loadAvatar(item.avatar, holder.getView(com.faceunity.R.id.ivAvatar))
        GlideUtils.loadImageNotDefault(context, item.avatar_frame, holder.getView(com.faceunity.R.id.ivAvatarFrame))
    }

    override fun convert(holder: BaseViewHolder, item: BeanBaseAuthor, payloads: List<Any>) {
        // An empty payload list is passed to the base implementation. Any payload, whatever its
        // content, triggers only the button refresh below.
        if (payloads.isEmpty()) {
            super.convert(holder, item, payloads)
        } else {
            val textTv = holder.getView<TextView>(R.id.tvFollow)
            // This repeats the button logic from the full bind, so both copies must be changed
            // together.
            when (item.followStatus) {
                0 -> {
                    textTv.text = context.resources.getString(R.string.un_follow)
                    textTv.setBackgroundResource(R.drawable.bg_pink_gradient_radius3)
                    textTv.setTextColor(ContextCompat.getColor(context, R.color.white))
                }
                1, 2 -> {
                    textTv.text = context.resources.getString(R.string.follow)
                    textTv.setBackgroundResource(R.drawable.rectangle_gray)
                    textTv.setTextColor(ContextCompat.getColor(context, R.color.white))
                }
            }
        }
    }

}
