package com.branotia.live.ui

import android.provider.Settings
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.branotia.live.R
import com.branotia.live.fragment.LiveSkillListDialogFragment
import com.branotia.live.fragment.LiveUserRankDialogFragment
import com.branotia.live.fragment.UserInfoDialogFragment
import com.branotia.live.interfaces.LiveImListener
import com.branotia.live.model.LiveSkillModel
import com.branotia.live.service.FloatCallWindowService
import com.google.gson.Gson
import com.quarenia.common.base.BaseActivity
import com.quarenia.common.base.BaseViewHolder
import com.quarenia.common.base.CommonDialogFragment
import com.quarenia.common.gift.LiveGiftViewHolder
import com.quarenia.common.model.FirstRechargeShowBean
import com.quarenia.common.model.GiftBean
import com.quarenia.common.model.LiveUserInfo
import com.quarenia.common.model.RoomBean
import com.quarenia.common.model.UserModel
import com.quarenia.common.permission.FloatWindowManager
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.EventPointUtil
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.widget.dialog.DialogEmojiInput
import com.quarenia.common.widget.dialog.gift.GiftDialogFragment
import com.quarenia.common.widget.dialog.gift.data.BeanDataGift
import com.quarenia.common.widget.dialog.gift.data.DataGiveGiftRequestParams
import com.quarenia.common.widget.dialog.gift.data.OnSendGift
import com.quarenia.common.widget.dialog.gift.data.RecordBean
import java.util.HashMap
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

open class LiveViewHolder : BaseViewHolder(), LiveImListener {

    lateinit var mRoomBean: RoomBean
    val mPermissions: Array<String>
    var mLiveImPresenter: LiveImPresenter? = null
    var listDialogFragment: LiveSkillListDialogFragment? = null
    private var mLiveGiftViewHolder: LiveGiftViewHolder? = null
    private var mLinkMicViewHolder: LinkMicViewHolder? = null
    var isAnchor = false
    private var isMuteChatting = false
    var mUserInfoDialog: UserInfoDialogFragment? = null
    private var mUserListDialog: LiveUserRankDialogFragment? = null
    private var mInputDialog: DialogEmojiInput? = null
    private var mGiftDialog: GiftDialogFragment? = null
    var mOnLineTotal = 0

    private fun openGiftDialog(openGiftBag: Boolean) {
        // The dialog is built once and reused. Its callbacks capture this holder, so they act on
        // whichever room is current.
        if (mGiftDialog == null) {
            mGiftDialog = GiftDialogFragment.instance(object : OnSendGift {
                override fun showGift(data: BeanDataGift, nickname: String?) {
                    // The gift animation plays locally first, then the gift message goes out over
                    // IM.
                    sendGift(
                        data.formatGiftBean(
                            UserModel.getInstance().userUid, UserModel.getInstance().userName, UserModel.getInstance().userAvatar, nickname
                        )
                    )
                    mLiveImPresenter?.sendGiftMessage(mContext.getString(R.string.send), data, nickname)
                }

                override fun showBackpackGift(bean: RecordBean, nickname: String?) {
                    sendGift(
                        bean.formatGiftBean(
                            UserModel.getInstance().userUid, UserModel.getInstance().userName, UserModel.getInstance().userAvatar, nickname
                        )
                    )
                    mLiveImPresenter?.sendBackpackGiftMessage(mContext.getString(R.string.send), bean, nickname)
                }

                override fun onFirstChargeClick(showBean: FirstRechargeShowBean?) {
                    mFirstChargeBottomDialogFragment.mShowBean = showBean
                    // Needs the context to be a FragmentActivity, or the cast throws.
                    mFirstChargeBottomDialogFragment.showDialog(context as FragmentActivity)
                }

                override fun onScroll(isScroll: Boolean) {

                }
            }, true)
        }
        // Room, tab, request data and link-mic list are reset on every open because they can
        // change between opens. Position 1 opens the backpack tab.
        mGiftDialog?.setMRoomBean(mRoomBean)
        mGiftDialog?.setMPosition(if (openGiftBag) 1 else 0)
        mLinkMicViewHolder?.mLayout
        mGiftDialog?.setData(
            DataGiveGiftRequestParams("live_room", mRoomBean.userId, mRoomBean.liveId, mRoomBean.nickname)
        )
        mGiftDialog?.setMLinkMicList(mLinkMicViewHolder?.getLinkData())
        mGiftDialog?.showDialog(mContext as BaseActivity)
    }

    fun sendGift(dataGift: GiftBean) {
        LogUtils.gift("dataGift:${Gson().toJson(dataGift)}")
        // Posts to the main thread so IM callbacks on other threads can call this.
        Utils.runOnUiThread {
            mLiveGiftViewHolder?.showGift(dataGift)
        }
    }

    override fun openUserOrAnchorDialog(userId: String, nickname: String, view: View?) {
        Utils.runOnUiThread {
            if (view != null) {
                EventPointUtil.setEvent(
                    view, "L0204", "",
                    Pair("liveId", mRoomBean.liveId),
                    Pair("authorId", userId),
                )
            }

            // The dialog is reused, so its anchor flag is taken only from the first open.
            if (mUserInfoDialog == null) {
                mUserInfoDialog = UserInfoDialogFragment.instance(isAnchor, false)
            }
            // Going to the live room is offered only for the user who is the current PK opponent.
            if (mLivePKInfo?.destUid == userId) {
                mUserInfoDialog?.setIsGoLive(true)
            } else {
                mUserInfoDialog?.setIsGoLive(false)
            }
            // The listener is replaced on each open so management actions target this userId, not
            // an earlier one.
            mUserInfoDialog?.setManageListener(UserManageListener(this, userId))
            mUserInfoDialog?.showQuery(
                mContext as BaseActivity,
                mRoomBean.liveId,
                userId,
                mRoomBean.userId,
                nickname,
                UserModel.getInstance().isMy(userId),
                mRoomBean.followStatus,
                mRoomBean.isAdmin
            )
        }
    }

    // 9958 is the permission request code
    @AfterPermissionGranted(9958)
    private fun videoCall(userInfo: LiveUserInfo, needCoins: Int, callback: () -> Unit = {}) {
        // Role checks run only once the room is set; before that, the call goes ahead with no host
        // or owner restriction.
        if (this::mRoomBean.isInitialized) {
            // Link types 1 and 2 get the same rules: the room owner cannot call, and a viewer
            // cannot call the host. Any other link type allows the call.
            when (mRoomBean.linkType) {
                1 -> {
                    if (isAnchor) {
                        ToastUtils.showLongToast("Video call is not available during Multi-Guest Live If you are the owner of room")
                        return
                    } else {
                        if (mRoomBean.userId == userInfo.userId) {
                            ToastUtils.showLongToast("Host is unavailable on video call during live")
                            return
                        }
                    }
                }
                2 -> {
                    if (isAnchor) {
                        ToastUtils.showLongToast("Video call is not available during Multi-Guest Live If you are the owner of room")
                        return
                    } else {
                        if (mRoomBean.userId == userInfo.userId) {
                            ToastUtils.showLongToast("Host is unavailable on video call during live")
                            return
                        }
                    }
                }
            }
        }
        // The request code must stay 9958 to match @AfterPermissionGranted. Without the
        // permissions, this only asks for them and returns; no call starts.
        if (!EasyPermissions.hasPermissions(mContext, *mPermissions)) {
            val request = PermissionRequest.Builder(
                    mContext as BaseActivity,
                    9958,
                    *mPermissions
            ).build()
            request.helper.directRequestPermissions(9958, *mPermissions)
            return
        }
        // A call window is already up, so a second call is ignored without a message.
        if (FloatCallWindowService.isStarted()) return
        // The call UI is an overlay window. Without overlay permission, this only leads the user
        // to grant it, and the call must be started again.
        if (!Settings.canDrawOverlays(mContext)) {
            FloatWindowManager.getInstance().applyOrShowFloatWindow(mContext)
        } else {
            // The floating view opens before the server answers, so every branch except 200 has to
            // close it again.
            FloatCallWindowService.showFloatView(mContext, userInfo)

            // The invite runs once the lifecycle is at least CREATED and is skipped when there is
            // no scope.
            lifeCycleScope?.launchWhenCreated {
                when (LiveSkillModel.inviteVideoCall(
                    mContext,
                    userInfo.userId,
                    needCoins.toString()
                )) {
                    // insufficient balance
                    110 -> {
                        // The window may already have been closed while the request ran, so hang
                        // up only if it is still started.
                        if (FloatCallWindowService.isStarted())
                            FloatCallWindowService.hangup(mContext, userInfo, 0)
                        CommonDialogFragment
                                .instance(
                                        "",
                                        "Insufficient balance,top up to call her/him.",
                                        "Cancel",
                                        "Recharge",
                                        callback = InsufficientBalanceCallback(
                                            this@LiveViewHolder,
                                            needCoins
                                        )
                                )
                                .showDialog(context as FragmentActivity)
                    }
                    // success
                    200 -> {
                        val data: HashMap<String, String> = HashMap()
                        data["srcUid"] = UserModel.getInstance().userUid
                        data["destUid"] = mRoomBean.userId
                        // The event payload is a JSON string holding the caller's uid and the room
                        // host's id.
                        PointEventHelper.insertEvent("L0218", null, true, Pair("authorId", mRoomBean.userId), Pair("data", GsonUtils.toJson(data)))
                    }
                    else -> {
                        if (FloatCallWindowService.isStarted()) FloatCallWindowService.hangup(mContext, userInfo, 0)
                    }
                }
            }
        }
    }

    private fun openSendMsgInputDialog() {
        if (mInputDialog == null) {
            mInputDialog = DialogEmojiInput(context, object : DialogEmojiInput.OnInputDialogListener {
                override fun inputSend(content: String) {
                    containSensitiveWord(content)
                }

                override fun inputDismiss() {
                }
            })
        }
        mInputDialog?.showInput()
    }

    private fun openUserListDialog() {
        if (this::mRoomBean.isInitialized) {
            if (mUserListDialog == null) {
                mUserListDialog = LiveUserRankDialogFragment.instance(mRoomBean.userId, mRoomBean.liveId, isAnchor, mOnLineTotal)
            }
            // A reused dialog still holds the values from when it was built, so they are refreshed
            // before showing.
            mUserListDialog?.setDate(mRoomBean.userId, mRoomBean.liveId, isAnchor, mOnLineTotal)
            mUserListDialog?.showDialog(mContext as BaseActivity)
        }
    }

    private fun openSkillListDialog() {
        // Opening the skill list dismisses the invite tip.
        if (mLayout.layoutInviteTip.visibility == View.VISIBLE) {
            cancelInviteTips()
        }
        if (listDialogFragment == null) {
            listDialogFragment = LiveSkillListDialogFragment.instance(mContext)
        }
        listDialogFragment?.showDialog(mContext as BaseActivity)
    }

    override fun muteChatting(mute: Boolean) {
        // Only stores the flag; nothing else changes here.
        isMuteChatting = mute
    }

    override fun setAdmin(set: Boolean) {
        (mContext as BaseActivity).runOnUiThread {
            ToastUtils.showSmallToast(if (set) "you have been made to an admin" else "you have been removed from admin")
            // user status: 3 for admin, 0 otherwise
            (if (set) 3 else 0).let {
                // The presenter is updated even when the room is not set yet, so the two can
                // differ until the room arrives.
                if (this::mRoomBean.isInitialized) mRoomBean.userStatus = it
                mLiveImPresenter?.setUserStatus(it)
            }
        }
    }
}
