/*
 * Lists leaderboard users the host can invite to the mic. A full bind draws name, coins, level
 * badge and an "Invite" button. It also caches the button's first background in a view tag and
 * restores it on later binds. A bind with any payload only switches the button to a grey "Invited"
 * state, relying on the full bind having cached the original first.
 */
package com.branotia.live.adapter

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branotia.live.R
import com.quarenia.common.model.LiveLeaderboardInfo
import com.quarenia.common.utils.loadAvatar
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.glide.GlideUtils

class LinkMicInviteAdapter(
) :
    BaseQuickAdapter<LiveLeaderboardInfo, BaseViewHolder>(R.layout.item_link_mic_invite),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: LiveLeaderboardInfo) {
        holder.setText(R.id.tv_name, item.nickname)
        holder.setText(R.id.tv_gold, item.coinsTotal)
        holder.setText(R.id.tv_level, item.level)
        holder.getView<ImageView>(R.id.iv_avatar).loadAvatar(item.avatar)
        GlideUtils.loadLevelImage(context, item.levelIcon,  holder.getView<ImageView>(R.id.iv_level))
        val layout = holder.getView<ViewGroup>(R.id.layout_level)
        val gradientDrawable = GradientDrawable()
        gradientDrawable.cornerRadius = UIUtils.dp2px(layout.context, 7.0f).toFloat()
        val color = item.levelBgColors.map{ Color.parseColor(it) }.toIntArray()
        gradientDrawable.colors = color
        layout.background = gradientDrawable
        val invite = holder.getView<View>(R.id.tv_invite)
        // A null tag means no background is cached yet.
        val defaultBg = invite.getTag(R.id.tv_invite)
        // Unit is stored when the button has no background, so the tag is no longer null. On later
        // binds the cast gives null and the background is cleared.
        if (defaultBg == null) invite.setTag(R.id.tv_invite, invite.background ?: Unit)
        else invite.background = defaultBg as? Drawable
        holder.setText(R.id.tv_invite, "Invite")
    }

    override fun convert(holder: BaseViewHolder, item: LiveLeaderboardInfo, payloads: List<Any>) {
        // Without payloads the superclass calls the full convert; with any payload the row is only
        // marked as invited.
        if (payloads.isEmpty()) {
            super.convert(holder, item, payloads)
        } else {
            holder.setBackgroundResource(R.id.tv_invite, R.drawable.shape_btn_dp5_474354)
            holder.setText(R.id.tv_invite, "Invited")
        }
    }
}
