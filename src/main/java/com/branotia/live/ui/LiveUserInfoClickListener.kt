/*
 * Handles the choice made in a live user's info dialog by type. Type 0 opens a bottom menu of
 * moderation actions, 1 reports the user, 2 dismisses the dialog and posts an event_to_live event,
 * and 3 starts a video call with the user's skill amount. Menu picks are deferred through the
 * holder's lifecycle scope with launchWhenResumed or launchWhenCreated, and nothing runs when that
 * scope is null.
 */
package com.branotia.live.ui

import com.branotia.live.R
import com.branotia.live.fragment.UserInfoDialogFragment
import com.quarenia.common.base.BaseActivity
import com.quarenia.common.base.CommonBottomDialogFragment
import com.quarenia.common.model.LiveUserInfo
import com.quarenia.common.network.model.BaseActionEvent
import com.quarenia.common.utils.StringUtils
import com.quarenia.common.utils.ToastUtils

import org.greenrobot.eventbus.EventBus

class LiveUserInfoClickListener(val holder: LiveViewHolder, val userId: String) : UserInfoDialogFragment.OnLiveUserInfoDialogClickListener {
    override fun onClick(type: Int, userInfo: LiveUserInfo, nickname: String, isAdmin: Boolean) {
        when (type) {
            0 -> {
                // The opponent in an ongoing PK cannot be moderated, so only a tip is shown.
                if (holder.mLivePKInfo != null && userId == holder.mLivePKInfo?.destUid) {
                    ToastUtils.showSmallToast(StringUtils.getString(R.string.live_no_router_tip))
                    return
                }
                // The menu depends on role. An anchor gets [admin toggle, Chat disable, Block
                // user]; anyone else gets only [Chat disable], so position 0 means different
                // actions.
                val adminList = arrayListOf<String>()
                if (holder.isAnchor) {
                    adminList.add(if (isAdmin) "Cancel Admin" else "Set Admin")
                }
                adminList.add("Chat disable")
                if (holder.isAnchor) {
                    adminList.add("Block user")
                }
                CommonBottomDialogFragment.instance(adminList) { position, _, _ ->
                    when (position) {
                        0 -> {
                            // A size of 1 means a non-anchor, whose only item is Chat disable.
                            if (adminList.size == 1) {
                                holder.lifeCycleScope?.launchWhenResumed(ChatDisableAction(userId, holder))
                            } else {
                                if (holder.mRoomBean != null) {
                                    holder.lifeCycleScope?.launchWhenCreated(AdminToggleAction(isAdmin, holder, userId, nickname))
                                }
                            }
                        }
                        // Positions 1 and 2 exist only in the anchor's three-item list.
                        1 -> holder.lifeCycleScope?.launchWhenResumed(ChatDisableAnchorAction(userId, holder))
                        2 -> holder.lifeCycleScope?.launchWhenResumed(BlockUserAction(holder, userId))

                    }
                }.showDialog(holder.mContext as BaseActivity)

            }
            1 -> {
                holder.mLiveRoomListener?.report("", userId)
            }
            2 -> {
                holder.mUserInfoDialog?.dismiss()
                EventBus.getDefault().post(BaseActionEvent("event_to_live", userId))
            }
            3 -> {
                holder.mUserInfoDialog?.dismiss()
                userInfo.userLiveSkill?.amount?.let { it1 -> holder.videoCall(userInfo, it1) }
            }


        }
    }
}
