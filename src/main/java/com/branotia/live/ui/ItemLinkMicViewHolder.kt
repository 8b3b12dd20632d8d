/*
 * Drives one link-mic seat in a live room: an empty placeholder until setData fills it with a
 * participant's avatar, nickname, coin count, mute icon and video, and release turns it back into
 * a placeholder. Video goes through the shared AgoraEngine.rtcEngine: setRemoteVideo attaches
 * another user's renderer to layoutContainer, setLocalVideo attaches the current user's own
 * preview, and closeCamera removes either one. Tapping the seat opens a bottom menu that depends
 * on whether the viewer is the anchor, the seat's owner or someone else. Menu actions run suspend
 * LinkMicModel requests in lifeCycleScope and change the engine or views only when a request
 * returns true. Host signals passed to openMic, closeMic, openCamera and closeCamera set the ban
 * flags that later menus and setRemoteVideo read. onPause and onResume mute and restore the local
 * streams, or drop and reattach remote video.
 */
package com.branotia.live.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.branotia.live.R
import com.branotia.live.base.LiveBaseActivity
import com.branotia.live.databinding.ItemLinkMicBinding
import com.branotia.live.interfaces.LinkMicListener
import com.branotia.live.model.LinkMicModel
import com.branotia.live.utils.AgoraEngine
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
import com.quarenia.common.utils.glide.GlideUtils
import com.quarenia.common.utils.loadAvatar
import io.agora.rtc.Constants
import io.agora.rtc.RtcEngine
import io.agora.rtc.models.ClientRoleOptions
import io.agora.rtc.video.VideoCanvas
import io.agora.rtc.video.VideoEncoderConfiguration
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus

class ItemLinkMicViewHolder(
    val context: Context,
    parentView: ViewGroup,
    val mPosition: Int,
    val mLinkMicListener: LinkMicListener
) : BaseViewHolder(context, parentView) {
    /**
     * True when the current viewer is the room's anchor; set by setData and later passed to
     * enableLocalVideo in release.
     */
    var isAnchor = false
    /**
     * Null means the seat is empty, which is the first branch onClick takes.
     */
    var mLiveLinkInfo: LiveLinkInfo? = null
    var mRemoteView: SurfaceView? = null
    var mLocalView: TextureView? = null
    var mRoomBean: RoomBean? = null
    lateinit var mLayout: ItemLinkMicBinding
    var mAnimatorSet1: AnimatorSet? = null
    var mAnimatorSet2: AnimatorSet? = null
    var animDispose: Disposable? = null
    /**
     * Guard so setRemoteVideo attaches a renderer only once; closeCamera, muteStream and release
     * clear it so the video can be attached again.
     */
    var addRemote = false
    /**
     * Set when the room's host turns off their own camera; setRemoteVideo then skips remote video
     * for viewers who are not the anchor.
     */
    var anchorCloseCamera = false
    /**
     * False while the seat holds a participant (setData), true again after release.
     */
    var isIdle = true
    /**
     * Host-imposed microphone ban for this seat, set by closeMic and cleared by openMic when the
     * event comes from the anchor.
     */
    var mDisableAudio = false
    /**
     * Host-imposed camera ban, set by closeCamera(userId, true) and cleared by openCamera(userId,
     * true) or release.
     */
    var mDisableCamera = false

    override fun getLayoutId(): Int {
        return R.layout.item_link_mic
    }

    override fun getContentLayoutView(): ConstraintLayout {
        mLayout = ItemLinkMicBinding.inflate(LayoutInflater.from(mContext))
        return mLayout.root
    }

    /**
     * Resets the stored "mic_status" flag, sends taps on the seat to onClick, and makes the
     * video-call icon open the participant's dialog, but only once the seat holds a participant.
     */
    override fun init() {
        SpUtils.put("mic_status",false)
        mContentView.setOnClickListener { onClick(it) }
        mLayout.ivVideoCall.setOnClickListener {
            val linkInfo = mLiveLinkInfo
            if (linkInfo != null) {
                mLinkMicListener.openUserOrAnchorDialog(linkInfo.userId, linkInfo.nickname, it)
            }
            StatisticHelper.viewOnClick(it)
        }
    }

    /**
     * Fills the seat from liveLinkInfo and marks it busy. The video-call icon shows only on other
     * users' seats whose skillStatus is 1, and each such showing records a point event.
     */
    fun setData(liveLinkInfo: LiveLinkInfo, isAnchor: Boolean, isMyself: Boolean) {
        this.isAnchor = isAnchor
        mLiveLinkInfo = liveLinkInfo
        isIdle = false
        mLayout.layoutEmpty.visibility = View.GONE
        mLayout.layoutInfo.visibility = View.VISIBLE
        if (liveLinkInfo.userId == UserModel.getInstance().userUid) {
            mLayout.ivVideoCall.visibility = View.GONE
        } else {
            mLayout.ivVideoCall.visibility = if (liveLinkInfo.skillStatus == 1) View.VISIBLE else View.GONE
            if (liveLinkInfo.skillStatus == 1) {
                PointEventHelper.insertEvent(
                    "G010404", null, true,
                    Pair("liveId", mRoomBean?.liveId),
                    Pair("authorId", mRoomBean?.userId)
                )
            }
        }
        mLayout.ivMute.visibility = if (liveLinkInfo.isMuteAudio) View.VISIBLE else View.GONE
        GlideUtils.loadImageBlur(mContext, liveLinkInfo.avatar, 5.dp2px(), mLayout.ivCover)
        mLayout.ivAvatar.loadAvatar(liveLinkInfo.avatar)
        mLayout.tvNickname.text = liveLinkInfo.nickname
        mLayout.tvCoins.text = liveLinkInfo.coinsTotal
        // userId is parsed as an Int for the engine, so a non-numeric id throws
        // NumberFormatException here; the listener decides whether this user's camera is on.
        if (mLinkMicListener.openCamera(liveLinkInfo.userId.toInt()))
            setRemoteVideo(liveLinkInfo.userId.toInt())
        // The animators are rebuilt on every setData, and they capture the avatar's current width,
        // which is 0 if the layout has not been measured yet.
        initAnim()
        // If mRoomBean is still null, this step is skipped and the coin and call-icon visibility
        // set above stays as it is.
        mRoomBean?.let {
            // Any linkType other than 1 hides both the coins and the call icon, overriding the
            // skillStatus choice made above.
            if (it.linkType == 1) {    //连麦坑位展示用户积分
                mLayout.layoutCoins.visibility = View.VISIBLE
            } else {
                mLayout.layoutCoins.visibility = View.GONE
                mLayout.ivVideoCall.visibility = View.GONE
            }
        }

    }

    /**
     * Picks the action from three roles: the anchor (own seat or a guest's seat), the guest on
     * their own seat, and anyone on another user's seat; an empty seat instead becomes a request
     * to join.
     */
    private fun onClick(v: View) {
        val linkInfo = mLiveLinkInfo
        if (linkInfo != null) {
            if (isAnchor) {
                when {
                    // On the anchor's own seat the menu has one camera toggle, and it is not
                    // offered when mOpenLivePermissions is "voice".
                    linkInfo.userId == UserModel.getInstance().userUid -> {
                        if (BaseApplication.instance().mOpenLivePermissions != "voice" )
                            CommonBottomDialogFragment.instance(
                                mutableListOf(
                                    if (linkInfo.isMuteVideo) "Open camera" else "Close camera",
                                )
                            ) { _, _, _ ->
                                lifeCycleScope?.launchWhenCreated {
                                    // The server request goes first; local capture is turned off
                                    // and the view cleared only if disableCamera returns true.
                                    if (!linkInfo.isMuteVideo) {
                                        val disableCamera =
                                            LinkMicModel.disableCamera(linkInfo.userId)
                                        if (disableCamera) {
                                            AgoraEngine.rtcEngine?.enableLocalVideo(false)
                                            closeCamera()
                                        }
                                    } else {
                                        val openCamera = LinkMicModel.openCamera(linkInfo.userId)
                                        if (openCamera) {
                                            AgoraEngine.rtcEngine?.enableLocalVideo(true)
                                            // Clears the muted flag before setLocalVideo;
                                            // setLocalVideo also sets it, so the flag reads as
                                            // open either way.
                                            linkInfo.muteVideo = 0
                                            setLocalVideo()
                                        }

                                    }
                                }
                            }.showDialog(mContext as BaseActivity)
                    }

                    else -> {
                        // Menu positions follow list order: 0 view data, 1 mic, 2 hang up, and 3
                        // camera, which is added only when permissions are not "voice".
                        val menu = mutableListOf(
                            "View data",
                            if (mDisableAudio) "Open mic" else "Close mic",
                            "Hang up"
                        )
                        if (BaseApplication.instance().mOpenLivePermissions != "voice" )
                            // Label example: a host ban shows "Open camera"; otherwise a guest
                            // whose video is muted shows "Invite open camera", and any other guest
                            // shows "Close camera".
                            menu.add(          if (mDisableCamera) {
                               "Open camera"
                            }else    if (linkInfo.isMuteVideo) ("Invite open camera") else "Close camera"
                        )
                        CommonBottomDialogFragment.instance(
                            menu
                        ) { position, _, _ ->
                            when (position) {
                                0 -> mLinkMicListener.openUserOrAnchorDialog(linkInfo.userId, linkInfo.nickname, v)
                                1 -> lifeCycleScope?.launchWhenCreated {
                                    // Closing the guest's mic shows the mute icon right away;
                                    // opening sends the request without changing the icon here.
                                    if (mDisableAudio) {
                                        LinkMicModel.openMic(linkInfo.userId)
                                    } else {
                                        LinkMicModel.closeMic(linkInfo.userId)
                                        mLayout.ivMute.visibility = View.VISIBLE
                                    }
                                }
                                2 -> lifeCycleScope?.launchWhenCreated {
                                    // The seat is cleared only when the server confirms the guest
                                    // left.
                                    if (LinkMicModel.leaveLinkMic(linkInfo.userId)) {
                                        release()
                                    }
                                }
                                3 -> lifeCycleScope?.launchWhenCreated {
                                    // Closes when the guest's camera is on and not banned;
                                    // otherwise it sends an open request, which also covers
                                    // lifting a ban.
                                    if (!linkInfo.isMuteVideo && !mDisableCamera) {
                                        LinkMicModel.disableCamera(linkInfo.userId)
                                    } else {
                                        LinkMicModel.openCamera(linkInfo.userId)
                                    }
                                }
                            }
                        }.showDialog(mContext as BaseActivity)
                    }
                }
            } else if (linkInfo.userId == UserModel.getInstance().userUid) {
                // A guest's own seat menu: 0 mic, 1 hang up, and 2 camera, added only when
                // mRoomBean is known and its liveType is not "voice".
                val menu = mutableListOf(
                    if (linkInfo.isMuteAudio || mDisableAudio) "Open mic" else
                        "Close mic",
                    "Hang up"
                )
                val roomBean = mRoomBean
                if (roomBean != null && roomBean.liveType != "voice" )
                    menu.add(
                    if (linkInfo.isMuteVideo || mDisableCamera) "Open camera" else "Close camera"
                )
                CommonBottomDialogFragment.instance(
                    menu
                ) { position, _, _ ->
                    when (position) {
                        0 -> {
                            // A host ban blocks reopening the mic, and since the label is "Open
                            // mic" while banned, this toast is all the user gets.
                            if (mDisableAudio) {
                                ToastUtils.showSmallToast("You don't have permission to turn on the microphone")
                            } else {
                                mRoomBean?.let { room ->
                                    lifeCycleScope?.launchWhenCreated {
                                        if (!linkInfo.isMuteAudio) {
                                            if (LinkMicModel.closeMic(anchorId = room.userId)) {
                                                mLayout.ivMute.visibility = View.VISIBLE
                                                (mContext as LiveBaseActivity).enableAudio = true
                                                AgoraEngine.rtcEngine?.muteLocalAudioStream(true)
                                            }
                                        } else {
                                            if (LinkMicModel.openMic(anchorId = room.userId)) {
                                                mLayout.ivMute.visibility = View.GONE
                                                (mContext as LiveBaseActivity).enableAudio = false
                                                AgoraEngine.rtcEngine?.muteLocalAudioStream(false)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Hang up moves the engine to the audience role with latency level 1
                        // before the leave request is sent, then clears the seat if the request
                        // succeeds.
                        1 -> mRoomBean?.let { room ->
                            AgoraEngine.rtcEngine?.setClientRole(
                                Constants.CLIENT_ROLE_AUDIENCE,
                                ClientRoleOptions().apply { audienceLatencyLevel = 1 }
                            )
                            lifeCycleScope?.launchWhenCreated {
                                if (LinkMicModel.leaveLinkMic(anchorId = room.userId)) {
                                    release()
                                }
                            }
                        }
                        2 -> {
                            // A null room or a null enabledOpenCamera() result counts as allowed.
                            // Only a false result blocks, and only opening a closed camera.
                            if (!mDisableCamera && (!linkInfo.isMuteVideo || mRoomBean?.enabledOpenCamera() != false)) {
                                mRoomBean?.let { room ->
                                    lifeCycleScope?.launchWhenCreated {
                                        // Closing turns off capture, clears the container and
                                        // stops the preview (closeCamera), then mutes the outgoing
                                        // video stream.
                                        if (!linkInfo.isMuteVideo) {
                                            if (LinkMicModel.disableCamera(anchorId = room.userId)) {
                                                AgoraEngine.rtcEngine?.enableLocalVideo(false)
                                                closeCamera()
                                                AgoraEngine.rtcEngine?.muteLocalVideoStream(true)
                                            }
                                        } else {
                                            // Opening marks the seat's video as on and starts
                                            // local capture before setLocalVideo builds the
                                            // preview view.
                                            if (LinkMicModel.openCamera(anchorId = room.userId)) {
                                                mLiveLinkInfo?.muteVideo = 0
                                                AgoraEngine.rtcEngine?.enableLocalVideo(true)
                                                setLocalVideo()
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Reached when the host has banned the camera, or when opening a
                                // closed camera and enabledOpenCamera() returned false.
                                ToastUtils.showSmallToast("You don't have permission to turn on the camera")
                            }
                        }
                    }
                }.showDialog(mContext as BaseActivity)
            } else {
                // Any viewer tapping another user's seat, with no anchor rights, just opens that
                // user's dialog.
                mLinkMicListener.openUserOrAnchorDialog(linkInfo.userId, linkInfo.nickname, v)
            }
        } else {
            // An empty seat: a logged-in user applies for this position if not already in a link
            // or if they are the anchor; a logged-out user triggers the login event.
            when {
                UserModel.getInstance().isLogin ->
                    if (!mLinkMicListener.meLinked() ||             //没有参与连麦
                        isAnchor
                    ) {
                        mLinkMicListener.applyLinkMic(mPosition)
                    }
                else -> {
                    EventBus.getDefault().post(BaseActionEvent("event_login"))
                }
            }
        }
        // The click is recorded for every path, including the ones that only open a dialog.
        StatisticHelper.viewOnClick(v)
    }

    fun setPreView() {
        if (mLiveLinkInfo != null) {
            if (mLiveLinkInfo!!.userId == UserModel.getInstance().userUid) {
            }
        }
    }

    /**
     * An anchor event only lifts the mic ban and leaves the seat's mute state and icon unchanged;
     * otherwise the seat is unmuted, and on the user's own seat the stored flag and the local
     * stream are updated too.
     */
    fun openMic(userId: String, anchor: Boolean) {
        if (anchor) {
            mDisableAudio = false
        } else {
            mLiveLinkInfo?.muteAudio = 0
            mLayout.ivMute.visibility = View.GONE
            if (userId == UserModel.getInstance().userUid) {
                SpUtils.put("mic_status",false)
                AgoraEngine.rtcEngine?.muteLocalAudioStream(false)
            }
        }
    }

    /**
     * Unlike openMic, this marks the seat muted and shows the icon for both host and self events;
     * only the anchor flag adds the ban.
     */
    fun closeMic(userId: String, anchor: Boolean) {
        if (anchor) {
            mDisableAudio = true
        }
        mLiveLinkInfo?.muteAudio = 1
        if (userId == UserModel.getInstance().userUid) {
            SpUtils.put("mic_status",true)
            AgoraEngine.rtcEngine?.muteLocalAudioStream(true)
        }
        mLayout.ivMute.visibility = View.VISIBLE
    }

    /**
     * With anchor set: the room host's own camera only clears anchorCloseCamera; a banned guest
     * has the ban lifted; otherwise it is an invitation, and the invited user sees a confirm
     * dialog (shutdownCount 10) that requests opening and shows the local preview. Calls with
     * anchor false do nothing.
     */
    fun openCamera(userId: String, anchor: Boolean) {
        if (anchor) {
            if (userId == mRoomBean?.userId) {
                anchorCloseCamera = false
                return
            }
            if (mDisableCamera) {
                if (userId == UserModel.getInstance().userUid) {
                    ToastUtils.showSmallToast("The host turned on your camera permissions")
                }
                mDisableCamera = false
            } else {
                if (userId == UserModel.getInstance().userUid) {
                    CommonDialogFragment.instance(
                        "The host invites you to turn on the camera",
                        2,
                        "",
                        confirmClick = {
                            lifeCycleScope?.launchWhenCreated {
                                val openCamera =
                                    LinkMicModel.openCamera(anchorId = mRoomBean?.userId)
                                if (openCamera) {
                                    mLiveLinkInfo?.muteVideo = 0
                                    setLocalVideo()
                                }
                            }
                        },
                        shutdownCount = 10
                    ).showDialog(mContext as BaseActivity)
                }
            }
        }
    }

    /**
     * The room host's own camera only sets anchorCloseCamera and returns without touching views.
     * Any other host event bans the guest and sets enableVideo; closeCamera() then runs for every
     * event that does not return early.
     */
    fun closeCamera(userId: String, anchor: Boolean) {
        if (anchor) {
            if (userId == mRoomBean?.userId) {
                anchorCloseCamera = true
                return
            }
            mDisableCamera = true
            (mContext as LiveBaseActivity).enableVideo = true
            if (userId == UserModel.getInstance().userUid) {
                if (!isAnchor) ToastUtils.showSmallToast("The host turned off your camera permissions")
            }
        }
        closeCamera()
    }

    /**
     * Marks video off, drops both renderer views and clears addRemote so setRemoteVideo can attach
     * again; on the user's own seat it also stops the preview and mutes outgoing video.
     */
    fun closeCamera() {
        mLiveLinkInfo?.muteVideo = 1
        mRemoteView = null
        addRemote = false
        mLocalView = null
        mLayout.layoutContainer.removeAllViews()
        if (mLiveLinkInfo?.userId == UserModel.getInstance().userUid) {
            AgoraEngine.rtcEngine?.stopPreview()
            AgoraEngine.rtcEngine?.muteLocalVideoStream(true)
        }
    }

    /**
     * Returns the seat to its empty state and resets every per-participant flag.
     */
    override fun release() {
        super.release()
        addRemote = false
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
        // This own-seat check must run before mLiveLinkInfo is cleared below, or it could never
        // match.
        if (mLiveLinkInfo?.userId == UserModel.getInstance().userUid) {
            AgoraEngine.rtcEngine?.stopPreview()
            AgoraEngine.rtcEngine?.muteLocalVideoStream(true)

        }
        // Leaves local video capture enabled only for the anchor, whose own camera feed keeps
        // running after a guest's seat is cleared.
        AgoraEngine.rtcEngine?.enableLocalVideo(isAnchor)
        mLiveLinkInfo = null
        animDispose?.dispose()
        mAnimatorSet1?.cancel()
        mAnimatorSet2?.cancel()
        mDisableAudio = false
        mDisableCamera = false
        anchorCloseCamera = false
        isIdle = true
    }

    /**
     * Reattaches remote video when the listener reports the camera is on; this does nothing while
     * addRemote is still true.
     */
    fun updateRemoteVideo() {
        mLiveLinkInfo?.let { linkMic ->
            if (mLinkMicListener.openCamera(linkMic.userId.toInt())) {
                setRemoteVideo(linkMic.userId.toInt())
            }
        }
    }

    /**
     * Guards run in order: already attached, a voice-only room, then a host camera-off for
     * non-anchor viewers.
     */
    fun setRemoteVideo(userId: Int) {
        if (addRemote) return
        if (mRoomBean?.liveType == "voice" ) return
        if (!isAnchor && anchorCloseCamera) return
        // Set before posting to the UI thread, so a second call made before the runnable runs is
        // rejected.
        addRemote = true
        (mContext as BaseActivity).runOnUiThread {
            // For the user's own id, this only marks video as on and attaches no view.
            mLiveLinkInfo?.muteVideo = 0
            // The local user's own slot is rendered by setLocalVideo
            if (userId.toString() != UserModel.getInstance().userUid) {
                mRemoteView = RtcEngine.CreateRendererView(mContext)
                mLayout.layoutContainer.removeAllViews()
                mLayout.layoutContainer.addView(
                    mRemoteView as View,
                    FrameLayout.LayoutParams(-1, -1)
                )
                // RENDER_MODE_HIDDEN fills the seat and crops the overflow; the canvas binds to
                // the remote user's numeric id.
                AgoraEngine.rtcEngine?.setupRemoteVideo(
                    VideoCanvas(
                        mRemoteView, VideoCanvas.RENDER_MODE_HIDDEN,
                        userId
                    )
                )
            }
        }

    }

    fun setRemoteAudio() {
    }

    /**
     * Publishes and shows the user's own camera: broadcaster role, 180x180 at 15 fps, adaptive
     * orientation, and keeping frame rate preferred over resolution when bandwidth drops.
     */
    fun setLocalVideo() {
        mLiveLinkInfo?.muteVideo = 0
        AgoraEngine.rtcEngine?.setClientRole(Constants.CLIENT_ROLE_BROADCASTER)
        AgoraEngine.rtcEngine?.setVideoEncoderConfiguration(
            VideoEncoderConfiguration(
                VideoEncoderConfiguration.VD_180x180,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                0, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE
            ).apply { degradationPrefer = VideoEncoderConfiguration.DEGRADATION_PREFERENCE.MAINTAIN_FRAMERATE })
        // A TextureView bound to the user's own numeric id replaces whatever the container held
        // before.
        mLocalView = RtcEngine.CreateTextureView(mContext)
        AgoraEngine.rtcEngine?.setupLocalVideo(
            VideoCanvas(
                mLocalView, VideoCanvas.RENDER_MODE_HIDDEN,
                UserModel.getInstance().userUid2Int
            )
        )

        mLayout.layoutContainer.removeAllViews()
        mLayout.layoutContainer.addView(mLocalView as View, FrameLayout.LayoutParams(-1, -1))
        AgoraEngine.rtcEngine?.startPreview()
        AgoraEngine.rtcEngine?.muteLocalVideoStream(false)
        // Restores audio after switching roles: the anchor's seat uses the activity's enableAudio
        // flag (and resets enableVideo), a guest uses its own mute flag.
        if (mLiveLinkInfo != null) {
            if (mLiveLinkInfo!!.isAnchor) {
                (mContext as LiveBaseActivity).enableVideo = false
                AgoraEngine.rtcEngine?.muteLocalAudioStream(mContext.enableAudio)
            } else {
                AgoraEngine.rtcEngine?.muteLocalAudioStream(mLiveLinkInfo!!.isMuteAudio)
            }
        }
    }

    /**
     * Streams are muted before the base class handles the pause.
     */
    override fun onPause() {
        muteStream()
        super.onPause()
    }

    /**
     * On the user's own seat this mutes outgoing video and audio but leaves the muteVideo and
     * muteAudio flags alone, so resetStream can tell what to turn back on. On other seats it drops
     * the remote view and clears addRemote.
     */
    fun muteStream() {
        mLiveLinkInfo?.let { liveLink ->
            if (liveLink.userId == UserModel.getInstance().userUid) {
                if (!liveLink.isMuteVideo) {
                    LogUtils.live("muteStream isMuteVideo==" + !liveLink.isMuteVideo)
                    AgoraEngine.rtcEngine?.muteLocalVideoStream(true)
                }
                if (!liveLink.isMuteAudio) {
                    AgoraEngine.rtcEngine?.muteLocalAudioStream(true)
                }
            } else {
                if (mLinkMicListener.openCamera(liveLink.userId.toInt())) {
                    mRemoteView = null
                    addRemote = false
                    mLayout.layoutContainer.removeAllViews()
                }
            }
        }
    }

    /**
     * Reverses muteStream: resumes only the streams that were not muted by choice, and reattaches
     * remote video through setRemoteVideo.
     */
    fun resetStream() {
        mLiveLinkInfo?.let { liveLink ->
            if (liveLink.userId == UserModel.getInstance().userUid) {
                if (!liveLink.isMuteVideo) {
                    LogUtils.live("resetStream isMuteVideo==" + !liveLink.isMuteVideo)
                    AgoraEngine.rtcEngine?.muteLocalVideoStream(false)

                }
                // The anchor's mute state lives in the activity's enableAudio flag instead of the
                // seat's muteAudio.
                if (liveLink.isAnchor) {
                    if (!(mContext as LiveBaseActivity).enableAudio) {
                        AgoraEngine.rtcEngine?.muteLocalAudioStream(false)
                    }
                } else {
                    if (!liveLink.isMuteAudio) {
                        AgoraEngine.rtcEngine?.muteLocalAudioStream(false)
                    }
                }
            } else {
                if (mLinkMicListener.openCamera(liveLink.userId.toInt())) {
                    setRemoteVideo(liveLink.userId.toInt())
                }
            }
        }
    }

    /**
     * The base class resumes first, then the streams are restored.
     */
    override fun onResume() {
        super.onResume()
        resetStream()
    }

    /**
     * Builds two speaking rings that grow to 1.3 times their size over 800 ms; alpha keyframes 1,
     * 1, 0 keep each ring fully visible for the first 400 ms, then fade it out.
     */
    private fun initAnim() {
        val ivW = mLayout.ivAvatar.width
        val layoutVoice1 = mLayout.viewSpeak.layoutParams
        val layoutVoice2 = mLayout.viewSpeak2.layoutParams
        val iconyAnim1 = ObjectAnimator.ofFloat(mLayout.viewSpeak, "scaleX", 1f, 1.3f)
        val iconyAnim2 = ObjectAnimator.ofFloat(mLayout.viewSpeak, "scaleY", 1f, 1.3f)
        val iconyAnim3: ObjectAnimator = ObjectAnimator.ofFloat(mLayout.viewSpeak, "alpha", 1f, 1f, 0f)

        val iconyAnim4 = ObjectAnimator.ofFloat(mLayout.viewSpeak2, "scaleX", 1f, 1.3f)
        val iconyAnim5 = ObjectAnimator.ofFloat(mLayout.viewSpeak2, "scaleY", 1f, 1.3f)
        val iconyAnim6: ObjectAnimator = ObjectAnimator.ofFloat(mLayout.viewSpeak2, "alpha", 1f, 1f, 0f)

        mAnimatorSet1 = AnimatorSet().apply {
            duration = 800
            play(iconyAnim1).with(iconyAnim2).with(iconyAnim3)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator?) {
                    mLayout.viewSpeak.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(p0: Animator?) {
                    // On end or cancel the ring is hidden and its size reset to the avatar width
                    // captured when initAnim ran.
                    layoutVoice1.apply {
                        width = ivW
                        height = ivW
                        mLayout.viewSpeak.visibility = View.GONE
                        mLayout.viewSpeak.layoutParams = this
                    }

                }

                override fun onAnimationCancel(p0: Animator?) {
                    layoutVoice1.apply {
                        width = ivW
                        height = ivW
                        mLayout.viewSpeak.visibility = View.GONE
                        mLayout.viewSpeak.layoutParams = this
                    }
                }

                override fun onAnimationRepeat(p0: Animator?) {
                }

            })
        }
        mAnimatorSet2 = AnimatorSet().apply {
            duration = 800
            // The second ring starts 300 ms after the first, so the two pulses overlap.
            startDelay = 300
            play(iconyAnim4).with(iconyAnim5).with(iconyAnim6)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator?) {
                    mLayout.viewSpeak2.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(p0: Animator?) {
                    layoutVoice2.apply {
                        width = ivW
                        height = ivW
                        mLayout.viewSpeak2.visibility = View.GONE
                        mLayout.viewSpeak2.layoutParams = this
                    }
                }

                override fun onAnimationCancel(p0: Animator?) {
                    layoutVoice2.apply {
                        width = ivW
                        height = ivW
                        mLayout.viewSpeak2.visibility = View.GONE
                        mLayout.viewSpeak2.layoutParams = this
                    }

                }

                override fun onAnimationRepeat(p0: Animator?) {
                }

            })
        }
    }

    /**
     * Debounces speaking events: each call disposes the pending 100 ms timer. Example: calls at 0,
     * 50 and 120 ms leave one timer firing at 220 ms, which restarts both rings once on the main
     * thread.
     */
    fun speak() {
        animDispose?.dispose()
        animDispose = Flowable.timer(100, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                // Cancel first so a running pulse starts over from the beginning; the cancel
                // listener hides the ring and the start listener shows it again.
                mAnimatorSet1?.cancel()
                mAnimatorSet2?.cancel()
                mAnimatorSet1?.start()
                mAnimatorSet2?.start()
            }
            .subscribe()
    }

    fun updateDiamonds(diamonds: String) {
        mLayout.tvCoins.text =  diamonds
    }

    /**
     * "0" stands for an empty seat.
     */
    fun getUserId(): String {
        return (mLiveLinkInfo?.userId ?: "0")
    }
}
