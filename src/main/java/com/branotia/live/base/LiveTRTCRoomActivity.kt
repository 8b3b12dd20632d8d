/*
 * Runs a live room on Tencent's TRTC SDK. The activity sets up the screen and a network listener,
 * passes engine callbacks such as remote joins, first frames and volume levels on to a view
 * holder, and sends reports through LiveModel after a confirm dialog. The companion holds static
 * CDN state that every instance shares. mUserInfo lists the streams to mix, setTranscoding builds
 * or updates one shared mixing config and lays users out by type, and addStreamUrl gives that
 * config to the engine or turns mixing off. Call setUserInfo and setTranscoding before
 * addStreamUrl so the config carries the current layout.
 */
package com.branotia.live.base

import android.content.Intent
import android.os.Bundle
import android.view.SurfaceView
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.GsonUtils
import com.branotia.live.databinding.ActivityTrtcLiveBinding
import com.branotia.live.interfaces.LiveRoomListener
import com.branotia.live.model.LiveModel
import com.branotia.live.ui.TRTCLiveViewHolder
import com.branotia.live.utils.TRTCEngine
import com.gyf.immersionbar.ImmersionBar
import com.tencent.trtc.TRTCCloudDef
import com.quarenia.common.base.CommonDialogFragment
import com.quarenia.common.model.CreateLiveBean
import com.quarenia.common.model.LivePublishCDN
import com.quarenia.common.model.RoomBean
import com.quarenia.common.model.UserModel
import com.quarenia.common.network.NetworkChangeReceiver
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.dp2px
import java.util.TreeMap

/**
 * 腾讯云 TRTC 直播房间
 */
abstract class LiveTRTCRoomActivity : LiveTRTCBaseActivity(), LiveRoomListener {

    /**
     * Filled by getContentLayoutView, so reading it before the base class asks for the content
     * view throws UninitializedPropertyAccessException.
     */
    protected lateinit var mLayout: ActivityTrtcLiveBinding
    protected var mRoomBean: RoomBean? = null
    /**
     * Every engine callback below is a no-op while this is null.
     */
    var mLiveViewHolder: TRTCLiveViewHolder? = null
    /**
     * Set only after a successful report of the whole room (userId null), and used to block repeat
     * room reports in this activity instance.
     */
    var isReport = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).transparentStatusBar().init()
        // Paired with the unregister call in onDestroy; the receiver stays registered for the
        // whole activity lifetime.
        NetworkChangeReceiver.registerReceiver(this)
    }

    override fun initView() {
        super.initView()
        // Asks TRTC for volume reports every 300 ms; they arrive in onUserVoiceVolume and go on to
        // the view holder.
        TRTCEngine.getTRTCEngine()?.enableAudioVolumeEvaluation(300)
    }

    override fun getContentLayoutView(): View {
        mLayout = ActivityTrtcLiveBinding.inflate(layoutInflater)
        return mLayout.root
    }

    override fun switchCamera(isFrontCamera: Boolean) {
        TRTCEngine.getTRTCEngine()?.deviceManager?.switchCamera(isFrontCamera)
    }

    override fun mute(mute: Boolean) {
        muteLocalAudio(mute)

    }

    override fun openBeauty() {

    }

    override fun closeCamera(close: Boolean) {
        // Stores the flag as given before telling the holder to show or hide the local camera
        // view.
        enableVideo = close
        mLiveViewHolder?.closeMeCamera(close)
    }

    override fun adminList() {

    }

    override fun blockUserList() {

    }

    override fun muteList() {

    }

    override fun startLive(liveBean: CreateLiveBean, moreLinkMic: Boolean) {
        //  设置 IM
        imId = liveBean.imId
        // Copies the session identity into base-class fields; the owner comes from the logged-in
        // UserModel singleton, not from liveBean, and nothing is started here.
        token = liveBean.token
        mRoomId = liveBean.liveId
        roomName = liveBean.liveName
        ownerId = UserModel.getInstance().userUid
        ownerName = UserModel.getInstance().userName
        ownerAvatar = UserModel.getInstance().userAvatar

    }


    override fun muteLocalAudio(enable: Boolean) {
        // Records the state first so later base-class code reads the same value that was just
        // applied.
        enableAudio = enable
        super.muteLocalAudio(enableAudio)
    }

    override fun report(content: String, userId: String?) {
        // The once-only guard covers room reports only; reports that name a userId can be sent
        // again and again.
        if (userId == null && isReport) {
            ToastUtils.showSmallToast("You have already reported,  please do not report again")
            return
        }
        PointEventHelper.insertEvent("L0306060601")
        CommonDialogFragment.instance(
            "",
            "Are you sure to report?",
            "No",
            "Yes",
            confirmClick = {
                lifecycleScope.launchWhenCreated {
                    // Runs only once the lifecycle is at least CREATED; isReport and the success
                    // toast change only when reportLive returns true, so a failed request shows
                    // nothing.
                    if (LiveModel.reportLive(context, content, mRoomId, roomName, userId)) {
                        if (userId == null) {
                            isReport = true
                        }
                        ToastUtils.showSmallToast("Report successfully, thank you!")
                    }
                }
            }
        ).show(supportFragmentManager, "")
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }


    override fun onDestroy() {
        super.onDestroy()
        //注销广播监听
        NetworkChangeReceiver.unRegisterReceiver(this)
    }

    override fun finish() {
        super.finish()
        // The holder is released after super.finish(), so its cleanup runs while the activity is
        // already finishing.
        mLiveViewHolder?.release()
        mLiveViewHolder?.onDestroy()
        mLiveViewHolder?.unSubscribeActivityLifeCycle()
    }

    override fun onRemoteUserLeaveRoom(uid: String, reason: Int) {
        // The SDK gives string ids but the holder takes Ints; a non-numeric uid throws
        // NumberFormatException here.
        mLiveViewHolder?.onUserOffline(uid.toInt(), reason)
    }

    override fun onRemoteUserEnterRoom(userId: String) {
        // The second argument is always 0 on this path.
        mLiveViewHolder?.onUserJoined(userId.toInt(), 0)
    }

    override fun onFirstVideoFrame(userId: String, streamType: Int, width: Int, height: Int) {
        mLiveViewHolder?.onFirstVideoFrame(userId, streamType, width, height)
    }

    override fun onRemoteVideoStatusUpdated(
        userId: String,
        streamType: Int,
        status: Int,
        reason: Int,
        extraInfo: Bundle?
    ) {
        mLiveViewHolder?.onRemoteVideoStatusUpdated(userId, streamType, status, reason, extraInfo)
    }

    override fun onUserVoiceVolume(userVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?, totalVolume: Int) {
        mLiveViewHolder?.onTRTCAudioVolumeIndication(userVolumes, totalVolume)
    }

    //cdn
    /**
     * 停止旁路推流回调
     */
    override fun onStopPublishing(err: Int, errMsg: String) {
        // This and the other publishing callbacks below only log; err and errMsg are printed only
        // in onSetMixTranscodingConfig.
        LogUtils.e("TRTC", "onStopPublishing==")
    }

    override fun onStartPublishCDNStream(err: Int, errMsg: String) {
        LogUtils.e("TRTC", "onStartPublishCDNStream==")
    }

    override fun onStopPublishCDNStream(err: Int, errMsg: String) {
        LogUtils.e("TRTC", "onStopPublishCDNStream==")
    }

    override fun onSetMixTranscodingConfig(err: Int, errMsg: String) {
        LogUtils.e("TRTC", "onSetMixTranscodingConfig==err==$err==errMsg==$errMsg")
    }

    private fun getPublishSteamUrl() {
        lifecycleScope.launchWhenCreated {
            // Stores the whole CDN result in the shared companion field; with a non-null push
            // list, its first entry becomes mRtmpUrl, and an empty list throws
            // IndexOutOfBoundsException.
            LiveModel.enableLiveCdn()?.let {
                livePublishCDN = it
                it.cdnPushList?.let { it1 ->
                    mRtmpUrl = it1[0]
                    mCDNList = it1
                }

            }
        }
    }


    companion object {
        //推流地址
        var livePublishCDN: LivePublishCDN? = null

        //旁路直播布局参数
        var mLiveTranscoding: TRTCCloudDef.TRTCTranscodingConfig? = null

        //cdn转码直播
        var mUserInfo: TreeMap<Int, CDNUserInfo> = TreeMap()

        /**
         * Replaces the map reference rather than copying it, so later changes the caller makes to
         * the same TreeMap show up in the next layout.
         */
        fun setUserInfo(userInfo: TreeMap<Int, CDNUserInfo>) {
            mUserInfo = userInfo
        }

        enum class CDNLayoutType {
            Single,
            Twin,
            SixPanel,
            NinePanel
        }


        private fun getAllVideoUser(userInfo: Map<Int, CDNUserInfo>): ArrayList<CDNUserInfo> {
            // Because the source is usually the TreeMap, values come out in ascending key order,
            // and that order sets each user's tile position.
            val userList = ArrayList<CDNUserInfo>()
            userInfo.entries.forEach {
                userList.add(it.value)
            }
            return userList
        }

        private fun cdnLayout(
            cdnLayoutType: String,
            bigUserId: Int,
            bigRoomId: String,
            bigUserAvatar: String,
            publisher: ArrayList<CDNUserInfo>,
            mixWidth: Int,
            mixHeight: Int
        ): ArrayList<TRTCCloudDef.TRTCMixUser> {
            // The big user, when present, always gets index 0 and zOrder 0, filling the whole
            // canvas; every other tile starts after it.
            val list = ArrayList<TRTCCloudDef.TRTCMixUser>(publisher.size)
            var playIndex = 0
            val mixUser = TRTCCloudDef.TRTCMixUser()
            if (bigUserId != 0) {
                mixUser.userId = bigUserId.toString()
                mixUser.roomId = bigRoomId
                mixUser.zOrder = 0
                mixUser.x = 0
                mixUser.y = 0
                mixUser.width = mixWidth
                mixUser.height = mixHeight
                mixUser.inputType = 1
                mixUser.image = bigUserAvatar
                list.add(mixUser)
                playIndex++
            }
            if (cdnLayoutType == CDNLayoutType.Twin.name) {
                val playWidth = mixWidth / 2 //画面宽度
                val playHeight = mixHeight
                publisher.forEach {
                    if (it.uid == bigUserId.toString()) {
                        return@forEach
                    }
                    // With a big user, playIndex starts at 1. For a 720x1280 mix, the first other
                    // publisher gets column 1, row 0, so x=360, y=0 and a 360x1280 tile with
                    // zOrder 2. Without a big user, the first publisher lands at x=0.
                    val line = playIndex % 2
                    val row = playIndex / 2
                    val userMix = TRTCCloudDef.TRTCMixUser()
                    userMix.userId = it.uid
                    userMix.roomId = it.roomId
                    userMix.x = (line * playWidth)
                    userMix.y = (row * playHeight)
                    userMix.width = playWidth
                    userMix.height = playHeight
                    playIndex++
                    userMix.zOrder = playIndex
                    userMix.inputType = 1
                    list.add(userMix)
                }
            } else if (cdnLayoutType == LiveRoomActivity.Companion.CDNLayoutType.SixPanel.name) {
                //视频参数
                val playWidth = (mixHeight - dp2px(135)) / 6
                val playHeight: Int = (mixHeight - dp2px(135)) / 6
                publisher.forEach {
                    if (it.uid == bigUserId.toString()) {
                        return@forEach
                    }
                    val userMix = TRTCCloudDef.TRTCMixUser()
                    userMix.userId = it.uid
                    userMix.roomId = it.roomId
                    // All tiles share one column at the right edge, inset by 10 dp.
                    userMix.x = mixWidth - playWidth - (dp2px(10))
                    // Stacks tiles down from 66 dp, with a 5 dp gap between them; with a big user
                    // the first tile has playIndex 1, so y = dp2px(66) + tile height.
                    userMix.y = dp2px(66) + (playIndex * playHeight) + (playIndex - 1) * dp2px(5)
                    userMix.width = playWidth
                    userMix.height = playHeight
                    playIndex++
                    userMix.zOrder = playIndex
                    // audio 1 or 0 sets inputType only for uids above 10, and audio 1 also
                    // attaches imageUrl. -1 sets 0, and any other value keeps the SDK default.
                    // uid.toInt() throws on non-numeric ids.
                    when (it.audio) {
                        1 -> {
                            if (it.uid.toInt() > 10) {
                                userMix.inputType = 3
                                userMix.image = it.imageUrl
                            }
                        }
                        0 -> {
                            if (it.uid.toInt() > 10) {
                                userMix.inputType = 1
                            }
                        }
                        -1 -> {
                            userMix.inputType = 0
                        }
                    }
                    list.add(userMix)
                }
            }
            return list
        }

        /**
         * 初始化或更新旁路转码参数
         */
        private fun initTranscoding(width: Int, height: Int, bitrate: Int, streamId: String) {
            LogUtils.e("push", "==streamId==$streamId")
            // The first call fixes audio at 48000 Hz, mono, 64 kbps, 15 fps, GOP 2 and a black
            // background. Later calls change only stream id, size and bitrate, so other fields and
            // earlier mixUsers stay as they were.
            if (mLiveTranscoding == null) {
                mLiveTranscoding = TRTCCloudDef.TRTCTranscodingConfig()
                mLiveTranscoding!!.audioSampleRate = 48000
                mLiveTranscoding!!.audioChannels = 1
                mLiveTranscoding!!.audioBitrate = 64
                mLiveTranscoding!!.streamId = streamId
                mLiveTranscoding!!.videoWidth = width
                mLiveTranscoding!!.videoHeight = height
                mLiveTranscoding!!.videoBitrate = bitrate
                mLiveTranscoding!!.videoFramerate = 15
                mLiveTranscoding!!.videoGOP = 2
                mLiveTranscoding!!.backgroundColor = 0x000000
                mLiveTranscoding!!.backgroundImage = null
            } else {
                mLiveTranscoding!!.streamId = streamId
                mLiveTranscoding!!.videoWidth = width
                mLiveTranscoding!!.videoHeight = height
                mLiveTranscoding!!.videoBitrate = bitrate
            }
        }

        /**
         * 设置旁路输出内容。
         */
        fun setTranscoding(
            width: Int, height: Int,
            bitrate: Int, streamId: String, isRecord: Boolean,
            bigUserId: Int, bigRoomId: String, bigUserAvatar: String, type: String,
        ): TRTCCloudDef.TRTCTranscodingConfig {
            // The result is the single shared config object, not a copy. When isRecord is false,
            // mixUsers keeps whatever the last recorded layout set.
            initTranscoding(width, height, bitrate, streamId)

            //cdn混流
            if (isRecord) {
                //旁路用户
                val cdnUser = getAllVideoUser(mUserInfo)

                LogUtils.e("push", "==setTranscoding====UserInfo===${mUserInfo[0]?.uid}====${mUserInfo[1]?.uid}====")
                val liveWidth = mLiveTranscoding!!.videoWidth
                val liveHeight = mLiveTranscoding!!.videoHeight
                // Uses the stored config size, which initTranscoding has just set to width and
                // height.
                val mixTRTC =
                    cdnLayout(type, bigUserId, bigRoomId, bigUserAvatar, cdnUser, liveWidth, liveHeight)
                mLiveTranscoding!!.mixUsers = mixTRTC
            }
            return mLiveTranscoding!!

        }

        /**
         * 添加推流地址
         */
        fun addStreamUrl(rtmpUrl: String, isRecord: Boolean) {
            val map = HashMap<String, String>()
            map["cdnPushUrl"] = rtmpUrl
            // Keys 0 and 1 are read as source and destination; if either key is missing, the safe
            // call gives null and toString() records the text "null".
            map["cdnPushSrcUid"] = mUserInfo[0]?.uid.toString()
            map["cdnPushDestUid"] = mUserInfo[1]?.uid.toString()

            PointEventHelper.insertEvent(
                "L0701",
                null,
                true, "data" to GsonUtils.toJson(map).toString()
            )
            LogUtils.e("push", "==addStreamUrl==$rtmpUrl")
            if (isRecord) {
                LogUtils.e("push", "outputStreamId====${mLiveTranscoding?.streamId}")
                // Sends the shared config as it stands, so setTranscoding should have run first;
                // passing null in the other branch turns mixing off.
                TRTCEngine.getTRTCEngine()?.setMixTranscodingConfig(mLiveTranscoding)
            } else {
                TRTCEngine.getTRTCEngine()?.setMixTranscodingConfig(null)
            }
        }

        var mRtmpUrl = ""
        var mCurrentRtmpUrl = ""

        //cdn地址
        var mCDNList : ArrayList<String> = ArrayList()

        /**
         * 移除推流地址
         */
        fun removeStreamUrl(rtmpUrl: String) {
            // Stops publishing on the engine no matter which URL is passed.
            TRTCEngine.getTRTCEngine()?.stopPublishing()
        }

        /**
         * 修改转码布局
         */
        fun updateRtmpTranscoding(liveTranscoding: TRTCCloudDef.TRTCTranscodingConfig) {
            // Applies the given config directly, without updating the shared mLiveTranscoding.
            TRTCEngine.getTRTCEngine()?.setMixTranscodingConfig(liveTranscoding)
        }

    }

    class CDNUserInfo {
        var view: SurfaceView? = null
        var uid = ""
        var roomId = ""
        /**
         * -1 is the default, which the SixPanel layout maps to inputType 0.
         */
        var audio = -1
        var imageUrl = ""
    }
}
