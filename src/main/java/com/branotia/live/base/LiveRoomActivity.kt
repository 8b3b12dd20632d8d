/*
 * Base activity for a live room that pushes the Agora RTC session to CDN over RTMP and relays
 * engine callbacks to a LiveViewHolder. The shared push state lives in the companion object, so it
 * outlives any one activity: the CDN URL list fetched in initView, the user map that feeds the
 * transcoding layout, and a single LiveTranscoding config. A push with transcoding runs
 * initTranscoding once, then setTranscoding to lay out users, then addStreamUrl. The state
 * callback stops failed URLs and, when a push ends normally, starts it again on mCurrentRtmpUrl.
 */
package com.branotia.live.base

import android.content.Intent
import android.os.Bundle
import android.view.SurfaceView
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.GsonUtils
import com.branotia.live.databinding.ActivityLiveBinding
import com.branotia.live.interfaces.LiveRoomListener
import com.branotia.live.model.LiveModel
import com.branotia.live.ui.LiveViewHolder
import com.branotia.live.utils.AgoraEngine
import com.gyf.immersionbar.ImmersionBar
import com.quarenia.common.base.BaseApplication
import com.quarenia.common.base.CommonDialogFragment
import com.quarenia.common.model.CreateLiveBean
import com.quarenia.common.model.LivePublishCDN
import com.quarenia.common.model.RoomBean
import com.quarenia.common.model.UserModel
import com.quarenia.common.network.NetworkChangeReceiver
import com.quarenia.common.network.model.BaseActionEvent
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.ToastUtils
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.live.LiveTranscoding
import io.agora.rtc.live.LiveTranscoding.TranscodingUser
import java.util.TreeMap
import org.greenrobot.eventbus.EventBus

abstract class LiveRoomActivity : LiveBaseActivity(), LiveRoomListener {

    protected lateinit var mLayout: ActivityLiveBinding
    protected var mRoomBean: RoomBean? = null
    /**
     * This class never assigns it. Every forward below uses a safe call, so forwards are skipped
     * while it is null.
     */
    var mLiveViewHolder: LiveViewHolder? = null


    companion object {
        /**
         * Set from the enableLiveCdn response in getPublishSteamUrl. Because it sits in the
         * companion, it is shared by all instances of the activity.
         */
        var livePublishCDN: LivePublishCDN? = null
        var mLiveTranscoding: LiveTranscoding? = null

        //声网push---cdn 转码布局源视频流
        var mUserInfo = TreeMap<Int, UserInfo>()

        //声网push---cdn
        var mCDNList = arrayListOf<String>()

        //声网push---cdn
        var mRtmpUrl = ""

        //当前主推流 rtmpUrl
        var mCurrentRtmpUrl = ""
        /**
         * Replaces the map reference, so later reads by setTranscoding and the event logs use the
         * new map.
         */
        fun setUserInfo(userInfo: TreeMap<Int, UserInfo>) {
            mUserInfo = userInfo
        }


        //Agora cdn 方式-------------------



        fun getSmallVideoUser(
            userInfo: Map<Int, UserInfo>,
            bigUserId: Int,
        ): ArrayList<UserInfo> {
            // Keeps every value whose uid differs from bigUserId, in the map's iteration order.
            // The match is by uid, not by key, so a bigUserId of 0 also drops entries still at the
            // default uid 0.
            val userList = ArrayList<UserInfo>()
            userInfo.forEach {
                if (it.value.uid == bigUserId) return@forEach
                userList.add(it.value)
            }
            return userList
        }

        fun getAllVideoUser(userInfo: Map<Int, UserInfo>): ArrayList<UserInfo> {
            // Copies values in iteration order. For the TreeMap in mUserInfo that is ascending key
            // order, which becomes the cell order in cdnLayout.
            val userList = ArrayList<UserInfo>()
            userInfo.forEach { userList.add(it.value) }
            return userList
        }

        enum class CDNLayoutType {
            Single, Twin, SixPanel, NinePanel
        }

        /**
         * @return 设置转码流的布局
         */
        fun cdnLayout(
            layoutType: String,
            bigUserId: Int,
            publishers: ArrayList<UserInfo>,
            canvasWidth: Int,
            canvasHeight: Int,
        ): ArrayList<TranscodingUser> {
            val userList = ArrayList<TranscodingUser>(publishers.size)
            var c = 0
            var w = 0
            var h = 0
            var firstUser: TranscodingUser? = null
            // A non-zero bigUserId gets a full-canvas entry at zOrder 0 and starts the counter c
            // at 1, so the first small view lands in the right-hand column.
            if (bigUserId != 0) {
                firstUser = TranscodingUser()
                firstUser.apply {
                    uid = bigUserId
                    alpha = 1F
                    zOrder = 0
                    audioChannel = 0
                    x = 0
                    y = 0
                    width = canvasWidth
                    height = canvasHeight
                }.also {
                    userList.add(it)
                    c = 1
                }

            }
            // only the twin layout gives the small views a size
            when (layoutType) {
                CDNLayoutType.Twin.name -> {
                    w = canvasWidth / 2
                    h = canvasHeight
                }
            }
            // Example: Twin, canvas 640x360, bigUserId 5, publishers 5 and 7. Uid 5 fills 640x360
            // at zOrder 0. Uid 7 gets x = 1*320 = 320, y = 360*(1/2) = 0, size 320x360, zOrder 2.
            // With bigUserId 0 and uids 7, 8, 9, the cells are (0,0), (320,0) and (0,360).
            publishers.forEach {
                // Publishers whose uid equals bigUserId are skipped. With bigUserId 0, this also
                // skips any publisher still holding the default uid 0.
                if (it.uid == bigUserId) return@forEach
                userList.add(TranscodingUser().apply {
                    this.uid = it.uid
                    // Cells fill two per row: the column is c % 2 and the row is c / 2. zOrder
                    // takes the incremented c, so each later user is drawn above the earlier ones.
                    this.x = ((c % 2) * w).toInt()
                    this.y = (h * (c / 2)).toFloat().toInt()
                    this.width = w
                    this.height = h
                    this.zOrder = ++c
                    this.audioChannel = 0
                    this.alpha = 1F
                }
                )
            }
            return userList
        }

        fun initTranscoding(width: Int, height: Int, bitrate: Int) {
            // Only the first call builds the config. While mLiveTranscoding is non-null, later
            // calls are ignored, even with a new width, height or bitrate.
            if (mLiveTranscoding == null) {
                mLiveTranscoding = LiveTranscoding()
                mLiveTranscoding!!.run {
                    audioSampleRate = LiveTranscoding.AudioSampleRateType.TYPE_44100
                    audioChannels = 2
                    audioBitrate = 48
                    this.width = width
                    this.height = height
                    videoBitrate = bitrate
                    videoFramerate = 15
                    userCount = 1
                    videoCodecProfile = LiveTranscoding.VideoCodecProfileType.HIGH
                }
            }
        }

        /**
         * 设置 CDN 转码的布局
         *
         * @param isRecord 是否进行转码
         * @param bigUserId 大屏主播 uid，为 0 时不设大屏
         * @param type 推流布局类型
         */
        fun setTranscoding(isRecord: Boolean, bigUserId: Int, type: String) {
            // initTranscoding must have run first, because the config is read with !!. With
            // isRecord false nothing changes, and the previous user layout stays on the config.
            if (isRecord) {
                val allUserList: ArrayList<UserInfo> = getAllVideoUser(mUserInfo)
                LogUtils.e("push", "==setTranscoding====UserInfo===${mUserInfo[0]?.uid}====${mUserInfo[1]?.uid}====")
                mLiveTranscoding!!.run {
                    // The canvas is the config's own width and height, so the layout always
                    // matches the output size fixed in initTranscoding.
                    val transcodingUsers = cdnLayout(type, bigUserId, allUserList, width, height)
                    setUsers(transcodingUsers)
                }
            }
        }

        fun addStreamUrl(rtmpUrl: String, isRecord: Boolean) {
            // The event reads source and destination uids from keys 0 and 1 of mUserInfo. A
            // missing key gives the text "null".
            val requestLog = hashMapOf<String, String>().apply {
                this["cdnPushUrl"] = rtmpUrl
                this["cdnPushSrcUid"] = "${mUserInfo[0]?.uid}"
                this["cdnPushDestUid"] = "${mUserInfo[1]?.uid}"
            }

            PointEventHelper.insertEvent(
                "L0701",
                null,
                true,
                Pair("data", GsonUtils.toJson(requestLog).toString())
            )
            LogUtils.e("push", "==addStreamUrl==$rtmpUrl")
            // With isRecord, the engine mixes streams using the shared mLiveTranscoding layout.
            // Without it, the stream is pushed untranscoded. Both calls are skipped when
            // AgoraEngine has no engine.
            if (isRecord) {
                AgoraEngine.rtcEngine?.startRtmpStreamWithTranscoding(rtmpUrl, mLiveTranscoding)
            } else AgoraEngine.rtcEngine?.startRtmpStreamWithoutTranscoding(rtmpUrl)

        }

        fun removeStreamUrl(rtmpUrl: String) {
            AgoraEngine.rtcEngine?.stopRtmpStream(rtmpUrl)
        }

        fun updateRtmpTranscoding(liveTranscoding: LiveTranscoding) {
            AgoraEngine.rtcEngine?.updateRtmpTranscoding(liveTranscoding)
        }
    }

    /**
     * An entry left at uid 0 matches a bigUserId of 0, so cdnLayout and getSmallVideoUser skip it.
     */
    class UserInfo {
        var uid: Int = 0
        var view: SurfaceView? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this)
            .transparentStatusBar()
            .init()
        // Registered here and unregistered in onDestroy. The two calls must stay paired.
        NetworkChangeReceiver.registerReceiver(this)
    }

    override fun initView() {
        super.initView()
        if (isOwner) {
            BaseApplication.instance().mOpenLivePermissions == "voice"
        }
        // The CDN list is fetched asynchronously. mRtmpUrl and mCDNList may still hold earlier
        // values right after initView returns.
        getPublishSteamUrl()
        // Asks the engine for volume reports every 800 ms. The safe call skips this if no engine
        // exists yet.
        AgoraEngine.rtcEngine?.enableAudioVolumeIndication(800, 3, true)
    }

    override fun getContentLayoutView(): View {
        mLayout = ActivityLiveBinding.inflate(layoutInflater)
        return mLayout.root
    }

    override fun switchCarmen() {
        switchCamera()
    }

    override fun mute(mute: Boolean) {
        muteLocalAudio(mute)
    }

    override fun closeCamera(close: Boolean) {
        // The flag is stored before forwarding, so it is kept even when no view holder is set.
        this.enableVideo = close
        this.mLiveViewHolder?.closeMeCamera(close)
    }

    override fun startLive(liveBean: CreateLiveBean, moreLinkMic: Boolean) {
        // Only copies the room credentials and takes the owner identity from the signed-in
        // UserModel. No engine or push call is made here.
        imId = liveBean.imId
        token = liveBean.token
        roomId = liveBean.liveId
        roomName = liveBean.liveName
        ownerId = UserModel.getInstance().userUid
        ownerName = UserModel.getInstance().userName
        ownerAvatar = UserModel.getInstance().userAvatar
    }

    override fun muteLocalAudio(enable: Boolean) {
        // The requested value is stored in enableAudio first, and the base class receives that
        // stored value.
        enableAudio = enable
        super.muteLocalAudio(enableAudio)
    }

    override fun adminList() {}

    override fun blockUserList() {

    }

    override fun muteList() {

    }

    override fun openBeauty() {

    }

    /**
     * Set only after a successful report of the room itself, when userId is null. It belongs to
     * this activity instance and is not persisted.
     */
    var isReport: Boolean = false
    override fun report(content: String, userId: String?) {
        // A repeat report of the room is refused with a toast. Reports about a user pass this
        // check every time.
        if (userId == null && isReport) {
            ToastUtils.showSmallToast("You have already reported,  please do not report again")
            return
        }
        // The point event is recorded when the dialog opens, before the user confirms.
        PointEventHelper.insertEvent("L0306060601")
        CommonDialogFragment.instance(
            "",
            "Are you sure to report?",
            "No",
            "Yes",
            confirmClick = {
                lifecycleScope.launchWhenCreated {
                    // reportLive runs in a coroutine tied to this activity's lifecycle. On
                    // failure, no toast is shown and isReport keeps its value.
                    if (LiveModel.reportLive(context, content, roomId, roomName, userId)) {
                        if (null == userId) isReport = true
                        ToastUtils.showSmallToast("Report successfully, thank you!")
                    }
                }
            }
        ).show(supportFragmentManager, "")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

    }

    //声网push---cdn 推流地址获取
    private fun getPublishSteamUrl() {
        // If enableLiveCdn returns null, every shared field stays unchanged. A null cdnPushList
        // still updates livePublishCDN but keeps the old URL fields.
        lifecycleScope.launchWhenCreated {
            LiveModel.enableLiveCdn()?.run {
                livePublishCDN = this
                cdnPushList?.let {
                    // The first URL becomes the default push target. An empty list leaves it
                    // blank.
                    mRtmpUrl = it.firstOrNull() ?: ""
                    mCDNList = it
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        NetworkChangeReceiver.unRegisterReceiver(this)
    }


    override fun finish() {
        super.finish()
        // The view holder is released, destroyed and then unsubscribed, in that order, as soon as
        // finish is called rather than in onDestroy.
        mLiveViewHolder?.release()
        mLiveViewHolder?.onDestroy()
        mLiveViewHolder?.unSubscribeActivityLifeCycle()
    }

    /**
     * Each engine callback below runs the base handling first, then forwards the same arguments to
     * the view holder if one is set.
     */
    override fun onUserOffline(uid: Int, reason: Int) {
        super.onUserOffline(uid, reason)
        mLiveViewHolder?.onUserOffline(uid, reason)
    }

    override fun onUserJoined(uid: Int, elapsed: Int) {
        super.onUserJoined(uid, elapsed)
        mLiveViewHolder?.onUserJoined(uid, elapsed)
    }

    override fun onRtcRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
        super.onRtcRemoteVideoStateChanged(uid, state, reason, elapsed)
        mLiveViewHolder?.onRemoteVideoStateChanged(uid, state, reason, elapsed)

    }

    override fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
        super.onRemoteAudioStateChanged(uid, state, reason, elapsed)
        mLiveViewHolder?.onRemoteAudioStateChanged(uid, state, reason, elapsed)
    }

    override fun onRtcAudioVolumeIndication(
        speakers: Array<out IRtcEngineEventHandler.AudioVolumeInfo>?,
        totalVolume: Int
    ) {
        super.onRtcAudioVolumeIndication(speakers, totalVolume)
        mLiveViewHolder?.onRtcAudioVolumeIndication(speakers, totalVolume)
    }

    //Agora cdn 方式-------------------
    override fun onRtmpStreamingEvent(url: String?, error: Int) {
        // Only error 2 is handled, and only by logging the URL.
        if (error == 2) {
            LogUtils.e("push", "===error===该推流 URL 已用于推流")
            LogUtils.e("push", "===rtmpUrl===$url")
        }

    }

    /**
     * state 推流状态, errCode 错误码
     */
    override fun onRtmpStreamingStateChanged(url: String?, state: Int, errCode: Int) {
        // Two separate whens run on every call, one on state and one on errCode, so a single
        // callback can act in both.
        when (state) {
            0 -> LogUtils.e(
                "push",
                "===state===推流未开始或已结束"
            )

            1 -> LogUtils.e(
                "push",
                "===state===正在连接 Agora 推流服务器和 CDN 服务器"
            )

            2 -> LogUtils.e(
                "push",
                "===state===推流正在进行"
            )

            3 -> LogUtils.e(
                "push",
                "===state===正在恢复推流"
            )

            // State 4 records the failed URL and the uids at keys 0 and 1 as a point event, then
            // stops that URL's push.
            4 -> {
                LogUtils.e("push", "===state===推流失败====url+${url}")
                val requestLog = hashMapOf<String, String>().apply {
                    this["cdnPushUrl"] = url.toString()
                    this["cdnPushSrcUid"] = "${mUserInfo[0]?.uid}"
                    this["cdnPushDestUid"] = "${mUserInfo[1]?.uid}"
                }

                PointEventHelper.insertEvent(
                    "L070101",
                    null,
                    true,
                    Pair("data", GsonUtils.toJson(requestLog).toString())
                )
                // A null url cannot be stopped, so in that case only the event is recorded.
                if (url != null) removeStreamUrl(url)
            }

            14 -> {
                LogUtils.e("push", "===state===主播网络出错")
                // The toast is posted to the UI thread because this callback is not assumed to run
                // on it.
                runOnUiThread {
                    ToastUtils.showLongToast("Oops, please check your network and try again.")
                }
                // Posts a network-state event on the default EventBus for any subscriber, then
                // records and stops the URL as in state 4.
                EventBus.getDefault().post(BaseActionEvent("event_network_state"))
                val requestLog = hashMapOf<String, String>().apply {
                    this["cdnPushUrl"] = url.toString()
                    this["cdnPushSrcUid"] = "${mUserInfo[0]?.uid}"
                    this["cdnPushDestUid"] = "${mUserInfo[1]?.uid}"
                }

                PointEventHelper.insertEvent(
                    "L070101",
                    null,
                    true,
                    Pair("data", GsonUtils.toJson(requestLog).toString())
                )
                if (url != null) removeStreamUrl(url)
            }
        }

        when (errCode) {
            0 -> {
                LogUtils.e("push", "===error===推流成功====url==$url")
            }
            1 -> {
                LogUtils.e("push", "===error===参数无效")
            }
            2 -> {
                LogUtils.e("push", "===error===推流已加密不能推流")
            }
            3 -> {
                // Error codes 3, 4 and 5 record an event, each under its own code, but unlike
                // states 4 and 14 they do not call removeStreamUrl.
                EventBus.getDefault().post(BaseActionEvent("event_network_state"))
                val requestLog = hashMapOf<String, String>().apply {
                    this["cdnPushUrl"] = url.toString()
                    this["cdnPushSrcUid"] = "${mUserInfo[0]?.uid}"
                    this["cdnPushDestUid"] = "${mUserInfo[1]?.uid}"
                }
                PointEventHelper.insertEvent(
                    "L070103",
                    null,
                    true,
                    Pair("data", GsonUtils.toJson(requestLog).toString())
                )
                LogUtils.e("push", "===error===推流超时未成功")
            }
            4 -> {
                //推流服务器出现错误
                val requestLog = hashMapOf<String, String>().apply {
                    this["cdnPushUrl"] = url.toString()
                    this["cdnPushSrcUid"] = "${mUserInfo[0]?.uid}"
                    this["cdnPushDestUid"] = "${mUserInfo[1]?.uid}"
                }
                PointEventHelper.insertEvent(
                    "L070104",
                    null,
                    true,
                    Pair("data", GsonUtils.toJson(requestLog).toString())
                )
                LogUtils.e("push", "===error===推流服务器出现错误")
            }
            5 -> {
                //CDN 服务器出现错误
                LogUtils.e("push", "===error===CDN 服务器出现错误")
                val requestLog = hashMapOf<String, String>().apply {
                    this["cdnPushUrl"] = url.toString()
                    this["cdnPushSrcUid"] = "${mUserInfo[0]?.uid}"
                    this["cdnPushDestUid"] = "${mUserInfo[1]?.uid}"
                }

                PointEventHelper.insertEvent(
                    "L070102",
                    null,
                    true,
                    Pair("data", GsonUtils.toJson(requestLog).toString())
                )
            }
            6 -> {
                LogUtils.e("push", "===error===推流请求过于频繁")
            }
            7 -> {
                LogUtils.e("push",
                    "===error===单个主播的推流地址数目达到上限 10")
            }
            8 -> {
                LogUtils.e("push", "===error===主播操作不主播自己的流")
            }
            9 -> {
                //服务器未找到这个流
                LogUtils.e("push", "===error===服务器未找到这个流")
            }
            10 -> {
                //推流地址格式有错误
                LogUtils.e("push", "===error===推流地址格式有错误")
            }
            100 -> {
                LogUtils.e("push", "===error===推流已正常结束")
                // When a push ends normally, it is started again on mCurrentRtmpUrl. A URL
                // containing "match" gets a Twin layout with no big user and is transcoded. Any
                // other URL is pushed as is, and an empty mCurrentRtmpUrl also takes that branch.
                mCurrentRtmpUrl.let {
                    if (it.contains("match")) {
                        LogUtils.e(
                            "push",
                            "==OK====UserInfo===${mUserInfo[0]?.uid}====${mUserInfo[1]?.uid}===="
                        )
                        setUserInfo(mUserInfo)
                        // This needs initTranscoding to have run already, or the !! inside
                        // setTranscoding throws.
                        setTranscoding(true, 0, CDNLayoutType.Twin.name)
                        addStreamUrl(it, true)
                    } else {
                        // With isRecord false this call leaves the layout untouched, so only the
                        // untranscoded push follows.
                        setTranscoding(false, 0, CDNLayoutType.Single.name)
                        addStreamUrl(it, false)
                    }
                }

            }
        }
    }
}
