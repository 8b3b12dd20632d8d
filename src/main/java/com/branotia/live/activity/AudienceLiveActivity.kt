/*
 * Runs the audience side of a live room. A vertical one-page-at-a-time list holds the rooms, and
 * each time a page settles the activity fetches that room's info and binds the single shared room
 * view holder into that page. getRoomInfo stores the room in mRoomBean and in owner fields
 * inherited from LiveRoomActivity and LiveBaseActivity, then setRemoteView chooses between joining
 * an RTC channel, muting audio, and changeLiveType. changeLiveType either renders the anchor's RTC
 * video or plays the room's CDN pull URL in a media player on a SurfaceView. Page changes,
 * re-login and new intents call leaveLiveRoom, leave the RTC channel and then call getRoomInfo
 * again, so the previous room's timer, player and holder are released before the next room loads.
 */
package com.branotia.live.activity

import android.content.Intent
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager

import com.branotia.live.R
import com.branotia.live.adapter.LiveListAdapter
import com.branotia.live.api.LiveApiService
import com.branotia.live.base.LiveBaseActivity
import com.branotia.live.base.LiveRoomActivity
import com.branotia.live.fragment.LiveAttentionDialogFragment
import com.branotia.live.fragment.LiveMoreAudienceDialogFragment
import com.branotia.live.model.LiveModel
import com.branotia.live.service.FloatInviteListWindowService
import com.branotia.live.ui.LiveViewHolder
import com.branotia.live.utils.AgoraEngine
import com.hyphenate.easeui.model.RoomMessageForWarning
import com.hyphenate.easeui.modules.chat.presenter.ChatRoomPresenterImpl
import com.quarenia.common.adapter.ViewPagerAdapter
import com.quarenia.common.base.BaseViewHolder
import com.quarenia.common.base.CommonDialogFragment
import com.quarenia.common.model.DebugInfoBean
import com.quarenia.common.model.LiveBean
import com.quarenia.common.model.RoomBean
import com.quarenia.common.model.SignInEvent
import com.quarenia.common.model.UserModel
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.model.BaseActionEvent
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.MyLog
import com.quarenia.common.utils.OnViewPagerListener
import com.quarenia.common.utils.RequestParamUtil
import com.quarenia.common.utils.SmallViewPagerLayoutManager
import com.quarenia.common.utils.SpUtils
import com.quarenia.common.utils.ToastUtils

import io.agora.mediaplayer.Constants
import io.agora.mediaplayer.IMediaPlayerObserver
import io.agora.mediaplayer.MediaPlayer
import io.agora.rtc.RtcEngine
import io.agora.rtc.video.VideoCanvas
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 观众端页面
 */
class AudienceLiveActivity : LiveRoomActivity() {

    /**
     * Rooms shown by the pager; the entry at mPosition is the current page, and on a page change
     * its userId becomes the next ownerId.
     */
    var mLiveData = ArrayList<LiveBean>()
    var mAdapter = LiveListAdapter()
    /**
     * Index of the page currently bound; onPageSelected returns early when the settled page equals
     * it, so settling back on the same page does not reload the room.
     */
    var mPosition = 0

    /**
     * Built once in initView around the single view holder, then attached to whichever page's
     * ViewPager is current; onPageRelease and onSignInEvent detach it by setting the page adapter
     * to null.
     */
    var mViewPagerAdapter: ViewPagerAdapter? = null
    /**
     * Cleared whenever new room info is applied, so the next openMoreDialog builds a dialog with
     * the new roomId and owner instead of reusing the previous room's.
     */
    private var mLiveMoreAudienceDialogFragment: LiveMoreAudienceDialogFragment? = null
    /**
     * Timer behind the follow prompt; leaveLiveRoom disposes it so a prompt scheduled in one room
     * cannot appear after switching to another.
     */
    private var disposable: Disposable? = null
    /**
     * Set by onNewIntent just before ownerId is overwritten, so the next leaveLiveRoom reports the
     * room being left rather than the new one; that call reads it and clears it.
     */
    private var pendingLeaveOwnerId: String? = null

    /**
     * Player used only for CDN-pulled streams; created in changeLiveType and destroyed by
     * leaveLiveRoom or when a later CDN room replaces it.
     */
    var agoraMediaPlayer: MediaPlayer? = null
    var debugInfoBean: DebugInfoBean? = null
    /**
     * Launch flag passed to updateLiveId the first time a live stream is shown, then set to false
     * so later status changes do not pass it again.
     */
    var mOpenGiftBag = false
    /**
     * RTC uid whose remote video is rendered; getRoomInfo sets it to the owner id parsed as an
     * Int, and updateRemoteVideo overrides it.
     */
    var mRctUid: Int = 0
    /**
     * Last CDN URL handed to the player; while empty, changeLiveType knows no earlier player
     * exists that would need destroying.
     */
    var mCDNPullUrl = ""

    //记录点击进入直播间时间
    var mStartTime = 0L

    /**
     * Reads the launch extras before views are built: room list, starting index and gift-bag flag.
     * A missing list leaves mLiveData empty, which initView treats as the cue to fetch the home
     * list instead.
     */
    override fun setPerWindowOptions() {
        super.setPerWindowOptions()
        val liveList = intent.getParcelableArrayListExtra<LiveBean>("live_list")
        mPosition = intent.getIntExtra("live_position", 0)
        mOpenGiftBag = intent.getBooleanExtra("open_gift_bag", false)
        liveList?.run {
            mLiveData.addAll(this)
        }
    }

    /**
     * Marks the viewer as not the owner before super.initView runs, then creates the view holder
     * and the vertical pager. Rooms are loaded by the pager listener: onInitComplete loads the
     * first page, and onPageSelected tears down the old room and loads the new one.
     */
    override fun initView() {
        //直播间点击页面
        val clickPage = intent.getStringExtra("room_page")
        debugInfoBean = intent.getParcelableExtra("room_debug_info")
        // The floating invite list is hidden while inside a room; finish shows it again.
        if (FloatInviteListWindowService.isStarted) {
            FloatInviteListWindowService.hideFloatView(this)
        }
        PointEventHelper.insertEvent("L0201", clickPage, false)
        LiveBaseActivity.isOwner = false
        super.initView()

        mLiveViewHolder = LiveViewHolder(this, mLayout.liveVideoLayout, this)
        mLiveViewHolder?.addToParent()
        mLiveViewHolder?.subscribeActivityLifeCycle()
        // The adapter wraps the one view holder, so room content can be bound to only one page at
        // a time.
        mViewPagerAdapter = ViewPagerAdapter(this, mLiveViewHolder as BaseViewHolder)
        val layoutManager = SmallViewPagerLayoutManager(this, LinearLayoutManager.VERTICAL)
        layoutManager.setStackFromEnd(false)
        mLayout.recycler.layoutManager = layoutManager
        mLayout.recycler.adapter = mAdapter
        // Load-more stays off; the list is fixed once it is set here or by getLiveList.
        mAdapter.loadMoreModule.isEnableLoadMore = false
        layoutManager.setOnViewPagerListener(object : OnViewPagerListener {
            override fun onInitComplete(position: Int) {
                mPosition = position
                getRoomInfo()
            }

            // When a page scrolls away, detach the shared adapter and empty its video container so
            // the holder and the rendering view are free for the next page.
            override fun onPageRelease(isNext: Boolean, position: Int) {
                val itemView = mAdapter.getViewByPosition(position, R.id.live_view_pager)
                val liveContainer = mAdapter.getViewByPosition(position, R.id.live_container)
                if (itemView != null && itemView is ViewPager) {
                    itemView.adapter = null
                }
                if (liveContainer != null && liveContainer is ViewGroup) {
                    liveContainer.removeAllViews()
                }
            }

            override fun onPageSelected(position: Int, isBottom: Boolean) {
                if (position == mPosition) {
                    return
                }
                // playDuration is the time since getRoomInfo set mStartTime; if no room has been
                // loaded yet (mStartTime is 0), 0 is reported.
                mRoomBean?.run {
                    //统计退出直播间
                    PointEventHelper.insertEvent(
                        "L0214",
                        null,
                        true,
                        Pair("liveId", liveId),
                        Pair("authorId", userId),
                        Pair(
                            "playDuration",
                            if (mStartTime != 0L) System.currentTimeMillis() - mStartTime else 0L
                        )
                    )
                }
                // Leave before mPosition and ownerId change, because leaveLiveRoom reads ownerId
                // to tell the server which room was left.
                leaveLiveRoom(4)
                ChatRoomPresenterImpl.leaveChatRoom(imId)
                mPosition = position
                // Leaves the old RTC channel, then removes and re-adds this activity as RTC
                // handler before the next room is requested.
                val rtc = getRtcEngine()
                rtc?.leaveChannel()
                removeRtcHandler(this@AudienceLiveActivity)
                registerRtcHandler(this@AudienceLiveActivity)
                // The new page's userId becomes the liveUserId that getRoomInfo requests.
                ownerId = mLiveData[mPosition].userId
                getRoomInfo()
            }
        })

        LogUtils.live("==mLiveData====${mLiveData.size}")
        // Without a launch list the pager starts empty and is filled by getLiveList; otherwise the
        // launch list is shown as is.
        if (mLiveData.size == 0) {
            getLiveList()
        } else {
            mAdapter.setList(mLiveData)
        }

        // Moves the pager to the launch index so the first room loaded is the one the user tapped.
        mLayout.recycler.scrollToPosition(mPosition)
    }

    /**
     * Kept so a newer getRoomInfo can dispose a request still running for a previous room.
     */
    private var mDisposable: Disposable? = null

    /**
     * Requests room info for the current ownerId. The reply is applied only if its userId still
     * equals ownerId, so a late answer for a room already swiped away is dropped. On success it
     * stores room fields, binds the shared adapter to the current page at item 1 and starts video
     * through setRemoteView when liveStatus is 1, otherwise shows the holder's anchor-away state.
     * Code 111, any other failure and any error close the activity after a toast.
     */
    private fun getRoomInfo() {
        //统计进入直播间
        mStartTime = System.currentTimeMillis()
        MyLog.i("join_room", "liveUserId:$ownerId")
        val map = hashMapOf<String, Any>()
        map["liveUserId"] = ownerId
        map["status"] = "1"
        // Disposing the earlier request stops its reply from overwriting the room that is now
        // selected.
        mDisposable?.dispose()
        mDisposable = NetWorkManager.create(LiveApiService::class.java)
            .getLiveRoomInfo(RequestParamUtil.toBody(map))
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponses<RoomBean>>() {
                override fun doOnNext(responses: BaseResponses<RoomBean>) {
                    if (responses.isSucceed && null != responses.data) {
                        // Stale-reply guard: e.g. a reply for owner A that arrives after the user
                        // swiped to owner B is ignored.
                        if (responses.data.userId != ownerId) {
                            return
                        }
                        // The enter effect is updated only for a logged-in user and only when all
                        // three effect fields are non-empty.
                        if (UserModel.getInstance().isLogin && !responses.data.userJoinEffect.isNullOrEmpty() && !responses.data.userJonEffectCover.isNullOrEmpty() && !responses.data.userJoinEffectName.isNullOrEmpty()) {
                            UserModel.getInstance().updateEnterEffect(
                                responses.data.userJoinEffect,
                                responses.data.userJonEffectCover,
                                responses.data.userJoinEffectName
                            )
                        }
                        // The debug info from the launch intent is attached to every room loaded
                        // in this activity.
                        responses.data.debugInfo = debugInfoBean
                        mRoomBean = responses.data
                        imId = responses.data.imId.toString()
                        roomId = responses.data.liveId
                        // Forces openMoreDialog to build a fresh dialog for this room.
                        mLiveMoreAudienceDialogFragment = null
                        LiveBaseActivity.ownerId = responses.data.userId
                        ownerName = responses.data.nickname
                        ownerAvatar = responses.data.avatar
                        roomName = responses.data.liveName
                        audienceId = responses.data.audienceId
                        // The anchor's RTC uid is taken to be the owner id as a number;
                        // changeLiveType renders that uid.
                        mRctUid = LiveBaseActivity.ownerId.toInt()

                        val pageView: ViewPager
                        // With a list, the current page's ViewPager and container must already be
                        // laid out; if either is missing the reply is dropped without binding.
                        // Without a list the activity's own liveViewPager is used.
                        if (mLiveData.size > 0) {
                            pageView = (mAdapter.getViewByPosition(
                                mPosition,
                                R.id.live_view_pager
                            ) ?: return) as ViewPager
                            (mAdapter.getViewByPosition(
                                mPosition,
                                R.id.live_container
                            ) ?: return) as FrameLayout
                        } else {
                            pageView = mLayout.liveViewPager
                        }
                        mLiveViewHolder?.isMuteChatting = responses.data.isMute()
                        pageView.adapter = mViewPagerAdapter
                        // Binds the shared adapter to the page and opens it on item 1.
                        pageView.currentItem = 1
                        LiveBaseActivity.token = responses.data.token
                        // Video is started only for liveStatus 1; any other status is passed to
                        // anchorLeave as the status code.
                        if (responses.data.liveStatus == 1) {
                            setRemoteView()
                        } else {
                            LogUtils.live("==liveStatus==" + responses.data.liveStatus)
                            mLiveViewHolder?.anchorLeave(responses.data.liveStatus)
                        }
                        mLiveViewHolder?.setData(false, responses.data)
                    } else if (responses.code == 111) {
                        ToastUtils.showSmallToast("You have been blocked , cannot enter the room")
                        finish()
                    } else {
                        ToastUtils.showSmallToast("Oops, please check your network and try to enter again.")

                        finish()
                    }
                }

                // The stack trace is logged as event L0801 before the activity closes.
                override fun doOnError(t: Throwable, isNull: Boolean) {
                    ToastUtils.showSmallToast("Oops, please check your network and try to enter again.")
                    PointEventHelper.insertEvent(
                        "L0801",
                        null,
                        true,
                        Pair("data", Log.getStackTraceString(t))
                    )
                    finish()
                }
            })
    }

    /**
     * Used only when launched without a list. Loads page 1 of the home list (20 items) and puts a
     * placeholder for the current ownerId at index 0 ahead of the returned rooms, so the room
     * being entered is the first page. launchWhenCreated waits until the lifecycle is at least
     * CREATED.
     */
    private fun getLiveList() {
        lifecycleScope.launchWhenCreated {
            val liveBean = LiveModel.getHomeLiveListNew(this@AudienceLiveActivity, false, 1, 20, 0, 0)
            liveBean?.run {
                // Placeholder entry that carries only the owner id; the other fields are left
                // blank.
                mLiveData.add(
                    LiveBean(
                        LiveBaseActivity.ownerId,
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        1,
                        0,
                        null,
                        null,
                        null
                    )
                )
                if (this.livePropertyResultList.isNotEmpty()) {
                    mLiveData.addAll(livePropertyResultList)
                }
                mAdapter.setList(mLiveData)
            }
        }
    }

    /**
     * Picks the audio route from linkType and the pull URLs. E.g. linkType 0 with a CDN URL mutes
     * RTC remote audio and joins RTC only when enabledLinkMic is 1; linkType 2 with
     * cdnPullUrlOther mutes all remote streams; every other case joins RTC with remote audio on.
     * The follow prompt is then scheduled, and only linkType 0 goes on to changeLiveType to build
     * the video view.
     */
    private fun setRemoteView() {
        mRoomBean?.let {
            if (it.linkType == 0 && !it.cdnPullUrl.isNullOrEmpty()) {
                LogUtils.e("aaa", "======setRemoteView======true===========")
                muteRemoteAudio(true)
                if (it.enabledLinkMic == 1) {
                    joinRtcChannel()
                }
            } else if (it.linkType == 2 && !it.cdnPullUrlOther.isNullOrEmpty()) {
                getRtcEngine()?.muteAllRemoteAudioStreams(true)
            } else {
                LogUtils.e("aaa", "=======setRemoteView=====false===========")
                joinRtcChannel()
                getRtcEngine()?.muteAllRemoteAudioStreams(false)
            }
            //拉取关注弹窗
            showFollowDialog()
            if (it.linkType == 0) {
                changeLiveType(it)
            }
        }
    }

    /**
     * Schedules a one-minute timer; when it completes on the main thread it reads mRoomBean at
     * that moment and shows the follow prompt only if followStatus is 0 and the holder has no
     * other dialog open. Logged-out users never get the prompt.
     */
    private fun showFollowDialog() {
        if (!UserModel.getInstance().isLogin) return//登录后才会显示
        // Stored in disposable so leaveLiveRoom can cancel it; each call replaces the stored
        // reference.
        disposable = Flowable.timer(1, TimeUnit.MINUTES).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).doOnComplete {
                mRoomBean?.let { room ->
                    if (room.followStatus == 0) {
                        if (mLiveViewHolder != null && !mLiveViewHolder!!.hasDialogShow()) {
                            val fragment = LiveAttentionDialogFragment.instance(mRoomBean) {
                                mLiveViewHolder?.followAnchor(room.userId)
                            }
                            fragment.show(supportFragmentManager, "")
                        }
                    }
                }
            }.subscribe()
    }

    /**
     * @param showCloseCamera：是否要显示旋转镜头
     * @param cameraClosed：镜头是否关闭
     * @param showQuality：是否要显示屏幕网络质量
     */
    override fun openMoreDialog(
        showCloseCamera: Boolean,
        cameraClosed: Boolean,
        showQuality: Boolean
    ) {
        // The dialog is created once per room and reused. Later calls in the same room only update
        // showQuality, while roomId and the owner id keep the values from the first call.
        if (mLiveMoreAudienceDialogFragment == null) {
            mLiveMoreAudienceDialogFragment = LiveMoreAudienceDialogFragment.instance(
                this,
                roomId,
                LiveBaseActivity.ownerId,
                showQuality
            )
        }
        mLiveMoreAudienceDialogFragment?.setShowQuality(showQuality)
        mLiveMoreAudienceDialogFragment?.show(supportFragmentManager, "")
    }

    override fun updateDiamonds(uid: String, diamonds: String) {
    }

    override fun share() {
        mLiveViewHolder?.share()
    }

    override fun quality() {
        mLiveViewHolder?.quality()
    }

    override fun switchCamera(isFront: Boolean) {
    }

    override fun skillList() {
    }

    /**
     * Releases everything tied to the current room in order: follow timer, view holder, CDN
     * player, remote audio, then a server leave call. It runs on every page change, re-login, new
     * intent and finish.
     */
    override fun leaveLiveRoom(status: Int) {
        disposable?.dispose()
        mLiveViewHolder?.release()
        mLiveViewHolder?.removeFromParent()
        agoraMediaPlayer?.destroy()
        muteAllRemoteAudio(true)
        // After onNewIntent the saved previous owner is reported; otherwise the current ownerId
        // is.
        val leavingOwnerId = pendingLeaveOwnerId ?: ownerId
        pendingLeaveOwnerId = null
        // The server call is launched in lifecycleScope and does not block the teardown above.
        lifecycleScope.launchWhenCreated {
            LiveModel.leaveLiveRoom(leavingOwnerId)
        }
    }

    override fun onUserOffline(uid: Int, reason: Int) {
        super.onUserOffline(uid, reason)
    }

    override fun onUserJoined(uid: Int, elapsed: Int) {
        super.onUserJoined(uid, elapsed)
    }

    /**
     * 切换主播直播状态
     */
    override fun changeLiveType(roomBean: RoomBean) {
        // Defaults to the activity's own video layout; when pages exist, the current page's
        // container replaces it and is emptied first.
        var bottomLayout: FrameLayout = mLayout.liveVideoLayout
        var liveLoading: TextView? = null
        mLiveViewHolder?.mLayout?.videoLoading?.run {
            liveLoading = this
        }

        if (mLiveData.size > 0) {
            val container = mAdapter.getViewByPosition(
                mPosition,
                R.id.live_container
            )
            container?.run {
                bottomLayout = this as FrameLayout
                bottomLayout.removeAllViews()
            }
        }

        // Resets the holder to status 1 before the new video view is built.
        mLiveViewHolder?.anchorLeave(statusCode = 1)

        // Link-mic routes keep no video view here: loading is hidden and the container is left
        // empty; remote audio is unmuted only when there is no other pull URL.
        if (roomBean.linkType == 1 || roomBean.linkType == 2) {//连麦，禁麦
            if (roomBean.cdnPullUrlOther.isNullOrEmpty()) {//外部切内部
                muteAllRemoteAudio(false)
            }
            liveLoading?.visibility = View.GONE
            bottomLayout.removeAllViews()
            return
        }

        // No CDN URL means the anchor is on RTC: a renderer view is added at index 0, below the
        // room UI, and bound to mRctUid.
        if (roomBean.cdnPullUrl.isNullOrEmpty()) {//内部推流
            muteRemoteAudio(false)
            val remoteContainer = RtcEngine.CreateRendererView(this)
            //在最底部添加一个布局，上面已经有主播的正常视频流
            bottomLayout.addView(remoteContainer, 0)
            getRtcEngine()?.setupRemoteVideo(
                VideoCanvas(
                    remoteContainer,
                    1,
                    mRctUid
                )
            )
            getRtcEngine()?.setRemoteRenderMode(
                mRctUid,
                1,
                0
            )
            return
        }
        //外部推流
        muteRemoteAudio(true)
        // Both branches store the new URL; the second one also destroys a player left from an
        // earlier room and empties the container before a new one is made.
        if (mCDNPullUrl.isEmpty()) {//初始化第一个live
            mCDNPullUrl = roomBean.cdnPullUrl
        } else {//滑动销毁前一页
            mCDNPullUrl = roomBean.cdnPullUrl
            if (agoraMediaPlayer != null) {
                agoraMediaPlayer?.destroy()
                bottomLayout.removeAllViews()
            }
        }

        // Without an engine no player is created and the container stays empty.
        val mRtcEngine: RtcEngine? = AgoraEngine.rtcEngine
        mRtcEngine?.run {
            //加载动画
            liveLoading?.visibility = View.VISIBLE

            // The player is created now but only opens the URL once the surface exists, in
            // surfaceCreated.
            agoraMediaPlayer = MediaPlayer(mRtcEngine)
            val surfaceView = SurfaceView(context)
            val surfaceHolder = surfaceView.holder
            surfaceHolder.addCallback(object : SurfaceHolder.Callback {
                // An idle player means first use: bind the surface, open mCDNPullUrl and register
                // observers. Otherwise the surface was recreated, e.g. after surfaceDestroyed
                // paused playback, so the new surface is bound and playback resumes.
                override fun surfaceCreated(holder: SurfaceHolder) {
                    if (agoraMediaPlayer?.state?.name == "PLAYER_STATE_IDLE") {
                        agoraMediaPlayer?.setView(surfaceHolder.surface)
                        agoraMediaPlayer?.setRenderMode(1)
                        agoraMediaPlayer?.setPlayerOption("fps_probe_size", 0)
                        agoraMediaPlayer?.open(mCDNPullUrl, 0)
                        agoraMediaPlayer?.registerPlayerObserver(object : IMediaPlayerObserver {
                            override fun onPlayerStateChanged(
                                state: Constants.MediaPlayerState,
                                error: Constants.MediaPlayerError
                            ) {
                                LogUtils.e(
                                    "xxx",
                                    "==onPlayerStateChanged==state==" + state.name
                                )
                                // Playback starts only after the open completes, since open alone
                                // does not play.
                                if (state.name == "PLAYER_STATE_OPEN_COMPLETED") {
                                    agoraMediaPlayer?.play()
                                }
                            }

                            override fun onPositionChanged(position: Long) {

                            }

                            override fun onPlayerEvent(
                                eventCode: Constants.MediaPlayerEvent?,
                                elapsedTime: Long,
                                message: String?
                            ) {
                                LogUtils.e(
                                    "xxx",
                                    "==eventCode=+$eventCode====message====$message"
                                )
                                // The loading view is hidden on the first displayed frame;
                                // runOnUiThread makes sure the view is changed on the main thread.
                                if (eventCode?.name == "PLAYER_EVENT_FIRST_DISPLAYED") {
                                    //视频播放出第一帧后，取消加载动画
                                    runOnUiThread {
                                        liveLoading?.visibility = View.GONE
                                    }
                                }
                            }

                            override fun onMetaData(
                                type: Constants.MediaPlayerMetadataType?,
                                data: ByteArray?
                            ) {
                                LogUtils.e(
                                    "xxx",
                                    "==p0=+$type====p1====$data"
                                )
                            }

                            override fun onPlayBufferUpdated(playCachedBuffer: Long) {

                            }

                            override fun onPreloadEvent(
                                src: String?,
                                event: Constants.MediaPlayerPreloadEvent?
                            ) {

                            }

                            override fun onAgoraCDNTokenWillExpire() {

                            }

                            override fun onCompleted() {

                            }

                        })
                        agoraMediaPlayer?.registerMediaPlayerAudioFrameObserver {

                        }
                        agoraMediaPlayer?.registerMediaPlayerVideoFrameObserver {

                        }
                    } else {
                        agoraMediaPlayer?.setView(surfaceHolder.surface)
                        agoraMediaPlayer?.resume()
                    }
                }

                override fun surfaceChanged(
                    holder: SurfaceHolder,
                    format: Int,
                    width: Int,
                    height: Int
                ) {
                    LogUtils.e("xxx", "surfaceChanged=====" + agoraMediaPlayer?.state)
                }

                // Only a playing player is paused; surfaceCreated resumes it when a surface
                // returns.
                override fun surfaceDestroyed(holder: SurfaceHolder) {
                    //这里会释放surface，需要获取surface再利用。
                    LogUtils.e("xxx", "surfaceDestroyed=====" + agoraMediaPlayer?.state)
                    if (agoraMediaPlayer?.state?.name == "PLAYER_STATE_PLAYING") {
                        agoraMediaPlayer?.pause()
                    }
                }
            })
            // Added at index 0 with full size so the video sits under the room UI.
            bottomLayout.addView(
                surfaceView,
                0,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
                )
            )
        }
    }

    /**
     * Only for a CDN room (linkType 0 with a pull URL, link mic off) whose own anchor started: the
     * live state is restored, the player rebuilt and the gift-bag flag passed once.
     */
    override fun hostCreateLive(userId: String) {
        mRoomBean?.let {
            if (it.linkType == 0 && !it.cdnPullUrl.isNullOrEmpty() && it.enabledLinkMic == 0 && userId == ownerId) {
                mLiveViewHolder?.anchorLeave(statusCode = 1)
                //外部推流 切回直播间
                changeLiveType(it)
                mLiveViewHolder?.updateLiveId(mOpenGiftBag)
                mOpenGiftBag = false
            }
        }
    }

    /**
     * Status code 2 is shown for the owner's own CDN route, either linkType 0 without link mic or
     * linkType 2 with the other pull URL.
     */
    override fun hostCloseLive(userId: String) {
        mRoomBean?.let {
            if (it.linkType == 0 && !it.cdnPullUrl.isNullOrEmpty() && it.enabledLinkMic == 0 && userId == ownerId) {
                mLiveViewHolder?.anchorLeave(statusCode = 2)
            }
            if (it.linkType == 2 && !it.cdnPullUrlOther.isNullOrEmpty() && userId == ownerId) {
                mLiveViewHolder?.anchorLeave(statusCode = 2)
            }
        }
    }

    /**
     * Same CDN conditions as hostCloseLive, but only when the reported status is 2.
     */
    override fun agoraCallback(userId: String, status: Int) {
        mRoomBean?.let {
            if (it.linkType == 0 && !it.cdnPullUrl.isNullOrEmpty() && status == 2 && it.enabledLinkMic == 0 && userId == ownerId) {
                mLiveViewHolder?.anchorLeave(statusCode = 2)
            }
        }
    }

    /**
     * 用户暂停或者停止直播
     */
    override fun hostLiveStatus(userId: String, status: Int) {
        // Only CDN rooms without link mic react. Status 1 from the owner rebuilds the video as in
        // hostCreateLive; status 4 pauses the player and shows status 4; other statuses are
        // ignored.
        mRoomBean?.let {
            if (it.linkType == 0 && !it.cdnPullUrl.isNullOrEmpty() && it.enabledLinkMic == 0) {
                when (status) {
                    1 -> {
                        //正常直播，外部推流 切回直播间
                        mRoomBean?.let { room ->
                            if (userId == ownerId) {
                                mLiveViewHolder?.anchorLeave(statusCode = 1)
                                changeLiveType(room)
                                mLiveViewHolder?.updateLiveId(mOpenGiftBag)
                                mOpenGiftBag = false
                            }
                        }
                    }
                    4 -> {
                        //暂停直播--后台
                        if (userId == ownerId) {
                            agoraMediaPlayer?.pause()
                            mLiveViewHolder?.anchorLeave(statusCode = 4)
                        }
                    }
                }
            }
        }
    }

    /**
     * The error dialog appears only when the blocked user is the signed-in viewer and the room is
     * on one of the two CDN routes.
     */
    override fun hostBlockUser(userId: String, blockUserId: String) {
        mRoomBean?.let {
            if (it.linkType == 0 && !it.cdnPullUrl.isNullOrEmpty() && it.enabledLinkMic == 0 && blockUserId == UserModel.getInstance().userUid) {
                showErrorDialog(123, "You were asked out of the room", 0)
            }
            if (it.linkType == 2 && !it.cdnPullUrlOther.isNullOrEmpty() && blockUserId == UserModel.getInstance().userUid) {
                showErrorDialog(123, "You were asked out of the room", 0)
            }
        }
    }

    /**
     * 监听第一帧视频画面
     */
    override fun onRtcRemoteVideoStateChanged(
        uid: Int,
        state: Int,
        reason: Int,
        elapsed: Int
    ) {
        LogUtils.live(
            "onRtcRemoteVideoStateChanged:" +
                    "uid:" + uid + "  state=" + state + "  reason=" + reason + "  elapsed:" + elapsed
        )
        // Runs on the UI thread and reacts only to the owner's uid. E.g. reason 0 with state 2
        // rebuilds the video via changeLiveType; reasons 5, 6 and 7 set the holder to status 4, 1
        // and 2.
        runOnUiThread {
            when (reason) {
                0 -> {
                    if (state == 2) {
                        mRoomBean?.run {
                            if (uid == LiveBaseActivity.ownerId.toInt()) {
                                mLiveViewHolder?.anchorLeave(statusCode = 1)
                                changeLiveType(this)
                                mLiveViewHolder?.updateLiveId(mOpenGiftBag)
                                mOpenGiftBag = false
                                MyLog.i(
                                    "join_room",
                                    "liveUserId:" + LiveBaseActivity.ownerId + " first frame"
                                )
                            }
                        }
                    }
                }
                5 -> if (uid == ownerId.toInt()) {//关闭摄像头，视为放第一页
                    mLiveViewHolder?.anchorLeave(statusCode = 4)
                }
                6 -> if (uid == ownerId.toInt()) {//打开摄像头，视为放第一页
                    mLiveViewHolder?.anchorLeave(statusCode = 1)
                }
                7 -> if (uid == ownerId.toInt()) {
                    mLiveViewHolder?.anchorLeave(statusCode = 2)
                }
            }
        }
        // The base handler is called right after posting, so it runs before the posted block.
        super.onRtcRemoteVideoStateChanged(uid, state, reason, elapsed)
    }

    /**
     * The warning dialog is always shown; only type 2 closes the activity when confirmed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseLive(event: RoomMessageForWarning) {
        CommonDialogFragment.instance(
            "Warning",
            event.content,
            goneCancel = true,
            confirmClick = {
                if (event.type == 2) {//设置 禁用
                    finish()
                }
            }
        ).showDialog(this)
    }

    /**
     * 重新登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignInEvent(event: SignInEvent) {
        //重新加入频道
        if (event.isSuccessFul) {
            // Detaches the current page the same way onPageRelease does, so the reload below can
            // rebind the shared holder.
            if (mLiveData.size > 0 && mPosition < mLiveData.size) {
                val itemView = mAdapter.getViewByPosition(
                    mPosition,
                    R.id.live_view_pager
                )
                val liveContainer = mAdapter.getViewByPosition(
                    mPosition,
                    R.id.live_container
                )
                if (itemView != null && itemView is ViewPager) {
                    itemView.adapter = null
                }
                if (liveContainer != null && liveContainer is ViewGroup) {
                    liveContainer.removeAllViews()
                }
            }
            // Leaves the room and channel, then reloads the same ownerId; onNewIntent reuses this
            // path after changing ownerId.
            leaveLiveRoom(4)
            val rtc = getRtcEngine()
            rtc?.leaveChannel()
            removeRtcHandler(this)
            registerRtcHandler(this)
            getRoomInfo()
        }
    }

    /**
     * Only the event_close_live action is handled; other actions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseLive(event: BaseActionEvent) {
        when (event.action) {
            "event_close_live" -> {
                finish()
            }
        }
    }

    /**
     * Saves the old owner before replacing it, so the leave inside onSignInEvent reports the old
     * room. A missing extra makes ownerId empty. mPosition is unchanged, so the new room is bound
     * to the current page.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        pendingLeaveOwnerId = ownerId
        ownerId = intent.getStringExtra("room_owner_id") ?: ""
        onSignInEvent(SignInEvent(true))
    }

    /**
     * Returns null: this screen supplies no local preview view.
     */
    override fun getLocalView(): TextureView? {
        return null
    }

    /**
     * 错误
     */
    override fun onLocalVideoStateChanged(state: Int, error: Int) {
        // Only state 3 opens the camera error dialog; other states are ignored.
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
     * After closing, the floating invite list is shown again and the room is left.
     */
    override fun finish() {
        super.finish()
        if (FloatInviteListWindowService.isStarted) {
            FloatInviteListWindowService.showFloatView(this)
        }
        leaveLiveRoom(4)
    }

    /**
     * All audio and local video are muted while the screen is not visible.
     */
    override fun onPause() {
        super.onPause()
        muteAllRemoteAudio(true)
        muteLocalAudio(true)
        muteLocalVideo(true)
    }

    /**
     * Restores audio per route the same way setRemoteView does; local video uses enableVideo even
     * when no room is loaded.
     */
    override fun onResume() {
        super.onResume()
        LogUtils.me("AudienceLiveActivity----onResume")
        mRoomBean?.let {
            if (it.linkType == 0 && !it.cdnPullUrl.isNullOrEmpty()) {
                muteRemoteAudio(true)
            } else if (it.linkType == 2 && !it.cdnPullUrlOther.isNullOrEmpty()) {
                getRtcEngine()?.muteAllRemoteAudioStreams(true)
            } else {
                getRtcEngine()?.muteAllRemoteAudioStreams(false)
            }

            // In link-mic rooms (linkType 1) the saved mic status decides local audio, defaulting
            // to false when none is saved; otherwise enableAudio does.
            if (it.linkType == 1) {
                muteLocalAudio(SpUtils.get("mic_status", false) as Boolean)
            } else {
                muteLocalAudio(enableAudio)
            }
        }
        muteLocalVideo(enableVideo)
    }

    override fun onRtmpStreamingStateChanged(url: String?, state: Int, errCode: Int) {
    }

    /**
     * 监听到新主播加入
     */
    override fun updateRemoteVideo(uid: Int, url: String) {
        // Both are stored before changeLiveType, which reads mRctUid for RTC rendering and the
        // room's cdnPullUrl (copied into mCDNPullUrl) for the CDN player; a CDN room takes the url.
        mRctUid = uid
        mCDNPullUrl = url
        mRoomBean?.run {
            // Only a room that already has a CDN URL takes the new url, so an RTC room stays on
            // the RTC path inside changeLiveType.
            if (cdnPullUrl.isNotEmpty()) cdnPullUrl = url
            changeLiveType(this)
        }
    }

    override fun onRtmpStreamingEvent(url: String?, error: Int) {

    }

}
