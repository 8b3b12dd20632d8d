/*
 * Runs the host side of a TRTC live room: initView starts a local camera and mic preview behind a
 * ready screen, and startLive joins the RTC channel, optionally builds an RTMP push URL, and
 * starts publishing. A successful onStartPublishing swaps the ready screen for TRTCLiveViewHolder.
 * The cross-room callbacks hide or restore the local preview around a PK media relay. Pause and
 * resume mute or unmute the streams and report status through updateLiveStatus. Back press,
 * EventBus close events and ban warnings all end through LiveModel.closeLive and go2LiveFinish,
 * which exits the room and opens FinishLiveActivity, while network callbacks re-check the host
 * status on the server.
 */
package com.branotia.live.activity

import android.media.AudioRecord
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.branotia.live.R
import com.branotia.live.base.LiveTRTCRoomActivity
import com.branotia.live.fragment.LiveAdminListDialogFragment
import com.branotia.live.fragment.LiveBlockListDialogFragment
import com.branotia.live.fragment.LiveMoreAnchorDialogFragment
import com.branotia.live.fragment.LiveMuteChatListDialogFragment
import com.branotia.live.fragment.LiveSkillListDialogFragment
import com.branotia.live.model.LinkMicModel
import com.branotia.live.model.LiveModel
import com.branotia.live.service.FloatInviteListWindowService
import com.branotia.live.ui.TRTCLiveViewHolder
import com.branotia.live.ui.TRTCRoomReadyViewHolder
import com.branotia.live.utils.TRTCEngine
import com.branotia.live.utils.URLUtils
import com.branotia.live.widget.TRTCBeautyOptions
import com.hyphenate.easeui.model.RoomMessageForWarning
import com.tencent.rtmp.ui.TXCloudVideoView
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
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 主播开播界面
 */
class AnchorLiveTRTCActivity : LiveTRTCRoomActivity(), NetworkChangeReceiver.NetStateChangeObserver {

    /**
     * Local preview surface, taken from mLayout.txVideoView in initView only while still null;
     * getLocalView and localPreview both use it.
     */
    private var mTextureView: TXCloudVideoView? = null

    var mediaRelaying = false

    var recorder: AudioRecord? = null

    /**
     * Set together with mLiveBean in startLive; showLiveView passes it to getRoomBean to choose
     * the room data.
     */
    var mMoreLinkMic = false
    var mLiveBean: CreateLiveBean? = null
    private var mRoomReadyViewHolder: TRTCRoomReadyViewHolder? = null
    /**
     * The four list dialogs are created on first open and then reused for every later open.
     */
    private var mUserMuteListDialog: LiveMuteChatListDialogFragment? = null
    private var mAdminListDialog: LiveAdminListDialogFragment? = null
    private var mSkillListDialog: LiveSkillListDialogFragment? = null
    private var mBlockListDialog: LiveBlockListDialogFragment? = null


    /**
     * Posts a pause-video event, registers this as a network observer (unregistered in onDestroy)
     * and builds the ready screen, then hides the float invite window if its service runs. Beauty
     * options, isOwner and super.initView follow, and only then are the video configuration and
     * local preview set up.
     */
    override fun initView() {

        EventBus.getDefault().post(BaseActionEvent("event_pause_video"))

        NetworkChangeReceiver.registerObserver(this)

        mLayout.videoView.visibility = View.VISIBLE

        if (mTextureView == null) {
            mTextureView = mLayout.txVideoView
        }

        mRoomReadyViewHolder = TRTCRoomReadyViewHolder(
            this, mLayout.liveReadyLayout
        )
        mRoomReadyViewHolder?.addToParent()
        mRoomReadyViewHolder?.subscribeActivityLifeCycle()
        mRoomReadyViewHolder?.setReadyRoomListener(this)


        if (FloatInviteListWindowService.isStarted) {
            FloatInviteListWindowService.hideFloatView(this)
        }


        TRTCBeautyOptions(rtcEngine?.beautyManager)
        isOwner = true
        super.initView()

        setVideoConfiguration()

        localPreview()

        mLayout.trtcBeautyControlView.checkAction(0)
    }

    /**
     * Opens the camera chosen by isFrontCamera into mTextureView and starts local audio;
     * cameraErrorDialog calls it again to restart capture after a camera error.
     */
    private fun localPreview() {
        TRTCEngine.getTRTCEngine()?.startLocalPreview(isFrontCamera, mTextureView)
        TRTCEngine.getTRTCEngine()?.startLocalAudio(2)
    }

    override fun getLocalView(): TXCloudVideoView? = mTextureView

    /**
     * Publishes under ownerId; the engine reports the outcome through onStartPublishing, which
     * decides whether the live view appears.
     */
    override fun startPush() {
        TRTCEngine.getTRTCEngine()?.startPublishing(ownerId, 0)
    }

    override fun stopPush() {
        TRTCEngine.getTRTCEngine()?.stopPublishing()
    }

    /**
     * enableAudio is set false here; onResume later hands it straight to muteLocalAudio, and
     * openMoreDialog passes it to the more dialog.
     */
    override fun startLive(liveBean: CreateLiveBean, moreLinkMic: Boolean) {

        super.startLive(liveBean, moreLinkMic)

        mLiveBean = liveBean
        mMoreLinkMic = moreLinkMic
        enableAudio = false

        joinRtcChannel()

        // In multi-link-mic mode the TX preview view is taken out of the layout and no push URL is
        // built; otherwise pushCDN prepares mRtmpUrl. Publishing starts in both cases.
        if (moreLinkMic) {
            mLayout.root.removeView(mLayout.txVideoView)
        } else {
            pushCDN()
        }
        startPush()
    }

    /**
     * Called only after publishing succeeds. The live holder reuses liveReadyLayout, and link-mic
     * data is applied 200 ms after setData; a null RoomBean is logged and closes the screen.
     */
    private fun showLiveView() {
        startShutDown()
        mLiveViewHolder = TRTCLiveViewHolder(this, mLayout.liveReadyLayout, this).apply {
            addToParent()
            subscribeActivityLifeCycle()
        }
        val roomBean: RoomBean? = mLiveBean?.getRoomBean(mMoreLinkMic)

        if (roomBean != null) {
            mLiveViewHolder?.setData(true, roomBean)
            mLayout.root.postDelayed({
                mLiveViewHolder?.setLinkMicData(true, roomBean)
            }, 200)
        } else {
            LogUtils.e("AnchorLiveTRTCActivity", "showLiveView失败，roomBean == null")
            finish()
        }
    }

    /**
     * The URL is kept both as mRtmpUrl, which go2LiveFinish and the ban handler later pass to
     * removeStreamUrl, and as mCurrentRtmpUrl.
     */
    private fun pushCDN() {
        mRtmpUrl = URLUtils.generatePushUrl(
            ownerId,
            UserModel.getInstance().userUid,
            token,
            false
        )
        mCurrentRtmpUrl = mRtmpUrl
    }


    /**
     * interval emits 0, 1, 2, 3 one second apart and take(4) stops after the fourth, so ivShutDown
     * shows bigicon_3, bigicon_2, bigicon_1, bigicon_1 and is hidden on completion about four
     * seconds after start.
     */
    private fun startShutDown() {
        Flowable.interval(1L, TimeUnit.SECONDS)
            .take(4L)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { value ->
                mLayout.ivShutDown.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        when (value) {
                            2L -> R.mipmap.bigicon_1
                            1L -> R.mipmap.bigicon_2
                            0L -> R.mipmap.bigicon_3
                            else -> R.mipmap.bigicon_1
                        }
                    )
                )
                mLayout.ivShutDown.visibility = View.VISIBLE
            }
            .doOnComplete { mLayout.ivShutDown.visibility = View.GONE }
            .subscribe()
    }

    /**
     * Shows the beauty panel, lets its hide button close it, and records point event L030500 with
     * the room id and owner id.
     */
    override fun openBeauty() {
        mLayout.trtcBeautyControlView.visibility = View.VISIBLE


        mLayout.trtcBeautyControlView.setHideViewClickListener {
            if (mLayout.trtcBeautyControlView.visibility == View.VISIBLE) {
                mLayout.trtcBeautyControlView.visibility = View.GONE
            }
        }
        PointEventHelper.insertEvent(
            "L030500", null, false, *arrayOf(
                Pair("liveId", mRoomId),
                Pair("authorId", ownerId)
            )
        )
    }

    override fun muteList() {
        if (mUserMuteListDialog == null) {
            mUserMuteListDialog = LiveMuteChatListDialogFragment()
        }
        mUserMuteListDialog?.roomId = ownerId
        mUserMuteListDialog?.showMuteList(this)
    }

    override fun adminList() {
        if (mAdminListDialog == null) {
            mAdminListDialog = LiveAdminListDialogFragment()
        }
        mAdminListDialog?.mLiveUserId = ownerId
        mAdminListDialog?.showMuteList(this)
    }

    override fun skillList() {
        if (mSkillListDialog == null) {
            mSkillListDialog = LiveSkillListDialogFragment()
        }
        mSkillListDialog?.mLiveUserId = ownerId
        mSkillListDialog?.showMuteList(this)
    }

    /**
     * Unlike the other list dialogs, the owner id goes in only through instance() when the
     * fragment is first created.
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
     * Only a BaseActionEvent whose action is "event_close_live" ends the live; any other action is
     * ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseLive(event: BaseActionEvent) {
        if (event.action == "event_close_live") {
            leaveLiveRoom(2)
        }
    }

    /**
     * Any touch that reaches the activity closes an open beauty panel before normal handling
     * continues.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (mLayout.trtcBeautyControlView.visibility == View.VISIBLE) {
            mLayout.trtcBeautyControlView.visibility = View.GONE
        }
        return super.onTouchEvent(event)
    }

    /**
     * The flag flips first, so switchCamera and any later localPreview call use the new side.
     */
    override fun switchCarmen() {
        isFrontCamera = !isFrontCamera
        switchCamera(isFrontCamera)
    }

    /**
     * err 0 means publishing started; any other code only shows the engine's message and the ready
     * screen stays.
     */
    override fun onStartPublishing(err: Int, errMsg: String) {
        if (err == 0) {
            showLiveView()
        } else {
            ToastUtils.showSmallToast(errMsg)
        }
    }

    override fun onUserVideoAvailable(userId: String, available: Boolean) {
        mLiveViewHolder?.onUserVideoAvailable(userId, available)
    }

    /**
     * Set by onConnectOtherRoom and cleared inside the UI-thread block that consumes it.
     */
    var connectOtherRoomSuccess: Boolean = false
    /**
     * On failure it shows the error, cancels the match and restores the hidden preview. On success
     * it mutes local video, clears and hides both video views, and starts the media relay when the
     * live holder has PK info.
     */
    override fun onConnectOtherRoom(userId: String, errCode: Int, errMsg: String) {
        if (errCode == 0) {
            connectOtherRoomSuccess = true
        } else {
            connectOtherRoomSuccess = false
            ToastUtils.showSmallToast(errMsg)
            mLiveViewHolder?.cancelMatch()

            // The preview is only hidden by an earlier successful connect, so it is restarted only
            // when it is GONE.
            if (mLayout.txVideoView.visibility == View.GONE) {
                mLayout.txVideoView.visibility = View.VISIBLE
                TRTCEngine.getTRTCEngine()?.startLocalPreview(isFrontCamera, mLayout.txVideoView)
                TRTCEngine.getTRTCEngine()?.startLocalAudio(2)
            }
        }


        if (connectOtherRoomSuccess) {
            runOnUiThread {
                connectOtherRoomSuccess = false
                //关闭自己的本地视频
                muteLocalVideo(true)
                mLayout.videoView.removeAllViews()
                mLayout.videoView.visibility = View.GONE
                mLayout.txVideoView.visibility = View.GONE


                val livePKInfo = mLiveViewHolder?.getMLivePKInfo()
                if (livePKInfo != null) {
                    mLiveViewHolder?.startMediaRelay(livePKInfo)
                }
            }

        }
    }

    /**
     * Unmutes local video and, if a successful connect had hidden the preview, shows it again and
     * restarts camera and audio.
     */
    override fun onDisConnectOtherRoom(errCode: Int, errMsg: String) {
        muteLocalVideo(false)
        if (mLayout.txVideoView.visibility == View.GONE) {
            mLayout.txVideoView.visibility = View.VISIBLE
            TRTCEngine.getTRTCEngine()?.startLocalPreview(isFrontCamera, mLayout.txVideoView)
            TRTCEngine.getTRTCEngine()?.startLocalAudio(2)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The cover picked from the gallery goes back to the ready screen that asked for it.
        mRoomReadyViewHolder?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Asks for confirmation first. On confirm, cancelMatch runs whenever mMatchStatus is not 0,
     * including when it is null; a live room is closed through the server, otherwise the RTC
     * handler is removed and the activity exits normally.
     */
    override fun onBackPressed() {
        CommonDialogFragment.instance("", getString(R.string.live_back_anchor), "No", "Yes", confirmClick = {
            if (!(mLiveViewHolder?.mMatchStatus == 0)) {
                mLiveViewHolder?.cancelMatch()
            }
            if (isLiving) {
                leaveLiveRoom(2)
            } else {
                removeRtcHandler(this)
                super.onBackPressed()
            }
        }).show(supportFragmentManager, "")
    }

    override fun quality() {
    }

    /**
     * showQuality is accepted but not passed on; the dialog gets the camera flags, enableAudio,
     * this as callback, and the room and owner ids.
     */
    override fun openMoreDialog(
        showCloseCamera: Boolean,
        cameraClosed: Boolean,
        showQuality: Boolean
    ) {
        LiveMoreAnchorDialogFragment.instance(
            showCloseCamera,
            cameraClosed,
            enableAudio, this, mRoomId, ownerId
        ).show(supportFragmentManager, "")
    }

    /**
     * Link and PK ids come from SpUtils with "0" as default. isLiving is cleared and the finish
     * flow runs only when closeLive returns data, so a null result leaves the room open.
     */
    override fun leaveLiveRoom(status: Int) {
        val linkId = SpUtils.get("link_id", "0").toString()
        val pkId = SpUtils.get("pk_id", "0").toString()
        lifecycleScope.launchWhenCreated {
            val data = LiveModel.closeLive(context, mRoomId, linkId, pkId)
            data?.let {
                isLiving = false
                go2LiveFinish(it)
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun startPlay() {
    }

    override fun stopPlay() {
    }

    /**
     * Mutes local audio, local video and all remote audio; while living it also stops the mic
     * recorder and reports status 4, which onResume turns back to 1.
     */
    override fun onPause() {
        super.onPause()

        rtcEngine?.muteLocalAudio(true)
        muteLocalVideo(true)
        muteAllRemoteAudio(true)

        if (isLiving) {
            HardwareUtil.stopMicRecorder()
            updateLiveStatus(4)
        }
    }

    /**
     * Restores mute states from enableAudio and enableVideo and unmutes remote audio and video.
     */
    override fun onResume() {
        super.onResume()

        muteLocalAudio(enableAudio)
        muteLocalVideo(enableVideo)
        muteAllRemoteAudio(false)
        muteRemoteVideo(false)


        // A stored camera_error of 1003 shows the occupied-camera dialog; confirming it resets the
        // value to 0, so it appears once per stored error.
        if (SpUtils.get("camera_error", 0) == 1003) {
            cameraErrorDialog("The camera is occupied by another app. Please exit it and go live again")
        }


        // While living, the mic recorder restarts, status 1 is reported, and the server is asked
        // whether the live has already ended.
        if (isLiving) {
            HardwareUtil.starMicRecorder()
            updateLiveStatus(1)
            checkLiveHostStatus("The live broadcast has ended, please recreate the broadcast.")
        }
    }

    /**
     * Confirming clears the stored camera error and, while living, restarts local preview and
     * tells the live holder about the camera error.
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
     * These host, diamond, callback and remote-video overrides have empty bodies, so those events
     * change nothing on this screen.
     */
    override fun changeLiveType(roomBean: RoomBean) {
    }

    override fun hostCreateLive(userId: String) {
    }

    override fun hostLiveStatus(userId: String, status: Int) {
    }

    override fun hostCloseLive(userId: String) {
    }

    override fun hostBlockUser(userId: String, blockUserId: String) {
    }

    override fun updateDiamonds(uid: String, diamonds: String) {
    }

    override fun agoraCallback(userId: String, status: Int) {
    }

    override fun updateRemoteVideo(uid: Int, url: String) {
    }

    /**
     * Undoes the network observer registration from initView and stops the mic recorder.
     */
    override fun onDestroy() {
        super.onDestroy()
        NetworkChangeReceiver.unRegisterObserver(this)
        HardwareUtil.stopMicRecorder()
    }


    /**
     * Exits the RTC room, removes the push URL when an engine exists, and shows the float invite
     * window again if its service runs, mirroring the hide in initView. It then finishes and
     * routes to FinishLiveActivity with the close result under "extra_live_result".
     */
    private fun go2LiveFinish(data: FinishLiveBean) {
        exitRoom()
        if (rtcEngine != null) {
            removeStreamUrl(mRtmpUrl)
        }
        if (FloatInviteListWindowService.isStarted) {
            FloatInviteListWindowService.showFloatView(this)
        }

        finish()

        // FinishLiveActivity opens for every room type, link-mic or not.
        mRoomBean?.let {
            if (!it.isLinkMic())
                return@let
        }


        mRoomBean?.takeIf { it.isLinkMic() }?.let {

            // Link mic is turned off with enabledLinkMic(0) only when mRoomBean is set and is a
            // link-mic room.
            lifecycleScope.launchWhenCreated {
                LinkMicModel.enabledLinkMic(0)
            }

        }

        finish()

        RouteUtils.goToActivity(
            context, FinishLiveActivity::class.java,
            Bundle().apply { putParcelable("extra_live_result", data) }
        )
    }

    /**
     * Remote views, preview and local audio stop before exitRoom; the RTC handler is removed even
     * when no engine instance exists.
     */
    private fun exitRoom() {
        TRTCEngine.getTRTCEngine()?.let {
            it.stopAllRemoteView()
            it.stopLocalPreview()
            it.stopLocalAudio()

            it.exitRoom()
        }
        removeRtcHandler(this)
    }

    /**
     * Types 2 and 3 stop publishing and leave the room at once, then close the live on the server;
     * the dialog titled "Ban" for type 2 or untitled for type 3 leads to go2LiveFinish. Other
     * types only show a warning and the live continues.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseLive(event: RoomMessageForWarning) {
        if (event.type == 2 || event.type == 3) {
            val linkId = SpUtils.get("link_id", "0").toString()
            val pkId = SpUtils.get("pk_id", "0").toString()
            rtcEngine?.stopPublishing()
            rtcEngine?.exitRoom()

            removeStreamUrl(mRtmpUrl)

            lifecycleScope.launchWhenCreated {
                val data = LiveModel.closeLive(context, mRoomId, linkId, pkId)
                data?.let {
                    CommonDialogFragment.instance(
                        title = if (event.type == 2) "Ban" else "",
                        content = event.content,
                        goneCancel = true,
                        confirmClick = {
                            go2LiveFinish(data)
                        }
                    ).show(supportFragmentManager, "")
                }
            }

        } else {
            CommonDialogFragment.instance(title = "Warning", content = event.content, goneCancel = true)
                .showDialog(this)
        }

    }

    /**
     * Only a toast; unlike the reconnect callbacks, it neither checks nor closes the live.
     */
    override fun onDisconnect() {
        runOnUiThread {
            ToastUtils.showSmallToast("Please check your internet connection!")
        }
    }

    /**
     * On reconnecting by mobile data or Wi-Fi while living, the server status decides whether the
     * close dialog appears.
     */
    override fun onMobileConnect() {
        if (isLiving) {
            checkLiveHostStatus("The network cannot be connected, the live broadcast has ended, please check the network and recreate the live.")
        }
    }

    override fun onWifiConnect() {
        if (isLiving) {
            checkLiveHostStatus("The network cannot be connected, the live broadcast has ended, please check the network and recreate the live.")
        }
    }

    /**
     * Only a result of "2" or "2.0" shows the close dialog with msg; any other value, including
     * null, leaves the live running.
     */
    private fun checkLiveHostStatus(msg: String) {

        lifecycleScope.launchWhenCreated {
            val result = LiveModel.checkLiveStatus()
            if ("2" == result || "2.0" == result) {
                showCloseLiveDialog(msg)
            }
        }
    }

    private fun showCloseLiveDialog(msg: String) {
        showErrorDialog(0, msg, 0)
    }
}
