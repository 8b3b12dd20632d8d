/*
 * Runs a one-to-one private video call over the TRTC engine, either as the room owner or as a
 * joining viewer. initView picks the path: the owner takes the room details from the
 * PrivateLiveBean in the intent and enters the RTC room at once, while a viewer first fetches the
 * bean through LiveModel.joinLivePrivate and enters afterwards. The remote stream plays through a
 * separate V2TXLivePlayerImpl, and the local camera is shown beside it. The model field decides
 * which of the two fills the large layout. A one-second call timer starts when the other side
 * shows up, and leaveLiveRoom tells the server before the activity finishes.
 */
package com.branotia.live.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import com.branotia.live.R
import com.branotia.live.base.LiveTRTCBaseActivity
import com.branotia.live.databinding.ActivityPrivateLiveBinding
import com.branotia.live.interfaces.LiveRoomListener
import com.branotia.live.model.LiveModel
import com.branotia.live.service.FloatCallWindowService
import com.branotia.live.service.FloatInviteListWindowService
import com.branotia.live.ui.TRTCLivePrivateViewHolder
import com.branotia.live.utils.TRTCEngine
import com.branotia.live.utils.URLUtils
import com.branotia.live.widget.TRTCBeautyOptions
import com.gyf.immersionbar.ImmersionBar
import com.tencent.live2.V2TXLivePlayerObserver
import com.tencent.live2.impl.V2TXLivePlayerImpl
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloudDef
import com.quarenia.common.base.CommonDialogFragment
import com.quarenia.common.model.CreateLiveBean
import com.quarenia.common.model.PrivateLiveBean
import com.quarenia.common.model.RoomBean
import com.quarenia.common.model.UserModel
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.TimeUtil
import com.quarenia.common.utils.ToastUtils
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Passes itself to TRTCLivePrivateViewHolder as the LiveRoomListener, so actions from that UI
 * (mute, beauty, close camera) come back here; many of the listener callbacks are left empty.
 */
class PrivateLiveTRTCActivity : LiveTRTCBaseActivity(), LiveRoomListener {
    lateinit var mLayout: ActivityPrivateLiveBinding
    var mPrivateLiveBean: PrivateLiveBean? = null
    var mLivePlayer: V2TXLivePlayerImpl? = null
    var mLiveViewHolder: TRTCLivePrivateViewHolder? = null
    /**
     * At 0, the remote view goes into liveVideoLayout and the local view into liveSmallLayout; at
     * 1, the two swap places.
     */
    var model = 0

    //0 主播大窗口1，普通小窗口
    var mRemoteView: TXCloudVideoView? = null
    var mLocalView: TXCloudVideoView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).transparentStatusBar().init()
        // FLAG_SECURE blocks screenshots and screen recording of this window and hides its content
        // in the recent-apps list.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    /**
     * Seconds elapsed in the call, counted up by the timer in startTime; once it is above zero,
     * startTime will not start another timer.
     */
    var mTime: Long = 0

    /**
     * Any floating invite list is hidden and any floating call is hung up first. isOwner and
     * mPrivateLiveBean are read from the intent before super.initView() and before the branch
     * below uses them.
     */
    public override fun initView() {
        if (FloatInviteListWindowService.isStarted) {
            FloatInviteListWindowService.hideFloatView(this)
        }
        if (FloatCallWindowService.isStarted) {
            FloatCallWindowService.hangup(this, null, 0)
        }
        isOwner = intent.getBooleanExtra("is_room_owner", false)
        mPrivateLiveBean = intent.getParcelableExtra("live_create")
        super.initView()
        mLiveViewHolder = TRTCLivePrivateViewHolder(this, mLayout.liveReadyLayout, this)
        // Capture starts into a view created only for this call and not kept in a field; the
        // visible local view is placed later by setLocalVideo.
        startCameraCapture(TXCloudVideoView(this))
        // The engine reports speaker volumes every 300 ms; onUserVoiceVolume ignores them here.
        rtcEngine?.enableAudioVolumeEvaluation(300)
        mLayout.beautyControlView.checkAction(0)

        if (isOwner) {
            val bean = mPrivateLiveBean
            if (bean != null) {
                ownerId = bean.userId
                token = bean.token
                imId = bean.imId.toString()
                mRoomId = bean.liveId
                roomName = bean.liveName
                mLiveViewHolder?.addToParent()
                mLiveViewHolder?.subscribeActivityLifeCycle()
                mLiveViewHolder?.setData(true, bean.getRoomBean())
            }
            joinRtcChannel()
        } else {
            // A viewer's room details arrive asynchronously, so entering the room and filling the
            // view holder happen later, in getData.
            getData()
        }

        // With model at 0, the local view starts in liveSmallLayout.
        setLocalVideo()
        mLayout.liveSmallLayout.setOnClickListener { view ->
            PointEventHelper.insertEvent("L021801", null, true)
            // Each tap flips model, for example 0 to 1. setRemoteVideo then moves the remote view
            // into liveSmallLayout, and setLocalVideo moves the local view into liveVideoLayout.
            model = if (model == 0) {
                1
            } else {
                0
            }
            setRemoteVideo()
            setLocalVideo()
            StatisticHelper.viewOnClick(view)
        }
    }

    var timeDisposable: Disposable? = null

    /**
     * Runs once the lifecycle reaches CREATED. A null result leaves through leaveLiveRoom(0),
     * which returns without finishing if mPrivateLiveBean is still null.
     */
    fun getData() {
        lifecycleScope.launchWhenCreated {
            val t = LiveModel.joinLivePrivate(context, ownerId)
            if (t == null) {
                leaveLiveRoom(0)
                return@launchWhenCreated
            } else {
                val bean = LiveModel.joinLivePrivate(context, ownerId)
                if (bean != null) {
                    // These fields must be set before joinRtcChannel, which builds the room
                    // parameters from ownerId and token.
                    mPrivateLiveBean = bean
                    imId = bean.imId.toString()
                    token = bean.token
                    mRoomId = bean.liveId
                    roomName = bean.liveName
                    ownerId = bean.userId
                    joinRtcChannel()
                    mLiveViewHolder?.addToParent()
                    mLiveViewHolder?.subscribeActivityLifeCycle()
                    mLiveViewHolder?.setData(false, bean.getRoomBean())
                }
            }
        }
    }

    /**
     * Viewer only: reports the start of the call to the server. If that report fails, it shows a
     * toast and leaves the room. startTime calls it when the timer first starts.
     */
    fun startPrivate() {
        if (isOwner) {
            return
        }
        val bean = mPrivateLiveBean ?: return
        lifecycleScope.launchWhenCreated {
            val t = LiveModel.startPrivate(context, bean.liveId)
            if (!t) {
                ToastUtils.showSmallToast("Network connection failed, call disconnected!")
                leaveLiveRoom(0)
            }
        }
    }

    override fun joinRtcChannel() {

        // Leaves any room the engine is already in, so a repeated call re-enters instead of
        // joining twice.
        rtcEngine?.exitRoom()

        clientRole = true
        TRTCBeautyOptions(rtcEngine?.beautyManager)
        setVideoConfiguration()
        val trtcParams = TRTCEngine.mTRTCParams
        if (trtcParams != null) {
            trtcParams.userId = UserModel.getInstance().userUid
            // The owner's id, parsed as an integer, is the room id; an ownerId that is not numeric
            // makes toInt() throw NumberFormatException.
            trtcParams.roomId = ownerId.toInt()
            trtcParams.userSig = token
            trtcParams.streamId = ownerId
            trtcParams.role = if (isOwner) TRTCCloudDef.TRTCRoleAnchor else TRTCCloudDef.TRTCRoleAudience
        }
        rtcEngine?.enterRoom(trtcParams, TRTCCloudDef.TRTC_APP_SCENE_LIVE)
    }

    /**
     * While the screen is in the background, neither side's audio or video is sent or played.
     * onResume undoes all four, but local audio stays muted if the user muted it.
     */
    override fun onPause() {
        super.onPause()

        rtcEngine?.muteLocalAudio(true)
        rtcEngine?.muteLocalVideo(0,true)
        rtcEngine?.muteAllRemoteAudio(true)
        rtcEngine?.muteAllRemoteVideoStreams(true)
    }

    override fun onResume() {
        super.onResume()
        rtcEngine?.muteLocalAudio(enableAudio)
        rtcEngine?.muteLocalVideo(0,false)
        rtcEngine?.muteAllRemoteAudio(false)
        rtcEngine?.muteAllRemoteVideoStreams(false)
    }

    override fun getContentLayoutView(): View {
        mLayout = ActivityPrivateLiveBinding.inflate(layoutInflater)
        return mLayout.root
    }

    /**
     * Each call replaces both the view and the player. It stops the old player, creates a new one
     * that renders into a fresh view, and starts playing a URL built from ownerId and token. The
     * observer it attaches handles no events.
     */
    fun setRemoteVideo() {
        mRemoteView = TXCloudVideoView(this)
        val playVideoView = if (model == 0) mLayout.liveVideoLayout else mLayout.liveSmallLayout
        playVideoView.removeAllViews()
        playVideoView.addView(mRemoteView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        mLivePlayer?.stopPlay()
        mLivePlayer = V2TXLivePlayerImpl(this)
        mLivePlayer!!.setRenderView(mRemoteView)
        mLivePlayer!!.setObserver(object : V2TXLivePlayerObserver() {})
        val tempUrl = URLUtils.generatePlayUrl(ownerId, ownerId, token, false)
        mLivePlayer!!.startPlay(tempUrl)
        rtcEngine?.muteAllRemoteAudio(false)
        rtcEngine?.muteAllRemoteVideoStreams(false)
    }

    /**
     * Places a fresh local view in the layout that the remote view is not using. It then reapplies
     * the stored enableAudio state and unmutes local video stream 0.
     */
    fun setLocalVideo() {
        mLocalView = TXCloudVideoView(this)
        val collectVideoView = if (model == 1) mLayout.liveVideoLayout else mLayout.liveSmallLayout
        collectVideoView.removeAllViews()
        collectVideoView.addView(mLocalView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        rtcEngine?.muteLocalAudio(enableAudio)
        rtcEngine?.muteLocalVideo(0,false)
    }

    override fun switchCamera(isFrontCamera: Boolean) {
        super.switchCamera(isFrontCamera)
    }

    override fun switchCarmen() {
        TODO("Not yet implemented")
    }

    override fun openBeauty() {
        mLayout.beautyControlView.visibility = View.VISIBLE
    }

    override fun mute(mute: Boolean) {
        muteLocalAudio(mute)
    }

    /**
     * Closing the camera ends the whole call; the close argument is not used.
     */
    override fun closeCamera(close: Boolean) {
        leaveLiveRoom(0)
    }

    override fun adminList() {}
    override fun skillList() {}
    override fun blockUserList() {}
    override fun muteList() {}
    override fun changeLiveType(roomBean: RoomBean) {}
    /**
     * Only copies the room details and the current user's identity into fields; it does not enter
     * the room.
     */
    override fun startLive(liveBean: CreateLiveBean, moreLinkMic: Boolean) {
        imId = liveBean.imId
        token = liveBean.token
        mRoomId = liveBean.liveId
        roomName = liveBean.liveName
        ownerId = UserModel.getInstance().userUid
        ownerName = UserModel.getInstance().userName
        ownerAvatar = UserModel.getInstance().userAvatar
    }

    override fun startPush() {}
    override fun startPlay() {}
    /**
     * Back always asks for confirmation first. On confirm, a live call records an event and leaves
     * through the server; otherwise the default back handling runs.
     */
    override fun onBackPressed() {
        val commonDialogFragment = CommonDialogFragment.instance("", getString(R.string.skill_back_anchor), confirmClick = {
            if (isLiving) {
                PointEventHelper.insertEvent("L021802", null, true)
                leaveLiveRoom(0)
            } else {
                super.onBackPressed()
            }
        })
        commonDialogFragment.show(supportFragmentManager, "")
    }

    /**
     * Storing the value in enableAudio lets onResume and setLocalVideo reapply the user's mute
     * choice.
     */
    override fun muteLocalAudio(enable: Boolean) {
        LogUtils.e("xxx", "==muteLocalAudio==$enable")
        enableAudio = enable
        super.muteLocalAudio(enableAudio)
    }

    override fun getLocalView(): TXCloudVideoView? {
        return null
    }

    override fun stopPush() {}
    override fun stopPlay() {}
    override fun onConnectOtherRoom(userId: String, errCode: Int, errMsg: String) {}
    override fun onDisConnectOtherRoom(errCode: Int, errMsg: String) {}
    public override fun onFirstVideoFrame(userId: String, streamType: Int, width: Int, height: Int) {}
    override fun hostBlockUser(userId: String, blockUserId: String) {}
    override fun hostCreateLive(userId: String) {}
    override fun hostCloseLive(userId: String) {}
    override fun hostLiveStatus(userId: String, status: Int) {}
    override fun updateRemoteVideo(uid: Int, url: String) {}
    override fun onUserVoiceVolume(userVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?, totalVolume: Int) {}
    /**
     * leaveLiveRoom reaches this after its server call. The timer is disposed and the view holder
     * released here, so they do not outlive the activity.
     */
    public override fun finish() {
        super.finish()
        timeDisposable?.dispose()
        mLiveViewHolder?.release()
        mLiveViewHolder?.unSubscribeActivityLifeCycle()
    }

    override fun openMoreDialog(showCloseCamera: Boolean, cameraClosed: Boolean, showQuality: Boolean) {}
    /**
     * Shows again the floating invite list that initView hid. Without a bean it returns without
     * finishing. The timer is disposed before the server call, so the clock stops at once; status
     * is not used.
     */
    override fun leaveLiveRoom(status: Int) {
        if (FloatInviteListWindowService.isStarted) {
            FloatInviteListWindowService.showFloatView(this)
        }
        val bean = mPrivateLiveBean ?: return
        timeDisposable?.dispose()
        lifecycleScope.launchWhenCreated {
            LiveModel.leavePrivate(context, bean.liveId)
            finish()
        }
    }

    // As in PrivateLiveActivity, the call starts when the other side joins or its video plays.
    override fun onRemoteUserEnterRoom(userId: String) { startTime() }
    override fun onRemoteUserLeaveRoom(userId: String, reason: Int) {}
    /**
     * startTime is guarded, so these three triggers together start at most one timer.
     */
    override fun onUserVideoAvailable(userId: String, available: Boolean) { if (available && userId == ownerId) startTime() }
    override fun onRemoteVideoStatusUpdated(userId: String, streamType: Int, status: Int, reason: Int, extraInfo: Bundle?) {
        if (status == TRTCCloudDef.TRTCAVStatusPlaying && userId == ownerId) startTime()
    }
    override fun agoraCallback(userId: String, status: Int) {}
    /**
     * With mTime at 0 and no live timer, it reports the start and begins ticking on the main
     * thread. The first tick raises mTime to 1 and shows secToTime(1). From then on mTime is above
     * zero, so later calls do nothing, even after the timer is disposed.
     */
    fun startTime() {
        if (mTime <= 0 && (timeDisposable == null || timeDisposable!!.isDisposed)) {
            startPrivate()
            timeDisposable = Flowable.interval(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { l: Long ->
                        mLayout.tvTime.text = TimeUtil.secToTime(++mTime)
                        mLayout.tvTime.visibility = View.VISIBLE
                    }
                    .doOnComplete { mLayout.tvTime.visibility = View.GONE }.subscribe()
        }
    }

    /**
     * Any touch that reaches the activity hides an open beauty panel, then falls through to
     * default handling.
     */
    public override fun onTouchEvent(event: MotionEvent): Boolean {
        if (mLayout.beautyControlView.visibility == View.VISIBLE) {
            mLayout.beautyControlView.visibility = View.GONE
        }
        return super.onTouchEvent(event)
    }

    /**
     * The count shows only when the owner receives a non-empty value for their own id; for
     * example, "120" shows as "120Diamonds" with no space. Any other update hides it.
     */
    override fun updateDiamonds(uid: String, diamonds: String) {
        if (isOwner && uid == UserModel.getInstance().userUid && !TextUtils.isEmpty(diamonds)) {
            mLayout.tvCoins.visibility = View.VISIBLE
            mLayout.tvCoins.text = diamonds + "Diamonds"
        } else {
            mLayout.tvCoins.visibility = View.GONE
        }
    }

    override fun report(content: String, userId: String?) {}
    override fun share() {}
    override fun quality() {}
}
