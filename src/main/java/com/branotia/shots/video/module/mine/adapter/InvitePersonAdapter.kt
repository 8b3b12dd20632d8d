/*
 * Binds an invited-friend row. It sets the name, the follower count and the description, and uses
 * a fixed text when the description is empty. It also sets a share label that depends on
 * followStatus and loads the avatar and its frame through GlideUtils.
 */
package com.branotia.shots.video.module.mine.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branotia.shots.video.R
import com.branotia.shots.video.module.home.model.BeanFriendInfo
import com.quarenia.common.utils.glide.GlideUtils

class InvitePersonAdapter : BaseQuickAdapter<BeanFriendInfo, BaseViewHolder>(R.layout.item_invite_person), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: BeanFriendInfo) {
        holder.setText(com.faceunity.R.id.tvName, item.nickname)
        holder.setText(R.id.tvFollowers, "Followers:${item.convertFansNumber()}")
        holder.setText(R.id.tvDes, if (TextUtils.isEmpty(item.des)) "I forgot to introduce myself" else item.des)
        // Status 0 asks the user to follow and share, while 1 and 2 only offer Share. Any other
        // value sets no label, so the view keeps whatever text it already shows.
        when (item.followStatus) {
            0 -> {
                holder.setText(R.id.tvShare, "Follow And Share")
            }
            1, 2 -> {
                holder.setText(R.id.tvShare, "Share")
            }
        }
        GlideUtils.loadAvatar(item.avatar, holder.getView(com.faceunity.R.id.ivAvatar))
        GlideUtils.loadImageNotDefault(context, item.avatarFrame, holder.getView(com.faceunity.R.id.ivAvatarFrame))
    }
}
