/*
 * Runs the broadcaster's side of a live room: it shows a local camera preview and a pre-live setup
 * screen, then switches to the live screen once the broadcast starts. The base room activity
 * supplies the RTC engine, the CDN push helpers and the shared fields such as isLiving, ownerId
 * and enableAudio. RTC callbacks, EventBus events and network observer callbacks arrive here and
 * change the view, the relay state or the room status. Closing always goes through
 * LiveModel.closeLive, and only a non-null result moves the anchor to the finish screen. Pausing
 * mutes audio and video and stops the microphone recorder, and resuming restores them.
 */
package com.branotia.live.activity

import android.media.AudioRecord
import android.os.Bundle
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.branotia.live.R
import com.branotia.live.base.LiveRoomActivity
import com.branotia.live.fragment.LiveAdminListDialogFragment
import com.branotia.live.fragment.LiveBlockListDialogFragment
import com.branotia.live.fragment.LiveMoreAnchorDialogFragment
import com.branotia.live.fragment.LiveMuteChatListDialogFragment
import com.branotia.live.fragment.LiveSkillListDialogFragment
import com.branotia.live.model.LinkMicModel
import com.branotia.live.model.LiveModel
import com.branotia.live.service.FloatInviteListWindowService
import com.branotia.live.ui.LiveViewHolder
import com.branotia.live.ui.RoomReadyViewHolder
import com.branotia.live.utils.AgoraEngine
import com.hyphenate.easeui.model.RoomMessageForWarning
import com.quarenia.common.base.CommonDialogFragment
import com.quarenia.common.model.CreateLiveBean
import com.quarenia.common.model.FinishLiveBean
import com.quarenia.common.model.RoomBean
import com.quarenia.common.model.UserModel
import com.quarenia.common.network.NetworkChangeReceiver
import com.quarenia.common.network.model.BaseActionEvent
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.HardwareUtil
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.RouteUtils
import com.quarenia.common.utils.SpUtils
import com.quarenia.common.utils.ToastUtils

import io.agora.rtc.RtcEngine
import io.agora.rtc.video.BeautyOptions
import io.agora.rtc.video.VideoCanvas
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Describe:主播直播 RoomActivity
 */
class AnchorLiveActivity : LiveRoomActivity(), NetworkChangeReceiver.NetStateChangeObserver {
    /**
     * Dialog fragments are created lazily on first use and reused afterwards, so each list opens
     * the same instance every time.
     */
    private var mSkillListDialog: LiveSkillListDialogFragment? = null
    private var mAdminListDialog: LiveAdminListDialogFragment? = null
    private var mUserMuteListDialog: LiveMuteChatListDialogFragment? = null
    private var mBlockListDialog: LiveBlockListDialogFragment? = null
    /**
     * Created once and reused by every localPreview call, including the calls made after a match
     * closes or after a camera error.
     */
    private var mTextureView: TextureView? = null
    private var mRoomReadyViewHolder: RoomReadyViewHolder? = null
    /**
     * Set true when the relay state changes to 1 and false when it changes to 3; other states
     * leave it unchanged.
     */
    var mediaRelaying = false
    var recorder: AudioRecord? = null

    /**
     * Posts the pause event first so that any video on the home page stops before this screen
     * takes the camera and audio.
     */
    override fun initView() {
        //关闭首页视频
        EventBus.getDefault().post(BaseActionEvent("event_pause_video"))

        // Registers this activity for network changes; onDestroy unregisters it, so the two calls
        // must stay paired.
        NetworkChangeReceiver.registerObserver(this)
        mLayout.videoView.visibility = View.VISIBLE
        if (mTextureView == null) mTextureView = RtcEngine.CreateTextureView(this)
        //未开播界面
        mRoomReadyViewHolder =
            RoomReadyViewHolder(this@AnchorLiveActivity, mLayout.liveReadyLayout)
        mRoomReadyViewHolder?.addToParent()
        mRoomReadyViewHolder?.subscribeActivityLifeCycle()
        mRoomReadyViewHolder?.setReadyRoomListener(this@AnchorLiveActivity)

        //主播开播前停止悬浮窗的展示
        if (FloatInviteListWindowService.isStarted) {
            FloatInviteListWindowService.hideFloatView(this)
        }

        getRtcEngine()?.setBeautyEffectOptions(true, BeautyOptions())

        // isOwner must be true before localPreview runs, because localPreview passes it to
        // setClientRole.
        isOwner = true
        super.initView()
        localPreview()

        // Runs after the preview is set up, so the beauty panel starts from its first action.
        mLayout.beautyControlView.checkAction(0)
    }

    /**
     * Binds the shared texture view to the engine as the local video and places it in videoView.
     * The uid comes from ownerId when it is set; otherwise the current user's uid is used. For
     * example, an ownerId of " 1234 " is trimmed and parsed to 1234. A value that is not numeric
     * makes toInt throw NumberFormatException.
     */
    private fun localPreview() {
        AgoraEngine.rtcEngine?.enableLocalVideo(true)
        setClientRole(isOwner)
        setVideoConfiguration()

        if (ownerId.isNullOrEmpty()) getRtcEngine()?.setupLocalVideo(
            VideoCanvas(
                mTextureView,
                VideoCanvas.RENDER_MODE_HIDDEN,
                UserModel.getInstance().userUid2Int
            )
        )
        else {
            val uid = ownerId.toString().trim().toInt()
            getRtcEngine()?.setupLocalVideo(VideoCanvas(mTextureView, VideoCanvas.RENDER_MODE_HIDDEN, uid))
        }

        // Clears videoView first so the texture view is attached only once; addView throws if the
        // view still has a parent.
        if (mLayout.videoView.childCount > 0)
            mLayout.videoView.removeAllViews()

        mLayout.videoView.addView(mTextureView, FrameLayout.LayoutParams(-1, -1))
        startCameraCapture()
    }

    override fun getLocalView(): TextureView? {
        return mTextureView
    }

    /**
     * Calls the base startLive first, then shows the countdown and joins the RTC channel. With
     * multi-link mic, videoView is taken out of the root layout. Otherwise the single stream is
     * pushed to the CDN. The live view holder then takes over the layout that the ready screen
     * used.
     */
    override fun startLive(liveBean: CreateLiveBean, moreLinkMic: Boolean) {
        super.startLive(liveBean, moreLinkMic)
        enableAudio =  false
        startShutDown()
        joinRtcChannel()

        if (moreLinkMic) mLayout.root.removeView(mLayout.videoView) else pushCDN()

        mLiveViewHolder = LiveViewHolder(this, mLayout.liveReadyLayout, this)
        mLiveViewHolder?.addToParent()
        mLiveViewHolder?.subscribeActivityLifeCycle()
        // Relay state 1 sets videoView to GONE. When the match is closed, this listener makes it
        // visible again and rebuilds the local preview.
        mLiveViewHolder?.closeMatchListener = {
            if (mLayout.videoView.visibility == View.GONE) {
                mLayout.videoView.visibility = View.VISIBLE
                if (mTextureView == null) mTextureView = RtcEngine.CreateTextureView(this)
                localPreview()
            }
        }
        // Room data is handed to the live view holder 200 ms later, in a runnable posted on the
        // root view.
        mLayout.root.postDelayed({
            val roomBean = liveBean.getRoomBean(moreLinkMic)
            mLiveViewHolder?.setData(true, roomBean)
            mLiveViewHolder?.setLinkMicData(true, roomBean)
        }, 200)
    }

    /**
     * Pushes only when a CDN publisher exists and reports support. It applies the single-stream
     * layout, stores mRtmpUrl as the current URL and then adds that URL.
     */
    private fun pushCDN() {
        if (livePublishCDN != null && livePublishCDN!!.isSupportPushStream()) {
            initTranscoding(640, 480, 600)
            setTranscoding(false, 0, LiveRoomActivity.Companion.CDNLayoutType.Single.name)
            mCurrentRtmpUrl = mRtmpUrl
            addStreamUrl(mCurrentRtmpUrl, false)
        }
    }

    /**
     * Shows a four-tick countdown overlay. interval emits 0, 1, 2 and 3, one value per second, and
     * take(4) stops it after the fourth. Tick 0 shows bigicon_3, tick 1 shows bigicon_2, and ticks
     * 2 and 3 show bigicon_1. On completion, about four seconds in, the overlay is hidden. The
     * work runs on the io scheduler and the UI updates are observed on the main thread.
     */
    private fun startShutDown() {
        Flowable.interval(1, TimeUnit.SECONDS)
            .take(4).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                mLayout.ivShutDown.setImageDrawable(
                    ContextCompat.getDrawable(
                        context, when (it) {
                            2L -> R.mipmap.bigicon_1
                            1L -> R.mipmap.bigicon_2
                            0L -> R.mipmap.bigicon_3
                            else -> R.mipmap.bigicon_1
                        }
                    )
                )
                mLayout.ivShutDown.visibility = View.VISIBLE
            }
            .doOnComplete {
                mLayout.ivShutDown.visibility = View.GONE
            }.subscribe()
    }

    /**
     * Opens the beauty panel and records a tracking event with the room id and the anchor id.
     */
    override fun openBeauty() {
        mLayout.beautyControlView.visibility = View.VISIBLE
        PointEventHelper.insertEvent(
            "L030500", null, false,
            "liveId" to roomId,
            "authorId" to ownerId
        )
    }

    /**
     * 禁言列表
     * roomId 为当前直播主播id
     */
    override fun muteList() {
        if (mUserMuteListDialog == null) {
            mUserMuteListDialog = LiveMuteChatListDialogFragment()
        }
        // roomId is reassigned on every open, so the reused dialog always receives the current
        // ownerId.
        mUserMuteListDialog?.roomId = ownerId
        mUserMuteListDialog?.showMuteList(this)
    }

    /**
     * 管理员列表
     */
    override fun adminList() {
        if (mAdminListDialog == null) {
            mAdminListDialog = LiveAdminListDialogFragment()
        }
        mAdminListDialog?.mLiveUserId = ownerId
        mAdminListDialog?.showMuteList(this)
    }

    /**
     * 技能列表
     */
    override fun skillList() {
        if (mSkillListDialog == null) {
            mSkillListDialog = LiveSkillListDialogFragment()
        }
        mSkillListDialog?.mLiveUserId = ownerId
        mSkillListDialog?.showMuteList(this)
    }

    /**
     * ownerId is bound only when the fragment is first built through instance, so later changes to
     * ownerId do not reach the reused dialog.
     */
    override fun blockUserList() {
        if (mBlockListDialog == null) {
            mBlockListDialog = LiveBlockListDialogFragment.instance(ownerId)
        }
        mBlockListDialog?.showMuteList(this)
    }

    override fun share() {
        mLiveViewHolder?.share()
    }

    /**
     * Receives the main-thread close event; any other action is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseLive(event:BaseActionEvent) {
        when (event.action) {
            "event_close_live" -> leaveLiveRoom(2)
            else -> {}
        }
    }

    /**
     * Any touch that reaches the activity hides the beauty panel, and the event still goes to the
     * default handling.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (mLayout.beautyControlView.visibility == View.VISIBLE) {
            mLayout.beautyControlView.visibility = View.GONE
        }
        return super.onTouchEvent(event)
    }

    /**
     * The microphone recorder starts only after the channel is joined.
     */
    override fun onRtcJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
        super.onRtcJoinChannelSuccess(channel, uid, elapsed)
        HardwareUtil.starMicRecorder()
    }

    /**
     * RTC callbacks may arrive off the main thread, so every view change here goes through
     * runOnUiThread. State 1 hides the local video while the relay is attempted. State 2 starts
     * the relay only when PK info is present. State 3 cancels the match and puts the texture view
     * back into videoView. The error code is logged afterwards whatever the state.
     */
    override fun onRtcChannelMediaRelayStateChanged(state: Int, code: Int) {
        when (state) {
            1 -> {
                mediaRelaying = true
                LogUtils.live("SDK 尝试跨频道:state========$state")
                runOnUiThread {
                    mLayout.videoView.visibility = View.GONE
                }
            }
            2 -> {
                LogUtils.live("源频道主播成功加入目标频道:state========$state")
                runOnUiThread {
                    mLiveViewHolder?.mLivePKInfo?.let {
                        mLiveViewHolder?.startMediaRelay(it)
                    }
                }
            }
            3 -> {
                mediaRelaying = false
                LogUtils.live("发生异常:state========$state")
                runOnUiThread {
                    LogUtils.live("发生异常:channel media relay failed at error code========$code")
                    ToastUtils.showLongToast("channel media relay failed at error code:$code")
                    mLiveViewHolder?.cancelMatch()
                    // Removes children before re-adding the texture view, so that addView does not
                    // fail because the view is already attached.
                    mLayout.videoView.removeAllViews()
                    mLayout.videoView.visibility = View.VISIBLE
                    mLayout.videoView.addView(mTextureView)
                }
            }
        }

        runOnUiThread {
            when (code) {
                0 -> {
                    LogUtils.live("正常:code========$code")
                }
                1 -> LogUtils.live("服务器回应出错:code========$code")
                2 -> LogUtils.live("服务器无回应:code========$code")
                3 -> LogUtils.live("SDK 无法获取服务:code========$code")
                4 -> LogUtils.live("发起跨频道转发媒体流请求失败:code========$code")
                5 -> LogUtils.live("接受跨频道转发媒体流请求失败:code========$code")
                6 -> LogUtils.live("服务器接收跨频道转发媒体流失败:code========$code")
                7 -> LogUtils.live("服务器发送跨频道转发媒体流失败:code========$code")
                8 -> LogUtils.live("SDK 因网络质量不佳与服务器断开:code========$code")
                9 -> LogUtils.live("服务器内部出错:code========$code")
                10 -> LogUtils.live("源频道的 Token 已过期:code========$code")
                11 -> LogUtils.live("目标频道的 Token 已过期:code========$code")
            }
        }
    }

    /**
     * Only logs the relay event codes. Codes outside 0..15 are ignored.
     */
    override fun onRtcChannelMediaRelayEvent(code: Int) {
        runOnUiThread {
            when (code) {
                0 -> LogUtils.live("网络中断导致用户与服务器连接断开:code========$code")
                1 -> LogUtils.live("用户与服务器建立连接:code========$code")
                2 -> LogUtils.live("用户已加入源频道:code========$code")
                3 -> LogUtils.live("用户已加入目标频道:code========$code")
                4 -> LogUtils.live("SDK 开始向目标频道发送数据包:code========$code")
                5 -> LogUtils.live("服务器收到了源频道发送的视频流:code========$code")
                6 -> LogUtils.live("服务器收到了源频道发送的音频流:code========$code")
                7 -> LogUtils.live("目标频道已更新:code========$code")
                8 -> LogUtils.live("内部原因导致目标频道更新失败:code========$code")
                9 -> LogUtils.live("目标频道未发生改变，即目标频道更新失败:code========$code")
                10 -> LogUtils.live("目标频道名为 NULL:code========$code")
                11 -> LogUtils.live("视频属性已发送至服务器:code========$code")
                12 -> LogUtils.live("成功暂停向目标频道转发媒体流:code========$code")
                13 -> LogUtils.live("暂停向目标频道转发媒体流失败:code========$code")
                14 -> LogUtils.live("成功恢复向目标频道转发媒体流:code========$code")
                15 -> LogUtils.live("恢复向目标频道转发媒体流失败:code========$code")
                else -> {}
            }
        }
    }

    override fun onLocalVideoStateChanged(state: Int, error: Int) {
        LogUtils.live("onLocalVideoStateChanged=======state==$state====error==$error")
        // 3: local video capture failed
        if (state == 3) {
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
     * The base class handles the result first, and then the ready screen receives it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The cover picked from the gallery goes back to the ready screen that asked for it.
        mRoomReadyViewHolder?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Asks for confirmation before leaving. On Yes, a match in progress is cancelled first. A live
     * broadcast is closed through the server; otherwise the default back navigation runs.
     */
    override fun onBackPressed() {
        val content = getString(R.string.live_back_anchor)
        val dialogFragment =
            CommonDialogFragment.instance("", content, "No", "Yes", confirmClick = {
                if (mLiveViewHolder?.mMatchStatus != 0)
                    mLiveViewHolder?.cancelMatch()
                if (isLiving) leaveLiveRoom(2)
                else super.onBackPressed()
            })
        dialogFragment.show(supportFragmentManager, "")
    }

    override fun openMoreDialog(
        showCloseCamera: Boolean,
        cameraClosed: Boolean,
        showQuality: Boolean
    ) {
        // Passes the current enableAudio value so the dialog opens with the anchor's present audio
        // state.
        LiveMoreAnchorDialogFragment.instance(
            showCloseCamera,
            cameraClosed,
            enableAudio,
            this@AnchorLiveActivity,
            roomId,
            ownerId
        ).show(supportFragmentManager, "")
    }

    /**
     * 关闭直播
     * linkId:连麦id
     * pkId:pk id
     */
    override fun leaveLiveRoom(status: Int) {
        // Link and PK ids are read from preferences and default to "0" when none is stored.
        val linkId = SpUtils.get("link_id", "0").toString()
        val pkId = SpUtils.get("pk_id", "0").toString()
        // A null result from closeLive leaves isLiving true and keeps the activity open.
        lifecycleScope.launchWhenCreated {
            val bean = LiveModel.closeLive(context, roomId, linkId, pkId)
            if (bean != null) {
                isLiving = false
                go2LiveFinish(bean)
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Mutes local audio, local video and all remote audio whenever the screen is paused. The
     * recorder is stopped and the status is updated only while the broadcast is live.
     */
    override fun onPause() {
        super.onPause()
        getRtcEngine()?.muteLocalAudioStream(true)
        muteLocalVideo(true)
        muteAllRemoteAudio(true)
        if (isLiving) {
            HardwareUtil.stopMicRecorder()
            updateLiveStatus(4)
        }
    }

    /**
     * Restores the mute states from enableAudio and enableVideo and unmutes remote media. While
     * live, it restarts the recorder and asks the server whether the broadcast has already ended.
     */
    override fun onResume() {
        super.onResume()
        muteLocalAudio(enableAudio)
        muteLocalVideo(enableVideo)
        muteAllRemoteAudio(false)
        muteRemoteVideo(false)
        // When the stored camera_error value equals 1003, the anchor is asked to free the camera.
        if (SpUtils.get("camera_error", 0) == 1003) {
            cameraErrorDialog("The camera is occupied by another app. Please exit it and go live again")
        }
        if (isLiving) {
            HardwareUtil.starMicRecorder()
            updateLiveStatus(1)
            checkLiveHostStatus("The live broadcast has ended, please recreate the broadcast.")
        }
    }

    /**
     * Confirming resets camera_error to 0 so the dialog does not show again on the next resume.
     * While live, it also rebuilds the local preview and tells the live holder about the camera
     * error.
     */
    private fun cameraErrorDialog(msg: String) {
        CommonDialogFragment.instance("", msg, goneCancel = true, confirmClick = {
            SpUtils.put("camera_error", 0)
            if (isLiving) {
                localPreview()
                mLiveViewHolder?.cameraError()
            }
        }).show(supportFragmentManager, "")
    }

    /**
     * Stops the microphone recorder again in case onPause did not stop it, which happens when the
     * broadcast was not live at that time.
     */
    override fun onDestroy() {
        super.onDestroy()
        NetworkChangeReceiver.unRegisterObserver(this)
        HardwareUtil.stopMicRecorder()
    }

    /**
     * 结束直播，打开结束页
     */
    fun go2LiveFinish(data: FinishLiveBean) {
        //停止推流
        if (getRtcEngine() != null) {
            // Stops the CDN push only while an RTC engine exists.
            LiveRoomActivity.removeStreamUrl(LiveRoomActivity.mRtmpUrl)
        }
        //主播结束直播，将悬浮窗的View显示
        if (FloatInviteListWindowService.isStarted) {
            FloatInviteListWindowService.showFloatView(this)
        }
        val liveFinishBean = data
        finish()
        // For link-mic rooms, a coroutine also calls enabledLinkMic(0).
        mRoomBean?.let {
            if (!it.isLinkMic()) return@let
            lifecycleScope.launchWhenCreated { LinkMicModel.enabledLinkMic(0) }
        }
        finish()
        // The close result is passed as a parcelable under extra_live_result.
        RouteUtils.goToActivity(
            context,
            FinishLiveActivity::class.java,
            Bundle().apply { putParcelable("extra_live_result", liveFinishBean) })
    }

    /**
     * 系统提示，类型 2、3 时关闭直播
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseLive(event: RoomMessageForWarning) {
        // Types 2 and 3 stop the camera, leave the channel and stop the push before the server
        // close call. A dialog appears only after closeLive returns a result, and confirming it
        // opens the finish screen. Any other type shows only a warning dialog.
        if (event.type == 2 || event.type == 3) {
            val linkId = SpUtils.get("link_id", "0").toString()
            val pkId = SpUtils.get("pk_id", "0").toString()
            //停止摄像头采集
            mCameraVideoManager?.stopCapture()
            getRtcEngine()?.leaveChannel()
            removeStreamUrl(mRtmpUrl)
            lifecycleScope.launchWhenCreated {
                val bean = LiveModel.closeLive(context, roomId, linkId, pkId)
                if (bean != null) {
                    val confirm = { go2LiveFinish(bean) }
                    CommonDialogFragment.instance(
                        if (event.type == 2) "Ban" else "", event.content,
                        goneCancel = true,
                        confirmClick = confirm
                    ).show(supportFragmentManager, "")
                }
            }
        } else {
            CommonDialogFragment.instance("Warning", event.content, goneCancel = true).showDialog(this)
        }
    }

    /**
     * The toast is posted to the UI thread because the network observer may call this from another
     * thread.
     */
    override fun onDisconnect() {
        runOnUiThread {
            ToastUtils.showSmallToast("Please check your internet connection!")
        }
    }

    /**
     * 开始直播的时候，可以切换网络
     */
    override fun onMobileConnect() {
        // While live, reconnecting over mobile data asks the server whether the broadcast was
        // ended.
        if (isLiving)
            //已经开播之后，请求接口判断是否停播
            checkLiveHostStatus("The network cannot be connected, the live broadcast has ended, please check the network and recreate the live.")

    }

    override fun onWifiConnect() {
        if (isLiving)
            checkLiveHostStatus("The network cannot be connected, the live broadcast has ended, please check the network and recreate the live.")
    }

    override fun quality() {

    }
    /**
     * 接口检查主播是否停播
     */
    private fun checkLiveHostStatus(msg: String) {
        // Runs in a lifecycle-bound coroutine. The status string is compared in both its integer
        // and decimal forms, and either match shows the closing dialog.
        lifecycleScope.launchWhenCreated {
            LiveModel.checkLiveStatus().run {
                if (this == "2" || this == "2.0")
                    showCloseLiveDialog(msg)
            }
        }
    }

    private fun showCloseLiveDialog(msg: String) {
        showErrorDialog(0, msg, 0)
    }

    /**
     * The remaining overrides have empty bodies, so these events cause no action on the anchor
     * screen.
     */
    override fun updateRemoteVideo(uid: Int, url: String) {

    }

    override fun agoraCallback(userId: String, status: Int) {

    }

    override fun switchCamera(isFront: Boolean) {

    }

    override fun changeLiveType(roomBean: RoomBean) {

    }

    override fun updateDiamonds(uid: String, diamonds: String) {

    }

    override fun hostCloseLive(userId: String) {

    }

    override fun hostCreateLive(userId: String) {

    }

    override fun hostLiveStatus(userId: String, status: Int) {

    }

    override fun hostBlockUser(userId: String, blockUserId: String) {

    }

    override fun onRtmConnectionStateChanged(state: Int, reason: Int) {

    }

}
