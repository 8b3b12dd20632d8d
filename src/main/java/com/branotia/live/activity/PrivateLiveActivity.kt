/*
 * Runs a one-to-one video call room on the Agora RTC engine, either as the room owner or as a
 * joining viewer. The owner reads room details from the "live_create" intent extra and joins the
 * channel at once. A viewer first fetches them in getData through LiveModel.joinLivePrivate and
 * then joins. Both paths fill the same inherited fields (token, roomName, ownerId, imId, roomId)
 * that joinRtcChannel and the video binding read, and both hand the room to LivePrivateViewHolder.
 * A per-second call timer starts once the owner's side is seen, and leaveLiveRoom closes the call
 * on the server before opening PrivateLiveScoreActivity.
 */
package com.branotia.live.activity

import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import com.branotia.live.R
import com.branotia.live.base.LiveBaseActivity
import com.branotia.live.databinding.ActivityPrivateLiveBinding
import com.branotia.live.interfaces.LiveRoomListener
import com.branotia.live.model.LiveModel
import com.branotia.live.service.FloatCallWindowService
import com.branotia.live.service.FloatInviteListWindowService
import com.branotia.live.ui.LivePrivateViewHolder
import com.branotia.live.utils.AgoraEngine
import com.gyf.immersionbar.ImmersionBar
import com.quarenia.common.base.CommonDialogFragment
import com.quarenia.common.model.CreateLiveBean
import com.quarenia.common.model.PrivateLiveBean
import com.quarenia.common.model.RoomBean
import com.quarenia.common.model.UserModel
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.MyLog
import com.quarenia.common.utils.RouteUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.TimeUtil
import com.quarenia.common.utils.ToastUtils
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.agora.rtc.video.BeautyOptions
import io.agora.rtc.video.VideoCanvas
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Acts as the LiveRoomListener for its own view holder, but most listener callbacks are left empty
 * here. Only mute, camera, beauty and close actions have an effect.
 */
class PrivateLiveActivity : LiveBaseActivity(), LiveRoomListener {
    /**
     * Subscription for the call timer. startTime only creates a new one when this is null or
     * disposed, and both finish and leaveLiveRoom dispose it.
     */
    var timeDisposable: Disposable? = null
    protected var mPrivateLiveBean: PrivateLiveBean? = null
    var mLocalView: TextureView? = null
    lateinit var mLayout: ActivityPrivateLiveBinding
    /**
     * Elapsed call seconds, pre-incremented on each timer tick. It is passed to the score screen
     * as "live_private_time".
     */
    var mTime: Long = 0
    var mRemoteView: SurfaceView? = null
    /**
     * Layout swap flag. With 0, remote video fills liveVideoLayout and the local preview sits in
     * liveSmallLayout; with 1 the two are swapped.
     */
    var model = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).transparentStatusBar().init()
        // FLAG_SECURE makes the window content secure, so the system blocks screenshots and
        // showing it on non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    var mLiveViewHolder: LivePrivateViewHolder? = null
    override fun initView() {
        // The floating invite list is hidden while in the call; leaveLiveRoom shows it again.
        if (FloatInviteListWindowService.isStarted) {
            FloatInviteListWindowService.hideFloatView(this)
        }
        if (FloatCallWindowService.isStarted) {
            FloatCallWindowService.hangup(this, null, 0)
        }
        // The owner flag and the bean come from the intent and are set before super.initView. A
        // viewer's bean is replaced later by the one getData fetches.
        isOwner = intent.getBooleanExtra("is_room_owner", false)
        mPrivateLiveBean = intent.getParcelableExtra("live_create")
        super.initView()
        mLiveViewHolder = LivePrivateViewHolder(this, mLayout.liveReadyLayout, this)
        startCameraCapture()
        getFURenderer()?.let {
            mLayout.beautyControlView.setOnFUControlListener(it)
        }
        getRtcEngine()?.enableLocalAudio(true)
        // Requests volume reports every 800 ms with smoothing 3 and local voice detection on. They
        // arrive in onRtcAudioVolumeIndication and are forwarded to the view holder.
        AgoraEngine.rtcEngine?.enableAudioVolumeIndication(800,3,true)
        mLayout.beautyControlView.checkAction(0)
        // Owner path: when the bean is present, it copies the room fields and attaches the holder,
        // then joins the channel. joinRtcChannel runs even if the bean is null.
        if (isOwner) {
            mPrivateLiveBean?.let {
                ownerId = it.userId
                token = it.token
                imId = it.imId.toString()
                roomId = it.liveId
                roomName = it.liveName
                mLiveViewHolder?.addToParent()
                mLiveViewHolder?.subscribeActivityLifeCycle()
                mLiveViewHolder?.setData(true, it.getRoomBean())
            }
            joinRtcChannel()
        } else {
            getData()
        }
        // The local preview is bound right away, before the channel join has completed.
        setLocalVideo()
        // Each tap flips model and rebuilds both views, so 0 becomes 1 and the remote video moves
        // into the small layout while the local preview fills the large one. The two setters
        // target different layouts, so neither clears the other's view.
        mLayout.liveSmallLayout.setOnClickListener { view ->
            PointEventHelper.insertEvent("L021801", null, true)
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


    /**
     * Viewer path: fetches the room for ownerId. A null result leaves the room and returns.
     * Otherwise it stores the bean, copies its fields, joins the channel and then attaches the
     * view holder.
     */
    fun getData() {
        lifecycleScope.launchWhenCreated {
            val bean = LiveModel.joinLivePrivate(context, ownerId)

            if (bean == null) {
                leaveLiveRoom(0)
                return@launchWhenCreated
            }
            bean.let { liveJoinBean ->
                mPrivateLiveBean = liveJoinBean
                imId = liveJoinBean.imId.toString()
                token = liveJoinBean.token
                roomId = liveJoinBean.liveId
                roomName = liveJoinBean.liveName
                ownerId = liveJoinBean.userId
                joinRtcChannel()
                mLiveViewHolder?.addToParent()
                mLiveViewHolder?.subscribeActivityLifeCycle()
                mLiveViewHolder?.setData(
                    false, liveJoinBean.getRoomBean()
                )
            }
        }
    }

    /**
     * Only a viewer reports the call start to the server. startTime calls this when the timer
     * begins, and a false result shows a toast and leaves the room.
     */
    fun startPrivate() {
        if (isOwner) {
            return
        }
        mPrivateLiveBean?.let {
            lifecycleScope.launchWhenCreated {
                val liveBean = LiveModel.startPrivate(
                    context, it.liveId
                )

                if (!liveBean!!) {
                    ToastUtils.showSmallToast("Network connection failed, call disconnected!")

                    leaveLiveRoom(0)
                }

            }
        }

    }

    /**
     * Leaves any current channel first so that a repeated call starts from a fresh join. The
     * channel name is roomName, and the local uid is userUid parsed as an Int. A non-numeric
     * userUid throws NumberFormatException here.
     */
    override fun joinRtcChannel() {
        getRtcEngine()?.leaveChannel()
        clientRole = true
        getRtcEngine()?.setBeautyEffectOptions(true, BeautyOptions())
        setVideoConfiguration()
        val status = getRtcEngine()
            ?.joinChannel(
                token,
                roomName,
                "some extra param",
                Integer.parseInt(UserModel.getInstance().userUid)
            )
        LogUtils.live("joinChannel" + "  status:" + status)
    }

    /**
     * All local and remote audio and video are muted while the activity is in the background and
     * unmuted again in onResume, except local audio the user muted.
     */
    override fun onPause() {
        super.onPause()
        AgoraEngine.rtcEngine?.muteLocalAudioStream(true)
        AgoraEngine.rtcEngine?.muteLocalVideoStream(true)
        AgoraEngine.rtcEngine?.muteAllRemoteAudioStreams(true)
        AgoraEngine.rtcEngine?.muteAllRemoteVideoStreams(true)
    }

    override fun onResume() {
        super.onResume()
        // enableAudio holds the last flag given to muteLocalAudio, so true keeps the microphone
        // muted after resuming.
        AgoraEngine.rtcEngine?.muteLocalAudioStream(enableAudio)
        AgoraEngine.rtcEngine?.muteLocalVideoStream(false)
        AgoraEngine.rtcEngine?.muteAllRemoteAudioStreams(false)
        AgoraEngine.rtcEngine?.muteAllRemoteVideoStreams(false)
    }

    override fun getContentLayoutView(): View {
        mLayout = ActivityPrivateLiveBinding.inflate(layoutInflater)
        return mLayout.root
    }

    override fun onLocalVideoStateChanged(state: Int, error: Int) {
        // Local video state 3 shows a camera error dialog. Other states are ignored.
        if (state == 3) {
            // Agora engine callbacks can arrive off the main thread, so the dialog is posted to
            // the UI thread.
            runOnUiThread {
                showErrorDialog(
                    0,
                    "The camera failed to activate, Please check if the camera is occupied by another Application, or try to rejoin the channel.",
                    2
                )
            }
        }
    }

    /**
     * Each call creates a new SurfaceView and puts it in the large layout when model is 0 or the
     * small one when model is 1. The view is bound to ownerId as the remote uid, so only the
     * owner's video is drawn there, and ownerId must parse as an Int.
     */
    fun setRemoteVideo() {
        mRemoteView = RtcEngine.CreateRendererView(this)
        var local = mLayout.liveSmallLayout
        if (model == 0) {
            local = mLayout.liveVideoLayout
        }
        local.removeAllViews()
        local.addView(
            mRemoteView,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        AgoraEngine.rtcEngine?.setupRemoteVideo(
            VideoCanvas(
                mRemoteView,
                VideoCanvas.RENDER_MODE_HIDDEN,
                ownerId.toInt()
            )
        )
        AgoraEngine.rtcEngine?.muteAllRemoteAudioStreams(false)
        AgoraEngine.rtcEngine?.muteAllRemoteVideoStreams(false)
    }

    /**
     * Mirrors setRemoteVideo with the opposite placement, using a TextureView bound to the current
     * user's uid. It also routes audio to the speaker and re-applies the stored local audio mute.
     */
    fun setLocalVideo() {
        mLocalView = RtcEngine.CreateTextureView(this)
        var local = mLayout.liveSmallLayout
        if (model == 1) {
            local = mLayout.liveVideoLayout
        }
        local.removeAllViews()
        local.addView(
            mLocalView,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        AgoraEngine.rtcEngine?.setDefaultAudioRoutetoSpeakerphone(true)
        getRtcEngine()?.setupLocalVideo(
            VideoCanvas(
                mLocalView,
                VideoCanvas.RENDER_MODE_HIDDEN,
                UserModel.getInstance().userUid.toInt()
            )
        )
        AgoraEngine.rtcEngine?.muteLocalAudioStream(enableAudio)
        AgoraEngine.rtcEngine?.muteLocalVideoStream(false)
    }

    override fun getLocalView(): TextureView? = null

    override fun switchCarmen() {
        switchCamera()
    }

    override fun openBeauty() {
        mLayout.beautyControlView.visibility = View.VISIBLE
    }

    /**
     * The callbacks below that have empty bodies deliberately do nothing in this room.
     */
    override fun agoraCallback(userId: String, status: Int) {}
    override fun report(content: String, userId: String?) {}
    override fun share() {}
    override fun quality() {}
    /**
     * The flag is passed straight on as the mute state, where true means the microphone is muted.
     */
    override fun mute(mute: Boolean) {
        muteLocalAudio(mute)
    }

    override fun openMoreDialog(
        showCloseCamera: Boolean,
        cameraClosed: Boolean,
        showQuality: Boolean
    ) {

    }

    override fun hostBlockUser(userId: String, blockUserId: String) {

    }

    override fun hostLiveStatus(userId: String, status: Int) {

    }

    override fun hostCloseLive(userId: String) {

    }

    override fun hostCreateLive(userId: String) {

    }

    /**
     * Any value, including false, ends the call.
     */
    override fun closeCamera(close: Boolean) {
        leaveLiveRoom(0)
    }

    override fun updateRemoteVideo(uid: Int, url: String) {

    }

    override fun onRtmpStreamingStateChanged(url: String?, state: Int, errCode: Int) {

    }

    override fun changeLiveType(roomBean: RoomBean) {

    }

    override fun onRtmpStreamingEvent(url: String?, error: Int) {

    }

    override fun muteList() {


    }

    override fun blockUserList() {

    }

    override fun skillList() {

    }

    override fun adminList() {

    }

    override fun switchCamera(isFront: Boolean) {

    }
    /**
     * Every back press first shows a confirm dialog, and dismissing it does nothing. On confirm, a
     * live call is closed through leaveLiveRoom; otherwise the default back handling runs.
     */
    override fun onBackPressed() {
        val title = ""
        val content = getString(R.string.skill_back_anchor)

        val dialog = CommonDialogFragment.instance(
            title,
            content,
            confirmClick = {
                if (isLiving) {
                    PointEventHelper.insertEvent("L021802",null,true)
                    leaveLiveRoom(0)
                } else {
                    super.onBackPressed()
                }
            }
        )
        dialog.show(supportFragmentManager, "")
    }

    /**
     * Only copies room fields from the created bean and the current user's profile into the
     * inherited state. It does not join a channel.
     */
    public override fun startLive(liveBean: CreateLiveBean, moreLinkMic: Boolean) {
        imId = liveBean.imId
        token = liveBean.token
        roomId = liveBean.liveId
        roomName = liveBean.liveName
        ownerId = UserModel.getInstance().userUid
        ownerName = UserModel.getInstance().userName
        ownerAvatar = UserModel.getInstance().userAvatar
    }

    /**
     * Stores the flag so onResume and setLocalVideo can pass it to muteLocalAudioStream again
     * later.
     */
    override fun muteLocalAudio(enable: Boolean) {
        LogUtils.e("xxx", "==muteLocalAudio==$enable")
        enableAudio = enable
        super.muteLocalAudio(enableAudio)
    }

    /**
     * Stops the timer and releases the view holder after the activity is marked finishing.
     */
    override fun finish() {
        super.finish();
        timeDisposable?.dispose()
        mLiveViewHolder?.release()
        mLiveViewHolder?.unSubscribeActivityLifeCycle()

    }

    /**
     * The status argument is not read. Without a bean, only the float view is restored and the
     * activity stays open. Otherwise it closes the call on the server with 1 for the owner and 0
     * for a viewer. A null response finishes without a score screen. A successful response opens
     * the score screen with the result, bean, elapsed seconds and owner flag, then finishes. An
     * unsuccessful response leaves the activity open.
     */
    override fun leaveLiveRoom(status: Int) {
        if (FloatInviteListWindowService.isStarted) {
            FloatInviteListWindowService.showFloatView(this)
        }
        mPrivateLiveBean?.let { bean ->
            timeDisposable?.dispose()
            lifecycleScope.launchWhenCreated {
                val liveBean = LiveModel.closeLivePrivate(
                    bean.liveId,
                    if (isOwner) 1
                    else 0
                )
                if (liveBean == null) {
                    finish()
                    return@launchWhenCreated
                }
                (liveBean as BaseResponses<*>).let {
                    if (it.isSucceed) {
                        if (isOwner && it.data != null) {
                            RouteUtils.goToActivity(
                                context, PrivateLiveScoreActivity::class.java, Bundle().apply {
                                    putParcelable("extra_live_result", it.data as Parcelable?)
                                    putParcelable("live_create", mPrivateLiveBean)
                                    putLong("live_private_time", mTime)
                                    putBoolean("is_room_owner", isOwner)
                                }
                            )
                        } else {
                            RouteUtils.goToActivity(
                                context, PrivateLiveScoreActivity::class.java, Bundle().apply {
                                    putParcelable("extra_live_result", it.data as Parcelable?)
                                    putParcelable("live_create", mPrivateLiveBean)
                                    putLong("live_private_time", mTime)
                                    putBoolean("is_room_owner", isOwner)
                                }
                            )
                        }
                        finish()
                    }
                }
            }
        }


    }


    /**
     * If the uid going offline is the owner's, the call is ended; the holder is notified either
     * way.
     */
    override fun onUserOffline(uid: Int, reason: Int) {
        super.onUserOffline(uid, reason)
        if (ownerId.toInt() == uid) {
            leaveLiveRoom(0)
        }
        mLiveViewHolder?.onUserOffline(uid, reason)
    }

    /**
     * The timer starts only on the owner's device, and only when the joining uid equals ownerId.
     */
    override fun onUserJoined(uid: Int, elapsed: Int) {
        super.onUserJoined(uid, elapsed)
        if (uid == ownerId.toInt() &&
            isOwner
        ) {
            startTime()
        }
        mLiveViewHolder?.onUserJoined(uid, elapsed)
    }

    /**
     * Runs at most once while mTime is still 0 and no live subscription exists. It first notifies
     * the server through startPrivate, then ticks every second on the main thread. After 65 ticks,
     * mTime is 65 and secToTime(65) is shown.
     */
    fun startTime() {
        if (mTime <= 0) {
            if (timeDisposable == null || timeDisposable?.isDisposed!!) {
                startPrivate()
                timeDisposable = Flowable.interval(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        mLayout.tvTime.text = TimeUtil.secToTime(++mTime)
                        mLayout.tvTime.setVisibility(View.VISIBLE)
                    }
                    .doOnComplete {
                        mLayout.tvTime.setVisibility(View.GONE)
                    }
                    .subscribe()
            }
        }
    }


    /**
     * Remote video reasons are mapped to holder states for the owner's uid only: 5 becomes 4, 6
     * becomes 1 and 7 becomes 2. Reason 0 with state 2 sets the holder to 1 for any uid. When that
     * uid is the owner's, it also binds the remote view and, on a viewer's device, starts the
     * timer.
     */
    override fun onRtcRemoteVideoStateChanged(
        uid: Int,
        state: Int,
        reason: Int,
        elapsed: Int
    ) {
        LogUtils.live("onRtcRemoteVideoStateChanged:uid:" + uid + "  state=" + state + "  reason=" + reason + "  elapsed:" + elapsed)
        mLiveViewHolder?.onRemoteVideoStateChanged(uid, state, reason, elapsed)
        // The view changes below need the UI thread, since engine callbacks may arrive on another
        // thread.
        runOnUiThread(Runnable { when (reason) {
            // remote user muted the video
            5 -> if (uid == ownerId.toInt()) {
                mLiveViewHolder?.anchorLeave(4)
            }
            // remote user unmuted the video
            6 -> if (uid == ownerId.toInt()) {
                mLiveViewHolder?.anchorLeave(1)
            }
            // remote user went offline
            7 -> if (uid == ownerId.toInt()) {
                mLiveViewHolder?.anchorLeave(2)
            }
            // remote video started decoding
            0 -> if (state == 2) {
                mLiveViewHolder?.anchorLeave(1)
                if (ownerId.toInt() == uid) {
                    setRemoteVideo()
                    if (!isOwner!!) {
                        startTime()
                    }
                }
                MyLog.i(
                    "join_room",
                    "liveUserId:$ownerId first frame"
                )
            }
            else -> {}
        }
        })
        super.onRtcRemoteVideoStateChanged(uid, state, reason, elapsed)
    }

    override fun onRemoteAudioStateChanged(
        uid: Int,
        state: Int,
        reason: Int,
        elapsed: Int
    ) {
        super.onRemoteAudioStateChanged(uid, state, reason, elapsed)
        mLiveViewHolder?.onRemoteAudioStateChanged(uid, state, reason, elapsed)
    }

    /**
     * Receives the volume reports requested in initView and passes them to the holder.
     */
    override fun onRtcAudioVolumeIndication(
        speakers: Array<out IRtcEngineEventHandler.AudioVolumeInfo>?,
        totalVolume: Int
    ) {
        super.onRtcAudioVolumeIndication(speakers, totalVolume)
        mLiveViewHolder?.onRtcAudioVolumeIndication(speakers, totalVolume)
    }

    /**
     * Any touch that reaches the activity hides the beauty panel that openBeauty showed.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if(mLayout.beautyControlView.visibility==View.VISIBLE){
            mLayout.beautyControlView.visibility=View.GONE
        }
        return super.onTouchEvent(event)
    }

    /**
     * Coins are shown only on the owner's device, for the current user's own uid, when the value
     * is non-empty. For example, "120" becomes "120Diamonds"; in every other case the label is
     * hidden.
     */
    override fun updateDiamonds(uid: String, diamonds: String) {
        if (isOwner && uid==UserModel.getInstance().userUid&&!TextUtils.isEmpty(diamonds)) {
            mLayout.tvCoins.visibility=View.VISIBLE
            mLayout.tvCoins.text = "${diamonds}Diamonds"
        } else {
            mLayout.tvCoins.visibility=View.GONE
        }
    }
}
