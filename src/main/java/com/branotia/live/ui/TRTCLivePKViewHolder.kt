/*
 * Runs the head-to-head PK overlay of a live room. setData stores the room, listener and match
 * info, then calls initUI to size two half-width video slots and fill them with per-side item
 * holders; a viewer whose pull URL contains "match" also gets a full-width CDN player. setData
 * then branches on isAnchor: anchors get a start button and a delayed match check, while viewers
 * join a PK that is already running. Invite, accept, reject and close run as lifecycle-scoped
 * coroutines or RxJava timers, and LivePKListener callbacks (agreePK, updateScore, resultPK,
 * refusePK) move the overlay through showPkViews, score updates, endPK and hidePKView. Flags such
 * as isInvited, flagPKResult and isInResultPK, plus the SpUtils keys "pk_id", "link_id" and
 * "match_dest_avatar", carry state between these steps, and release tears the player, item
 * holders, timers and stored subscriptions down.
 */
package com.branotia.live.ui

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.InflateException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.branotia.dataplatform.model.ConfigurationModel
import com.branotia.live.R
import com.branotia.live.base.LiveTRTCBaseActivity
import com.branotia.live.databinding.ViewLivePkBinding
import com.branotia.live.fragment.LivePKRankDialogFragment
import com.branotia.live.interfaces.LiveImListener
import com.branotia.live.interfaces.LivePKListener
import com.branotia.live.model.LivePKModel
import com.branotia.live.utils.BitrateUtils
import com.branotia.live.utils.TRTCEngine
import com.branotia.live.widget.CountdownTimer
import com.opensource.svgaplayer.SVGAImageView
import com.tencent.live2.V2TXLivePlayer
import com.tencent.live2.V2TXLivePlayerObserver
import com.tencent.live2.impl.V2TXLivePlayerImpl
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloudDef
import com.quarenia.common.adapter.BaseSimpleAdapter
import com.quarenia.common.base.BaseActivity
import com.quarenia.common.base.BaseApplication
import com.quarenia.common.base.BaseViewHolder
import com.quarenia.common.base.CommonDialogFragment
import com.quarenia.common.model.LivePKInfo
import com.quarenia.common.model.LivePKRewardBoardInfo
import com.quarenia.common.model.RoomBean
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.SVGAUtil
import com.quarenia.common.utils.SpUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.glide.CacheImgUtils
import com.quarenia.common.utils.loadAvatar
import com.quarenia.common.utils.loadAvatarFrame
import io.agora.rtc.IRtcEngineEventHandler
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Acts as the LivePKListener, so PK signalling, score pushes and TRTC remote-video callbacks all
 * arrive here and are routed to the per-slot ItemTRTCLivePKViewHolder instances.
 */
class TRTCLivePKViewHolder(val context: Context, parentView: ViewGroup) : BaseViewHolder(context, parentView),
    LivePKListener {

    /**
     * Created on the first openPKUserListDialog call and reused afterwards; each later open
     * refreshes it through setData before showing it.
     */
    private var mPKUserListDialog: LivePKRankDialogFragment? = null
    /**
     * CDN player that only initUI creates, for a viewer whose other-side pull URL contains
     * "match". Each initUI stops the previous player before building a new one, and release stops
     * it and sets the field to null.
     */
    var mLivePlayer: V2TXLivePlayerImpl? = null
    /**
     * Set by setData. Callbacks can arrive before that, which is why many methods check
     * isInitialized before reading it.
     */
    lateinit var mRoomBean: RoomBean
    /**
     * Match info given to setData; later steps write pkId, cdnPullUrl and countdown data into this
     * same object.
     */
    lateinit var mLivePKInfo: LivePKInfo
    /**
     * Rebuilt by initViewData on every showPkViews, so any reference to an older adapter stops
     * reaching the screen after a new PK starts.
     */
    var mLeftUserAdapter: BaseSimpleAdapter<LivePKRewardBoardInfo>? = null
    var mRightUserAdapter: BaseSimpleAdapter<LivePKRewardBoardInfo>? = null
    /**
     * Pixels of bar width per progress unit, set once the bar is laid out. For example, a 600 px
     * bar with max 100 gives 6.0.
     */
    private var mScrollDistance = 0.0 // PK值每单位对应的进度条滚动距离

    /**
     * Always three slots. The left side fills from the end: the top gifter goes to index 2, the
     * second to 1 and the third to 0. Empty entries with 0 stand in for missing ranks.
     */
    private var mLeftUserList: MutableList<LivePKRewardBoardInfo> = mutableListOf(
        LivePKRewardBoardInfo("", "", "", 0),
        LivePKRewardBoardInfo("", "", "", 0),
        LivePKRewardBoardInfo("", "", "", 0)
    )
    /**
     * Mirror of the left list, but filled from the start: the top gifter goes to index 0, the
     * second to 1 and the third to 2.
     */
    private var mRightUserList: MutableList<LivePKRewardBoardInfo> = mutableListOf(
        LivePKRewardBoardInfo("", "", "", 0),
        LivePKRewardBoardInfo("", "", "", 0),
        LivePKRewardBoardInfo("", "", "", 0)
    )

    /**
     * Receives forwarded camera-open and user-dialog requests; null until setData runs.
     */
    var mLiveImListener: LiveImListener? = null

    lateinit var mLayout: ViewLivePkBinding

    /**
     * Incoming-invite dialog built by invitePKDialog. The 10 s timer in invitePK(pkInfo) rejects
     * and dismisses it if it is still visible.
     */
    private var inviteDialog: CommonDialogFragment? = null

    /**
     * One holder per video slot, in the order of mMoreLivePKViews: index 0 is the left (own) slot
     * and index 1 the right (matched) slot. setData indexes both directly, so initUI must have run
     * first.
     */
    val mLivePKItemViews = ArrayList<ItemTRTCLivePKViewHolder>()

    /**
     * The two FrameLayout containers, left then right, that initUI sizes and fills.
     */
    var mMoreLivePKViews = ArrayList<FrameLayout>()

    /**
     * Holds the 20 s post-accept check timer; replaced on each acceptPK and disposed in release.
     */
    var mAgreePKStatusDisposable: Disposable? = null

    /**
     * Disposed in agreePK, refusePK and release; this class never assigns it.
     */
    var mInvitePKStatusDisposable: Disposable? = null

    /**
     * Holds the anchor's 3 s delayed match check started in setData.
     */
    var mMatchStatusDisposable: Disposable? = null

    /**
     * Replaced on every updateCountdownTime, which stops the old one first. release only pauses
     * it.
     */
    private var countdownTimer: CountdownTimer? = null

    /**
     * Counts userGetPkResult calls; it is only ever incremented here.
     */
    var requestTimes = 0

    var isAnchor: Boolean = false

    private var isInviteDialogShow: Boolean = false

    /**
     * Read once at construction. It is treated as milliseconds because updateCountdownTime divides
     * it by 1000, and it is used as the duration of a freshly started PK.
     */
    private var mPKCountdown: Long = ConfigurationModel.getInstance().pkCountdown

    private var isInvited: Boolean = false

    /**
     * onUserOffline calls this with the offline uid when that uid is one of the two PK sides, or
     * with 1 for anyone else.
     */
    internal var pkStatusListener: (status: Int) -> Unit = {}

    /**
     * hidePKView resets this to 0 for the anchor.
     */
    var pkCheckStatus: Int = 0

    /**
     * True once endPK has shown a result. While it is true, updateScore ignores pushes so the
     * final numbers stay on screen until hidePKView clears it.
     */
    var flagPKResult: Boolean = false // pk结束 显示结果

    /**
     * Set by resultPK and cleared by showPkViews. A viewer's closePK checks it after 3 s and only
     * asks for the result itself when it is still false.
     */
    internal var isInResultPK: Boolean = false // 获取结果PK是否返回

    /**
     * Setup happens in setData and initUI instead, because both need the room and match data.
     */
    override fun init() {
    }

    override fun getLayoutId(): Int = R.layout.view_live_pk


    /**
     * Inflates the binding here, so mLayout exists before any setData or listener callback touches
     * it; the root is used as this holder's content view.
     */
    override fun getContentLayoutView(): ConstraintLayout {
        mLayout = ViewLivePkBinding.inflate(LayoutInflater.from(mContext))
        return mLayout.root
    }

    override fun addToParent() {
        super.addToParent()
    }

    /**
     * 初始化免费区PK默认样式和布局
     */
    private fun initUI(roomBean: RoomBean) {

        // Both lists are emptied before they are rebuilt, so calling initUI again does not add a
        // third or fourth slot.
        mLivePKItemViews.clear()
        mMoreLivePKViews.clear()

        mLayout.layoutLivePk.visibility = View.VISIBLE // 小窗视频布局显示

        // cdn 待匹配
        roomBean.cdnPullUrlOther?.let {
            // The CDN path is only for viewers, and only when the URL contains "match". Anchors,
            // and URLs without the marker, drop to the else branch that hides the CDN views.
            if (!isAnchor && it.contains("match")) {
                LogUtils.e("aaa", "===roomBean.cdnPullUrlOther===$it")
                mLayout.layoutCdnPlay.visibility = View.VISIBLE
                mLayout.videoLoading.visibility = View.VISIBLE
                // Stored on the match info so that other code reading mLivePKInfo sees the URL
                // being played.
                mLivePKInfo.cdnPullUrl = it

                // Remote TRTC audio is muted so only the CDN stream is heard; release, or a later
                // null or empty URL, turns it back on.
                TRTCEngine.getTRTCEngine()?.muteAllRemoteAudio(true) // 关闭TRTC 的其它小窗口声音
                val params = (mLayout.layoutCdnPlay.layoutParams as ConstraintLayout.LayoutParams)
                val videoLoadingParams = mLayout.videoLoading.layoutParams
                params.dimensionRatio = null
                params.width = BaseApplication.screenWidth
                videoLoadingParams.width = BaseApplication.screenWidth
                // Height depends on the screen width. Up to 1080 px it is 2/3 of the width, so
                // 1080 gives 720. Wider screens use 5/6, so 1440 gives 1200. Integer division
                // truncates.
                if (BaseApplication.screenWidth <= 1080) {
                    params.height = BaseApplication.screenWidth * 2 / 3
                    videoLoadingParams.height = BaseApplication.screenWidth * 2 / 3
                } else {
                    params.height = BaseApplication.screenWidth * 5 / 6
                    videoLoadingParams.height = BaseApplication.screenWidth * 5 / 6
                }

                // Any earlier player is stopped and its render view removed, so two streams never
                // play into the same container.
                if (mLivePlayer != null) {
                    mLivePlayer?.apply {
                        stopPlay()
                    }
                    mLayout.layoutCdnPlay.removeAllViews()
                }

                // A fresh render view and player are created on every call. The observer only
                // hides the loading view on the first playing frame, and errors are logged.
                val audienceVideoView = TXCloudVideoView(context)
                mLivePlayer = V2TXLivePlayerImpl(context)
                mLivePlayer?.setRenderView(audienceVideoView)
                mLivePlayer?.startPlay(it)
                mLivePlayer?.setObserver(object : V2TXLivePlayerObserver() {
                    override fun onError(player: V2TXLivePlayer?, code: Int, msg: String?, extraInfo: Bundle?) {
                        super.onError(player, code, msg, extraInfo)
                        LogUtils.e("TRTC", "===player==onError==code==$code==msg==$msg")
                    }

                    override fun onWarning(player: V2TXLivePlayer?, code: Int, msg: String?, extraInfo: Bundle?) {
                        super.onWarning(player, code, msg, extraInfo)
                    }

                    override fun onVideoLoading(player: V2TXLivePlayer?, extraInfo: Bundle?) {
                        super.onVideoLoading(player, extraInfo)
                    }

                    override fun onVideoPlaying(player: V2TXLivePlayer?, firstPlay: Boolean, extraInfo: Bundle?) {
                        super.onVideoPlaying(player, firstPlay, extraInfo)
                        if (firstPlay)
                            mLayout.videoLoading.visibility = View.GONE
                    }
                })
                // Inserted at index 0, behind any other children of the container, and stretched
                // to fill it (-1 is MATCH_PARENT).
                mLayout.layoutCdnPlay.addView(audienceVideoView, 0, FrameLayout.LayoutParams(-1, -1))
            } else {
                mLayout.layoutCdnPlay.visibility = View.GONE
                mLayout.videoLoading.visibility = View.GONE
            }
        }

        // A null or empty URL unmutes remote audio and hides the CDN views. A non-empty URL
        // without "match" is hidden by the branch above but leaves the audio mute state unchanged.
        if (roomBean.cdnPullUrlOther.isNullOrEmpty()) {
            TRTCEngine.getTRTCEngine()?.muteAllRemoteAudio(false)// 打开TRTC 的其它小窗口声音
            mLayout.layoutCdnPlay.visibility = View.GONE
            mLayout.videoLoading.visibility = View.GONE
        }

        var map = HashMap<String, Any?>()
        // toString turns a null URL into the text "null" in the logged event.
        map["cdnPullUrl"] = roomBean.cdnPullUrlOther.toString()
        PointEventHelper.insertEvent("L0701", null, true, Pair("data", GsonUtils.toJson(map).toString()))

        // The add order fixes the slot indexes: left is 0 and right is 1.
        mMoreLivePKViews.add(mLayout.layoutLeft)
        mMoreLivePKViews.add(mLayout.layoutRight)

        PointEventHelper.insertEvent(
            "L0306011", "TRTCLivePKViewHolder", false,
            Pair("data", "width: ${BaseApplication.screenWidth}, height: ${BaseApplication.screenHeight}")
        )

        // Each slot takes half the screen width and follows the same height rule as the CDN view.
        // For example, a 1080 px screen gives 540 x 720.
        for ((i, layout) in mMoreLivePKViews.withIndex()) {
            val params = (layout.layoutParams as ConstraintLayout.LayoutParams)
            params.dimensionRatio = null
            params.width = BaseApplication.screenWidth / 2
            if (BaseApplication.screenWidth <= 1080) {
                params.height = BaseApplication.screenWidth * 2 / 3
            } else {
                params.height = BaseApplication.screenWidth * 5 / 6
            }

            layout.removeAllViews()
            // isAnchor is copied before addToParent, so the item holder already knows the role
            // when it builds its view.
            val itemTRTCLivePKViewHolder = ItemTRTCLivePKViewHolder(mContext, layout, i, this@TRTCLivePKViewHolder)

            itemTRTCLivePKViewHolder.isAnchor = isAnchor

            itemTRTCLivePKViewHolder.addToParent()
            itemTRTCLivePKViewHolder.mContentView.background = mContext.resources.getDrawable(R.drawable.bg_black_op25)

            // The item content fills its slot container (-1 is MATCH_PARENT).
            itemTRTCLivePKViewHolder.mContentView.layoutParams = FrameLayout.LayoutParams(-1, -1)

            // Lets the item holder follow the activity lifecycle on its own.
            itemTRTCLivePKViewHolder.subscribeActivityLifeCycle()

            // The list was cleared above, so add(i, ...) lines up with the slot index.
            mLivePKItemViews.add(i, itemTRTCLivePKViewHolder)
        }

    }

    override fun onResume() {
        super.onResume()
        // Resumes the CDN player, if any, together with the host; onPause below is the matching
        // pause.
        mLivePlayer?.resumeVideo()
        mLivePlayer?.resumeAudio()
    }

    override fun onPause() {
        super.onPause()
        mLivePlayer?.pauseVideo()
        mLivePlayer?.pauseAudio()
    }

    /**
     * 初始化领取所有信息
     */
    fun setData(roomBean: RoomBean, listener: LiveImListener, isAnchor: Boolean, matchBean: LivePKInfo) {
        this.flagPKResult = false
        this.isAnchor = isAnchor
        mLiveImListener = listener
        mRoomBean = roomBean

        mLivePKInfo = matchBean
        mLayout.root.visibility = View.VISIBLE
        // The matched user's avatar is saved for other screens; release writes "" back.
        SpUtils.put("match_dest_avatar",matchBean.destAvatar )

        initUI(roomBean)

        if (isAnchor) {
            mLayout.ivPkStart.visibility = View.VISIBLE
            mLayout.tvCountdown.visibility = View.GONE
            // After 3 s the anchor checks the match state for this linkId. The subscription is
            // kept so release can cancel it.
            mMatchStatusDisposable = Flowable.timer(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    checkMatchStatus(matchBean.linkId)
                }
                .subscribe()
            mLayout.ivPkStart.setOnClickListener {
                // 调用PK接口 请求PK
                invitePK()
                StatisticHelper.viewOnClick(it)
            }
            // The anchor's left slot shows their own info from LivePKInfo.getSelfPKInfo and the
            // right slot the matched user. This relies on initUI having created exactly these two
            // holders.
            mLivePKItemViews[0].setData(LivePKInfo.getSelfPKInfo(), isAnchor) // 自己小窗播放
            mLivePKItemViews[1].setData(matchBean, isAnchor) // 匹配的用户开始播放

            // 打开视频
            mLivePKItemViews[0].setLocalVideo()

            setVideoConfig()

        } else {
            // Viewers see neither the start button nor the countdown until joinPK finds a running
            // PK. Both slots receive the same match info.
            mLayout.ivPkStart.visibility = View.GONE
            mLayout.tvCountdown.visibility = View.GONE
            mLivePKItemViews[0].setData(mLivePKInfo, isAnchor) // 自己小窗
            mLivePKItemViews[1].setData(mLivePKInfo, isAnchor) // 匹配的用户播放

            joinPK(mLivePKInfo)
        }
        // Runs after the per-slot setData calls, so every slot, including the anchor's own slot,
        // ends up holding matchBean as its mLivePKInfo.
        for (itemTRTCLivePKViewHolder in mLivePKItemViews) {
            itemTRTCLivePKViewHolder.mRoomBean = roomBean
            itemTRTCLivePKViewHolder.mLivePKInfo = matchBean

        }
    }

    /**
     * 打开摄像头失败了
     */
    fun cameraError() {
        if (isAnchor) {
            mLivePKItemViews[0].setLocalVideo()
        }
    }

    /**
     * Delegates to the room listener and returns false when no listener is set.
     */
    override fun openCamera(userId: Int): Boolean {
        return (mLiveImListener?.openCamera(userId)) ?: false
    }

    /**
     * Builds fixed TRTC encoder parameters with adaptive resolution off. The frame rate comes from
     * the base activity, and the max and min bitrates come from the configured matchBitrate
     * through BitrateUtils.
     */
    private fun setVideoConfig() {
        val param = TRTCCloudDef.TRTCVideoEncParam()

        param.videoResolution = 108
        param.videoResolutionMode = 1
        param.videoFps = LiveTRTCBaseActivity.matchFrameRate()
        param.enableAdjustRes = false
        param.videoBitrate = BitrateUtils.getBitrateByType(ConfigurationModel.getInstance().matchBitrate,BitrateUtils.BitrateType.MAX)
        param.minVideoBitrate = BitrateUtils.getBitrateByType(ConfigurationModel.getInstance().matchBitrate,BitrateUtils.BitrateType.MIN)

        TRTCEngine.getTRTCEngine()?.setVideoEncoderParam(param)
    }


    /**
     * Undoes setData in this order: clears the invite flag and saved avatar, unmutes remote audio,
     * stops the CDN player, releases each item holder and hides every section. It then dismisses
     * the rank dialog, pauses the countdown and disposes the three stored subscriptions. The other
     * timers in this class are not kept in fields.
     */
    override fun release() {
        super.release()
        isInvited = false

        SpUtils.put("match_dest_avatar", "")
        TRTCEngine.getTRTCEngine()?.muteAllRemoteAudio(false) // 打开TRTC 的其它小窗口声音

        // The render view is removed before the player is stopped and dropped, so the next initUI
        // starts from an empty container.
        mLayout.layoutCdnPlay.removeAllViews()
        if(mLivePlayer!=null) {
            mLivePlayer?.stopPlay()
            mLivePlayer = null
        }

        for (itemTRTCLivePKViewHolder in mLivePKItemViews) {
            itemTRTCLivePKViewHolder.release()
        }

        mLayout.root.visibility = View.GONE
        mLayout.layoutLivePk.visibility = View.GONE
        mLayout.tvCountdown.visibility = View.GONE
        mLayout.layoutPkProgress.visibility = View.GONE
        mLayout.layoutPkShow.visibility = View.GONE
        mLayout.ivPkStart.visibility = View.GONE
        mLayout.layoutCdnPlay.visibility = View.GONE
        mLayout.videoLoading.visibility = View.GONE

        mPKUserListDialog?.dismiss()

        countdownTimer?.pause()
        mInvitePKStatusDisposable?.dispose()
        mAgreePKStatusDisposable?.dispose()
        mMatchStatusDisposable?.dispose()
    }


    /**
     * 弹窗请求pk
     */
    private fun invitePKDialog(pkInfo: LivePKInfo) {

        isInviteDialogShow = true

        inviteDialog = CommonDialogFragment.instance(
            "Invite PK", 1, "PK challenge", "Reject", "Accept", false,
            {
                // 拒绝
                rejectPK(pkInfo)
            },
            {
                // 同意
                acceptPK(pkInfo)
            }
        )
        // mContext must be a BaseActivity, or this cast throws.
        inviteDialog?.showDialog(mContext as BaseActivity)
    }

    fun isInvited(): Boolean {
        return isInvited
    }

    fun setInvited(invited: Boolean) {
        isInvited = invited
    }

    /**
     * onUserOffline reads the listener through this getter.
     */
    fun getPkStatusListener(): (status: Int) -> Unit {
        return pkStatusListener
    }

    fun setPkStatusListener(pkStatusListener: (status: Int) -> Unit) {
        this.pkStatusListener = pkStatusListener
    }

    /**
     * 检测PK的状态
     */
    private fun checkPKStatus(type: String) {
        val pkId = SpUtils.get("pk_id", "").toString()
        lifeCycleScope?.launchWhenCreated {
            checkPKStatusRoutine(type, pkId, this@TRTCLivePKViewHolder)
        }
    }

    /**
     * 检测匹配的状态
     */
    private fun checkMatchStatus(linkId: String) {
        if (!this::mLivePKInfo.isInitialized)
            return
        lifeCycleScope?.launchWhenCreated {
            checkMatchStatusRoutine(linkId, this@TRTCLivePKViewHolder)
        }
    }

    /**
     * 发起pk
     */
    private fun invitePK() {
        this.flagPKResult = false
        lifeCycleScope?.launchWhenCreated {
            val pkId = LivePKModel.invitePK(mLivePKInfo.destUid, SpUtils.get("link_id", "0").toString())

            if (pkId.isNullOrEmpty()) {
                setInvited(false)
            } else {
                setInvited(true)
                mLivePKInfo.pkId = pkId
                SpUtils.put("pk_id", pkId)
                ToastUtils.showSmallToast("Invitation sent, waiting for a response")
            }
        }
    }

    /**
     * 同意PK
     */
    private fun acceptPK(pkInfo: LivePKInfo) {
        this.flagPKResult = false
        //no answer
        mAgreePKStatusDisposable = Flowable.timer(20, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                // 检测一下PK状态
                checkPKStatus("check")
            }
            .subscribe()
        lifeCycleScope?.launchWhenCreated {
            acceptPKRoutine(pkInfo, this@TRTCLivePKViewHolder)
        }
    }

    /**
     * 拒绝PK
     */
    private fun rejectPK(pkInfo: LivePKInfo) {
        lifeCycleScope?.launchWhenCreated {
            rejectPKRoutine(pkInfo)
        }
    }

    /**
     * 关闭PK
     */
    private fun closePK(pkInfo: LivePKInfo) {
        if (this::mRoomBean.isInitialized) {
            val map = HashMap<String, Any?>()
            map["srcUid"] = pkInfo.userId
            map["destUid"] = pkInfo.destUid
            PointEventHelper.insertEvent("L03060904", null, true, Pair("data", GsonUtils.toJson(map)))

            if (isAnchor) {
                isInvited = false
                lifeCycleScope?.launchWhenCreated {
                    closePKRoutine(pkInfo, this@TRTCLivePKViewHolder)
                }
            } else { // 普通用户如果PK结果没有回调 自行请求结果
                Flowable.timer(3, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete {
                        if (!this.isInResultPK) {
                            userGetPkResult(mRoomBean.userId)
                        }
                    }
                    .subscribe()
            }

        }
    }

    /**
     * 用户自行去获取pk结果
     */
    fun userGetPkResult(userId: String) {
        requestTimes++
        lifeCycleScope?.launchWhenCreated {
            userGetPkResultRoutine(userId, this@TRTCLivePKViewHolder)
        }
    }

    /**
     * PK翻牌动画
     */
    fun playPKAnim() {
        val map = HashMap<String,Any?>()
        map["srcUid"] = mLivePKInfo.userId
        map["destUid"] = mLivePKInfo.destUid
        PointEventHelper.insertEvent("L03060903", null, true, Pair("data", GsonUtils.toJson(map)))
        try {
            var duration = 0L
            mLayout.ivStartPkAnim.visibility = View.VISIBLE
            (mLayout.ivStartPkAnim.drawable as AnimationDrawable).start()
            val numberOfFrames = (mLayout.ivStartPkAnim.drawable as AnimationDrawable).numberOfFrames
            for (i in 0 until numberOfFrames) {
                duration += (mLayout.ivStartPkAnim.drawable as AnimationDrawable).getDuration(i)
            }
            Flowable.timer(duration, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    mLayout.ivStartPkAnim.visibility = View.GONE
                }
                .subscribe()
        } catch (e: Resources.NotFoundException) {
        } catch (e: InflateException) {
        }
    }

    fun getCountdownTimer(): CountdownTimer? {
        return countdownTimer
    }

    fun setCountdownTimer(timer: CountdownTimer?) {
        countdownTimer = timer
    }

    /**
     * pk开始
     */
    fun showPkViews(isJoin: Boolean) {
        isInResultPK = false
        mLayout.ivPkStart.visibility = View.GONE
        mLayout.tvCountdown.visibility = View.VISIBLE
        mLayout.layoutPkProgress.visibility = View.VISIBLE
        mLayout.layoutPkShow.visibility = View.VISIBLE
        if (!isJoin) {
            initPKProgress(0, 0)
            updateCountdownTime(mPKCountdown)
        } else {
            updateCountdownTime(mLivePKInfo.countdown)
        }

        if (isAnchor) {
            // Either way showSrcUserAvatar draws from mRoomBean, not from the pkInfo it is given.
            showSrcUserAvatar(LivePKInfo.getSelfPKInfo())
        } else {
            showSrcUserAvatar(mLivePKInfo)
        }
        showDestUserAvatar(mLivePKInfo)
        initViewData()
    }

    /**
     * 打开PK用户列表对话框
     */
    private fun openPKUserListDialog(userId: String) {

        if (!this::mRoomBean.isInitialized || !this::mLivePKInfo.isInitialized) {
            return
        }

        var anchorIsMine = false
        if (mRoomBean.userId == userId) {
            anchorIsMine = true
        }

        if (mPKUserListDialog == null) {
            mPKUserListDialog = LivePKRankDialogFragment.instance(
                userId,
                mLivePKInfo.pkId,
                isAnchor,
                0,
                anchorIsMine
            )
        }
        mPKUserListDialog?.setData(userId, mLivePKInfo.pkId, isAnchor, 0, anchorIsMine)
        mPKUserListDialog?.showDialog(mContext as BaseActivity)
    }

    /**
     * Left avatar and frame from the room owner. An empty frame hides both frame views; a ".svga"
     * URL is loaded asynchronously, resized by width and looped in the SVGA view; any other URL is
     * loaded as a static frame image.
     */
    private fun showSrcUserAvatar(pkInfo: LivePKInfo) {
        mRoomBean.avatar?.let {
            mLayout.ivAvatarLeft.loadAvatar(it)
        }
        if (mRoomBean.avatarFrame.isNullOrEmpty()) {
            mLayout.svgaFrameLeft.visibility = View.INVISIBLE
            mLayout.ivAvatarFrameLeft.visibility = View.INVISIBLE

        } else {
            mRoomBean.avatarFrame?.let {
                when {
                    it.contains(".svga") -> {
                        mLayout.svgaFrameLeft.visibility = View.VISIBLE
                        mLayout.ivAvatarFrameLeft.visibility = View.INVISIBLE
                        CacheImgUtils.cacheGiftEffect(mRoomBean.avatarFrame) { sVGAVideoEntity ->
                            if (sVGAVideoEntity != null) {
                                val videoItem = sVGAVideoEntity
                                mLayout.svgaFrameLeft?.apply {
                                    SVGAUtil.resizeSVGAImageViewByWidth(
                                        this,
                                        videoItem.videoSize.width,
                                        videoItem.videoSize.height,
                                        30F
                                    )
                                    setVideoItem(videoItem)
                                    startAnimation(null, false)
                                }
                            }
                        }
                    }
                    else -> {
                        mLayout.svgaFrameLeft.visibility = View.INVISIBLE
                        mLayout.ivAvatarFrameLeft.visibility = View.VISIBLE
                        mLayout.ivAvatarFrameLeft.loadAvatarFrame(mRoomBean.avatarFrame)
                    }
                }
            }
        }
    }

    /**
     * Same frame rules as the left side, but reading the other side's avatar and frame from
     * pkInfo.
     */
    private fun showDestUserAvatar(pkInfo: LivePKInfo) {
        pkInfo.destAvatar?.let {
            mLayout.ivAvatarRight.loadAvatar(it)
        }
        if (pkInfo.destAvatarFrame.isNullOrEmpty()) {
            mLayout.svgaFrameRight.visibility = View.INVISIBLE
            mLayout.ivAvatarFrameRight.visibility = View.INVISIBLE

        } else {
            pkInfo.destAvatarFrame?.let {
                when {
                    it.contains(".svga") -> {
                        mLayout.svgaFrameRight.visibility = View.VISIBLE
                        mLayout.ivAvatarFrameRight.visibility = View.INVISIBLE
                        CacheImgUtils.cacheGiftEffect(pkInfo.destAvatarFrame) { sVGAVideoEntity ->
                            if (sVGAVideoEntity != null) {
                                val videoItem = sVGAVideoEntity
                                mLayout.svgaFrameRight?.apply {
                                    SVGAUtil.resizeSVGAImageViewByWidth(
                                        this,
                                        videoItem.videoSize.width,
                                        videoItem.videoSize.height,
                                        30F
                                    )
                                    setVideoItem(videoItem)
                                    startAnimation(null, false)
                                }
                            }
                        }
                    }
                    else -> {
                        mLayout.svgaFrameRight.visibility = View.INVISIBLE
                        mLayout.ivAvatarFrameRight.visibility = View.VISIBLE
                        mLayout.ivAvatarFrameRight.loadAvatarFrame(pkInfo.destAvatarFrame)
                    }
                }
            }
        }
    }

    /**
     * updatePKProgress writes this value and reads it back through these accessors.
     */
    fun getMScrollDistance(): Double {
        return mScrollDistance
    }

    fun setMScrollDistance(scrollDistance: Double) {
        mScrollDistance = scrollDistance
    }

    /**
     * 初始化PK进度
     */
    private fun initPKProgress(srcScore: Int, destScore: Int) {
        // 待 pk开始的展示
        updatePKProgress(srcScore, destScore)
    }

    /**
     * 更新PK进度
     */
    private fun updatePKProgress(srcScore: Int, destScore: Int) {

        mLayout.pbPk.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                mLayout.pbPk.viewTreeObserver.removeGlobalOnLayoutListener(this)
                val progressBarWidth = mLayout.pbPk.width
                setMScrollDistance(1.0 / mLayout.pbPk.max * progressBarWidth.toFloat())
                val progress = mathProgress(srcScore, destScore)
                mLayout.pbPk.progress = progress
                mLayout.gifView.translationX = (progress - 50) * getMScrollDistance().toFloat()
            }
        })

        // The score texts are set at once, and updateScore later parses them back as the current
        // totals, so they must hold plain integers.
        mLayout.tvLeftScore.text = srcScore.toString()
        mLayout.tvRightScore.text = destScore.toString()
    }

    /**
     * 更新倒计时时间
     */
    private fun updateCountdownTime(time: Long) {

        if (mLayout.tvCountdown.visibility == View.GONE) {
            mLayout.tvCountdown.visibility = View.VISIBLE
        }
        countdownTimer?.apply {
            stop()
        }
        var countDownTime = time
        if (time < 0) {
            countDownTime = 0
        }
        countdownTimer = CountdownTimer(mLayout.tvCountdown, countDownTime / 1000)
        countdownTimer?.start()

        countdownTimer?.countdownComplete = {
            getCountdownTimer()!!.stop()
            closePK(mLivePKInfo)
        }
    }

    /**
     * 隐藏PK窗口 通知都用这个
     */
    fun hidePKView() {

        this.flagPKResult = false

        if (isAnchor) {
            pkCheckStatus = 0
            mLayout.ivPkStart.visibility = View.VISIBLE
            isInvited = false
        } else {
            mLayout.ivPkStart.visibility = View.GONE
        }
        mLayout.tvCountdown.visibility = View.GONE
        mLayout.layoutPkProgress.visibility = View.GONE
        mLayout.layoutPkShow.visibility = View.GONE
    }


    /**
     * 初始化用户列表数据
     */
    private fun initUserList(): MutableList<LivePKRewardBoardInfo> {

        return mutableListOf(
            LivePKRewardBoardInfo("", "", "", 0),
            LivePKRewardBoardInfo("", "", "", 0),
            LivePKRewardBoardInfo("", "", "", 0)
        )
    }

    /**
     * UI初始化
     */
    private fun initViewData() {

        mLayout.rvLeft.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        mLeftUserAdapter =
            BaseSimpleAdapter<LivePKRewardBoardInfo>(R.layout.item_pk_user) { holder, item ->
                item.avatar?.let { url ->
                    holder.getView<ImageView>(R.id.avatar).loadAvatar(url)
                }
                if (item.isMvp == 1) {
                    holder.getView<ImageView>(R.id.iv_mvp).visibility = View.VISIBLE
                } else {
                    holder.getView<ImageView>(R.id.iv_mvp).visibility = View.GONE
                }
                if (item.avatarFrame.isNullOrEmpty()) {
                    holder.getView<SVGAImageView>(R.id.svga).visibility = View.INVISIBLE
                    holder.getView<ImageView>(R.id.iv_avatar_frame).visibility = View.INVISIBLE

                } else {
                    item.avatarFrame?.let {
                        when {
                            it.contains(".svga") -> {
                                holder.getView<SVGAImageView>(R.id.svga).visibility = View.VISIBLE
                                holder.getView<ImageView>(R.id.iv_avatar_frame).visibility = View.INVISIBLE
                                CacheImgUtils.cacheGiftEffect(item.avatarFrame) { sVGAVideoEntity ->
                                    if (sVGAVideoEntity != null) {
                                        val videoItem = sVGAVideoEntity
                                        holder.getView<SVGAImageView>(R.id.svga)?.apply {
                                            SVGAUtil.resizeSVGAImageViewByWidth(
                                                this,
                                                videoItem.videoSize.width,
                                                videoItem.videoSize.height,
                                                30F
                                            )
                                            setVideoItem(videoItem)
                                            startAnimation()
                                        }
                                    }
                                }
                            }
                            else -> {
                                holder.getView<SVGAImageView>(R.id.svga).visibility = View.INVISIBLE
                                holder.getView<ImageView>(R.id.iv_avatar_frame).visibility = View.VISIBLE
                                holder.getView<ImageView>(R.id.iv_avatar_frame).loadAvatarFrame(item.avatarFrame)
                            }
                        }
                    }
                }

                // Tapping a left row opens the rank dialog for the match info's own user id,
                // guarded against missing match info.
                holder.itemView.setOnClickListener {
                    PointEventHelper.insertEvent("L03060905", null, true)
                    if (this::mLivePKInfo.isInitialized) {
                        openPKUserListDialog(mLivePKInfo.userId)
                    }

                    StatisticHelper.viewOnClick(it)

                }
            }

        mLayout.rvLeft.adapter = mLeftUserAdapter
        mLeftUserAdapter?.setList(initUserList())


        mLayout.rvRight.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        mRightUserAdapter =
            BaseSimpleAdapter<LivePKRewardBoardInfo>(R.layout.item_pk_user) { holder, item ->
                item.avatar?.let { url ->
                    holder.getView<ImageView>(R.id.avatar).loadAvatar(url)
                }
                if (item.isMvp == 1) {
                    holder.getView<ImageView>(R.id.iv_mvp).visibility = View.VISIBLE
                } else {
                    holder.getView<ImageView>(R.id.iv_mvp).visibility = View.GONE
                }
                if (item.avatarFrame.isNullOrEmpty()) {
                    holder.getView<SVGAImageView>(R.id.svga).visibility = View.INVISIBLE
                    holder.getView<ImageView>(R.id.iv_avatar_frame).visibility = View.INVISIBLE

                } else {
                    item.avatarFrame?.let {
                        when {
                            it.contains(".svga") -> {
                                holder.getView<SVGAImageView>(R.id.svga).visibility = View.VISIBLE
                                holder.getView<ImageView>(R.id.iv_avatar_frame).visibility = View.INVISIBLE
                                CacheImgUtils.cacheGiftEffect(item.avatarFrame) { sVGAVideoEntity ->
                                    if (sVGAVideoEntity != null) {
                                        val videoItem = sVGAVideoEntity
                                        holder.getView<SVGAImageView>(R.id.svga)?.apply {
                                            SVGAUtil.resizeSVGAImageViewByWidth(
                                                this,
                                                videoItem.videoSize.width,
                                                videoItem.videoSize.height,
                                                30F
                                            )
                                            setVideoItem(videoItem)
                                            startAnimation()
                                        }
                                    }
                                }
                            }
                            else -> {
                                holder.getView<SVGAImageView>(R.id.svga).visibility = View.INVISIBLE
                                holder.getView<ImageView>(R.id.iv_avatar_frame).visibility = View.VISIBLE
                                holder.getView<ImageView>(R.id.iv_avatar_frame).loadAvatarFrame(item.avatarFrame)
                            }
                        }
                    }
                }

                // Tapping a right row opens the rank dialog for the other side's user id.
                holder.itemView.setOnClickListener {
                    PointEventHelper.insertEvent("L03060905", null, true)
                    openPKUserListDialog(mLivePKInfo.destUid)
                    StatisticHelper.viewOnClick(it)
                }
            }

        mLayout.rvRight.adapter = mRightUserAdapter
        mRightUserAdapter?.setList(initUserList())
    }


    // PK接口相关
    override fun countdownPK(pkInfo: LivePKInfo) {
    }

    /**
     * Incoming invite, handled only by an anchor with match info. The pk id is stored in the same
     * two places as in invitePK(). If the dialog is still visible 10 s later, it is rejected and
     * dismissed.
     */
    override fun invitePK(pkInfo: LivePKInfo) {
        if (!this::mLivePKInfo.isInitialized || !isAnchor) {
            return
        }
        mLivePKInfo.pkId = pkInfo.pkId
        SpUtils.put("pk_id", pkInfo.pkId)
        invitePKDialog(pkInfo)

        Flowable.timer(10, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                if (isInviteDialogShow) {
                    if (this.inviteDialog?.isVisible == true) {
                        rejectPK(pkInfo)
                        inviteDialog?.dismiss()
                    }
                }
            }
            .subscribe()
    }

    /**
     * 同意PK
     */
    override fun agreePK(userId: String, pkId: String) {
        if (!this::mLivePKInfo.isInitialized) {
            return
        }

        isInvited = false
        mInvitePKStatusDisposable?.dispose()
        showPkViews(false)
        // pk动画翻牌
        playPKAnim()
        if (!isAnchor) {
            mLivePKInfo.pkId = pkId
        }


    }

    /**
     * 拒绝pk
     */
    override fun refusePK(userId: String, nickname: String) {
        isInvited = false
        mInvitePKStatusDisposable?.dispose()
        if (isAnchor) {
            ToastUtils.showSmallToast("$nickname rejected your PK invitation")
        }
    }

    /**
     * 更新分数
     */
    override fun updateScore(pkInfo: LivePKInfo) {

        if (this.flagPKResult)
            return

        // Both totals start from the texts set by updatePKProgress, so the side not in this push
        // keeps its last score.
        var srcDiamondsTotal = mLayout.tvLeftScore.text.toString().toInt()
        var destDiamondsTotal = mLayout.tvRightScore.text.toString().toInt()
        if (this::mRoomBean.isInitialized) {
            if (mRoomBean.userId == pkInfo.userId) {
                srcDiamondsTotal = pkInfo.diamondsTotal
                mLeftUserList.clear()
                mLeftUserList = initUserList()
                // Only the first three ranks are used. For example, a left list [A, B] becomes
                // [empty, B, A] with A marked as MVP. With no ranks, the field is reset but the
                // adapter is not given a new list.
                if (pkInfo.rankUser.isNotEmpty()) {
                    when (pkInfo.rankUser.size) {
                        1 -> {

                            val list = mLeftUserList.toMutableList()

                            list[2] = pkInfo.rankUser[0]
                            list[2].isMVP = 1

                            mLeftUserList = list
                        }
                        2 -> {
                            val list = mLeftUserList.toMutableList()

                            list[2] = pkInfo.rankUser[0]
                            list[2].isMVP = 1

                            list[1] = pkInfo.rankUser[1]
                            mLeftUserList = list
                        }
                        else -> {
                            val list = mLeftUserList.toMutableList()

                            list[2] = pkInfo.rankUser[0]
                            list[2].isMVP = 1

                            list[1] = pkInfo.rankUser[1]
                            list[0] = pkInfo.rankUser[2]
                            mLeftUserList = list
                        }
                    }
                    mLeftUserAdapter?.setList(mLeftUserList)
                    // When this side now leads, the other side's top slot (index 0 on the right)
                    // loses its MVP mark and only that row is rebound.
                    if (srcDiamondsTotal > destDiamondsTotal) {
                        mRightUserList[0].isMVP = 0 // 去掉另外一个MVP
                        mRightUserAdapter?.notifyItemChanged(0)
                    }
                }
            } else {
                destDiamondsTotal = pkInfo.diamondsTotal
                mRightUserList.clear()
                mRightUserList = initUserList()
                if (pkInfo.rankUser.isNotEmpty()) {
                    when (pkInfo.rankUser.size) {
                        // Same rank handling as the left side, but filling from index 0. For
                        // example, [A, B] becomes [A, B, empty] with A as MVP.
                        1 -> {
                            val list = mRightUserList.toMutableList()

                            list[0] = pkInfo.rankUser[0]
                            list[0].isMVP = 1

                            mRightUserList = list
                        }
                        2 -> {
                            val list = mRightUserList.toMutableList()

                            list[0] = pkInfo.rankUser[0]
                            list[0].isMVP = 1

                            list[1] = pkInfo.rankUser[1]

                            mRightUserList = list
                        }
                        else -> {
                            val list = mRightUserList.toMutableList()

                            list[0] = pkInfo.rankUser[0]
                            list[0].isMVP = 1

                            list[1] = pkInfo.rankUser[1]
                            list[2] = pkInfo.rankUser[2]

                            mRightUserList = list
                        }
                    }
                    mRightUserAdapter?.setList(mRightUserList)
                    if (destDiamondsTotal > srcDiamondsTotal) {
                        // Index 2 is the left side's top slot, so clearing it removes the left MVP
                        // mark when the right side leads.
                        mLeftUserList[2].isMVP = 0 // 去掉另外一个MVP
                        mLeftUserAdapter?.notifyItemChanged(2)
                    }
                }
            }
            // Runs for either side, so the bar and both score texts reflect the merged totals.
            updatePKProgress(srcDiamondsTotal, destDiamondsTotal)
        }
    }

    fun isInResultPK(): Boolean {
        return isInResultPK
    }

    fun setInResultPK(inResultPK: Boolean) {
        isInResultPK = inResultPK
    }

    override fun resultPK(pkInfo: LivePKInfo) {
        // victory  -1失败,	0 平局,  1胜利
        this.isInResultPK = true
        endPK(pkInfo)
    }

    /**
     * PK结束, 不论怎么样，先结束
     */
    fun endPK(pkInfo: LivePKInfo) {

        this.flagPKResult = true
        mLayout.ivResult.visibility = View.VISIBLE
        when (pkInfo.victory) {
            -1 -> {
                mLayout.ivResult.setImageResource(R.drawable.icon_lose)
            }
            0 -> {
                mLayout.ivLeftDraw.visibility = View.VISIBLE
                mLayout.ivRightDraw.visibility = View.VISIBLE
                mLayout.ivResult.setImageResource(R.drawable.icon_draw)
            }
            1 -> {
                mLayout.ivResult.setImageResource(R.drawable.icon_win)
            }
        }

        updatePKProgress(pkInfo.srcDiamondsTotal, pkInfo.destDiamondsTotal)

        // 结果展示5秒后隐藏
        Flowable.timer(5, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                mLayout.ivResult.visibility = View.GONE
                mLayout.ivLeftDraw.visibility = View.GONE
                mLayout.ivRightDraw.visibility = View.GONE

                hidePKView()
            }
            .subscribe()
    }

    /**
     * 普通用户加入PK
     */
    private fun joinPK(pkInfo: LivePKInfo) {
        if (!this::mLivePKInfo.isInitialized || isAnchor) {
            return
        }

        if (pkInfo.pkStatus == 1) {
            showPkViews(true)
            updatePKProgress(pkInfo.srcDiamondsTotal, pkInfo.destDiamondsTotal)
            if (pkInfo.srcRankUser.isNotEmpty()) {
                mLeftUserList.clear()
                mLeftUserList = initUserList()
                when (pkInfo.srcRankUser.size) {
                    1 -> {
                        val list = mLeftUserList.toMutableList()
                        list[2] = pkInfo.srcRankUser[0]

                        mLeftUserList = list
                    }
                    2 -> {
                        val list = mLeftUserList.toMutableList()

                        list[2] = pkInfo.srcRankUser[0]
                        list[1] = pkInfo.srcRankUser[1]

                        mLeftUserList = list
                    }
                    else -> {
                        val list = mLeftUserList.toMutableList()

                        list[2] = pkInfo.srcRankUser[0]
                        list[1] = pkInfo.srcRankUser[1]
                        list[0] = pkInfo.srcRankUser[2]

                        mLeftUserList = list
                    }
                }
                mLeftUserAdapter?.setList(mLeftUserList)
            }
            if (pkInfo.destRankUser.isNotEmpty()) {
                mRightUserList.clear()
                mRightUserList = initUserList()
                when (pkInfo.destRankUser.size) {
                    1 -> {
                        val list = mRightUserList.toMutableList()

                        list[0] = pkInfo.destRankUser[0]
                        mRightUserList = list
                    }
                    2 -> {
                        val list = mRightUserList.toMutableList()
                        list[0] = pkInfo.destRankUser[0]
                        list[1] = pkInfo.destRankUser[1]
                        mRightUserList = list
                    }
                    else -> {
                        val list = mRightUserList.toMutableList()
                        list[0] = pkInfo.destRankUser[0]
                        list[1] = pkInfo.destRankUser[1]
                        list[2] = pkInfo.destRankUser[2]
                        mRightUserList = list
                    }
                }
                mRightUserAdapter?.setList(mRightUserList)
            }
        }
    }

    /**
     * 选主播，主播选中用户，用户详情弹窗
     */
    override fun openUserOrAnchorDialog(userId: String, nickname: String, view: View?) {

        mLiveImListener?.openUserOrAnchorDialog(userId, nickname, view)
    }

    /**
     * Copies the room owner's id, avatar and frame into mLivePKInfo, with null or empty values
     * stored as "", and takes the countdown and other-side data from pkInfo. Does nothing before
     * setData.
     */
    private fun updatePKInfo(pkInfo: LivePKInfo) {
        if (this::mRoomBean.isInitialized) {
            mLivePKInfo.userId = mRoomBean.userId
            mLivePKInfo.userAvatar = if (mRoomBean.avatar.isNullOrEmpty()) "" else mRoomBean.avatar
            mLivePKInfo.userAvatarFrame = if (mRoomBean.avatarFrame.isNullOrEmpty()) "" else mRoomBean.avatarFrame
            mLivePKInfo.countdown = pkInfo.countdown
            mLivePKInfo.destUid = pkInfo.destUid
            mLivePKInfo.destAvatar = pkInfo.destAvatar
            mLivePKInfo.destAvatarFrame = pkInfo.destAvatarFrame
        }

    }

    /**
     * Ignores the room owner's own stream. Otherwise it finds the slot showing this uid and binds
     * its remote video on the UI thread, but only when video becomes available. userId must be
     * numeric, since toInt throws otherwise.
     */
    fun onUserVideoAvailable(userId: String, available: Boolean) {
        if (this::mRoomBean.isInitialized && mRoomBean.userId == userId)
            return
        for (itemTRTCLivePKViewHolder in mLivePKItemViews) {
            if (itemTRTCLivePKViewHolder.getUserId() == userId.toInt()) {
                LogUtils.e("TRTC", "onUserVideoAvailable===uid==$userId===available$available")
                if (available) {
                    (mContext as BaseActivity).runOnUiThread {
                        itemTRTCLivePKViewHolder.setRemoteVideo(userId.toInt())
                    }
                }
            }
        }
    }

    /**
     * Same slot matching as onUserVideoAvailable; statuses 1 and 2 rebind the remote video on the
     * UI thread, and every status is logged.
     */
    override fun onRemoteVideoStatusUpdated(userId: String, streamType: Int, status: Int, reason: Int, extraInfo: Bundle?) {

        if (this::mRoomBean.isInitialized && mRoomBean.userId == userId)
            return

        for (itemTRTCLivePKViewHolder in mLivePKItemViews) {
            if (itemTRTCLivePKViewHolder.getUserId() == userId.toInt()) {
                LogUtils.e("TRTC", "onRemoteVideoStateChanged===uid==$userId")
                LogUtils.e("TRTC", "onRemoteVideoStateChanged===state==$status")
                if (status == 1 || status == 2) {
                    (mContext as BaseActivity).runOnUiThread {
                        itemTRTCLivePKViewHolder.setRemoteVideo(userId.toInt())
                    }
                }
                LogUtils.e("TRTC", "StatusChangeReason===$reason")
            }
        }
    }

    /**
     * A null or empty id returns before the own-user check. The first frame from a matched slot
     * binds its remote video on the UI thread.
     */
    override fun onFirstVideoFrame(userId: String?, streamType: Int, width: Int, height: Int) {
        LogUtils.e("TRTC", "onFirstVideoFrame===uid==$userId")

        if (userId.isNullOrEmpty()) return

        if (this::mRoomBean.isInitialized && mRoomBean.userId == userId)
            return
        for (itemTRTCLivePKViewHolder in mLivePKItemViews) {
            if (itemTRTCLivePKViewHolder.getUserId() == userId!!.toInt()) {
                (mContext as BaseActivity).runOnUiThread {
                    itemTRTCLivePKViewHolder.setRemoteVideo(userId.toInt())
                }
            }
        }
    }

    /**
     * Volume reports are not used by this overlay.
     */
    override fun onRtcAudioVolumeIndication(speakers: Array<out IRtcEngineEventHandler.AudioVolumeInfo>?, totalVolume: Int) {
    }


    /**
     * Runs on the UI thread and only after setData. It reports the uid itself when it is one of
     * the two PK sides, and 1 for any other user.
     */
    override fun onUserOffline(uid: Int, reason: Int) {
        (mContext as BaseActivity).runOnUiThread {
            if (this::mLivePKInfo.isInitialized) {
                if (uid.toString() == mLivePKInfo.destUid || uid.toString() == mLivePKInfo.userId) {
                    getPkStatusListener().invoke(uid)
                } else {
                    getPkStatusListener().invoke(1)
                }
            }
        }

    }


    /**
     * 计算进度条
     */
    private fun mathProgress(left: Int, right: Int): Int {
        return if (left == right) 50 else {
            ((left.toFloat() / (right + left)) * 100).toInt()
        }
    }

}
