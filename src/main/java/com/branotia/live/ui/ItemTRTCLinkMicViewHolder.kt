/*
 * Binds one link-mic slot of a live room to a TRTC video view and its overlay. An empty slot leads
 * to a link-mic application or a login request. A filled slot shows the guest's avatar, nickname,
 * coins and mute icon, plus either a remote stream or the local camera preview. setData fills the
 * slot, openMic/closeMic/openCamera/closeCamera apply later state changes for that guest, and
 * release returns the slot to its empty look. Taps go through showClickAction, which builds a
 * bottom-sheet menu by viewer role and slot owner and runs suspend LinkMicModel requests in
 * lifeCycleScope. The flags mDisableAudio, mDisableCamera, anchorCloseCamera and addRemote persist
 * between these calls and gate what later calls may do; onPause/onResume mute and restore streams,
 * and speak replays two staggered ring animations.
 */
package com.branotia.live.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.branotia.dataplatform.model.ConfigurationModel
import com.branotia.live.R
import com.branotia.live.base.LiveTRTCBaseActivity
import com.branotia.live.databinding.ItemLinkMicBinding
import com.branotia.live.interfaces.LinkMicListener
import com.branotia.live.model.LinkMicModel
import com.branotia.live.utils.BitrateUtils
import com.branotia.live.utils.TRTCEngine
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloudDef
import com.quarenia.common.base.BaseActivity
import com.quarenia.common.base.BaseApplication
import com.quarenia.common.base.BaseViewHolder
import com.quarenia.common.base.CommonBottomDialogFragment
import com.quarenia.common.base.CommonDialogFragment
import com.quarenia.common.model.LiveLinkInfo
import com.quarenia.common.model.RoomBean
import com.quarenia.common.model.UserModel
import com.quarenia.common.network.model.BaseActionEvent
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.SpUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.dp2px
import com.quarenia.common.utils.loadAvatar
import com.quarenia.common.utils.glide.GlideUtils

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus

/**
 * One instance per slot; mPosition is the slot index sent with applyLinkMic, and mLinkMicListener
 * answers camera and link queries and opens profile dialogs.
 */
class ItemTRTCLinkMicViewHolder(
    val context: Context,
    parentView: ViewGroup,
    val mPosition: Int,
    val mLinkMicListener: LinkMicListener
) :
    BaseViewHolder(context, parentView) {

    /**
     * Assigned inside getContentLayoutView; being lateinit, any access before that runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mLayout: ItemLinkMicBinding

    /**
     * Set from outside; while null, setData keeps the coin and video-call visibility it computed
     * earlier, and the guest's own menu has no camera option and ignores mic and hang-up picks,
     * since those run inside mRoomBean?.apply.
     */
    var mRoomBean: RoomBean? = null

    /**
     * At most one of mLocalView and mRemoteView is on screen, because setLocalVideo and
     * setRemoteVideo both clear layoutContainer before adding their view.
     */
    var mLocalView: TXCloudVideoView? = null

    var mRemoteView: TXCloudVideoView? = null

    /**
     * Null means the slot is empty; showClickAction branches on this, and release sets it back to
     * null.
     */
    var mLiveLinkInfo: LiveLinkInfo? = null

    var mAnimatorSet1: AnimatorSet? = null
    var mAnimatorSet2: AnimatorSet? = null
    /**
     * Pending 100 ms timer started by speak; disposed by each new speak call and by release.
     */
    var animDispose: Disposable? = null

    /**
     * Whether the person viewing this slot is the anchor, as passed to setData; it picks the menu
     * set and lets remote video show even while anchorCloseCamera is set.
     */
    var isAnchor = false
    /**
     * Set when closeMic arrives with anchor true; cleared by openMic with anchor true or by
     * release. While set, the guest's own menu refuses to open the mic and the anchor's menu
     * offers Open mic.
     */
    var mDisableAudio = false
    /**
     * Set by closeCamera with anchor true for a guest; cleared by openCamera in that case or by
     * release. While set, the guest may not open the camera and the anchor's menu offers Open
     * camera.
     */
    var mDisableCamera = false
    /**
     * False from setData until release.
     */
    var isIdle = true
    /**
     * Keeps setRemoteVideo from adding a second remote view; cleared wherever the container is
     * emptied (closeCamera, release, muteStream), so a later call can attach again.
     */
    var addRemote = false
    /**
     * Tracks the room owner's camera: set when closeCamera names mRoomBean.userId with anchor
     * true, cleared by openCamera for that id; while set, non-anchor viewers skip setRemoteVideo.
     */
    var anchorCloseCamera = false

    /**
     * Falls back to "0" for an empty slot; inside mLiveLinkInfo?.apply blocks, the receiver's own
     * userId is used instead of this getter.
     */
    val userId: String
        get() = mLiveLinkInfo?.userId ?: "0"

    override fun getLayoutId(): Int = R.layout.item_link_mic

    override fun getContentLayoutView(): ConstraintLayout {
        // Inflates without a parent and stores the binding in mLayout as a side effect, so mLayout
        // becomes usable once the base class has asked for the content view.
        return ItemLinkMicBinding.inflate(LayoutInflater.from(mContext)).let {
            mLayout = it
            it.root
        }
    }

    override fun init() {
        // Resets the stored local mic flag; closeMic writes true, and the non-anchor branch of
        // openMic writes false, when the slot is the local user's.
        SpUtils.put("mic_status", false)
        // Taps anywhere on the card go to showClickAction, which chooses between applying, login
        // and the control menus.
        mContentView.setOnClickListener {
            showClickAction(it)
            StatisticHelper.viewOnClick(it)
        }
        // Opens the occupant's profile dialog; on an empty slot the apply block is skipped and
        // only the statistic is recorded.
        mLayout.ivVideoCall.setOnClickListener {
            mLiveLinkInfo?.apply {
                mLinkMicListener.openUserOrAnchorDialog(userId, nickname, it)
            }
            StatisticHelper.viewOnClick(it)
        }
    }

    /**
     * Fills the slot from liveLinkInfo and rebuilds the ring animations through initAnim on every
     * call; the remote view is attached only when the listener's openCamera returns true for this
     * user.
     */
    fun setData(liveLinkInfo: LiveLinkInfo, isAnchor: Boolean, flag: Boolean) {
        this.isAnchor = isAnchor
        mLiveLinkInfo = liveLinkInfo
        isIdle = false
        mLayout.layoutEmpty.visibility = View.GONE
        mLayout.layoutInfo.visibility = View.VISIBLE
        // The video-call button never shows on the viewer's own slot; on other slots it shows only
        // when skillStatus is 1, and each such showing records a point event.
        if (liveLinkInfo.userId == UserModel.getInstance().getUserUid()) {
            mLayout.ivVideoCall.visibility = View.GONE
        } else {
            mLayout.ivVideoCall.visibility =
                if (liveLinkInfo.skillStatus == 1) View.VISIBLE else View.GONE
            if (liveLinkInfo.skillStatus == 1)
                PointEventHelper.insertEvent(
                    "G010404", null, true, Pair("liveId", mRoomBean?.liveId),
                    Pair("authorId", mRoomBean?.userId)
                )
        }
        mLayout.ivMute.visibility = if (liveLinkInfo.isMuteAudio) View.VISIBLE else View.GONE
        GlideUtils.loadImageBlur(
            mContext,
            liveLinkInfo.avatar,
            5.dp2px(),
            mLayout.ivCover
        )
        mLayout.ivAvatar.loadAvatar(liveLinkInfo.avatar)
        mLayout.tvNickname.text = liveLinkInfo.nickname
        mLayout.tvCoins.text = liveLinkInfo.coinsTotal
        // userId must parse as an Int, or toInt throws NumberFormatException. Example:
        // openCamera(1001) returns true, so setRemoteVideo(1001) runs, which makes no view if 1001
        // is the viewer's own id.
        if (mLinkMicListener.openCamera(liveLinkInfo.userId.toInt())) {
            setRemoteVideo(liveLinkInfo.userId.toInt())
        }
        initAnim()

        // Runs last, so it overrides the earlier video-call visibility: linkType 1 shows coins and
        // keeps that choice, while any other linkType hides both the coins and the button.
        mRoomBean?.let {
            if (it.linkType == 1) {
                mLayout.layoutCoins.visibility = View.VISIBLE
            } else {
                mLayout.layoutCoins.visibility = View.GONE
                mLayout.ivVideoCall.visibility = View.GONE
            }
        }
    }

    fun setPreView() {
        mLiveLinkInfo?.apply {
            if (userId == UserModel.getInstance().getUserUid()) {
            }
        }
    }

    /**
     * With anchor true, only the anchor-imposed block is lifted, and the link info and icon are
     * left unchanged. Otherwise the link info is marked unmuted and the icon hidden; for the local
     * user's slot, local audio is unmuted too.
     */
    fun openMic(userId: String, anchor: Boolean) {
        if (anchor) {//is anchor
            mDisableAudio = false
        } else {
            mLiveLinkInfo?.muteAudio = 0
            mLayout.ivMute.visibility = View.GONE
            if (userId == UserModel.getInstance().getUserUid()) {
                SpUtils.put("mic_status", false)
                TRTCEngine.getTRTCEngine()?.muteLocalAudio(false)
            }
        }
    }

    /**
     * Unlike openMic, the mute state, icon and local audio change whatever anchor is; anchor true
     * also records the block in mDisableAudio.
     */
    fun closeMic(userId: String, anchor: Boolean) {
        if (anchor) {//is anchor
            mDisableAudio = true
        }
        mLiveLinkInfo?.muteAudio = 1
        if (userId == UserModel.getInstance().getUserUid()) {
            SpUtils.put("mic_status", true)
            TRTCEngine.getTRTCEngine()?.muteLocalAudio(true)
        }
        mLayout.ivMute.visibility = View.VISIBLE
    }

    /**
     * With anchor true there are three cases. The room owner's id only clears anchorCloseCamera. A
     * blocked guest is unblocked with a toast. Otherwise the local guest gets an invite dialog,
     * and only a true result from LinkMicModel.openCamera starts the local preview. With anchor
     * false, the remote stream is attached if setRemoteVideo's guards allow.
     */
    fun openCamera(userId: String, anchor: Boolean) {
        if (anchor) {
            if (userId == mRoomBean?.userId) {
                anchorCloseCamera = false
                return
            }
            if (mDisableCamera) {
                if (userId == UserModel.getInstance().getUserUid()) {
                    ToastUtils.showSmallToast("The host turned on your camera permissions")
                }
                mDisableCamera = false
            } else {
                if (userId == UserModel.getInstance().getUserUid()) {
                    CommonDialogFragment.instance("The host invites you to turn on the camera", 2,
                        "", confirmClick = {
                            lifeCycleScope?.launchWhenCreated {
                                // anchorId is the room owner's id; any result other than true
                                // changes nothing.
                                when (LinkMicModel.openCamera(anchorId = mRoomBean?.userId)) {
                                    true -> {
                                        mLiveLinkInfo?.muteVideo = 0
                                        setLocalVideo()
                                    }
                                    else -> {

                                    }
                                }
                            }
                        }, img = 0, shutdownCount = 10).showDialog(mContext as BaseActivity)
                }
            }
        } else {
            anchorCloseCamera = false
            setRemoteVideo(userId.toInt())
        }
    }

    fun setRemoteAudio() {}

    /**
     * The owner's id only sets anchorCloseCamera and keeps the current view. For a guest with
     * anchor true, the block is recorded and the activity's enableVideo set; the toast shows only
     * to that guest, and only when the viewer is not the anchor. Every path except the owner case
     * ends in closeCamera().
     */
    fun closeCamera(userId: String, anchor: Boolean) {
        if (anchor) {//is anchor
            if (userId == mRoomBean?.userId) {
                anchorCloseCamera = true
                return
            }
            mDisableCamera = true
            (mContext as LiveTRTCBaseActivity).enableVideo = true
            if (userId == UserModel.getInstance().getUserUid() && !isAnchor)
                ToastUtils.showSmallToast("The host turned off your camera permissions")
        }
        closeCamera()
    }

    /**
     * Clears both view references and addRemote together, so setRemoteVideo or setLocalVideo can
     * attach afresh; only the viewer's own slot also stops the engine's local preview and mutes
     * local video.
     */
    fun closeCamera() {
        mLiveLinkInfo?.muteVideo = 1
        mRemoteView = null
        addRemote = false
        mLocalView = null
        mLayout.layoutContainer.removeAllViews()
        if (mLiveLinkInfo?.userId == UserModel.getInstance().getUserUid()) {
            TRTCEngine.getTRTCEngine()?.stopLocalPreview()
            TRTCEngine.getTRTCEngine()?.muteLocalVideo(0, true)
        }
    }

    /**
     * Returns the slot to its empty look and clears every per-guest flag, so the holder can be
     * filled again by setData.
     */
    override fun release() {
        super.release()
        addRemote = false
        mDisableAudio = false
        mDisableCamera = false
        anchorCloseCamera = false
        mLayout.ivMute.visibility = View.GONE
        mLayout.ivCover.setImageResource(0)
        mLayout.ivAvatar.setImageResource(0)
        mLayout.tvNickname.text = ""
        mLayout.tvCoins.text = ""
        mLayout.layoutEmpty.visibility = View.VISIBLE
        mLayout.layoutInfo.visibility = View.GONE
        mRemoteView = null
        mLocalView = null
        mLayout.layoutContainer.removeAllViews()
        // Must run before mLiveLinkInfo is cleared below, because the own-slot check reads it.
        if (mLiveLinkInfo?.userId == UserModel.getInstance().getUserUid()) {
            TRTCEngine.getTRTCEngine()?.stopLocalPreview()
            TRTCEngine.getTRTCEngine()?.muteLocalVideo(0, true)
        }
        mLiveLinkInfo = null
        // Stops a pending speak timer and both ring animations; cancelling fires their cancel
        // listeners, which hide the rings.
        animDispose?.dispose()
        mAnimatorSet1?.cancel()
        mAnimatorSet2?.cancel()
        isIdle = true
    }

    /**
     * Retries attaching the occupant's stream when the listener reports the camera on;
     * setRemoteVideo's guards still apply, so a stream already attached is not duplicated.
     */
    fun updateRemoteVideo() {
        mLiveLinkInfo?.apply {
            if (mLinkMicListener.openCamera(userId.toInt())) {
                setRemoteVideo(userId.toInt())
            }
        }
    }

    /**
     * Guards, in order: already attached, a voice-only room, or a non-anchor viewer while the
     * owner's camera is off. addRemote is set before the UI-thread post, so a second call that
     * arrives before the post runs is also rejected.
     */
    fun setRemoteVideo(userId: Int) {
        if (addRemote) return
        if (mRoomBean?.liveType == "voice") return
        if (!isAnchor && anchorCloseCamera) return
        addRemote = true
        (mContext as BaseActivity).runOnUiThread {
            mLiveLinkInfo?.muteVideo = 0
            // No remote view is made for the viewer's own id, and addRemote stays true until a
            // path that clears it runs.
            if (userId.toString() == UserModel.getInstance().getUserUid()) {
                return@runOnUiThread
            }
            mRemoteView = TXCloudVideoView(mContext)
            mLayout.layoutContainer.removeAllViews()
            mLayout.layoutContainer.addView(mRemoteView, FrameLayout.LayoutParams(-1, -1))
            //设置播放画面
            TRTCEngine.getTRTCEngine()?.startRemoteView(
                userId.toString(),
                TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG,
                mRemoteView
            )
        }
    }

    /**
     * Configures the encoder and starts the front-camera preview into a new view that replaces the
     * container's content. It then unmutes local video and restores the audio mute state.
     */
    fun setLocalVideo() {
        mLiveLinkInfo?.muteVideo = 0
        val param = TRTCCloudDef.TRTCVideoEncParam()//TRTCVideoEncParam视频编码参数
        param.videoResolution = 3 //视频分辨率
        //视频分辨率模式
        param.videoResolutionMode = 1
        param.videoFps = LiveTRTCBaseActivity.matchFrameRate()
        param.enableAdjustRes = false
        // Bitrate ceiling and floor both come from the multiBitrate configuration, read through
        // BitrateUtils as MAX and MIN.
        param.videoBitrate = BitrateUtils.getBitrateByType(
            ConfigurationModel.getInstance().multiBitrate,
            BitrateUtils.BitrateType.MAX
        )
        param.minVideoBitrate = BitrateUtils.getBitrateByType(
            ConfigurationModel.getInstance().multiBitrate,
            BitrateUtils.BitrateType.MIN
        )
        //设置本地视频编码参数
        TRTCEngine.getTRTCEngine()?.setVideoEncoderParam(param)
        //创建视频渲染控件
        mLocalView = TXCloudVideoView(mContext)
        // 启动本地视频预览
        TRTCEngine.getTRTCEngine()?.startLocalPreview(true, mLocalView)
        // Gives the preview the same tap handling as the card.
        mLocalView?.setOnClickListener {
            showClickAction(it)
            StatisticHelper.viewOnClick(it)
        }
        mLayout.layoutContainer.removeAllViews()
        mLayout.layoutContainer.addView(mLocalView, FrameLayout.LayoutParams(-1, -1))
        TRTCEngine.getTRTCEngine()?.muteLocalVideo(0, false)
        mLiveLinkInfo?.apply {
            // this is the LiveLinkInfo receiver, so this is the link info's own isAnchor, not the
            // holder's. For the anchor, the activity's enableAudio is passed as the mute flag; for
            // a guest, the link info's isMuteAudio is.
            if (this.isAnchor) {
                (mContext as LiveTRTCBaseActivity).enableVideo = false
                TRTCEngine.getTRTCEngine()?.muteLocalAudio(mContext.enableAudio)
            } else {
                TRTCEngine.getTRTCEngine()?.muteLocalAudio(isMuteAudio)
            }
        }
    }

    /**
     * Empty slot: a logged-in viewer applies for this position, unless a non-anchor viewer is
     * already linked; a logged-out viewer triggers a login event. Filled slot: the menu depends on
     * whether the viewer is the anchor and whether the slot is the viewer's own.
     */
    private fun showClickAction(view: View) {
        if (mLiveLinkInfo == null) {//is idle
            if (UserModel.getInstance().isLogin()) {
                if (mLinkMicListener.meLinked() && !isAnchor)
                    return
                mLinkMicListener.applyLinkMic(mPosition)
            } else {
                EventBus.getDefault().post(BaseActionEvent("event_login"))
            }
        } else {//is connected
            if (isAnchor) {//is anchor
                //control user open mic，close mic, open camera, close camera, open and close camera
                //control anchor open mic, close mic, open camera, close camera
                // open and close camera
                mLiveLinkInfo?.apply {
                    // Anchor tapping their own slot gets a one-item camera toggle, shown only when
                    // the live permission is not voice. The picked position is ignored, so
                    // choosing the item toggles according to isMuteVideo.
                    if (userId == UserModel.getInstance().getUserUid()) {
                        if (BaseApplication.instance().mOpenLivePermissions != "voice") {
                            CommonBottomDialogFragment.instance(
                                listOf(if (!isMuteVideo) "Close camera" else "Open camera")
                            ) { position, _, _ ->
                                lifeCycleScope?.launchWhenCreated {
                                    if (!isMuteVideo) {//close
                                        // userId is the link info's, which here equals the
                                        // viewer's id; only a true result changes the view.
                                        LinkMicModel.disableCamera(userId).apply {
                                            if (this) {
                                                closeCamera()
                                            }
                                        }
                                    } else {//open
                                        LinkMicModel.openCamera(userId).apply {
                                            if (this) {
                                                muteVideo = 0
                                                setLocalVideo()
                                            }
                                        }
                                    }
                                }
                            }.showDialog(mContext as BaseActivity)
                        }
                        return
                    }
                    // Anchor tapping a guest: the indexes in the when below follow this order:
                    // View data 0, mic 1, Hang up 2, camera 3. The camera entry exists only when
                    // the permission is not voice.
                    val list = arrayListOf(
                        "View data", if (mDisableAudio) "Open mic" else "Close mic", "Hang up"
                    )
                    if (BaseApplication.instance().mOpenLivePermissions != "voice") {
                        list.add(
                            if (mDisableCamera) {
                                "Open camera"
                            } else {
                                // Example: with the camera not blocked and isMuteVideo true, the
                                // label is Invite open camera, and picking it takes the open
                                // branch of position 3 below.
                                if (isMuteVideo) "Invite open camera" else "Close camera"
                            }
                        )
                    }

                    CommonBottomDialogFragment.instance(list) { position, _, _ ->
                        when (position) {
                            3 -> {//close or open camera
                                lifeCycleScope?.launchWhenCreated {
                                    // Close is sent only when the guest's video is on and not
                                    // blocked; every other state sends openCamera for the guest.
                                    if (!isMuteVideo && !mDisableCamera) {//close
                                        LinkMicModel.disableCamera(userId)
                                    } else {//open
                                        LinkMicModel.openCamera(userId)
                                    }
                                }
                            }
                            2 -> {//hang up
                                lifeCycleScope?.launchWhenCreated {
                                    // Only a true result empties the slot locally.
                                    when (LinkMicModel.leaveLinkMic(userId)) {
                                        true -> {
                                            release()
                                        }
                                        else -> {
                                        }
                                    }
                                }
                            }
                            1 -> {//close or open mic
                                lifeCycleScope?.launchWhenCreated {
                                    if (mDisableAudio) {//open mic
                                        LinkMicModel.openMic(userId)
                                    } else {
                                        // apply runs on any Boolean result, so the mute icon shows
                                        // as soon as the request returns.
                                        LinkMicModel.closeMic(userId).apply {
                                            mLayout.ivMute.visibility = View.VISIBLE
                                        }
                                    }
                                }
                            }
                            0 -> {//view data
                                mLinkMicListener.openUserOrAnchorDialog(userId, nickname, view)
                            }
                        }
                    }.showDialog(mContext as BaseActivity)
                }
            } else {//is user
                mLiveLinkInfo?.apply {
                    //control user open camera, close camera, open mic, close mic,  hang off
                    if (userId == UserModel.getInstance().getUserUid()) {
                        // Guest's own menu: mic toggle 0, Hang up 1, and camera 2 only when
                        // mRoomBean is known and the room is not voice. The mic label reads Open
                        // mic whenever the anchor has blocked it, even if isMuteAudio is false.
                        val list = arrayListOf(
                            if (mDisableAudio) {
                                "Open mic"
                            } else {
                                (if (isMuteAudio) "Open mic" else "Close mic")
                            }, "Hang up"
                        )
                        if (mRoomBean != null && mRoomBean?.liveType != "voice") {//is not VOICE live
                            list.add(
                                if (mDisableCamera) {
                                    "Open camera"
                                } else {
                                    (if (isMuteVideo) "Open camera" else "Close camera")
                                }
                            )
                        }
                        CommonBottomDialogFragment.instance(list) { position, _, _ ->
                            when (position) {
                                2 -> {
                                    val roomBean = mRoomBean
                                    // Blocked when the host has disabled the camera, or when the
                                    // camera is off and the room disallows opening it.
                                    if (mDisableCamera || isMuteVideo && roomBean != null && !roomBean.enabledOpenCamera()) {
                                        ToastUtils.showSmallToast("You don't have permission to turn on the camera")
                                    } else {
                                        // Inside mRoomBean?.apply the innermost receiver is the
                                        // RoomBean, so userId below is the room's userId, passed
                                        // as anchorId.
                                        mRoomBean?.apply {
                                            lifeCycleScope?.launchWhenCreated {
                                                if (!isMuteVideo) {
                                                    //close camera
                                                    LinkMicModel.disableCamera(anchorId = userId).apply {
                                                        if (this) {
                                                            closeCamera()
                                                            TRTCEngine.getTRTCEngine()?.muteLocalVideo(0, true)
                                                        }
                                                    }
                                                } else {
                                                    //open camera
                                                    LinkMicModel.openCamera(anchorId = userId).apply {
                                                        if (this) {
                                                            mLiveLinkInfo?.muteVideo = 0
                                                            setLocalVideo()
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                1 -> {
                                    mRoomBean?.apply {
                                        lifeCycleScope?.launchWhenCreated {
                                            // Same receiver rule: the room's userId is sent as
                                            // anchorId, and a true result empties the slot.
                                            when (LinkMicModel.leaveLinkMic(anchorId = userId)) {
                                                true -> {
                                                    release()
                                                }
                                                else -> {
                                                }
                                            }
                                        }
                                    }
                                }
                                0 -> {
                                    // The anchor's block takes priority over the guest's own mute
                                    // state.
                                    if (mDisableAudio) {
                                        ToastUtils.showSmallToast("You don't have permission to turn on the microphone")
                                    } else {
                                        mRoomBean?.apply {
                                            lifeCycleScope?.launchWhenCreated {
                                                if (!isMuteAudio) {
                                                    LinkMicModel.closeMic(anchorId = userId).apply {
                                                        if (this) {
                                                            mLayout.ivMute.visibility = View.VISIBLE
                                                            (mContext as LiveTRTCBaseActivity).enableAudio =
                                                                true
                                                            TRTCEngine.getTRTCEngine()?.muteLocalAudio(true)
                                                        }
                                                    }
                                                } else {
                                                    LinkMicModel.openMic(anchorId = userId).apply {
                                                        if (this) {
                                                            mLayout.ivMute.visibility = View.GONE
                                                            (mContext as LiveTRTCBaseActivity).enableAudio =
                                                                false
                                                            TRTCEngine.getTRTCEngine()?.muteLocalAudio(false)
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }.showDialog(mContext as BaseActivity)
                    } else {
                        // A guest tapping someone else's slot only gets the profile dialog.
                        mLinkMicListener.openUserOrAnchorDialog(userId, nickname, view)
                    }
                }
            }
        }
    }

    /**
     * Mutes before the base pause runs; onResume restores in the opposite order, base first.
     */
    override fun onPause() {
        muteStream()
        super.onPause()
    }

    /**
     * Own slot: mutes only the tracks the link info shows as on, without changing isMuteVideo or
     * isMuteAudio, so resetStream can tell what to turn back on. Other slot: drops the remote view
     * and clears addRemote, so resetStream can reattach it.
     */
    fun muteStream() {
        mLiveLinkInfo?.apply {
            if (userId == UserModel.getInstance().getUserUid()) {
                if (!isMuteVideo) {
                    LogUtils.live("muteStream isMuteVideo==${!isMuteVideo}")
                    TRTCEngine.getTRTCEngine()?.muteLocalVideo(0, true)
                }
                if (!isMuteAudio) {
                    TRTCEngine.getTRTCEngine()?.muteLocalAudio(true)
                }
            } else {
                if (mLinkMicListener.openCamera(userId.toInt())) {
                    mRemoteView = null
                    addRemote = false
                    mLayout.layoutContainer.removeAllViews()
                }
            }
        }
    }

    /**
     * Own slot: unmutes video if the link info shows it on. Inside apply, isAnchor resolves to the
     * link info's flag: the anchor's audio follows the activity's enableAudio, while a guest's
     * follows isMuteAudio. Other slot: reattaches through setRemoteVideo when the listener says
     * the camera is on.
     */
    fun resetStream() {
        mLiveLinkInfo?.apply {
            if (userId == UserModel.getInstance().getUserUid()) {
                if (!isMuteVideo) {
                    LogUtils.live("resetStream isMuteVideo==${!isMuteVideo}")
                    TRTCEngine.getTRTCEngine()?.muteLocalVideo(0, false)
                }
                if (isAnchor) {//is anchor
                    if (!(mContext as LiveTRTCBaseActivity).enableAudio) {
                        TRTCEngine.getTRTCEngine()?.muteLocalAudio(false)
                    }
                } else {
                    if (!isMuteAudio) {
                        TRTCEngine.getTRTCEngine()?.muteLocalAudio(false)
                    }
                }
            } else {
                if (mLinkMicListener.openCamera(userId.toInt())) {
                    setRemoteVideo(userId.toInt())
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        resetStream()
    }

    /**
     * Builds two ring pulses around the avatar. Each grows to 1.3 times in both axes over 800 ms,
     * with alpha held at 1 for the first half and then fading to 0. The second set starts 300 ms
     * later, so one full pulse spans 1100 ms.
     */
    private fun initAnim() {
        // Avatar width is read once here, and the end and cancel handlers restore each ring's
        // layout params to this square size.
        val width = mLayout.ivAvatar.width
        val layoutParams1 = mLayout.viewSpeak.layoutParams
        val layoutParams2 = mLayout.viewSpeak2.layoutParams

        val animator1 = ObjectAnimator.ofFloat(mLayout.viewSpeak, "scaleX", 1f, 1.3f);
        val animator2 = ObjectAnimator.ofFloat(mLayout.viewSpeak, "scaleY", 1f, 1.3f);
        val animator3 = ObjectAnimator.ofFloat(mLayout.viewSpeak, "alpha", 1f, 1f, 0f);

        val animator4 = ObjectAnimator.ofFloat(mLayout.viewSpeak2, "scaleX", 1f, 1.3f);
        val animator5 = ObjectAnimator.ofFloat(mLayout.viewSpeak2, "scaleY", 1f, 1.3f);
        val animator6 = ObjectAnimator.ofFloat(mLayout.viewSpeak2, "alpha", 1f, 1f, 0f);

        mAnimatorSet1 = AnimatorSet()
        mAnimatorSet1?.apply {
            this.duration = 800
            // play().with() runs the three animators together under the set's 800 ms duration.
            play(animator1).with(animator2).with(animator3)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {
                    mLayout.viewSpeak.visibility = View.VISIBLE
                }

                // End and cancel perform the same reset, so speak's cancel-then-start always
                // begins from a hidden ring of avatar size.
                override fun onAnimationEnd(animation: Animator?) {
                    layoutParams1.width = width
                    layoutParams1.height = width
                    mLayout.viewSpeak.visibility = View.GONE
                    mLayout.viewSpeak.layoutParams = layoutParams1
                }

                override fun onAnimationCancel(animation: Animator?) {
                    layoutParams1.width = width
                    layoutParams1.height = width
                    mLayout.viewSpeak.visibility = View.GONE
                    mLayout.viewSpeak.layoutParams = layoutParams1
                }

                override fun onAnimationRepeat(animation: Animator?) {
                }
            })
        }

        mAnimatorSet2 = AnimatorSet()
        mAnimatorSet2?.apply {
            this.duration = 800
            this.startDelay = 300
            play(animator4).with(animator5).with(animator6)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {
                    mLayout.viewSpeak2.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator?) {
                    layoutParams2.width = width
                    layoutParams2.height = width
                    mLayout.viewSpeak2.visibility = View.GONE
                    mLayout.viewSpeak2.layoutParams = layoutParams2
                }

                override fun onAnimationCancel(animation: Animator?) {
                    layoutParams2.width = width
                    layoutParams2.height = width
                    mLayout.viewSpeak2.visibility = View.GONE
                    mLayout.viewSpeak2.layoutParams = layoutParams2
                }

                override fun onAnimationRepeat(animation: Animator?) {
                }
            })
        }
    }

    /**
     * Debounces calls: each call disposes the pending timer, so a burst of calls 40 ms apart fires
     * once, 100 ms after the last. On the main thread both sets are cancelled and restarted, so a
     * running pulse starts over instead of queuing.
     */
    fun speak() {
        animDispose?.dispose()
        animDispose = Flowable.timer(100, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                mAnimatorSet1?.cancel()
                mAnimatorSet2?.cancel()
                mAnimatorSet1?.start()
                mAnimatorSet2?.start()
            }
            .subscribe()
    }

    /**
     * Overwrites the coin text set by setData; release clears it.
     */
    fun updateDiamonds(diamonds: String) {
        mLayout.tvCoins.text = diamonds
    }
}
