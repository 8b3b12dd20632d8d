/*
 * Base screen for live rooms: it reads the room identity from the launching intent, sets up camera
 * capture through a FaceUnity preprocessor and the shared RTC engine held by AgoraEngine, and
 * joins the channel named by the owner id as broadcaster or audience. Owner id, owner flag, token
 * and audience uid live in the companion, so every instance and the static joinRtcChannel read the
 * same values, and they must be filled before a join. RTC callbacks are registered in onStart and
 * removed in onStop, together with an accelerometer listener that feeds the beauty renderer's
 * face-tracking orientation. Engine errors become dialogs or toasts, and a dialog's confirm hands
 * its action code to the subclass's leaveLiveRoom; finish stops capture and preview and leaves the
 * channel.
 */
package com.branotia.live.base

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.text.TextUtils
import android.view.SurfaceView
import android.view.TextureView
import com.branotia.dataplatform.model.ConfigurationModel
import com.branotia.live.beauty.PreprocessorFaceUnity
import com.branotia.live.interfaces.RtcEventHandler
import com.branotia.live.interfaces.RtmMessageListener
import com.branotia.live.model.LiveModel
import com.branotia.live.utils.AgoraEngine
import com.faceunity.FURenderer
import com.google.gson.Gson
import com.quarenia.common.base.BaseActivity
import com.quarenia.common.base.BaseApplication
import com.quarenia.common.base.CommonDialogFragment
import com.quarenia.common.model.UserModel
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.ToastUtils
import io.agora.capture.video.camera.CameraVideoManager
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.agora.rtc.models.ClientRoleOptions
import io.agora.rtc.video.VideoCanvas
import io.agora.rtc.video.VideoEncoderConfiguration
import kotlin.math.abs

/**
 * Subclasses supply getLocalView and leaveLiveRoom; every RTC and RTM callback here has an empty
 * or logging default, so a subclass overrides only the events it handles.
 */
abstract class LiveBaseActivity : BaseActivity(), RtcEventHandler,RtmMessageListener, SensorEventListener {

    private val mCameraFace : Int = 1
    protected var roomName: String = ""
    protected var imId:String = ""
    protected var roomId: String = ""
    protected var ownerName: String = ""
    protected var ownerAvatar: String = ""
    protected var isHost: Boolean = false
    protected var ownerRtcUid: Int = 0
    var enableAudio = false
    var enableVideo = false
    protected var isLiving = false

    /**
     * true: this side publishes its audio and video (broadcaster), false: it only watches.
     */
    protected var clientRole = false
        set(value) {
            // The field is stored even when the engine is null, in which case the engine call does
            // nothing. Unlike the companion setClientRole, the audience branch here passes no
            // latency options.
            field = value
            getRtcEngine()?.setClientRole(
                if (value) IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER
                else IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_AUDIENCE
            )
        }
    companion object {
        private const val CAPTURE_FRAME_RATE = 15
        const val CAPTURE_HEIGHT = 720
        const val CAPTURE_WIDTH = 960
        const val ERROR_NO_ACTION = 2

        /**
         * Join uid for viewers who are not logged in, shared by all instances through the
         * companion.
         */
        var audienceId: Int = 0


        /**
         * Picks the encoder size from the configured resolution text: anything containing "960"
         * gives 960x720, otherwise anything containing "640" gives 640x480, and everything else
         * falls back to 960x720. For example "640x480" yields VD_640x480, while a string holding
         * both numbers takes the 960 branch because it is tested first.
         */
        fun matchResolution(): VideoEncoderConfiguration.VideoDimensions {

            return when (ConfigurationModel.getInstance().resolution.contains("960")) {
                true -> {
                    VideoEncoderConfiguration.VD_960x720
                }

                else -> {
                    when (ConfigurationModel.getInstance().resolution.contains("640")) {
                        true -> VideoEncoderConfiguration.VD_640x480
                        else -> VideoEncoderConfiguration.VD_960x720
                    }
                }
            }
        }

        /**
         * Only 15 and 30 map to their own rates; any other configured value, such as 24 or 0,
         * falls back to 15 fps.
         */
        fun matchFrameRate(): VideoEncoderConfiguration.FRAME_RATE {

            return when (ConfigurationModel.getInstance().frameRate) {
                15 -> {
                    VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15
                }
                30 -> {
                    VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30
                }
                else -> {
                    VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15
                }

            }
        }

        /**
         * Used as the channel name for joinChannel and, parsed as an Int, as the remote uid for
         * the owner mute calls; setPerWindowOptions overwrites it on each launch.
         */
        var ownerId:String = ""

        /**
         * Chooses broadcaster versus audience at join time, and gates updateLiveStatus and the
         * code 123 dialog in onError.
         */
        var isOwner: Boolean = false

        /**
         * Channel token passed to joinChannel; it has to be set before a join.
         */
        var token: String = ""

        /**
         * Static version of the join for callers without an activity: it leaves any current
         * channel first so a rejoin starts clean, applies role and encoder settings, then joins
         * channel ownerId. A logged-in user joins with userUid parsed to Int, anyone else with
         * audienceId; the returned status is only logged.
         */
        fun joinRtcChannel(){
            AgoraEngine.rtcEngine?.leaveChannel()
            setClientRole(isOwner)
            setVideoConfiguration()

            val status = AgoraEngine.rtcEngine?.joinChannel(token, ownerId, "some extra param",if(UserModel.getInstance().isLogin) UserModel.getInstance().userUid.toInt() else audienceId)

            LogUtils.live("joinChannel  status:$status")
        }

        /**
         * Broadcasters get the plain role; audiences also get ClientRoleOptions with
         * audienceLatencyLevel 1, which the clientRole property setter does not pass.
         */
        fun setClientRole(isAnchor: Boolean){
            if (isAnchor){
                AgoraEngine.rtcEngine?.setClientRole(IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER)
            }else{
                val clientRoleOptions = ClientRoleOptions()
                clientRoleOptions.audienceLatencyLevel =  1
                AgoraEngine.rtcEngine?.setClientRole(IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_AUDIENCE, clientRoleOptions)
            }
        }

        /**
         * Fixed-portrait orientation plus MAINTAIN_FRAMERATE keep the frame rate steady under poor
         * bandwidth. The instance setVideoConfiguration builds the same settings but can be
         * overridden.
         */
        private fun setVideoConfiguration(){
            val videoEncoderConfiguration = VideoEncoderConfiguration(
                matchResolution(),
                matchFrameRate(),
                VideoEncoderConfiguration.STANDARD_BITRATE,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
            )
            videoEncoderConfiguration.degradationPrefer = VideoEncoderConfiguration.DEGRADATION_PREFERENCE.MAINTAIN_FRAMERATE
            AgoraEngine.rtcEngine?.setVideoEncoderConfiguration(videoEncoderConfiguration)
        }

    }

    protected var rtcChannelName: String? = null
    /**
     * Returns 0; a subclass that needs its own layout overrides this.
     */
    override fun getContentLayoutId(): Int {
        return 0
    }

    override fun loadData() {
    }

    /**
     * Order matters: initCameraModule binds the preview from getLocalView, so the subclass's view
     * must already exist or the preview is skipped. mSensorManager is assigned here so that
     * onStart can register the accelerometer.
     */
    override fun initView() {
        initRoom()
        initCameraModule()
        mSensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }

    /**
     * Missing extras become empty strings rather than null. isHost copies the companion isOwner as
     * it stands now, so the owner flag has to be set before this runs.
     */
    override fun setPerWindowOptions() {
        super.setPerWindowOptions()
        roomName = intent.getStringExtra("room_name") ?: ""
        roomId = intent.getStringExtra("room_id") ?: ""
        ownerId = intent.getStringExtra("room_owner_id") ?: ""
        ownerName = intent.getStringExtra("room_owner_name") ?: ""
        isHost = isOwner
    }

    /**
     * Paired with onStop, so the RTC handler and the accelerometer listener are active only while
     * the screen is started. If mSensorManager is still null, the null-aware calls register
     * nothing.
     */
    override fun onStart() {
        super.onStart()
        registerRtcHandler(this)

        val sensor = mSensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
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

        removeRtcHandler(this)
        mSensorManager?.unregisterListener(this)
    }

    /**
     * Teardown runs in finish rather than onDestroy: capture and preview stop and the channel is
     * left as soon as the activity is finished, and the leaveChannel return code is logged.
     */
    override fun finish() {
        super.finish()

        LogUtils.live("LiveBaseActivity--finish")

        mCameraVideoManager?.stopCapture()
        AgoraEngine.rtcEngine?.stopPreview()
        LogUtils.live("leaveChannel  status" + AgoraEngine.rtcEngine?.leaveChannel())
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.live("LiveBaseActivity--onDestroy")
    }

    /**
     * 关闭播放界面
     */
    abstract fun leaveLiveRoom(status: Int)

    /**
     * 通知直播状态
     */
    fun updateLiveStatus(status: Int) {

        // Only the owner reports live status; viewers return without a call.
        if (!isOwner) return

        LiveModel.updateLiveStatus(status)
    }

    private fun initRoom() {

    }





    //region 声网

    /**
     * 获取一个用于视频预览的View
     */
    abstract fun getLocalView(): TextureView?

    /**
     * 获取美颜预处理器中的FURenderer
     */
    fun getFURenderer(): FURenderer? {
        // Returns null until initCameraModule has created the camera manager. After that it casts
        // the manager's preprocessor, which initCameraModule sets to a PreprocessorFaceUnity; a
        // null preprocessor would make the !! throw.
        return if (mCameraVideoManager == null) {
            null
        } else {
            (if (mCameraVideoManager == null) null else mCameraVideoManager!!.preprocessor as PreprocessorFaceUnity?)!!.getFURenderer()
        }
    }

    /**
     * The camera manager is created once and reused on later calls. Unless the app-wide live
     * permission mode equals "voice", the TextureView from getLocalView is bound as the local
     * preview, and that overload also routes audio to the speakerphone; a null view returns early
     * with no preview bound.
     */
    fun initCameraModule() {
        getRtcEngine()?.setParameters("{\"che.audio.opensl\":false}")
        // The camera frames go through the FaceUnity preprocessor, whose renderer drives the
        // beauty panel (getFURenderer).
        if (mCameraVideoManager == null) {
            mCameraVideoManager = CameraVideoManager(this, PreprocessorFaceUnity(this))
        }
        if (BaseApplication.instance().mOpenLivePermissions != "voice"){
            val localView = getLocalView() ?: return
            setLocalPreview(localView)
        }
    }


    /**
     * Every engine call in this class goes through this accessor, so all instances share the
     * single engine held by AgoraEngine.
     */
    fun getRtcEngine(): RtcEngine? {
        return AgoraEngine.rtcEngine
    }

    /**
     * onStart registers this activity and onStop removes it, so events arrive only between those
     * two calls.
     */
    fun registerRtcHandler(handler: RtcEventHandler) {
        AgoraEngine.mAgoraEngine?.registerRtcHandler(handler)
    }

    fun removeRtcHandler(handler: RtcEventHandler) {
        AgoraEngine.mAgoraEngine?.removeRtcHandler(handler)
    }

    /**
     * Instance version of the companion join with the same steps. Here setVideoConfiguration
     * resolves to the open instance method, so a subclass override changes the encoder settings
     * used for the join.
     */
    open fun joinRtcChannel() {
        getRtcEngine()?.leaveChannel()
        setClientRole(isOwner)
        setVideoConfiguration()

        val status = getRtcEngine()?.joinChannel(token, ownerId, "some extra param",if(UserModel.getInstance().isLogin) UserModel.getInstance().userUid.toInt() else audienceId)

        LogUtils.live("joinChannel  status:$status")
    }

    /**
     * Creates a new SurfaceView on every call and binds uid to it in hidden render mode, which
     * fills the view and crops overflow. The caller must attach the returned view to its layout
     * for the video to show.
     */
    fun setupRemoteVideo(uid: Int):SurfaceView {
        val view = RtcEngine.CreateRendererView(this)


        getRtcEngine()?.setupRemoteVideo(VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid))
        return view
    }

    /**
     * A null view passed to setupRemoteVideo unbinds that uid's renderer and undoes
     * setupRemoteVideo.
     */
    protected open fun removeRemoteVideo(uid: Int) {
        getRtcEngine()?.setupRemoteVideo(VideoCanvas(null, VideoCanvas.RENDER_MODE_HIDDEN, uid))
    }

    protected open fun setVideoConfiguration(){
        val videoEncoderConfiguration = VideoEncoderConfiguration(
            matchResolution(),
            matchFrameRate(),
            VideoEncoderConfiguration.STANDARD_BITRATE,
            VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
        )
        videoEncoderConfiguration.degradationPrefer = VideoEncoderConfiguration.DEGRADATION_PREFERENCE.MAINTAIN_FRAMERATE
        getRtcEngine()?.setVideoEncoderConfiguration(videoEncoderConfiguration)
    }

    /**
     * Capture and preview start together, and stopCameraCapture reverses both in the same order.
     */
    protected open fun startCameraCapture() {
        mCameraVideoManager?.startCapture()
        getRtcEngine()?.startPreview()
    }

    /**
     * Binds the local stream under the logged-in user's uid, parsed from userUid, so that uid has
     * to be numeric.
     */
    protected open fun setLocalPreview(surfaceView: SurfaceView){
        getRtcEngine()?.setupLocalVideo(
                VideoCanvas(
                        surfaceView, VideoCanvas.RENDER_MODE_HIDDEN,
                        UserModel.getInstance().userUid.toInt()
                )
        )
    }

    /**
     * Same binding for a TextureView. This overload also sets the default audio route to the
     * speakerphone, which the SurfaceView overload does not.
     */
    protected open fun setLocalPreview(textureView: TextureView) {
        getRtcEngine()?.setupLocalVideo(
                VideoCanvas(
                        textureView, VideoCanvas.RENDER_MODE_HIDDEN,
                        UserModel.getInstance().userUid.toInt()
                )
        )
        getRtcEngine()?.setDefaultAudioRoutetoSpeakerphone(true)

    }

    protected open fun switchCamera() {
        getRtcEngine()?.switchCamera()

    }

    protected open fun stopCameraCapture() {
        mCameraVideoManager?.stopCapture()
        getRtcEngine()?.stopPreview()
    }

    /**
     * Does nothing until initCameraModule has created the camera manager.
     */
    protected open fun enablePreProcess(enabled: Boolean) {
        mCameraVideoManager?.enablePreprocessor(enabled)
    }

    /**
     * Created in initCameraModule. Until then capture and preprocessing calls do nothing and
     * getFURenderer returns null.
     */
    protected var mCameraVideoManager: CameraVideoManager? = null




    /**
     * Passing true mutes, because the flag goes straight to muteLocalAudioStream; the same holds
     * for the other mute methods below.
     */
    protected open fun muteLocalAudio(enable: Boolean) {
        getRtcEngine()?.muteLocalAudioStream(enable)
    }

    protected open fun muteLocalVideo(enable: Boolean) {
        getRtcEngine()?.muteLocalVideoStream(enable)
    }

    /**
     * Targets the owner as a remote uid. ownerId is trimmed of characters up to space and parsed
     * to Int, which throws if it is not a decimal number, and an empty ownerId skips the call.
     */
    protected open fun muteRemoteAudio(enable: Boolean) {
        if (!TextUtils.isEmpty(ownerId))
            getRtcEngine()?.muteRemoteAudioStream(ownerId.trim { it <= ' ' }.toInt(), enable)
    }

    /**
     * Mutes or unmutes every remote user at once, whatever ownerId holds.
     */
    protected open fun muteAllRemoteAudio(enable: Boolean) {
        getRtcEngine()?.muteAllRemoteAudioStreams(enable)
    }

    protected open fun muteRemoteVideo(enable: Boolean) {
        if (!TextUtils.isEmpty(ownerId))
            getRtcEngine()?.muteRemoteVideoStream(ownerId.trim { it <= ' ' }.toInt(), enable)
    }

    override fun onRtcAudioVolumeIndication(speakers: Array<out IRtcEngineEventHandler.AudioVolumeInfo>?, totalVolume: Int) {

    }

    /**
     * Marks the room as live once the engine confirms the join.
     */
    override fun onRtcJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
        isLiving = true
        LogUtils.live("onRtcJoinChannelSuccess:channel=$channel  uid:$uid  elapsed:$elapsed")
    }

    /**
     * User join and leave, and remote audio state, are left empty for subclasses to handle.
     */
    override fun onUserJoined(uid: Int, elapsed: Int) {

    }

    override fun onUserOffline(uid: Int, reason: Int) {

    }

    override fun onRtcRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
        LogUtils.live("onRtcRemoteVideoStateChanged:uid:$uid  state=$state  reason=$reason  elapsed:$elapsed")
    }

    override fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
    }

    /**
     * Serializes the whole stats object to JSON on every callback, creating a new Gson each time.
     */
    override fun onRtcStats(stats: IRtcEngineEventHandler.RtcStats?) {
        LogUtils.live("onRtcStats:${Gson().toJson(stats)}")

    }

    override fun onRtcChannelMediaRelayStateChanged(state: Int, code: Int) {
        LogUtils.live("onRtcChannelMediaRelayStateChanged:state=$state code=$code")
    }

    override fun onRtcChannelMediaRelayEvent(code: Int) {
        LogUtils.live("onRtcChannelMediaRelayEvent:code:$code")
    }

    override fun onRtcAudioRouteChanged(routing: Int) {
        LogUtils.live("onRtcAudioRouteChanged:routing:$routing")
    }

    override fun onLocalAudioStateChanged(state: Int, error: Int) {
        LogUtils.live("onLocalAudioStateChanged:state:$state  error:$error")
    }


    /**
     * All RTM callbacks below are empty hooks for subclasses, except the connection-state change,
     * which is only logged.
     */
    override fun onRtmLeaveMessage() {
    }

    override fun onRtmMemberCountUpdated(memberCount: Int) {
    }

    override fun onRtmPeersOnlineStatusChanged(map: MutableMap<String, Int>?) {
    }

    override fun onRtmTokenExpired() {
    }

    override fun onRtmChannelMessageReceived(peerId: String?, peerName: String?, msg: String?) {
    }

    override fun onRtmConnectionStateChanged(state: Int, reason: Int) {
        LogUtils.live("onRtmConnectionStateChanged:state:$state  reason:$reason")
    }

    override fun onRtmProductPurchased(productId: String?, count: Int) {
    }

    override fun onRtmProductStateChanged(productId: String?, state: Int) {
    }

    override fun onRtmGiftMessage(
        senderId: String?,
        senderName: String?,
        receiverId: String?,
        receiverName: String?,
        giftId: Int
    ) {
    }

    override fun onRtmOwnerStateChanged(
        userId: String?,
        userName: String?,
        uid: Int,
        enableAudio: Int,
        enableVideo: Int
    ) {
    }

    override fun onRtmApplicationRejected(
        processId: Long,
        userId: String?,
        userName: String?,
        index: Int
    ) {
    }

    override fun onRtmApplicationAccepted(
        processId: Long,
        userId: String?,
        userName: String?,
        index: Int
    ) {
    }

    override fun onRtmInvitationAccepted(
        processId: Long,
        userId: String?,
        userName: String?,
        index: Int
    ) {
    }

    override fun onRtmInvitationRejected(
        processId: Long,
        userId: String?,
        userName: String?,
        index: Int
    ) {
    }

    override fun onRtmSeatInvited(userId: String?, userName: String?, index: Int) {
    }

    override fun onRtmSeatApplied(userId: String?, userName: String?, index: Int) {
    }

    override fun onRtmPkRejectedByTargetHost(userId: String?, userName: String?, roomId: String?) {
    }

    override fun onRtmPkAcceptedByTargetHost(userId: String?, userName: String?, roomId: String?) {
    }

    override fun onRtmPkReceivedFromAnotherHost(userId: String?, userName: String?, roomId: String?) {
    }

    override fun onRtmHostLeaveSeat(userId: String?, userName: String?, index: Int) {
    }

    override fun onRtmOwnerForceLeaveSeat(userId: String?, userName: String?, index: Int) {
    }

    /**
     * Maps engine error codes to user feedback. The third showErrorDialog argument is the action
     * handed to leaveLiveRoom on confirm, except 2 (ERROR_NO_ACTION), where confirm only closes
     * the dialog. For example, 1005 and 1003 pass 2, so the user stays, while 1027 passes 3 and
     * 1501 passes 1. Codes 1360 and 1301..1309 only show a toast, 1602 is only logged, and any
     * unlisted code is just logged above.
     */
    override fun onError(err: Int) {
        LogUtils.live("onError==============code==$err")
        when {
            err == 1005 -> {
                showErrorDialog(err, "The MIC is occupied by another app. Please exit it and go live again", 2)
            }
            err == 1008 || err == 1009|| err == 1015 -> {
                showErrorDialog(err, "Please check the Video-playing facilities and re-enter", 0)

            }
            err == 1011 || err == 1012|| err == 1017 -> {
                showErrorDialog(err, "Please check the voice recorder and re-enter", 0)
            }
            err == 1027 -> {
                showErrorDialog(err, "Recording failed, please check whether the MIC permission is turned on", 3)
            }
            err == 3 || err == 7 || err == 1201 || err == 1001 || err == 1002  || err == 110  -> {
                showErrorDialog(err, "An error occurred, please re-enter the app", 0)
            }
            err == 1359 -> {
                showErrorDialog(err, "There is an error in the voice recorder, please check if it is occupied and try again", 0)
            }
            err == 1360 -> {
                ToastUtils.showSmallToast("Error, please check audio and video device")
            }
            err in 1301..1309 -> {
                ToastUtils.showSmallToast("Playback error, please try to restart your phone")
            }
            err == 1003-> {
                showErrorDialog(err, "The camera is occupied by another app. Please exit it and go live again", 2)
            }
            err == 1501-> {
                showErrorDialog(err, "Failed to open the camera, please check whether the camera permission has been opened", 1)
            }
            err == 1601-> {
                showErrorDialog(err, "Opps ！ an unknow issue has occurred,please try to re-enter the live (#1601）", 0)
            }
            err == 1602->{
                LogUtils.e("agora_error","Opps ！ an unknow issue has occurred,please try to re-enter the live (#1602）")
            }
            err == 101-> {
                showErrorDialog(err, "Opps ！ an unknow issue has occurred,please try to re-enter the live (#101）", 0)
            }
            err == 102-> {
                showErrorDialog(err, "Opps ！ an unknow issue has occurred,please try to re-enter the live (#102）", 0)
            }
            err == 104-> {
                showErrorDialog(err, "Poor network quality, please try again", 0)
            }
            err == 123-> {
                // An owner who receives this code gets no dialog at all.
                if (!isOwner) {
                    showErrorDialog(err, "You were asked out of the room", 0)
                }

            }
        }
    }


    /**
     * An empty message shows nothing. With goneCancel set, the confirm click is the dialog's only
     * action, and it calls leaveLiveRoom unless action equals ERROR_NO_ACTION.
     */
    protected fun showErrorDialog(errorCode:Int, msg:String, action : Int){
        if (TextUtils.isEmpty(msg)) return

        CommonDialogFragment.instance("",
            msg, goneCancel = true,
            confirmClick = {
                if (action != ERROR_NO_ACTION) {
                    leaveLiveRoom(action)
                }
            })
            .show(supportFragmentManager, "")

    }

    //利用重力感应来获取准确的orientation
    private var mSensorManager: SensorManager? = null
    /**
     * The angle chosen here goes to the beauty renderer's face tracking on every accelerometer
     * reading, as long as a renderer exists.
     */
    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type == Sensor.TYPE_ACCELEROMETER){

            val values: FloatArray = event.values
            val X: Float = values[0]
            val Y: Float = event.values[1]
            val Z: Float = event.values[2]
            // A reading counts only when X or Y exceeds 3 in magnitude. A phone lying flat, with
            // both axes under 3, leaves the last orientation unchanged.
            if (abs(X) > 3 || abs(Y) > 3) {
                // The larger axis wins and its sign picks the angle. For example X=8, Y=2 gives 0;
                // X=-8, Y=2 gives 180; X=1, Y=9 gives 90; X=1, Y=-9 gives 270.
                if (abs(X) > abs(Y)){
                    if (X > 0) {
                        getFURenderer()?.setTrackOrientation(0)

                    } else {
                        getFURenderer()?.setTrackOrientation(180)
                    }
                }else{
                    if (Y > 0) {
                        getFURenderer()?.setTrackOrientation(90)

                    } else {
                        getFURenderer()?.setTrackOrientation(270)
                    }
                }


            }
        }

    }

    /**
     * Accuracy changes are ignored; only the readings in onSensorChanged are used.
     */
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }
}
