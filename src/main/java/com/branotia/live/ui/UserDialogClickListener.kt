/*
 * Handles clicks from the user info dialog in a live room, choosing by an integer type whether to
 * report, moderate, start a paid video call or go to the user's live. The moderation branch builds
 * a menu whose entries depend on whether the viewer is the anchor, so one menu index can mean
 * different actions. Work that calls the network is launched on the holder's lifecycle scope.
 */
package com.branotia.live.ui

import com.branotia.live.R
import com.branotia.live.fragment.UserInfoDialogFragment
import com.branotia.live.model.LiveModel
import com.quarenia.common.base.BaseActivity
import com.quarenia.common.base.BaseDialogFragment
import com.quarenia.common.base.CommonBottomDialogFragment
import com.quarenia.common.model.LiveUserInfo
import com.quarenia.common.network.model.BaseActionEvent
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.StringUtils
import com.quarenia.common.utils.ToastUtils
import org.greenrobot.eventbus.EventBus

class UserDialogClickListener(
    private val holder: TRTCLiveViewHolder,
    private val userId: String
) : UserInfoDialogFragment.OnLiveUserInfoDialogClickListener {
    override fun onClick(
        type: Int,
        userInfo: LiveUserInfo,
        nickname: String,
        isAdmin: Boolean
    ) {
        when (type) {
            1 -> {
                // The report goes out with an empty first argument and the clicked user's id.
                holder.mLiveRoomListener?.report("", userId)
            }

            3 -> {
                holder.mUserInfoDialog?.dismiss()
                // The dialog always closes, but the call starts only when the user has a skill
                // amount.
                val amount = userInfo.userLiveSkill?.amount
                if (amount != null) {
                    holder.videoCall(userInfo, amount)
                }
            }

            0 -> {
                val info = holder.mLivePKInfo
                // The current PK opponent cannot be moderated, so a toast is shown and no menu
                // opens.
                if (info != null && userId == info.destUid) {
                    ToastUtils.showSmallToast(StringUtils.getString(R.string.live_no_router_tip))
                    return
                }
                val list = ArrayList<String>()
                // The anchor sees [admin toggle, Chat disable, Block user], while anyone else sees
                // only [Chat disable].
                if (holder.isAnchor) {
                    list.add(if (isAdmin) "Cancel Admin" else "Set Admin")
                }
                // 禁言
                list.add("Chat disable")
                if (holder.isAnchor) {
                    list.add("Block user")
                }
                CommonBottomDialogFragment
                    .instance(list) { index, _, _ ->
                        when (index) {
                            0 -> {
                                // 禁言
                                if (list.size == 1) {
                                    holder.lifeCycleScope?.launchWhenResumed {
                                        holder.disableUserChat(userId)
                                    }
                                    return@instance
                                }
                                if (holder.mRoomBean != null) {
                                    holder.lifeCycleScope?.launchWhenCreated {
                                        holder.toggleAdmin(isAdmin, userId, nickname)
                                    }
                                }
                            }

                            // Index 1 is reached only from the three-entry anchor menu.
                            1 -> {
                                // 禁言
                                holder.lifeCycleScope?.launchWhenResumed {
                                    holder.disableUserChat(userId)
                                }
                            }

                            // Index 2 exists only in the anchor menu.
                            2 -> {
                                // 主播踢人
                                holder.lifeCycleScope?.launchWhenResumed {
                                    // The event is recorded before the block request, so it is
                                    // logged whether or not the request succeeds.
                                    PointEventHelper.insertEvent("L0306030102")
                                    val b = LiveModel.addOrRemoveBlock(
                                        holder.mRoomBean.userId, userId, true
                                    )
                                    ToastUtils.show(if (b) "success" else "failed")
                                }
                            }
                        }
                    }.showDialog(holder.mContext as BaseActivity)
            }

            // Type 2 closes the dialog and posts an event_to_live event carrying the user id.
            2 -> {
                holder.mUserInfoDialog?.dismiss()
                EventBus.getDefault().post(BaseActionEvent("event_to_live", userId))
            }
        }
    }
}
