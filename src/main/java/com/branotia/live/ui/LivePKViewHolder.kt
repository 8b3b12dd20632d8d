/*
 * Drives the two-sided live PK (host versus host) screen: it splits the stage into a left and a
 * right video half, runs the invite, accept, reject and close handshake with the server, and shows
 * the live score bar, countdown, top-gifter rows and the win, lose or draw result. setData must
 * run first, because it fills the lateinit room and match models, builds the halves through initUI
 * and, for hosts, schedules the first match check. Scores arrive through updateScore and are
 * stored only in the two score TextViews, which later calls parse back. Delayed steps use RxJava
 * timers and network calls run in lifeCycleScope coroutines; release disposes the stored timers
 * and returns every view to hidden.
 */
package com.branotia.live.ui

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.InflateException
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.branotia.dataplatform.model.ConfigurationModel
import com.branotia.live.R
import com.branotia.live.databinding.ViewLivePkBinding
import com.branotia.live.fragment.LivePKRankDialogFragment
import com.branotia.live.interfaces.LiveImListener
import com.branotia.live.interfaces.LivePKListener
import com.branotia.live.model.LivePKModel
import com.branotia.live.utils.AgoraEngine
import com.branotia.live.widget.CountdownTimer
import com.opensource.svgaplayer.SVGAImageView
import com.quarenia.common.adapter.BaseSimpleAdapter
import com.quarenia.common.base.BaseActivity
import com.quarenia.common.base.BaseApplication
import com.quarenia.common.base.BaseViewHolder
import com.quarenia.common.base.CommonDialogFragment
import com.quarenia.common.ijkPlayer.player.IjkVideoView
import com.quarenia.common.model.LivePKInfo
import com.quarenia.common.model.LivePKRewardBoardInfo
import com.quarenia.common.model.RoomBean
import com.quarenia.common.network.model.GlobalModel
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.FrameUtil
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.SpUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.loadAvatar
import io.agora.mediaplayer.Constants
import io.agora.mediaplayer.IMediaPlayerObserver
import io.agora.mediaplayer.MediaPlayer
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.video.VideoEncoderConfiguration
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import java.util.concurrent.TimeUnit

class LivePKViewHolder(val context: Context, parentView: ViewGroup) : BaseViewHolder(context, parentView), LivePKListener {

    lateinit var mLayout: ViewLivePkBinding
    /**
     * Holds the two half-screen item holders in order: index 0 is the left (own room) side and
     * index 1 the right (opponent) side, so code throughout indexes them directly.
     */
    val mLivePKItemViews: ArrayList<ItemLivePKViewHolder> = arrayListOf()
    /**
     * The running countdown; updateCountdownTime stops it before replacing it, and release pauses
     * it.
     */
    var countdownTimer: CountdownTimer? = null
    lateinit var mRoomBean: RoomBean
    var isAnchor: Boolean = false
    /**
     * Set once a result is being shown (endPK) so late score pushes in updateScore are ignored;
     * cleared again by setData, invitePK, acceptPK and hidePKView.
     */
    var flagPKResult = false
    /**
     * The two FrameLayout containers that host the left and right item holders, rebuilt on every
     * initUI call.
     */
    var mMoreLivePKViews: ArrayList<FrameLayout> = arrayListOf()
    lateinit var mLivePKInfo: LivePKInfo
    private var mPKUserListDialog: LivePKRankDialogFragment? = null
    private var inviteDialog: CommonDialogFragment? = null
    var ijkVideoView: IjkVideoView? = null
    private var isInviteDialogShow: Boolean = false
    var isInvited: Boolean = false
    /**
     * True once resultPK has delivered the result, which stops a viewer's delayed closePK from
     * also fetching the result.
     */
    var isInResultPK: Boolean = false
    /**
     * Player for the matched room's CDN stream; it is destroyed before a new one is made and in
     * release.
     */
    var agoraMediaPlayer: MediaPlayer? = null
    var mLiveImListener: LiveImListener? = null

    /**
     * Three empty placeholder slots so the left gifter row always has indexes 0 to 2 before any
     * ranking arrives.
     */
    private var mLeftUserList: MutableList<LivePKRewardBoardInfo> = mutableListOf(
        LivePKRewardBoardInfo("", "", "", 0),
        LivePKRewardBoardInfo("", "", "", 0),
        LivePKRewardBoardInfo("", "", "", 0)
    )
    private var mRightUserList: MutableList<LivePKRewardBoardInfo> = mutableListOf(
        LivePKRewardBoardInfo("", "", "", 0),
        LivePKRewardBoardInfo("", "", "", 0),
        LivePKRewardBoardInfo("", "", "", 0)
    )

    var mLeftUserAdapter: BaseSimpleAdapter<LivePKRewardBoardInfo>? = null
    var mRightUserAdapter: BaseSimpleAdapter<LivePKRewardBoardInfo>? = null
    /**
     * Full PK length read from the configuration, used when a round starts fresh rather than being
     * joined midway.
     */
    private var mPKCountdown = ConfigurationModel.getInstance().getPKCountdown()
    override fun getLayoutId() = R.layout.view_live_pk

    override fun getContentLayoutView(): ConstraintLayout {
        mLayout = ViewLivePkBinding.inflate(LayoutInflater.from(mContext))
        return mLayout.root
    }

    override fun addToParent() {
        super.addToParent()
    }

    private fun initUI(roomBean: RoomBean) {
        mLivePKItemViews.clear()
        mMoreLivePKViews.clear()
        mLayout.layoutLivePk.isVisible = true
        // The let block runs for any non-null URL, including an empty one, which then falls
        // through to the hiding branch.
        roomBean.cdnPullUrlOther?.let {
            // viewers play the matched room's CDN stream instead of the remote RTC streams
            if (!isAnchor && it.contains("match")) {
                LogUtils.e("aaa", "===roomBean.cdnPullUrlOther===${it}")
                mLayout.layoutCdnPlay.isVisible = true
                mLayout.videoLoading.isVisible = true
                mLivePKInfo.cdnPullUrl = it
                AgoraEngine.rtcEngine?.muteAllRemoteAudioStreams(true)
                // Example heights: a 1080 px wide screen uses 1080 * 2 / 3 = 720 px, and a 1440 px
                // screen uses 1440 * 5 / 6 = 1200 px; the loading view gets the same size.
                val params1 = mLayout.layoutCdnPlay.layoutParams as ConstraintLayout.LayoutParams
                params1.dimensionRatio = null
                params1.width = BaseApplication.screenWidth
                val params2 = mLayout.videoLoading.layoutParams
                params2.width = BaseApplication.screenWidth
                if (BaseApplication.screenWidth <= 1080) {
                    params1.height = BaseApplication.screenWidth * 2 / 3
                    params2.height = BaseApplication.screenWidth * 2 / 3
                } else {
                    params1.height = BaseApplication.screenWidth * 5 / 6
                    params2.height = BaseApplication.screenWidth * 5 / 6
                }
                // A player left over from an earlier setData is destroyed and its surface removed,
                // so only one player and one SurfaceView exist at a time.
                if (agoraMediaPlayer != null) {
                    agoraMediaPlayer?.destroy()
                    mLayout.layoutCdnPlay.removeAllViews()
                }
                AgoraEngine.rtcEngine?.let { rtcEngine ->
                    agoraMediaPlayer = MediaPlayer(rtcEngine)
                    val surfaceView = SurfaceView(mContext)
                    val surfaceHolder = surfaceView.holder
                    // The player is bound to the surface only once the surface exists, so opening
                    // the stream waits for surfaceCreated.
                    surfaceHolder.addCallback(object : SurfaceHolder.Callback {
                        override fun surfaceCreated(holder: SurfaceHolder) {
                            // The first creation opens the stream (it here is the CDN URL from the
                            // outer let) and registers observers; a later creation, such as when
                            // the surface is rebuilt after going to the background, reattaches the
                            // new surface and resumes.
                            if (agoraMediaPlayer?.state?.name == "PLAYER_STATE_IDLE") {
                                agoraMediaPlayer?.setView(holder.surface)
                                agoraMediaPlayer?.setRenderMode(1)
                                agoraMediaPlayer?.setPlayerOption("fps_probe_size", 0)
                                agoraMediaPlayer?.open(it, 0)
                                agoraMediaPlayer?.registerPlayerObserver(object : IMediaPlayerObserver {
                                    override fun onPlayerStateChanged(state: Constants.MediaPlayerState?, error: Constants.MediaPlayerError?) {
                                        LogUtils.live("===onPlayerStateChanged===${it}===state===${state}")
                                        LogUtils.live("===onPlayerStateChanged===============error===${error}")
                                        (mContext as BaseActivity).runOnUiThread {
                                            when (state?.name) {
                                                "PLAYER_STATE_PLAYING" -> {
                                                    // The loading view is hidden once the stream is
                                                    // playing or paused; other states leave it as it is.
                                                    mLayout.videoLoading.isVisible = false
                                                }

                                                "PLAYER_STATE_PAUSED" -> {
                                                    mLayout.videoLoading.isVisible = false
                                                }
                                            }
                                        }
                                    }

                                    override fun onPositionChanged(position: Long) {
                                    }

                                    override fun onPlayerEvent(eventCode: Constants.MediaPlayerEvent?) {
                                        LogUtils.live("===onPlayerEvent===============eventCode===${eventCode}")
                                    }

                                    override fun onMetaData(type: Constants.MediaPlayerMetadataType?, data: ByteArray?) {
                                    }

                                    override fun onPlayBufferUpdated(playCachedBuffer: Long) {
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

                        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {

                        }

                        // Pausing here keeps the player from rendering into a surface that no
                        // longer exists; resume happens in surfaceCreated.
                        override fun surfaceDestroyed(holder: SurfaceHolder) {
                            if (agoraMediaPlayer?.state?.name == "PLAYER_STATE_PLAYING") {
                                agoraMediaPlayer?.pause()
                            }
                        }

                    })
                    mLayout.layoutCdnPlay.addView(
                        surfaceView,
                        0,
                        FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                        )
                    )
                }
            } else {
                mLayout.layoutCdnPlay.isVisible = false
                mLayout.videoLoading.isVisible = false
            }
        }
        // With no CDN URL the viewer relies on the remote RTC streams again, so their audio is
        // unmuted and the CDN views stay hidden.
        if (roomBean.cdnPullUrlOther.isNullOrEmpty()) {
            AgoraEngine.rtcEngine?.muteAllRemoteAudioStreams(false)
            mLayout.layoutCdnPlay.isVisible = false
            mLayout.videoLoading.isVisible = false
        }
        val map = HashMap<String, String>()
        // A null URL is logged as the text "null" through the string template.
        map["cdnPullUrl"] = "${roomBean.cdnPullUrlOther}"
        PointEventHelper.insertEvent("L0701", null, true, "data" to GsonUtils.toJson(map).toString())

        mMoreLivePKViews.add(mLayout.layoutLeft)
        mMoreLivePKViews.add(mLayout.layoutRight)
        // Each half is width screenWidth / 2 (540 px on a 1080 px screen) and uses the same height
        // rule as the CDN view, so the two halves line up with it.
        mMoreLivePKViews.forEachIndexed { index, layout ->
            val params = layout.layoutParams as ConstraintLayout.LayoutParams
            params.dimensionRatio = null
            params.width = BaseApplication.screenWidth / 2
            if (BaseApplication.screenWidth <= 1080) {
                params.height = BaseApplication.screenWidth * 2 / 3
            } else {
                params.height = BaseApplication.screenWidth * 5 / 6
            }

            // Old holder views are removed first so repeated initUI calls do not stack item views
            // in the same container.
            layout.removeAllViews()
            val itemView = ItemLivePKViewHolder(mContext, layout, index, this@LivePKViewHolder)

            itemView.isAnchor = this@LivePKViewHolder.isAnchor
            itemView.addToParent()
            itemView.mContentView.background = mContext.resources.getDrawable(R.drawable.bg_black_op25)
            itemView.mContentView.layoutParams = FrameLayout.LayoutParams(-1, -1)
            itemView.subscribeActivityLifeCycle()
            // Because both lists were cleared at the start, index 0 is always the left container
            // and index 1 the right one.
            mLivePKItemViews.add(index, itemView)
        }
    }

    /**
     * Retries the local preview on the left half, which only the host publishes.
     */
    fun cameraError() {
        if (isAnchor) {
            mLivePKItemViews[0].setLocalVideo()
        }
    }

    /**
     * Forwards the camera request to the room listener; without a listener the camera is reported
     * as not opened.
     */
    override fun openCamera(userId: Int): Boolean {
        if (mLiveImListener != null) {
            return mLiveImListener!!.openCamera(userId)
        }
        return false
    }

    /**
     * Sets the outgoing video to 640x480 at 15 fps in fixed portrait and keeps the frame rate when
     * bandwidth drops; only hosts call it.
     */
    private fun setVideoConfig() {
        val configuration = VideoEncoderConfiguration(
            VideoEncoderConfiguration.VD_640x480,
            VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
            0,
            VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
        )
        configuration.degradationPrefer = VideoEncoderConfiguration.DEGRADATION_PREFERENCE.MAINTAIN_FRAMERATE
        AgoraEngine.rtcEngine?.setVideoEncoderConfiguration(configuration)
    }

    /**
     * Entry point for a PK session; it must run before the other methods, since several of them
     * read mRoomBean and mLivePKInfo and return early when those are unset.
     */
    fun setData(
        roomBean: RoomBean,
        listener: LiveImListener,
        isAnchor: Boolean,
        matchBean: LivePKInfo
    ) {
        flagPKResult = false
        this.isAnchor = isAnchor
        this.mLiveImListener = listener
        mRoomBean = roomBean
        mLivePKInfo = matchBean
        mLayout.root.isVisible = true
        // The opponent avatar is kept in SpUtils under "match_dest_avatar" and cleared to an empty
        // string in release.
        SpUtils.put("match_dest_avatar", matchBean.destAvatar)
        initUI(roomBean)
        if (isAnchor) {
            mLayout.ivPkStart.isVisible = true
            mLayout.tvCountdown.isVisible = false
            // Three seconds after setup the host checks the match status once; the Disposable is
            // kept so release can cancel it.
            mMatchStatusDisposable = Flowable.timer(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    checkMatchStatus(matchBean.linkId)
                }.subscribe()
            mLayout.ivPkStart.setOnClickListener {
                invitePK()
                StatisticHelper.viewOnClick(it)
            }
            // A host shows its own info on the left and the matched room on the right, then starts
            // its local preview and encoder settings.
            mLivePKItemViews[0].setData(LivePKInfo.getSelfPKInfo(), isAnchor)
            mLivePKItemViews[1].setData(matchBean, isAnchor)
            mLivePKItemViews[0].setLocalVideo()
            setVideoConfig()
        } else {
            mLayout.ivPkStart.isVisible = false
            mLayout.tvCountdown.isVisible = false
            // Viewers pass the same match model to both halves and then try to join a PK that may
            // already be running.
            mLivePKItemViews[0].setData(mLivePKInfo, isAnchor)
            mLivePKItemViews[1].setData(mLivePKInfo, isAnchor)
            joinPK(mLivePKInfo)
        }
        // Both halves receive the room and match models after their own setData, so they share the
        // same objects as this holder.
        mLivePKItemViews.forEach {
            it.mRoomBean = roomBean
            it.mLivePKInfo = matchBean
        }
    }

    override fun init() {
    }

    /**
     * The IjkVideoView is paused and resumed with the page; it is null unless something else
     * assigns it.
     */
    override fun onResume() {
        super.onResume()
        ijkVideoView?.resume()
    }

    override fun onPause() {
        super.onPause()
        ijkVideoView?.pause()
    }

    /**
     * Tears down in a set order: the CDN surface is removed before its player is destroyed, the
     * item holders release their own video, every PK view is hidden, and the three stored timers
     * are disposed so none of them runs on a released screen.
     */
    override fun release() {
        super.release()
        isInvited = false
        SpUtils.put("match_dest_avatar", "")
        AgoraEngine.rtcEngine?.muteAllRemoteAudioStreams(false)
        mLayout.layoutCdnPlay.removeAllViews()
        ijkVideoView?.stopPlayback()
        ijkVideoView?.release()
        agoraMediaPlayer?.destroy()
        mLivePKItemViews.forEach {
            it.release()
        }
        mLayout.root.isVisible = false
        mLayout.layoutLivePk.isVisible = false
        mLayout.tvCountdown.isVisible = false
        mLayout.layoutPkProgress.isVisible = false
        mLayout.layoutPkShow.isVisible = false
        mLayout.ivPkStart.isVisible = false
        mLayout.layoutCdnPlay.isVisible = false
        mLayout.videoLoading.isVisible = false
        mPKUserListDialog?.dismiss()
        countdownTimer?.pause()
        mInvitePKStatusDisposable?.dispose()
        mAgreePKStatusDisposable?.dispose()
        mMatchStatusDisposable?.dispose()
    }

    fun getData() {
        lifeCycleScope?.launchWhenCreated {
            GlobalModel.getLinkMicList(mRoomBean.userId)?.forEach {

            }
        }
    }

    override fun onRtcAudioVolumeIndication(
        speakers: Array<out IRtcEngineEventHandler.AudioVolumeInfo>?,
        totalVolume: Int
    ) {
    }

    /**
     * Shows the incoming invitation; Reject and Accept map to rejectPK and acceptPK with the same
     * invitation model.
     */
    private fun invitePKDialog(pkInfo: LivePKInfo) {
        isInviteDialogShow = true
        inviteDialog =
            CommonDialogFragment.instance("Invite PK", 1, "PK challenge", "Reject", "Accept",
                cancelClick = {
                    rejectPK(pkInfo)
                }, confirmClick = {
                    acceptPK(pkInfo)
                })
        inviteDialog?.showDialog(mContext as BaseActivity)
    }

    /**
     * Receives the offline uid when a PK party leaves, or 1 for any other uid (see onUserOffline);
     * it does nothing by default.
     */
    var pkStatusListener: (userId: Int) -> Unit = {}

    /**
     * Counts result requests sent by userGetPkResult.
     */
    var requestTimes = 0

    var mMatchStatusDisposable: Disposable? = null
    var mInvitePKStatusDisposable: Disposable? = null
    var mAgreePKStatusDisposable: Disposable? = null
    var pkCheckStatus = 0

    /**
     * The pk_id is read from SpUtils when the check is scheduled, so it reflects the id stored by
     * the last invite or incoming invitation.
     */
    private fun checkPKStatus(type: String) {
        var pkId = "${SpUtils.get("pk_id", "")}"
        lifeCycleScope?.launchWhenCreated {
            checkPKStatusRequest(type, pkId)
        }
    }

    /**
     * Returns quietly if setData has not yet stored a match model.
     */
    private fun checkMatchStatus(linkID: String) {
        if (!this::mLivePKInfo.isInitialized) {
            return
        }
        lifeCycleScope?.launchWhenCreated {
            checkMatchStatusRequest(linkID)
        }
    }

    /**
     * Sends the host's invitation using the stored link id (default "0"); a returned pk id is
     * stored on the model and in SpUtils, and an empty one leaves isInvited false.
     */
    private fun invitePK() {
        flagPKResult = false
        lifeCycleScope?.launchWhenCreated {
            val pkId = LivePKModel.invitePK(mLivePKInfo.destUid, "${SpUtils.get("link_id", "0")}")
            if (pkId.isNullOrEmpty()) {
                isInvited = false
            } else {
                isInvited = true
                mLivePKInfo.pkId = pkId
                SpUtils.put("pk_id", pkId)
                ToastUtils.showSmallToast("Invitation sent, waiting for a response")
            }
        }
        // The 15 second status check is scheduled whether or not the request succeeded; agreePK
        // and refusePK dispose it when an answer comes first.
        mInvitePKStatusDisposable = Flowable.timer(15, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                checkPKStatus("update")
            }.subscribe()
    }

    /**
     * After accepting, a 20 second timer checks the PK status with type "check", and the accept
     * request is sent at the same time.
     */
    private fun acceptPK(pkInfo: LivePKInfo) {
        flagPKResult = false
        mAgreePKStatusDisposable = Flowable.timer(20, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                checkPKStatus("check")
            }.subscribe()
        lifeCycleScope?.launchWhenCreated {
            acceptPKRequest(pkInfo)
        }
    }

    private fun rejectPK(pkInfo: LivePKInfo) {
        lifeCycleScope?.launchWhenCreated {
            rejectPKRequest(pkInfo)
        }
    }

    /**
     * Runs when the countdown reaches zero: hosts ask the server to close the PK, while viewers
     * wait 3 seconds and then fetch the result only if resultPK has not already delivered it.
     */
    private fun closePK(pkInfo: LivePKInfo) {
        if (this::mRoomBean.isInitialized) {
            HashMap<String, String>().let { map ->
                map["srcUid"] = pkInfo.userId
                map["destUid"] = pkInfo.destUid
                PointEventHelper.insertEvent("L03060904", null, true, "data" to GsonUtils.toJson(map))
            }
            if (isAnchor) {
                isInvited = false
                lifeCycleScope?.launchWhenCreated {
                    closePKRequest(pkInfo)
                }
            } else {
                Flowable.timer(3, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete {
                        if (!isInResultPK) {
                            userGetPkResult(mRoomBean.userId)
                        }
                    }.subscribe()
            }
        }
    }

    internal fun userGetPkResult(userId: String) {
        requestTimes++
        lifeCycleScope?.launchWhenCreated {
            userGetPkResultRequest(userId)
        }
    }

    /**
     * Plays the start animation once and hides it after its total length; for example, 10 frames
     * of 100 ms each give a 1000 ms delay.
     */
    internal fun playPKAnim() {
        HashMap<String, String>().let { map ->
            map["srcUid"] = mLivePKInfo.userId
            map["destUid"] = mLivePKInfo.destUid
            PointEventHelper.insertEvent("L03060903", null, true, "data" to GsonUtils.toJson(map))
        }
        try {
            mLayout.ivStartPkAnim.isVisible = true
            (mLayout.ivStartPkAnim.drawable as AnimationDrawable).start() //开始播放
            var delay: Long = 0
            for (i in 0 until (mLayout.ivStartPkAnim.drawable as AnimationDrawable).numberOfFrames) {
                delay += (mLayout.ivStartPkAnim.drawable as AnimationDrawable).getDuration(i).toLong()
            }
            Flowable.timer(delay, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    mLayout.ivStartPkAnim.isVisible = false
                }.subscribe()
        } catch (e: Resources.NotFoundException) {
        } catch (e: InflateException) {
        }
    }

    /**
     * Switches from the idle state to the running round; isJoin true means a viewer joined midway,
     * so the server's remaining countdown is used, while false starts from zero scores and the
     * full configured length.
     */
    internal fun showPkViews(isJoin: Boolean) {
        isInResultPK = false
        mLayout.ivPkStart.isVisible = false
        mLayout.tvCountdown.isVisible = true
        mLayout.layoutPkProgress.isVisible = true
        mLayout.layoutPkShow.isVisible = true
        if (!isJoin) {
            initPKProgress(0, 0)
            updateCountdownTime(mPKCountdown)
        } else {
            updateCountdownTime(mLivePKInfo.countdown)
        }
        // The left avatar is always the room owner's, taken from mRoomBean, whichever model is
        // passed.
        if (isAnchor) {
            showSrcUserAvatar(LivePKInfo.getSelfPKInfo())
        } else {
            showSrcUserAvatar(mLivePKInfo)
        }
        showDestUserAvatar(mLivePKInfo)
        // Recreates both gifter rows with empty placeholders at the start of every round.
        initViewData()
    }

    override fun countdownPK(pkInfo: LivePKInfo) {
    }

    /**
     * Handles a score push for one side: a push whose userId matches the room owner updates the
     * left side, any other updates the right, and the other side's score is read back from its
     * TextView.
     */
    override fun updateScore(pkInfo: LivePKInfo) {
        if (flagPKResult) {
            return
        }
        var srcScore: Int = mLayout.tvLeftScore.text.toString().toInt()
        var destScore = mLayout.tvRightScore.text.toString().toInt()
        if (this::mRoomBean.isInitialized) {
            if (mRoomBean.userId == pkInfo.userId) {
                srcScore = pkInfo.diamondsTotal
                mLeftUserList.clear()
                // A fresh three-slot list lets the code below write indexes 0 to 2 without a
                // bounds check, whatever the ranking size.
                mLeftUserList = initUserList()
                if (pkInfo.rankUser.isNotEmpty()) {
                    when (pkInfo.rankUser.size) {
                        1 -> {
                            // Left ranking fills from the end, first-ranked at index 2, then 1,
                            // then 0, so the top gifter sits at the inner end of the left row; the
                            // right side fills from index 0 for the same reason.
                            mLeftUserList[2] = pkInfo.rankUser[0]
                            mLeftUserList[2].isMVP = 1//显示MVP
                        }
                        2 -> {
                            mLeftUserList[2] = pkInfo.rankUser[0]
                            mLeftUserList[2].isMVP = 1//显示MVP
                            mLeftUserList[1] = pkInfo.rankUser[1]
                        }
                        else -> {
                            mLeftUserList[2] = pkInfo.rankUser[0]
                            mLeftUserList[2].isMVP = 1//显示MVP
                            mLeftUserList[1] = pkInfo.rankUser[1]
                            mLeftUserList[0] = pkInfo.rankUser[2]
                        }
                    }
                    mLeftUserAdapter?.setList(mLeftUserList)
                    // When the left side leads, the MVP mark on the right row's first slot is
                    // cleared; this only runs when the push carried a ranking.
                    if (srcScore > destScore) {
                        //清除右侧MVP
                        mRightUserList[0].isMVP = 0
                        mRightUserAdapter?.notifyItemChanged(0)
                    }
                }
            } else {
                destScore = pkInfo.diamondsTotal
                mRightUserList.clear()
                mRightUserList = initUserList()
                if (pkInfo.rankUser.isNotEmpty()) {
                    when (pkInfo.rankUser.size) {
                        1 -> {
                            mRightUserList[0] = pkInfo.rankUser[0]
                            mRightUserList[0].isMVP = 1//显示MVP
                        }
                        2 -> {
                            mRightUserList[0] = pkInfo.rankUser[0]
                            mRightUserList[0].isMVP = 1//显示MVP
                            mRightUserList[1] = pkInfo.rankUser[1]
                        }
                        else -> {
                            mRightUserList[0] = pkInfo.rankUser[0]
                            mRightUserList[0].isMVP = 1//显示MVP
                            mRightUserList[1] = pkInfo.rankUser[1]
                            mRightUserList[2] = pkInfo.rankUser[2]
                        }
                    }
                    mRightUserAdapter?.setList(mRightUserList)
                    if (destScore > srcScore) {
                        //清除左侧MVP
                        mLeftUserList[2].isMVP = 0
                        mLeftUserAdapter?.notifyItemChanged(2)
                    }
                }
            }
            // Both scores go to the progress bar and score texts even when the ranking was empty.
            updatePKProgress(srcScore, destScore)
        }
    }

    /**
     * A server-delivered result; marking isInResultPK first stops the viewer path in closePK from
     * fetching the result again.
     */
    override fun resultPK(pkInfo: LivePKInfo) {
        isInResultPK = true
        endPK(pkInfo)
    }

    /**
     * victory is read as -1 lose, 0 draw (with draw marks on both sides) and 1 win; the final
     * totals are drawn, and 5 seconds later the result is hidden and the PK views close.
     */
    internal fun endPK(pkInfo: LivePKInfo) {
        flagPKResult = true
        mLayout.ivResult.isVisible = true
        when (pkInfo.victory) {
            -1 -> {
                mLayout.ivResult.setImageResource(R.drawable.icon_lose)
            }
            0 -> {
                mLayout.ivLeftDraw.isVisible = true
                mLayout.ivRightDraw.isVisible = true
                mLayout.ivResult.setImageResource(R.drawable.icon_draw)
            }
            1 -> {
                mLayout.ivResult.setImageResource(R.drawable.icon_win)
            }
        }
        updatePKProgress(pkInfo.srcDiamondsTotal, pkInfo.destDiamondsTotal)
        Flowable.timer(5, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                mLayout.ivResult.isVisible = false
                mLayout.ivLeftDraw.isVisible = false
                mLayout.ivRightDraw.isVisible = false
                hidePKView()
            }.subscribe()
    }

    /**
     * Only viewers joining a PK with pkStatus 1 rebuild the running state: countdown, progress and
     * both gifter rows from the server's rankings, without MVP marks.
     */
    private fun joinPK(pkInfo: LivePKInfo) {
        if (!this::mLivePKInfo.isInitialized) {
            return
        }
        if (!isAnchor && pkInfo.pkStatus == 1) {
            showPkViews(true)
            updatePKProgress(pkInfo.srcDiamondsTotal, pkInfo.destDiamondsTotal)
            if (pkInfo.srcRankUser.isNotEmpty()) {
                mLeftUserList.clear()
                mLeftUserList = initUserList()
                when (pkInfo.srcRankUser.size) {
                    1 -> {
                        mLeftUserList[2] = pkInfo.srcRankUser[0]
                    }
                    2 -> {
                        mLeftUserList[2] = pkInfo.srcRankUser[0]
                        mLeftUserList[1] = pkInfo.srcRankUser[1]
                    }
                    else -> {
                        mLeftUserList[2] = pkInfo.srcRankUser[0]
                        mLeftUserList[1] = pkInfo.srcRankUser[1]
                        mLeftUserList[0] = pkInfo.srcRankUser[2]
                    }
                }
                mLeftUserAdapter?.setList(mLeftUserList)
            }
            if (pkInfo.destRankUser.isNotEmpty()) {
                mRightUserList.clear()
                mRightUserList = initUserList()
                when (pkInfo.destRankUser.size) {
                    1 -> {
                        mRightUserList[0] = pkInfo.destRankUser[0]
                    }
                    2 -> {
                        mRightUserList[0] = pkInfo.destRankUser[0]
                        mRightUserList[1] = pkInfo.destRankUser[1]
                    }
                    else -> {
                        mRightUserList[0] = pkInfo.destRankUser[0]
                        mRightUserList[1] = pkInfo.destRankUser[1]
                        mRightUserList[2] = pkInfo.destRankUser[2]
                    }
                }
                mRightUserAdapter?.setList(mRightUserList)
            }
        }
    }

    override fun openUserOrAnchorDialog(userId: String, nickname: String, view: View?) {
        mLiveImListener?.openUserOrAnchorDialog(userId, nickname, view)
    }

    /**
     * The local isAnchor is true when the tapped side belongs to the room owner, while the field
     * of the same name tells whether this user is the host; both go to the dialog.
     */
    private fun openPKUserListDialog(userId: String) {
        var isAnchor = false
        if (this::mRoomBean.isInitialized) {
            if (mRoomBean.userId == userId) {
                isAnchor = true
            }
            if (this::mLivePKInfo.isInitialized) {
                // The dialog is created once and then reused, with setData refreshing it for each
                // tap.
                if (mPKUserListDialog == null) {
                    mPKUserListDialog = LivePKRankDialogFragment.instance(userId, mLivePKInfo.pkId, this@LivePKViewHolder.isAnchor, 0, isAnchor)
                }
                mPKUserListDialog?.setData(userId, mLivePKInfo.pkId, this@LivePKViewHolder.isAnchor, 0, isAnchor)
                mPKUserListDialog?.showDialog(mContext as BaseActivity)
            }
        }
    }

    /**
     * Incoming invitation: only hosts react, storing the pk id in the model and in SpUtils before
     * showing the dialog.
     */
    override fun invitePK(pkInfo: LivePKInfo) {
        if (!this::mLivePKInfo.isInitialized) {
            return
        }
        if (isAnchor) {
            mLivePKInfo.pkId = pkInfo.pkId
            SpUtils.put("pk_id", pkInfo.pkId)
            invitePKDialog(pkInfo)
            // an unanswered invitation is rejected automatically
            Flowable.timer(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    // Reject is sent only if the dialog is still on screen after 10 seconds, so a
                    // dialog already answered is left alone.
                    if (isInviteDialogShow && inviteDialog != null && inviteDialog?.isVisible == true) {
                        rejectPK(pkInfo)
                        inviteDialog?.dismiss()
                    }
                }.subscribe()
        }
    }

    /**
     * The opponent accepted, so the pending invite status check is cancelled and a fresh round
     * starts with the start animation.
     */
    override fun agreePK(userId: String, pkId: String) {
        if (!this::mLivePKInfo.isInitialized) {
            return
        }
        isInvited = false
        mInvitePKStatusDisposable?.dispose()
        showPkViews(false)
        playPKAnim()
        if (!isAnchor) {
            mLivePKInfo.pkId = pkId
        }
    }

    private fun updatePKInfo(pkInfo: LivePKInfo) {
        if (this::mRoomBean.isInitialized) {
            mLivePKInfo.userId = mRoomBean.userId
            mLivePKInfo.userAvatar = if (mRoomBean.avatar.isNullOrEmpty()) {
                ""
            } else {
                mRoomBean.avatar
            }
            mLivePKInfo.userAvatarFrame = if (mRoomBean.avatarFrame.isNullOrEmpty()) {
                ""
            } else {
                mRoomBean.avatarFrame
            }
            mLivePKInfo.countdown = pkInfo.countdown
            mLivePKInfo.destUid = pkInfo.destUid
            mLivePKInfo.destAvatar = pkInfo.destAvatar
            mLivePKInfo.destAvatarFrame = pkInfo.destAvatarFrame
        }
    }

    /**
     * Back to idle: hosts get the start button again and can send a new invitation, while viewers
     * never see it.
     */
    internal fun hidePKView() {
        flagPKResult = false
        if (isAnchor) {
            pkCheckStatus = 0
            mLayout.ivPkStart.isVisible = true
            isInvited = false
        } else {
            mLayout.ivPkStart.isVisible = false
        }
        mLayout.tvCountdown.isVisible = false
        mLayout.layoutPkProgress.isVisible = false
        mLayout.layoutPkShow.isVisible = false
    }

    /**
     * Cancelling the pending status check stops a later status request for an invitation that was
     * already refused.
     */
    override fun refusePK(userId: String, nickname: String) {
        isInvited = false
        mInvitePKStatusDisposable?.dispose()
        if (isAnchor) {
            ToastUtils.showSmallToast("$nickname rejected your PK invitation")
        }
    }

    /**
     * Engine callbacks come off the main thread, so the listener is called on the UI thread.
     */
    override fun onUserOffline(uid: Int, reason: Int) {
        (mContext as BaseActivity).runOnUiThread {
            if (this@LivePKViewHolder::mLivePKInfo.isInitialized) {
                if (uid.toString() == mLivePKInfo.destUid || uid.toString() == mLivePKInfo.userId) {
                    pkStatusListener.invoke(uid)
                } else {
                    pkStatusListener.invoke(1)
                }
            }
        }
    }

    override fun onRemoteVideoStatusUpdated(userId: String, streamType: Int, status: Int, reason: Int, extraInfo: Bundle?) {}

    /**
     * Frames from the room owner's own uid are ignored; for states 2 and 3 from another uid, the
     * half whose user matches binds that uid's remote video.
     */
    override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
        if (this::mRoomBean.isInitialized && uid == mRoomBean.userId.toInt()) {
            return
        }
        mLivePKItemViews.forEach {
            if (it.getUserId() == uid) {
                LogUtils.live("onRemoteVideoStateChanged===uid==${uid}")
                LogUtils.live("onRemoteVideoStateChanged===state==${state}")
                when (state) {
                    2, 3 -> {
                        (mContext as BaseActivity).runOnUiThread {
                            it.setRemoteVideo(uid)
                        }
                    }
                }
            }
        }
    }

    override fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
    }

    private fun initPKProgress(srcScore: Int, destScore: Int) {
        updatePKProgress(srcScore, destScore)
    }

    /**
     * The bar is updated only after the next layout pass, because its width can be 0 before
     * layout; the listener removes itself so it runs once per call.
     */
    private fun updatePKProgress(srcScore: Int, destScore: Int) {
        mLayout.pbPk.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    mLayout.pbPk.viewTreeObserver.removeGlobalOnLayoutListener(this)
                    val viewWidth = mLayout.pbPk.width
                    // Example with max 100 on a 1000 px bar: 10 px per unit, so progress 75 moves
                    // the marker (75 - 50) * 10 = 250 px right of centre.
                    mScrollDistance = 1.0 / mLayout.pbPk.max * viewWidth
                    val progress = mathProgress(srcScore, destScore)
                    mLayout.pbPk.progress = progress
                    mLayout.gifView.translationX = (progress - 50).toFloat() * mScrollDistance.toFloat()
                }
            }
        )
        // The score texts are set at once, not after layout, and updateScore parses them back as
        // the current totals.
        mLayout.tvLeftScore.text = srcScore.toString()
        mLayout.tvRightScore.text = destScore.toString()
    }

    /**
     * Pixels per progress unit, recomputed on each progress update.
     */
    var mScrollDistance = 0.0

    /**
     * Negative times are clamped to 0; the value is divided by 1000 before it goes to
     * CountdownTimer, so 180000 becomes 180, and reaching zero closes the PK.
     */
    private fun updateCountdownTime(time: Long) {
        if (mLayout.tvCountdown.isGone) {
            mLayout.tvCountdown.isVisible = true
        }
        countdownTimer?.stop()
        val countdown = if (time < 0) {
            0L
        } else {
            time
        }
        countdownTimer = CountdownTimer(mLayout.tvCountdown, countdown / 1000)
        countdownTimer?.start()
        countdownTimer?.countdownComplete = {
            countdownTimer!!.stop()
            closePK(mLivePKInfo)
        }
    }

    private fun showSrcUserAvatar(pkInfo: LivePKInfo) {
        mRoomBean.avatar?.let {
            mLayout.ivAvatarLeft.loadAvatar(it)
        }
        FrameUtil.setFrame(mRoomBean.avatarFrame, mLayout.ivAvatarFrameLeft, mLayout.svgaFrameLeft, 30f)
    }

    private fun showDestUserAvatar(pkInfo: LivePKInfo) {
        pkInfo.destAvatar?.let {
            mLayout.ivAvatarRight.loadAvatar(it)
        }
        FrameUtil.setFrame(pkInfo.destAvatarFrame, mLayout.ivAvatarFrameRight, mLayout.svgaFrameRight, 30f)
    }

    /**
     * Both rows use horizontal layouts and the same item binding; a tap on the left row opens the
     * room owner's gifter list and a tap on the right row opens the opponent's.
     */
    private fun initViewData() {
        mLayout.rvLeft.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        mLeftUserAdapter = BaseSimpleAdapter(R.layout.item_pk_user) { holder: com.chad.library.adapter.base.viewholder.BaseViewHolder, item: LivePKRewardBoardInfo ->
            item.avatar?.let {
                holder.getView<ImageView>(R.id.avatar).loadAvatar(it)
            }
            if (item.isMvp == 1) {
                holder.getView<ImageView>(R.id.iv_mvp).isVisible = true
            } else {
                holder.getView<ImageView>(R.id.iv_mvp).isVisible = false
            }
            FrameUtil.setFrame(
                item.avatarFrame, holder.getView<ImageView>(R.id.iv_avatar_frame),
                holder.getView<SVGAImageView>(R.id.svga), 35f
            )
            holder.itemView.setOnClickListener {
                PointEventHelper.insertEvent("L03060905", null, true)
                if (this@LivePKViewHolder::mLivePKInfo.isInitialized) {
                    openPKUserListDialog(mLivePKInfo.userId)
                }
                StatisticHelper.viewOnClick(it)
            }
        }
        mLayout.rvLeft.adapter = mLeftUserAdapter
        //初始化
        mLeftUserAdapter?.setList(initUserList())


        mLayout.rvRight.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        mRightUserAdapter = BaseSimpleAdapter(R.layout.item_pk_user) { holder: com.chad.library.adapter.base.viewholder.BaseViewHolder, item: LivePKRewardBoardInfo ->
            item.avatar?.let {
                holder.getView<ImageView>(R.id.avatar).loadAvatar(it)
            }
            if (item.isMvp == 1) {
                holder.getView<ImageView>(R.id.iv_mvp).isVisible = true
            } else {
                holder.getView<ImageView>(R.id.iv_mvp).isVisible = false
            }
            FrameUtil.setFrame(
                item.avatarFrame, holder.getView<ImageView>(R.id.iv_avatar_frame),
                holder.getView<SVGAImageView>(R.id.svga), 35f
            )
            holder.itemView.setOnClickListener {
                PointEventHelper.insertEvent("L03060905", null, true)
                openPKUserListDialog(mLivePKInfo.destUid)
                StatisticHelper.viewOnClick(it)
            }
        }
        mLayout.rvRight.adapter = mRightUserAdapter
        //初始化
        mRightUserAdapter?.setList(initUserList())
    }

    /**
     * Returns a new list on each call, so the adapters and the side lists never share slot
     * objects.
     */
    private fun initUserList(): MutableList<LivePKRewardBoardInfo> {
        return mutableListOf(
            LivePKRewardBoardInfo("", "", "", 0),
            LivePKRewardBoardInfo("", "", "", 0),
            LivePKRewardBoardInfo("", "", "", 0)
        )
    }

    /**
     * Returns the left side's share as a whole percent; equal scores, including 0 to 0, give 50,
     * and 30 to 10 gives 30 / 40 = 0.75, that is 75.
     */
    private fun mathProgress(srcScore: Int, destScore: Int): Int {
        if (srcScore == destScore) {
            return 50
        }
        val rate = srcScore.toFloat() / (destScore + srcScore)
        val progress = (rate * 100).toInt()
        return progress
    }
}
