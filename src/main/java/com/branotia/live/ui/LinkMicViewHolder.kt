/*
 * Shows the co-host ("link mic") video slots of a live room and keeps them in step with the
 * server, the IM channel and the RTC engine. setData stores the room, rebuilds the slots in initUI
 * and, for audience members, loads the current co-host list through getData. Server calls in
 * LinkMicModel run in lifecycle coroutines, and local RoomBean flags change only after a call
 * succeeds. Each event handler looks up a slot by user id, and addLinkMic is the one place where a
 * user gets a slot. ownerUpMic and ownerDownMic switch this device's engine role as the local user
 * goes on or off mic.
 */
package com.branotia.live.ui

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.branotia.live.R
import com.branotia.live.databinding.ViewLinkMicBinding
import com.branotia.live.fragment.LinkMicApplyDialogFragment
import com.branotia.live.fragment.LinkMicDialogFragment
import com.branotia.live.fragment.LinkMicSettingDialogFragment
import com.branotia.live.interfaces.LinkMicListener
import com.branotia.live.interfaces.LiveImListener
import com.branotia.live.model.LinkMicModel
import com.branotia.live.utils.AgoraEngine
import com.tencent.trtc.TRTCCloudDef
import com.quarenia.common.base.BaseActivity
import com.quarenia.common.base.BaseApplication
import com.quarenia.common.base.BaseViewHolder
import com.quarenia.common.base.CommonDialogFragment
import com.quarenia.common.model.LiveLinkInfo
import com.quarenia.common.model.RoomBean
import com.quarenia.common.model.UserModel
import com.quarenia.common.network.model.GlobalModel
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.dp2px
import io.agora.rtc.Constants
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.models.ClientRoleOptions
import io.agora.rtc.video.VideoEncoderConfiguration
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

/**
 * Most methods read mRoomBean, so they need setData to have run first. Methods that can be called
 * earlier check isInitialized and return.
 */
class LinkMicViewHolder(val context: Context, parentView: ViewGroup) : BaseViewHolder(context, parentView), LinkMicListener {

    lateinit var mLayout: ViewLinkMicBinding
    /**
     * Slots in display order. A slot's index in this list is the linkPosition used by getLinkData
     * and addLinkMic.
     */
    val mLinkMicItemViews = arrayListOf<ItemLinkMicViewHolder>()
    /**
     * Set from setData and copied into every slot when initUI builds it.
     */
    var isAnchor = false
    var mLiveImListener: LiveImListener? = null
    lateinit var mRoomBean: RoomBean
    /**
     * Filled with the nine grid containers only when linkType is 1. It is cleared on every
     * rebuild.
     */
    var mMoreLinkMicViews = arrayListOf<FrameLayout>()
    /**
     * Created on first use in openLinkMicDialog and reused after that.
     */
    private var mLinkMicDialogFragment: LinkMicDialogFragment? = null
    /**
     * Called when the anchor confirms opening link mic, before the server request is sent.
     */
    var openLinkMicListener: () -> Unit = {}
    /**
     * Reused between applications. applyLinkMic refreshes its data instead of creating a new one.
     */
    var mLinkMicApplyDialogFragment: LinkMicApplyDialogFragment? = null
    /**
     * Checked before every request to go on mic. Audio and camera are both needed.
     */
    val mPermissions =
        arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
    /**
     * RTC uids collected in onUserJoined and dropped in onUserOffline. getData uses them to fetch
     * users the server list did not return.
     */
    val linkUsers = ArrayList<Int>() // 上麦用户

    override fun getLayoutId(): Int {
        return R.layout.view_link_mic
    }

    /**
     * Returns only occupied slots. Each returned info object has its linkPosition overwritten with
     * its slot index, so the caller sees the current order.
     */
    fun getLinkData(): ArrayList<LiveLinkInfo> {
        val data = arrayListOf<LiveLinkInfo>()
        mLinkMicItemViews.forEachIndexed { index, itemLinkMicViewHolder ->
            itemLinkMicViewHolder.mLiveLinkInfo?.apply {
                this.linkPosition = index
                data.add(this)
            }
        }
        return data
    }

    /**
     * Linear scan of the slots for the logged-in user's id.
     */
    override fun meLinked(): Boolean {
        for (item in mLinkMicItemViews) {
            if (item.getUserId() == UserModel.getInstance().userUid) {
                // 已连麦
                return true
            }
        }
        return false
    }

    /**
     * Same scan for any user id. addLinkMic uses it so a user is never placed in two slots.
     */
    fun onLinked(userId: String): Boolean {
        for (item in mLinkMicItemViews) {
            if (item.getUserId() == userId) {
                // 已连麦
                return true
            }
        }
        return false
    }

    override fun init() {

    }

    override fun getContentLayoutView(): ConstraintLayout {
        mLayout = ViewLinkMicBinding.inflate(LayoutInflater.from(mContext))
        return mLayout.root
    }

    override fun addToParent() {
        super.addToParent()

    }

    /**
     * Rebuilds every slot from scratch. The old holders are released, detached and unsubscribed
     * from the lifecycle first, so repeated setData calls do not stack views or observers.
     */
    private fun initUI() {
        mLinkMicItemViews.forEach {
            it.release()
            it.removeFromParent()
            it.unSubscribeActivityLifeCycle()
        }
        mLinkMicItemViews.clear()
        mMoreLinkMicViews.clear()

        mLayout.layoutLinkMic.removeAllViews()

        // linkType 1 uses a nine-cell grid. Any other value uses a single column of six square
        // slots.
        if (mRoomBean.linkType == 1) {
            // 6人以上连麦
            mLayout.layoutLinkMic.visibility = View.GONE
            mLayout.layoutLinkMicMore.visibility = View.VISIBLE

            // Grid height is the parent height minus 341dp, split into three rows. Example: parent
            // 2000px at density 3 gives 2000 - 1023 = 977, so a row is 325px. On a 1080px-wide
            // screen a third of the width is 360px. Since 325 < 360, the cells are set to 360x325
            // and the layout's aspect ratio is dropped.
            val height = mParentView.height - 341.dp2px()
            mMoreLinkMicViews.add(mLayout.layoutOne)
            mMoreLinkMicViews.add(mLayout.layoutTwo)
            mMoreLinkMicViews.add(mLayout.layoutThree)
            mMoreLinkMicViews.add(mLayout.layoutFour)
            mMoreLinkMicViews.add(mLayout.layoutFive)
            mMoreLinkMicViews.add(mLayout.layoutSix)
            mMoreLinkMicViews.add(mLayout.layoutSeven)
            mMoreLinkMicViews.add(mLayout.layoutEight)
            mMoreLinkMicViews.add(mLayout.layoutNine)
            var index = 0
            mMoreLinkMicViews.forEach { it ->
                if (height / 3 < BaseApplication.screenWidth / 3) {
                    (it.layoutParams as ConstraintLayout.LayoutParams).apply {
                        dimensionRatio = null
                        width = BaseApplication.screenWidth / 3
                        this.height = height / 3
                    }
                }
                // The container is emptied before the new holder attaches to it. Indices 0 to 8
                // follow the order the containers were added.
                it.removeAllViews()
                val itemView = ItemLinkMicViewHolder(
                    mContext,
                    it,
                    index++,
                    this
                )
                itemView.mRoomBean = mRoomBean
                itemView.isAnchor = isAnchor
                itemView.addToParent()
                itemView.mContentView.background = mContext.resources.getDrawable(R.drawable.bg_black_op25)
                itemView.mContentView.layoutParams = FrameLayout.LayoutParams(-1, -1)
                itemView.subscribeActivityLifeCycle()
                mLinkMicItemViews.add(itemView)
            }
        } else {
            // 6人连麦
            mLayout.layoutLinkMicMore.visibility = View.GONE

            // 上麦view大小
            val height: Int = (BaseApplication.screenHeight - 270.dp2px()) / 6
            // Each slot is a square (screenHeight - 270dp) / 6 on a side. Example: 2340px at
            // density 3 gives (2340 - 810) / 6 = 255px. The column width is then set to the same
            // value.
            for (index in 0 until 6) {
                val itemView = ItemLinkMicViewHolder(
                    mContext,
                    mLayout.layoutLinkMic,
                    index,
                    this
                )
                itemView.isAnchor = isAnchor
                itemView.mRoomBean = mRoomBean
                itemView.addToParent()
                itemView.mContentView.layoutParams = LinearLayout.LayoutParams(height, height).apply {
                    topMargin = UIUtils.dp2px(mContext, 4.0f)
                }
                itemView.subscribeActivityLifeCycle()
                mLinkMicItemViews.add(itemView)
            }
            // 初始设置父布局宽度和子布局一致
            mLayout.layoutLinkMic.layoutParams.width = height

            // In column mode the column stays hidden until the room has link mic enabled. show()
            // and openLinkMic() can reveal it later.
            if (mRoomBean.enabledLinkMic == 1)
                mLayout.layoutLinkMic.visibility = View.VISIBLE
            else
                mLayout.layoutLinkMic.visibility = View.GONE
        }
    }

    /**
     * The three fields are stored even when the method returns early, so later calls see the new
     * room and listener.
     */
    fun setData(roomBean: RoomBean, listener: LiveImListener, isAnchor: Boolean) {
        this.isAnchor = isAnchor
        this.mLiveImListener = listener
        this.mRoomBean = roomBean

        // When liveStatus is 2, the slots are not rebuilt or filled, and any earlier slots are
        // kept.
        if (mRoomBean.liveStatus == 2) {
            return;
        }

        // initUI must run before getData, because fetched users are placed into the slots it
        // creates.
        initUI()
        // Only audience members fetch the list. An anchor learns about co-hosts through RTC joins
        // and IM events.
        if ((roomBean.isLinkMic() || roomBean.linkType == 1) && isAnchor.not()) {
            getData()
        }

        // In grid mode slot 0 holds the room's own info built from roomBean. That is why
        // addLinkMic skips index 0 when it picks a free slot.
        if (roomBean.linkType == 1) {
            // 超6人连麦
            if (isAnchor) {
                mLinkMicItemViews[0].setData(LiveLinkInfo.getSelfLinkInfo(roomBean), isAnchor, false)
                // If the anchor opened the live with the "voice" permission, local video is muted.
                // Otherwise slot 0 shows the local camera and the stream is unmuted.
                if (BaseApplication.instance().mOpenLivePermissions == "voice") {
                    AgoraEngine.rtcEngine?.muteLocalVideoStream(true) // 关闭视频
                } else {
                    mLinkMicItemViews[0].setLocalVideo()
                    AgoraEngine.rtcEngine?.muteLocalVideoStream(false)
                }
            } else {
                mLinkMicItemViews[0].setData(LiveLinkInfo.getSelfLinkInfo(roomBean), isAnchor, true)
            }
        }
    }


    /**
     * Re-enables the column after it was hidden. If the root has not been measured yet but the
     * parent has, the root is sized to the parent.
     */
    fun show() {
        if (!::mRoomBean.isInitialized)
            return
        mRoomBean.enabledLinkMic = 1
        mLayout.layoutLinkMic.visibility = View.VISIBLE
        if (mLayout.root.width == 0 && mParentView.width != 0) {
            val layoutParams = FrameLayout.LayoutParams(mParentView.width, mParentView.height)
            mLayout.root.layoutParams = layoutParams
        }
        // Uses the same formula as initUI, so the column matches the slot size.
        mLayout.layoutLinkMic.layoutParams.width = (BaseApplication.screenHeight - 270.dp2px()) / 6
    }

    /**
     * Slots are released but stay in mLinkMicItemViews. A later addLinkMic can still fill them,
     * and initUI throws them away on the next setData.
     */
    override fun release() {
        super.release()

        linkUsers.clear()
        mLinkMicItemViews.forEach {
            it.release()
        }
        // Resets the room to defaults: no application needed, camera enabled, column layout.
        if (::mRoomBean.isInitialized) {
            mRoomBean.needApplyLinkMic = 0
            mRoomBean.enabledCamera = 1
            mRoomBean.linkType = 0
        }

        mLayout.layoutLinkMic.visibility = View.GONE
        mLayout.layoutLinkMicMore.visibility = View.GONE
        mLinkMicApplyDialogFragment?.dismiss()
    }

    /**
     * Fetches the server's co-host list for the room owner and adds each user. Then, for any RTC
     * uid in linkUsers that the list did not include, it fetches that user alone. If the list call
     * returns null, every tracked uid is fetched when the room is in link mode. Duplicates are
     * harmless, because addLinkMic ignores users who already have a slot.
     */
    fun getData() {
        lifeCycleScope?.launchWhenCreated {
            GlobalModel.getLinkMicList(mRoomBean.userId)?.let {
                it.forEach { user ->
                    LogUtils.e("add","getLinkMicList==========")
                    addLinkMic(user)
                }

                // Compares as Int because linkUsers holds RTC uids, while the list carries string
                // ids.
                val uids = it.map { it.userId.toInt() }
                linkUsers.forEach {
                    if (uids.contains(it).not()) {
                        // 还有未加载到的用户，拉取用户信息
                        getLinkUserInfo(it.toString())
                    }
                }
            } ?: run {
                if (mRoomBean.linkType == 1 || mRoomBean.isLinkMic()) {
                    linkUsers.forEach {
                        getLinkUserInfo(it.toString())
                    }
                }
            }

        }
    }

    override fun openUserOrAnchorDialog(userId: String, nickname: String, view: View?) {
        mLiveImListener?.openUserOrAnchorDialog(userId, nickname, view)
    }

    /**
     * The close callback turns link mic off on the server and tells the listener. The settings
     * callback opens the settings dialog. Index and linkType are refreshed on every open, because
     * the same dialog instance is reused.
     */
    override fun openLinkMicDialog(index: Int) {
        if (mLinkMicDialogFragment == null) {
            mLinkMicDialogFragment = LinkMicDialogFragment.instance({
                // 关闭按钮
                openLinkMic(0)
                mLiveImListener?.closeLinkMic()
            }, {
                // 设置按钮
                openLinkMicSetting()
            })
        }
        mLinkMicDialogFragment?.index = index
        mLinkMicDialogFragment?.linkType = mRoomBean.linkType
        mLinkMicDialogFragment?.showDialog((mContext as BaseActivity))
    }

    /**
     * Opens with the room's current flags. Each toggle is sent to the server through
     * updateNeedApply or enabledOpenCamera.
     */
    private fun openLinkMicSetting() {
        if (!::mRoomBean.isInitialized)
            return
        LinkMicSettingDialogFragment.instance(
            mRoomBean.needApplyLinkMic(),
            mRoomBean.enabledOpenCamera(),
            {
                // 是否申请连麦
                updateNeedApply(it)
            },
            {
                // 是否开启连麦摄像头
                enabledOpenCamera(it)
            })
            .showDialog(mContext as BaseActivity)
    }

    /**
     * On confirm, remote audio is unmuted and the listener is notified before the server request,
     * so these two steps run even if the request then fails.
     */
    override fun anchorOpenLinkMic() {
        CommonDialogFragment.instance(
            "Whether to open the call connection",
            2,
            "After opening, you can chat with up to 6 viewers.",
            confirmClick = {
                // 开启观众之间音频互传
                AgoraEngine.rtcEngine?.muteAllRemoteAudioStreams(false)
                openLinkMicListener()
                openLinkMic(1)
            })
            .showDialog(mContext as BaseActivity)
    }

    /**
     * Local state changes only after the server accepts. Status 0 runs release(), which also
     * resets the flags, and enabledLinkMic is written after that, so it ends up 0. Status 1 shows
     * the column. Any other status only updates the flag.
     */
    private fun openLinkMic(status: Int) {
        lifeCycleScope?.launchWhenCreated {
            if (LinkMicModel.enabledLinkMic(status)) {
                when (status) {
                    0 -> {
                        // 结束连麦
                        release()
                    }
                    1 -> {
                        openLinkMic()
                    }
                    else -> {
                    }
                }
                mRoomBean.enabledLinkMic = status
            }
        }

    }

    /**
     * 是否直接上麦
     */
    private fun updateNeedApply(status: Int) {
        // Stores the new needApplyLinkMic value only after the server accepts it.
        if (!::mRoomBean.isInitialized)
            return
        lifeCycleScope?.launchWhenCreated {
            if (LinkMicModel.updateNeedApply(status)) {
                mRoomBean.needApplyLinkMic = status
            }
        }
    }

    /**
     * 连麦摄像头
     */
    private fun enabledOpenCamera(status: Int) {
        // Stores the new enabledCamera value only after the server accepts it.
        if (!::mRoomBean.isInitialized)
            return
        lifeCycleScope?.launchWhenCreated {
            if (LinkMicModel.enabledOpenCamera(status)) {
                mRoomBean.enabledCamera = status
            }
        }
    }

    /**
     * 申请连麦
     */
    override fun applyLinkMic(position: Int) {
        // When the anchor taps a slot, the link-mic dialog opens at index 1 instead of an
        // application being sent.
        if (isAnchor) {
            // 主播申请连麦
            openLinkMicDialog(1)
            return
        }
        if (::mRoomBean.isInitialized) {
            // A user cannot apply to link with their own room.
            if (mRoomBean.userId == UserModel.getInstance().userUid) {
                ToastUtils.showSmallToast("You can't link your own")
                return
            }

            // Rooms that need approval send an application and show the waiting dialog. Other
            // rooms go straight to agreeLinkMic with the tapped position.
            if (mRoomBean.needApplyLinkMic() == true) {
                // 需要申请，请检查权限
                if (!EasyPermissions.hasPermissions(mContext, *mPermissions)) {
                    // If permissions are missing, they are requested with code 9958, the same code
                    // named in the annotation on agreeLinkMic, and nothing is sent.
                    PermissionRequest.Builder(mContext as BaseActivity, 9958, *mPermissions).build()
                        .helper.directRequestPermissions(9958, *mPermissions)
                    return
                }
                lifeCycleScope?.launchWhenCreated {
                    if (LinkMicModel.applyLinkMic(mContext, null, mRoomBean.userId, position)) {
                        // The apply dialog is created once. Later applications push the current
                        // room and gift data into it with setData.
                        if (mLinkMicApplyDialogFragment == null) {
                            mLinkMicApplyDialogFragment = LinkMicApplyDialogFragment.instance(
                                mRoomBean,
                                mLiveImListener?.getLiveGiftBean(),
                                { mLiveImListener?.likeGift() })
                        } else {
                            mLinkMicApplyDialogFragment?.setData(mRoomBean, mLiveImListener?.getLiveGiftBean())
                        }
                        mLinkMicApplyDialogFragment?.showDialog(mContext as BaseActivity)
                    }
                }
            } else {
                // 直接申请，无需授权
                agreeLinkMic(position)
            }

        }
    }

    /**
     * A position of -1 (the default from the invite dialog) lets the server and addLinkMic choose
     * the slot.
     */
    @AfterPermissionGranted(9958)
    private fun agreeLinkMic(position: Int = -1, callback: () -> Unit = {}) {
        if (!EasyPermissions.hasPermissions(mContext, *mPermissions)) {
            PermissionRequest.Builder(mContext as BaseActivity, 9958, *mPermissions).build()
                .helper.directRequestPermissions(9958, *mPermissions)
            return
        }
        if (::mRoomBean.isInitialized) {
            lifeCycleScope?.launchWhenCreated {
                // On success the device switches to broadcaster, then fetches its own link info so
                // that addLinkMic can place it in a slot, and then runs the callback.
                if (LinkMicModel.agreeLinkMic(mContext, null, mRoomBean.userId, position)) {
                    // 同意连麦
                    ownerUpMic()
                    getLinkUserInfo(UserModel.getInstance().userUid)
                    callback()
                }
            }

        }
    }

    /**
     * Sends the refusal and ignores the result.
     */
    private fun refusedLinkMic() {
        if (!::mRoomBean.isInitialized)
            return
        lifeCycleScope?.launchWhenCreated {
            LinkMicModel.refusedLinkMic(mRoomBean.userId)
        }
    }

    /**
     * Makes this device a broadcaster with a 180x180, 15 fps encoder that keeps frame rate when it
     * has to degrade. Audio is unmuted, but local video capture is turned off.
     */
    override fun ownerUpMic() {
        AgoraEngine.rtcEngine?.setClientRole(IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER)
        val encoderConfiguration = VideoEncoderConfiguration(
            VideoEncoderConfiguration.VD_180x180,
            VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
            VideoEncoderConfiguration.STANDARD_BITRATE,
            VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE
        )
        encoderConfiguration.degradationPrefer = VideoEncoderConfiguration.DEGRADATION_PREFERENCE.MAINTAIN_FRAMERATE
        AgoraEngine.rtcEngine?.setVideoEncoderConfiguration(encoderConfiguration)

        AgoraEngine.rtcEngine?.muteLocalAudioStream(false)
        AgoraEngine.rtcEngine?.enableLocalVideo(false)
    }

    /**
     * Turns this device back into a low-latency audience member and stops all local publishing.
     */
    fun ownerDownMic() {
        AgoraEngine.rtcEngine?.setClientRole(
            IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_AUDIENCE,
            ClientRoleOptions().apply { this.audienceLatencyLevel = Constants.AUDIENCE_LATENCY_LEVEL_LOW_LATENCY }
        )
        // 主播下麦后关闭音视频推流
        AgoraEngine.rtcEngine?.muteLocalAudioStream(true)
        AgoraEngine.rtcEngine?.muteLocalVideoStream(true)

        AgoraEngine.rtcEngine?.enableLocalVideo(false)
    }

    override fun openLinkMic() {
        if (::mRoomBean.isInitialized) {
            mRoomBean.enabledLinkMic = 1
        }
        mLayout.layoutLinkMic.visibility = View.VISIBLE
    }

    /**
     * Besides hiding the column and clearing the slots, a non-anchor also steps down from
     * broadcasting.
     */
    override fun closeLinkMic() {
        if (::mRoomBean.isInitialized) {
            mRoomBean.enabledLinkMic = 0
        }
        mLayout.layoutLinkMic.visibility = View.GONE
        mLinkMicItemViews.forEach {
            it.release()
        }
        if (isAnchor.not()) {
            ownerDownMic()
        }
    }

    /**
     * The invite is shown only when it is addressed to the logged-in user and that user is not
     * already on mic. Refuse calls refusedLinkMic. Accept calls agreeLinkMic with its defaults.
     * shutdownCount is set to 10.
     */
    override fun inviteLinkMic(userId: String) {
        if (userId == UserModel.getInstance().getUserUid() && meLinked().not()) {
            val content = mContext.getString(R.string.invite_link_mic)
            CommonDialogFragment.instance(
                content,
                2,
                "",
                "Refuse",
                "Accept",
                false,
                {
                    // 拒绝
                    refusedLinkMic()
                },
                {
                    // 接受
                    agreeLinkMic()
                },
                shutdownCount = 10
            ).showDialog((mContext as BaseActivity))
        }
    }

    override fun cancelLinkMic(userId: String) {
        mLiveImListener?.cancelLinkMic(userId)
    }

    override fun requestLinkMic(userId: String) {
        mLiveImListener?.requestLinkMic(userId)
    }

    /**
     * The only place a user is put into a slot. Every path leads here: server lists, single-user
     * fetches, and IM events.
     */
    override fun addLinkMic(userinfo: LiveLinkInfo) {
        LogUtils.e("add","addLinkMic==========")
        if (userinfo.userId == UserModel.getInstance().userUid) {
            // 自己同意上麦，取消弹窗
            mLinkMicApplyDialogFragment?.run {
                // Dismissing is skipped when the fragment is not added or its state is already
                // saved. Fragment dismiss after state save throws.
                if (this.isAdded && this.isStateSaved.not()) {
                    this.dismiss()
                }
            }
        }

        // When the incoming info marks the logged-in user as anchor, that user switches to
        // broadcaster.
        if (userinfo.isAnchor) {
            if (userinfo.userId == UserModel.getInstance().userUid) {
                ownerUpMic()
            }
        }

        // A user who already has a slot is ignored, so repeated fetches of the same user do not
        // fill more slots.
        if (onLinked(userinfo.userId)) {
            // 已经上过麦
            return
        }
        // With no requested position, the user goes into the first idle slot, skipping slot 0 in
        // grid mode. The bare return exits addLinkMic once one slot is filled, or at once if the
        // room is not set.
        if (userinfo.linkPosition == -1) {
            mLinkMicItemViews.forEachIndexed { index, itemLinkMicViewHolder ->
                if (!::mRoomBean.isInitialized)
                    return
                if (mRoomBean.linkType == 1 && index == 0)
                    return@forEachIndexed
                if (itemLinkMicViewHolder.isIdle) {
                    itemLinkMicViewHolder.setData(userinfo, isAnchor, false)
                    return
                }
            }
        } else if (userinfo.linkPosition < mLinkMicItemViews.size) {
            // If the requested slot is taken, the user goes into the first idle slot of any index,
            // or is dropped if none is free. Example: position 2 requested while slots 0 to 2 are
            // busy and 3 is idle, so the user lands in slot 3. A position at or beyond the slot
            // count is ignored.
            if (!mLinkMicItemViews[userinfo.linkPosition].isIdle) {
                // 指定位置有人，挪位置
                val item = mLinkMicItemViews.find {
                    it.isIdle
                } ?: return
                item.setData(userinfo, isAnchor, mLiveImListener?.openCamera(userinfo.userId.toInt()) ?: false)
                return
            }
            mLinkMicItemViews[userinfo.linkPosition].setData(
                userinfo,
                isAnchor,
                mLiveImListener?.openCamera(userinfo.userId.toInt()) ?: false
            )
        }
    }

    override fun openCamera(userId: Int): Boolean {
        return mLiveImListener?.openCamera(userId) ?: false
    }

    /**
     * Only the anchor is notified of a refusal. The apply dialog is closed if it is showing.
     */
    override fun refuseLinkMic(userId: String, nickname: String) {
        if (isAnchor) {
            // 主播连麦时，主播收到提示
            ToastUtils.showSmallToast("${nickname} refuse your invitation！")
            mLinkMicApplyDialogFragment?.run {
                if (this.isVisible)
                    this.dismiss()
            }
        }
    }

    /**
     * 打开麦克风
     * @param byAnchor 是否为主播开启
     */
    override fun openMic(userId: String, byAnchor: Boolean) {
        // The toast is shown only when the anchor changed the logged-in user's mic. The first slot
        // with a matching id gets the change.
        if (byAnchor && userId == UserModel.getInstance().userUid) {
            ToastUtils.showSmallToast("The host has turned on your microphone permission")
        }
        for (item in mLinkMicItemViews) {
            if (userId == item.getUserId()) {
                // 找到对应连麦成员
                item.openMic(userId, byAnchor)
                break
            }
        }
    }

    /**
     * Mirrors openMic: a toast for the affected user, then the change goes to the first matching
     * slot.
     */
    override fun closeMic(userId: String, byAnchor: Boolean) {
        if (byAnchor && userId == UserModel.getInstance().userUid) {
            ToastUtils.showSmallToast("The host turned off your microphone")
        }

        for (item in mLinkMicItemViews) {
            if (userId == item.getUserId()) {
                // 找到对应连麦成员
                item.closeMic(userId, byAnchor)
                break
            }
        }
    }

    /**
     * A user who leaves on their own sees no toast, but the device still stops broadcasting before
     * the slot is released.
     */
    override fun leaveLinkMic(userId: String, byAnchor: Boolean) {
        if (byAnchor && userId == UserModel.getInstance().userUid) {
            ToastUtils.showSmallToast("Disconnection")
        }
        if (userId == UserModel.getInstance().userUid) {
            ownerDownMic()
        }

        for (item in mLinkMicItemViews) {
            if (userId == item.getUserId()) {
                // 找到对应连麦成员
                item.release()
                break
            }
        }
    }

    /**
     * 用户或主播操作摄像头
     * @param byAnchor 主播操作
     */
    override fun openCamera(userId: String, byAnchor: Boolean) {
        // Only the first slot with a matching id receives the camera change.
        for (item in mLinkMicItemViews) {
            if (userId == item.getUserId()) {
                // 找到对应连麦成员
                item.openCamera(userId, byAnchor)
                break
            }
        }
    }

    override fun closeCamera(userId: String, byAnchor: Boolean) {
        for (item in mLinkMicItemViews) {
            if (userId == item.getUserId()) {
                // 找到对应连麦成员
                item.closeCamera(userId, byAnchor)
                break
            }
        }
    }

    /**
     * Applies a setting change received from IM without calling the server.
     */
    override fun needApply(need: Int) {
        // 是否直接上麦
        if (::mRoomBean.isInitialized) {
            mRoomBean.needApplyLinkMic = need
        }
    }

    /**
     * When the setting is turned off, every slot except the room owner's is made to close its
     * camera.
     */
    override fun enableOpenCamera(enable: Int) {
        // 是否开启连麦摄像头
        if (::mRoomBean.isInitialized) {
            mRoomBean.enabledCamera = enable
        }
        if (enable == 0) {
            mLinkMicItemViews.forEach {
                if (it.getUserId() != mRoomBean.userId)
                    it.closeCamera()
            }
        }
    }

    override fun updateDiamonds(uid: String, diamonds: String) {
        mLinkMicItemViews.forEach {
            if (it.getUserId() == uid) {
                // 找到对应连麦成员
                it.updateDiamonds(diamonds)
                return@forEach
            }
        }
    }

    /**
     * Slot release is posted to the UI thread because it changes views. The uid is also dropped
     * from linkUsers so getData will not fetch it again.
     */
    override fun onUserOffline(uid: Int, reason: Int) {
        mLinkMicItemViews.forEach {
            if (it.getUserId().toInt() == uid) {
                // 找到对应连麦成员
                (mContext as BaseActivity).runOnUiThread {
                    it.release()
                }
            }
        }
        if (linkUsers.contains(uid))
            linkUsers.remove(uid)
    }

    /**
     * The uid is recorded even before the room is set, so a later getData can fetch it. An id that
     * starts with the room owner's id is not fetched. Example: with owner "1001", uid 1001 is
     * skipped.
     */
    override fun onUserJoined(uid: Int, elapsed: Int) {
        if (linkUsers.contains(uid).not())
            linkUsers.add(uid)

        if (!::mRoomBean.isInitialized)
            return
        if (uid.toString().startsWith(mRoomBean.userId).not()) {
            // 主播失去连接后重新加入房间时不拉取，其他用户拉取用户信息
            getLinkUserInfo(uid.toString())

        }
    }

    /**
     * Ids that start with the room owner's id are skipped here as well. A found user goes through
     * addLinkMic, which handles deduplication and slot choice.
     */
    private fun getLinkUserInfo(userId: String) {
        if (!::mRoomBean.isInitialized)
            return
        if (userId.startsWith(mRoomBean.userId)) {
            return
        }
        lifeCycleScope?.launchWhenCreated {
            LinkMicModel.getLinkMicUser(userId, mRoomBean.userId)?.let {
                LogUtils.e("add","getLinkUserInfo==========")
                addLinkMic(it)
            }
        }
    }

    /**
     * State and reason are checked separately, so one event can both change the video and close
     * the camera or end the link. The reason 7 path calls leaveLinkMic with byAnchor false, so no
     * toast is shown.
     */
    override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {

        mLinkMicItemViews.forEach {
            if (it.getUserId().toInt() == uid) {
                // 找到对应连麦成员
                when (state) {
                    2, 3 -> {
                        // 开始接收图像
                        it.setRemoteVideo(uid)
                    }
                    4 -> {
                        // 停止接收图像
                        it.closeCamera()
                    }
                    else -> {
                    }
                }
                when (reason) {
                    5 -> {
                        // 对方停止发送
                        it.closeCamera()
                    }
                    7 -> {
                        // 对方掉线，结束通话
                        leaveLinkMic(uid.toString(), false)
                    }
                }
                return@forEach
            }
        }

    }

    override fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {

    }

    /**
     * For each slot, the reported speakers are scanned and any entry with uid 0 is skipped. A slot
     * whose user id matches a speaker's uid shows the speaking indicator.
     */
    override fun onRtcAudioVolumeIndication(speakers: Array<out IRtcEngineEventHandler.AudioVolumeInfo>?, totalVolume: Int) {

        mLinkMicItemViews.forEach {
            speakers?.forEach { audioVolumeInfo ->
                if (audioVolumeInfo != null && audioVolumeInfo.uid != 0) {
                    if (it.getUserId().toInt() == audioVolumeInfo.uid) {
                        // 找到对应连麦成员
                        it.speak()
                        return@forEach
                    }
                }
            }
        }
    }

    /**
     * Reads the mute flag of slot 0. Returns null when no slots exist or slot 0 is empty.
     */
    fun getVideoMute(): Boolean? {
        if (mLinkMicItemViews.size > 0) {
            return mLinkMicItemViews[0].mLiveLinkInfo?.isMuteVideo
        }
        return null
    }

    override fun onFirstVideoFrame(userId: String?, streamType: Int, width: Int, height: Int) {
        super.onFirstVideoFrame(userId, streamType, width, height)

    }

    override fun onTRTCAudioVolumeIndication(speakers: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?, totalVolume: Int) {

    }

    override fun onRemoteVideoStatusUpdated(userId: String, streamType: Int, status: Int, reason: Int, extraInfo: Bundle?) {

    }
}
