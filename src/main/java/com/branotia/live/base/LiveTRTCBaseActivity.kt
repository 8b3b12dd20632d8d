/*
 * Base screen for a live room built on the TRTC engine: it reads the room and owner from the
 * launching intent, registers itself as the engine's event handler, starts the local camera
 * preview and enters the room with an encoder setup taken from the shared configuration. The
 * engine comes from TRTCEngine, and a subclass supplies the local view and the push/play logic.
 * Room id, owner id, token and the ready flags live in the companion object, so every instance of
 * this activity shares them. Leaving is done in finish, which unregisters the handler, stops the
 * preview and exits the room.
 */
package com.branotia.live.base

import android.annotation.SuppressLint
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.text.TextUtils
import com.branotia.dataplatform.model.ConfigurationModel
import com.branotia.live.interfaces.TRTCEventHandler
import com.branotia.live.model.LiveModel
import com.branotia.live.utils.BitrateUtils
import com.branotia.live.utils.TRTCEngine
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCStatistics
import com.quarenia.common.base.BaseActivity
import com.quarenia.common.base.BaseApplication
import com.quarenia.common.base.CommonDialogFragment
import com.quarenia.common.model.UserModel
import com.quarenia.common.utils.LogUtils
import java.util.ArrayList

abstract class LiveTRTCBaseActivity : BaseActivity(), TRTCEventHandler, SensorEventListener {

    /**
     * Target for the local camera preview; returning null makes initCameraModule skip the preview.
     */
    abstract fun getLocalView(): TXCloudVideoView?
    // ********************************摄像头相关start********************************
    private val mCameraFace = 1

    // ********************************摄像头相关end********************************
    // ********************************麦克风相关start********************************
    /**
     * 开启/关闭本地音频采集和上行
     */
    var enableAudio = false

    /**
     * 开启/关闭本地视频采集和上行
     */
    var enableVideo = false

    // ********************************麦克风相关end********************************
    protected var roomName = ""

    // ******************************** 传递进来的参数相关start********************************
    /**
     * 是否主播端：用来判断是推流的那一端还是拉流的那一端
     */
    protected var isHost = false

    // ******************************** 传递进来的参数相关end********************************
    protected var imId = ""
    /**
     * Only setPerWindowOptions writes these; a missing intent extra becomes an empty string rather
     * than null.
     */
    protected var ownerName = ""
    protected var ownerAvatar = ""
    /**
     * Becomes true only in onEnterRoom on a successful entry; nothing in this class sets it back
     * to false.
     */
    protected var isLiving = false
    protected var rtcChannelName: String? = null
    private var mSensorManager: SensorManager? = null //手机方向传感器

    /**
     * The handler is registered before the preview starts, so callbacks raised by the engine once
     * the camera starts, such as onCameraDidReady, can reach this activity.
     */
    override fun initView() {
        initRoom()
        initCameraModule()
        // onStart reads this field; if it is still null there, both calls are skipped through the
        // safe-call operator and no sensor is registered.
        mSensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
    }

    override fun setPerWindowOptions() {
        super.setPerWindowOptions()
        // mRoomId and ownerId are companion fields, so the values written here are the ones the
        // static joinRtcChannel later sends to the engine.
        roomName = intent.getStringExtra("room_name") ?: ""
        mRoomId = intent.getStringExtra("room_id") ?: ""
        ownerId = intent.getStringExtra("room_owner_id") ?: ""
        ownerName = intent.getStringExtra("room_owner_name") ?: ""
        // isHost copies isOwner as it stands at this moment; a later change to isOwner does not
        // reach isHost.
        isHost = isOwner
    }

    override fun onStart() {
        super.onStart()
        val sensor = mSensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        // Registration here is paired with unregisterListener in onStop, so the accelerometer is
        // listened to only while the activity is visible.
        mSensorManager?.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL)
    }

    override fun onResume() {
        super.onResume()
        LogUtils.live("LiveBaseActivity--onResume")
    }

    override fun onPause() {
        super.onPause()
        LogUtils.live("LiveBaseActivity--onPause")
    }

    override fun onStop() {
        super.onStop()
        LogUtils.live("LiveBaseActivity--onStop")
        mSensorManager?.unregisterListener(this)
    }

    override fun finish() {
        super.finish()
        LogUtils.live("LiveBaseActivity--finish")
        // The handler is removed first, then the preview is stopped and the room is left, all as
        // soon as the activity starts closing rather than waiting for onDestroy; status is null
        // when no engine exists.
        removeRtcHandler(this)
        rtcEngine?.stopLocalPreview()
        val status = rtcEngine?.exitRoom()
        LogUtils.live("leaveChannel  status$status")
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.live("LiveBaseActivity--onDestroy")
        // Removing the handler again here covers a destroy that does not pass through finish.
        removeRtcHandler(this)
    }

    /**
     * 房主and主播修改状态
     */
    fun updateLiveStatus(liveStatus: Int) {
        // Only the owner may change the live status; for anyone else the call does nothing.
        if (!isOwner) {
            return
        }
        LiveModel.updateLiveStatus(liveStatus)
    }

    /**
     * 断开房间连接，退出大直播间
     */
    abstract fun leaveLiveRoom(flag: Int)

    //************************渲染、采集相关************************
    private fun initRoom() {
        registerRtcHandler(this)
    }

    protected open fun switchCamera(frontCamera: Boolean) {}
    fun initCameraModule() {
        isFrontCamera = true
        // Preview starts only when the live permission mode is not "voice", so a voice-only room
        // never opens the camera.
        if (BaseApplication.instance().mOpenLivePermissions != "voice") {
            val localView = getLocalView()
            if (localView != null) {
                setLocalPreview(localView)
            }
        }
    }

    /**
     * Read again from TRTCEngine on every access rather than cached, so every call acts on
     * whatever engine is current at that time.
     */
    val rtcEngine: TRTCCloud?
        get() = TRTCEngine.getTRTCEngine()

    /**
     * true: this side publishes its audio and video (anchor role), false: it only watches.
     */
    protected var clientRole = false
        set(value) {
            // The field is stored before the engine call, so it holds the requested role even when
            // no engine exists and switchRole is skipped.
            field = value
            rtcEngine?.switchRole(if (value) TRTCCloudDef.TRTCRoleAnchor else TRTCCloudDef.TRTCRoleAudience)
        }

    abstract fun startPush()

    abstract fun startPlay()
    /**
     * Maximum and minimum bitrate both derive from the same singleBitrate setting, and
     * enableAdjustRes false keeps the chosen resolution fixed instead of letting the engine scale
     * it.
     */
    protected open fun setVideoConfiguration() {
        val param = TRTCCloudDef.TRTCVideoEncParam().apply {
            videoResolution = matchResolution()
            videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT
            videoFps = matchFrameRate()
            enableAdjustRes = false
            videoBitrate = BitrateUtils.getBitrateByType(ConfigurationModel.getInstance().singleBitrate, BitrateUtils.BitrateType.MAX)
            minVideoBitrate = BitrateUtils.getBitrateByType(ConfigurationModel.getInstance().singleBitrate, BitrateUtils.BitrateType.MIN)
        }
        rtcEngine?.setVideoEncoderParam(param)
    }

    abstract fun stopPush()
    abstract fun stopPlay()

    @SuppressLint("WrongConstant")
    open fun joinRtcChannel() {
        // 使用伴生对象中的编码参数配置
        Companion.setVideoConfiguration()
        // If TRTCEngine holds no params object, the apply block is skipped and mtrtcParams is
        // null.
        val mtrtcParams = TRTCEngine.mTRTCParams?.apply {
            userId = UserModel.getInstance().userUid
            strRoomId = mRoomId
            userSig = token
            // The owner publishes under ownerId and every other user under their own uid; owner
            // and non-owner also enter with the anchor and audience role respectively.
            streamId = if (isOwner) ownerId else UserModel.getInstance().userUid
            role = if (isOwner) TRTCCloudDef.TRTCRoleAnchor else TRTCCloudDef.TRTCRoleAudience
        }
        rtcEngine?.enterRoom(mtrtcParams, TRTCCloudDef.TRTC_APP_SCENE_LIVE)
    }

    //启动视频采集
    @SuppressLint("WrongConstant")
    protected open fun startCameraCapture(videoView: TXCloudVideoView) {
        rtcEngine?.startLocalPreview(true, videoView)
    }

    /**
     * 设置本地视频采集的图像
     */
    @SuppressLint("WrongConstant")
    protected open fun setLocalPreview(videoView: TXCloudVideoView) {
        rtcEngine?.startLocalPreview(true, videoView)
    }

    //停止视频采集
    protected open fun stopCameraCapture() {
        rtcEngine?.stopLocalPreview()
    }

    /**
     * 停止/恢复本地音频流的发布
     */
    protected open fun muteLocalAudio(mute: Boolean) {
        rtcEngine?.muteLocalAudio(mute)
    }

    /**
     * 停止/恢复本地视频流的发布
     */
    protected open fun muteLocalVideo(mute: Boolean) {
        LogUtils.e("TRTC", "muteLocalVideo==enable==$mute")
        // Only the main (big) stream is muted or resumed; any sub stream is left untouched.
        rtcEngine?.muteLocalVideo(TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, mute)
    }

    /**
     * 停止/恢复收听主播的音频流
     */
    protected open fun muteRemoteAudio(mute: Boolean) {
        // The emptiness check runs on the untrimmed id, so an id of only spaces passes it and
        // reaches the engine as an empty string after trim.
        if (!TextUtils.isEmpty(ownerId)) {
            rtcEngine?.muteRemoteAudio(ownerId.trim(), mute)
        }
    }

    /**
     * 停止/恢复收听所有远端音频流 mute true ：停止收听 false：恢复收听
     */
    protected open fun muteAllRemoteAudio(mute: Boolean) {
        rtcEngine?.muteAllRemoteAudio(mute)
    }

    /**
     * 停止/恢复观看主播的视频流
     */
    protected open fun muteRemoteVideo(mute: Boolean) {
        if (!TextUtils.isEmpty(ownerId)) {
            // Like muteRemoteAudio, this targets only the owner's main stream, and an empty
            // ownerId skips the call.
            rtcEngine?.muteRemoteVideoStream(ownerId.trim(), TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, mute)
        }
    }

    //************************接收者事件处理************************
    override fun onError(errCode: Int, errMsg: String, extraInfo: Bundle?) {
        LogUtils.e("TRTC", "errCode==" + errCode + "====errMsg==" + errMsg)
    }

    override fun onWarning(warningCode: Int, warningMsg: String, extraInfo: Bundle?) {
        LogUtils.e("TRTC", "warningCode==" + warningCode + "====warningMsg==" + warningMsg)
    }

    override fun onEnterRoom(result: Long) {
        LogUtils.e("TRTC", "onEnterRoom==$result")
        // TRTC reports a positive result as the time taken to enter in milliseconds and a negative
        // one as an error code, so only a positive value marks the room as live; zero or a
        // negative value leaves isLiving unchanged.
        if (result > 0) {
            //进房成功
            isLiving = true
        }
    }

    override fun onExitRoom(reason: Int) {
        LogUtils.e("TRTC", "onExitRoom==reason==$reason")
    }

    override fun onSwitchRole(errCode: Int, errMsg: String) {
        LogUtils.e("TRTC", "onSwitchRole==")
    }

    override fun onSwitchRoom(errCode: Int, errMsg: String) {
        LogUtils.e("TRTC", "onSwitchRoom==")
    }

    override fun onUserSubStreamAvailable(userId: String, available: Boolean) {
        LogUtils.e("TRTC", "onUserSubStreamAvailable==")
    }

    override fun onUserAudioAvailable(userId: String, available: Boolean) {
        LogUtils.e("TRTC", "onUserAudioAvailable==")
    }

    override fun onFirstAudioFrame(userId: String) {
        LogUtils.e("TRTC", "onFirstAudioFrame==")
    }

    override fun onSendFirstLocalVideoFrame(streamType: Int) {
        LogUtils.e("TRTC", "onSendFirstLocalVideoFrame==$streamType")
    }

    override fun onSendFirstLocalAudioFrame() {
        LogUtils.e("TRTC", "onSendFirstLocalAudioFrame==")
    }

    override fun onNetworkQuality(trtcQuality: TRTCCloudDef.TRTCQuality?, arrayList: ArrayList<TRTCCloudDef.TRTCQuality>) {
        LogUtils.e("TRTC", "onNetworkQuality==")
    }

    override fun onStatistics(statistics: TRTCStatistics) {
        LogUtils.e("TRTC", "onStatistics==")
    }

    override fun onSpeedTestResult(currentResult: TRTCCloudDef.TRTCSpeedTestResult) {
        LogUtils.e("TRTC", "onSpeedTestResult==")
    }

    override fun onConnectionLost() {
        LogUtils.e("TRTC", "onConnectionLost==")
    }

    override fun onTryToReconnect() {
        LogUtils.e("TRTC", "onTryToReconnect==")
    }

    override fun onConnectionRecovery() {
        LogUtils.e("TRTC", "onConnectionRecovery==")
    }

    override fun onCameraDidReady() {
        // Stored in the companion object, so every instance sees it; nothing in this class resets
        // it to false.
        isCameraDidReady = true
    }

    override fun onMicDidReady() {
        // Shared across instances the same way as isCameraDidReady and likewise never reset here.
        isMicDidReady = true
    }

    /**
     * 音频路由回调，告知当前是扬声器还是听筒
     */
    override fun onAudioRouteChanged(newRoute: Int, oldRoute: Int) {
        LogUtils.e("TRTC", "onAudioRouteChanged==")
    }

    override fun onRecvCustomCmdMsg(userId: String, cmdID: Int, seq: Int, message: ByteArray) {
        LogUtils.e("TRTC", "onRecvCustomCmdMsg==")
    }

    override fun onMissCustomCmdMsg(userId: String, cmdID: Int, errCode: Int, missed: Int) {
        LogUtils.e("TRTC", "onMissCustomCmdMsg==")
    }

    override fun onRecvSEIMsg(userId: String, data: ByteArray) {
        LogUtils.e("TRTC", "onRecvSEIMsg==")
    }

    override fun onStartPublishing(err: Int, errMsg: String) {
        LogUtils.e("TRTC", "onStartPublishing==")
    }

    override fun onStopPublishing(err: Int, errMsg: String) {
        LogUtils.e("TRTC", "onStopPublishing==")
    }

    override fun onStartPublishCDNStream(err: Int, errMsg: String) {
        LogUtils.e("TRTC", "onStartPublishCDNStream==")
    }

    override fun onStopPublishCDNStream(err: Int, errMsg: String) {
        LogUtils.e("TRTC", "onStopPublishCDNStream==")
    }

    override fun onSetMixTranscodingConfig(err: Int, errMsg: String) {
        LogUtils.e("TRTC", "onSetMixTranscodingConfig==err==" + err + "==errMsg==" + errMsg)
    }

    override fun onScreenCaptureStarted() {
        LogUtils.e("TRTC", "onScreenCaptureStarted==")
    }

    override fun onScreenCapturePaused() {
        LogUtils.e("TRTC", "onScreenCapturePaused==")
    }

    override fun onScreenCaptureResumed() {
        LogUtils.e("TRTC", "onScreenCaptureResumed==")
    }

    override fun onScreenCaptureStopped(reason: Int) {
        LogUtils.e("TRTC", "onScreenCaptureStopped==")
    }

    override fun onLocalRecordBegin(errCode: Int, storagePath: String) {
        LogUtils.e("TRTC", "onLocalRecordBegin==")
    }

    override fun onLocalRecording(duration: Long, storagePath: String) {
        LogUtils.e("TRTC", "onLocalRecording==")
    }

    override fun onLocalRecordComplete(errCode: Int, storagePath: String) {
        LogUtils.e("TRTC", "onLocalRecordComplete==")
    }

    protected var ownerRtcUid = 0 // 主播端rtcUid

    /**
     * Zero means this base class supplies no layout of its own.
     */
    override fun getContentLayoutId(): Int {
        return 0
    }

    override fun loadData() {}

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    override fun onSensorChanged(event: SensorEvent?) {}

    companion object {
        private const val CAPTURE_FRAME_RATE = 15 //视频采集帧率
        const val CAPTURE_WIDTH = 960  //视频采集宽
        const val CAPTURE_HEIGHT = 720 //视频采集高
        const val ERROR_NO_ACTION = 2

        /**
         * Checks "960" before "640": "960x540" maps to 960x540, "640x360" maps to 640x360, and a
         * value with neither, such as "720p", falls back to 960x540.
         */
        fun matchResolution(): Int {
            return if (ConfigurationModel.getInstance().resolution.contains("960"))
                TRTCCloudDef.TRTC_VIDEO_RESOLUTION_960_540
            else if (ConfigurationModel.getInstance().resolution.contains("640"))
                TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_360
            else
                TRTCCloudDef.TRTC_VIDEO_RESOLUTION_960_540
        }

        /**
         * Only 15 and 30 are passed through; any other configured rate, for example 24 or 60,
         * becomes 15.
         */
        fun matchFrameRate(): Int {
            return when (ConfigurationModel.getInstance().frameRate) {
                15 -> {
                    15
                }

                30 -> {
                    30
                }

                else -> {
                    15
                }
            }
        }

        /**
         * Sent as userSig when entering the room; it must be set before joinRtcChannel runs, since
         * that method reads it directly.
         */
        var token = ""
        var mRoomId = "" //房间id
        var ownerId = "" // 主播ID
        var audienceId = 0 //观众ID
        var isCameraDidReady = false
        var isMicDidReady = false
        var isFrontCamera = true
        /**
         * Drives the role, the stream id and whether updateLiveStatus does anything; isHost is
         * copied from it in setPerWindowOptions.
         */
        var isOwner = false

        fun setClientRole(isAnchor: Boolean) {
            // Switches the role without touching the instance clientRole field, so that field can
            // disagree with the engine's actual role afterwards.
            if (isAnchor) TRTCEngine.getTRTCEngine()?.switchRole(TRTCCloudDef.TRTCRoleAnchor) else TRTCEngine.getTRTCEngine()?.switchRole(
                TRTCCloudDef.TRTCRoleAudience
            )
        }

        /**
         * Same encoder settings as the instance version, but it is the one both joinRtcChannel
         * variants use.
         */
        private fun setVideoConfiguration() {
            val param = TRTCCloudDef.TRTCVideoEncParam().apply {
                videoResolution = matchResolution()
                videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT
                videoFps = matchFrameRate()
                enableAdjustRes = false
                videoBitrate = BitrateUtils.getBitrateByType(ConfigurationModel.getInstance().singleBitrate, BitrateUtils.BitrateType.MAX)
                minVideoBitrate = BitrateUtils.getBitrateByType(ConfigurationModel.getInstance().singleBitrate, BitrateUtils.BitrateType.MIN)
            }
            TRTCEngine.getTRTCEngine()?.setVideoEncoderParam(param)
        }

        @SuppressLint("WrongConstant")
        fun joinRtcChannel() {
            // The encoder must be set before enterRoom so the first published frames already use
            // this resolution, frame rate and bitrate.
            setVideoConfiguration()
            val mtrtcParams = TRTCEngine.mTRTCParams?.apply {
                userId = UserModel.getInstance().userUid
                strRoomId = mRoomId
                userSig = token
                streamId = if (isOwner) ownerId else UserModel.getInstance().userUid
                role = if (isOwner) TRTCCloudDef.TRTCRoleAnchor else TRTCCloudDef.TRTCRoleAudience
            }
            TRTCEngine.getTRTCEngine()?.enterRoom(mtrtcParams, TRTCCloudDef.TRTC_APP_SCENE_LIVE)
        }

        fun registerRtcHandler(rtcEventHandler: TRTCEventHandler) {
            // Goes through TRTCEngine.mTRTCEngine rather than getTRTCEngine(), so registration is
            // skipped when that field is null.
            TRTCEngine.mTRTCEngine?.registerRtcHandler(rtcEventHandler)
        }

        fun removeRtcHandler(rtcEventHandler: TRTCEventHandler) {
            TRTCEngine.mTRTCEngine?.removeRtcHandler(rtcEventHandler)
        }
    }

    /**
     * An empty message shows nothing. On confirm, isFinish 0 closes the activity, 1 or 3 calls
     * startSetting, and any other value does nothing further; errorCode is not used.
     */
    protected fun showErrorDialog(errorCode: Int, msg: String, isFinish: Int) {
        if (TextUtils.isEmpty(msg)) {
            return
        }
        CommonDialogFragment.instance("", msg, goneCancel = true, confirmClick = {
            when (isFinish) {
                0 ->
                    finish()

                1, 3 ->
                    startSetting()

                else -> {
                }
            }
        }).show(supportFragmentManager, "")
    }

}
