/*
 * Plays a vertical, one-page-at-a-time feed of short videos, or a single video fetched by id, and
 * moves one shared IjkVideoView into whichever page is selected. Paging callbacks from
 * SmallViewPagerLayoutManager drive the flow. onPageSelected reports the end of the previous
 * video, stops playback, rebinds the progress listener and calls refreshUI. refreshUI picks the
 * item at mPosition, queues cache preloading of the following videos and starts playback through a
 * proxy URL from PreloadManager. mPosition, mSmallShowVideo and mCurrentVideoId are the state most
 * methods read, and EventBus events from dialogs and other screens patch the in-memory list and
 * refresh single items. A timer loop resumes or cancels background preloading depending on how
 * much of the current video is already cached.
 */
package com.branotia.shots.video.module.smallvideo.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Pair
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader
import com.bumptech.glide.util.ViewPreloadSizeProvider
import com.branotia.dataplatform.utils.CTParamUtils
import com.branotia.shots.video.R
import com.branotia.shots.video.VideoShotsApp
import com.branotia.shots.video.base.AppActivity
import com.branotia.shots.video.event.EventMessage
import com.branotia.shots.video.model.EventVideoListLoadComplete
import com.branotia.shots.video.model.OnDataChangeCallback
import com.branotia.shots.video.module.mine.helper.UserVideoDataHelper
import com.branotia.shots.video.module.mine.interceptor.action.SingleCall
import com.branotia.shots.video.module.mine.valid.TripartiteLoginValid
import com.branotia.shots.video.module.samevideo.ShootSameVideo
import com.branotia.shots.video.module.samevideo.activity.TopicMusicActivity
import com.branotia.shots.video.module.smallvideo.adapter.SmallVideoTikTokAdapter
import com.branotia.shots.video.module.smallvideo.model.DataMultiType
import com.branotia.shots.video.module.smallvideo.presenter.SmallVideoFactory
import com.branotia.shots.video.module.widget.OnEmptyClick
import com.branotia.shots.video.network.api.UserVideoApiService
import com.branotia.shots.video.player.controller.TikTokController
import com.branotia.shots.video.util.Util
import com.branotia.shots.video.util.isNotEmptyOrNull
import com.branotia.videocache.cache.PreloadManager
import com.branotia.videocache.cache.VideoPreloadTask
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.quarenia.common.event.GiftEvent
import com.quarenia.common.event.OpenGiftDialog
import com.quarenia.common.ijkPlayer.listener.OnVideoViewStateChangeListener
import com.quarenia.common.ijkPlayer.player.IjkVideoView
import com.quarenia.common.ijkPlayer.player.PlayerConfig
import com.quarenia.common.model.BaseConfig
import com.quarenia.common.model.EventUnlike
import com.quarenia.common.model.FirstRechargeShowBean
import com.quarenia.common.model.UserModel
import com.quarenia.common.model.UserVideoInfo
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.model.FollowStateNoticeEvent
import com.quarenia.common.network.model.UserPageType
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.EReport
import com.quarenia.common.utils.FaceBookEventUtil
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.NetworkUtils
import com.quarenia.common.utils.OnViewPagerListener
import com.quarenia.common.utils.SmallViewPagerLayoutManager
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.StringUtils
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.Utils
import com.quarenia.common.widget.dialog.comment.DialogComment
import com.quarenia.common.widget.dialog.comment.EventCommentCountChanged
import com.quarenia.common.widget.dialog.gift.GiftDialogFragment
import com.quarenia.common.widget.dialog.gift.GiftLeaveDialogFragment
import com.quarenia.common.widget.dialog.gift.MyGiftDialogFragment
import com.quarenia.common.widget.dialog.gift.data.BeanDataGift
import com.quarenia.common.widget.dialog.gift.data.DataGiveGiftRequestParams
import com.quarenia.common.widget.dialog.gift.data.GiftModel
import com.quarenia.common.widget.dialog.gift.data.BeanGiftComment
import com.quarenia.common.widget.dialog.gift.data.OnGiftLeaderBordDataCallback
import com.quarenia.common.widget.dialog.gift.data.OnSendGift
import com.quarenia.common.widget.dialog.gift.data.RecordBean

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.Objects
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements OnEmptyClick so that tapping the empty view opens the gift panel for the shown video.
 */
class SmallVideoPlayerActivity : AppActivity(), OnEmptyClick {
    private val TAG = "SmallVideoPlayerActivity"

    /**
     * Main-looper handler for delayed refreshes; onDestroy removes all its callbacks so none run
     * after the player is released.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    private lateinit var videoRecycler: RecyclerView
    /**
     * Preload trigger distance: more items are requested when the selected position is this many
     * items before the last one, e.g. position 20 in a 24-item list.
     */
    private val PRELOAD_SCROLL = 3
    /**
     * Disposed on every page change and in onDestroy.
     */
    internal var disposable: Disposable? = null
    /**
     * Timer subscription of the startCheckPreload polling loop; each new round disposes and
     * replaces the previous one.
     */
    private var mTimeDisposable: Disposable? = null
    /**
     * Pending like or unlike request; a new tap disposes it before scheduling another.
     */
    private var lickDisposable: Disposable? = null
    /**
     * Set once the first-layout check has requested more data; cleared again on every page change.
     */
    private var isPreloadInit = false

    private var mHashtag: String? = ""//抽象标签
    private var mCurrentVideoUrl: String? = ""
    private var mCurrentVideoId = ""
    private var mCurrentAuthorId: String? = ""

    /**
     * Adapter position of the page being shown, and also the index into mVideoDataList used by
     * getCurrentVideoInfo and getCurrentViewHolder.
     */
    internal var mPosition: Int = 0
    private var mPageIndex: Int = 0
    private var mPageType: UserPageType = UserPageType.Empty
    private lateinit var smallVideoTikTokAdapter: SmallVideoTikTokAdapter
    private lateinit var mIjkVideoView: IjkVideoView
    private lateinit var mTikTokController: TikTokController
    /**
     * True when the intent's isSingle extra is set: the list then holds only the video fetched by
     * getVideoDetails, and page changes are ignored.
     */
    private var isSingleVideoMode = false

    /**
     * Latest duration and position from the controller's progress listener, in the units the
     * controller reports; reset by clearVideoProgress.
     */
    private var currentVideoMaxDuration = 0
    private var currentVideoCurrentProgress = 0
    internal val mContext: SmallVideoPlayerActivity = this

    /**
     * IO-dispatcher scope cancelled in onDestroy.
     */
    private val job = CoroutineScope(Dispatchers.IO)
    /**
     * Video and position whose end-of-play statistics are still pending; onPageSelected compares
     * them with the newly selected item.
     */
    private var preUserVideoInfo: UserVideoInfo? = null
    private var prePosition: Int = 0

    /**
     * Completed-play counter for the current video, raised by the progress listener and reset on
     * page change; it gates the gift animation, the gift flipper and the share icon.
     */
    private var playCount = 0
    /**
     * Last rounded-up second at which playCount was raised, so repeated ticks within that same
     * second don't count again.
     */
    private var isEndNum = 0.0
    private var isDeep = false
    /**
     * One-item list given to the adapter in single-video mode.
     */
    private var singleVideoList: ArrayList<DataMultiType>? = null
    /**
     * Video whose data is on screen; set by refreshUI from the list or by updateVideoInfo from a
     * detail response.
     */
    private var mSmallShowVideo: UserVideoInfo? = null
    private var mCommentId: String? = null

    /**
     * Sticky event that owns the feed: it supplies refreshed lists through its callback and loads
     * more when onLoadNotifyListener is called.
     */
    private var stickyEvent: EventVideoListLoadComplete? = null
    /**
     * Feed items; each item's data is cast to UserVideoInfo throughout, so every entry must hold
     * one.
     */
    private var mVideoDataList: ArrayList<DataMultiType> = arrayListOf()

    /**
     * 赠送礼物时候调用
     */
    var mDialogFragmentGift: GiftDialogFragment? = null
    var mMyGiftDialogFragment: MyGiftDialogFragment? = null
    var mGiftLeaveDialogFragment: GiftLeaveDialogFragment? = null

    /**
     * 送礼物后调用
     */
    fun sendGift(dataGift: BeanDataGift) {
        // Looks up the holder at mPosition; when that page isn't laid out, the gift is not shown
        // on it and no message appears.
        var holder = getCurrentViewHolder()
        if (holder != null) {
            smallVideoTikTokAdapter.sendGift(dataGift, holder!!)
        }
    }

    /**
     * Same as sendGift, but for a gift taken from the backpack list.
     */
    fun sendBackpackGift(dataGift: RecordBean) {
        var holder = getCurrentViewHolder()
        if (holder != null) {
            smallVideoTikTokAdapter.sendBackpackGift(dataGift, holder!!)
        }
    }
    /**
     * Only type 1 opens the gift dialog, forwarding the event's position; nothing happens while no
     * video is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OpenGiftDialog) {
        if(event.type == 1){
            mSmallShowVideo?.let { showGiftPop(it.id,event.position) }
        }
    }
    /**
     * Permission and author checks use the shown video's own data rather than the videoId
     * argument.
     */
    private fun showGiftPop(videoId: String,position: Int = 0) {
        var data = mSmallShowVideo ?: return
        // Videos that don't allow rewards only get a toast.
        if (!data.isAllowReward()) {
            ToastUtils.showSmallToast(StringUtils.getString(R.string.gift_tip_not_allow_reward))
        } else {
            // For the viewer's own video the personal gift dialog is shown; it is created once and
            // pointed at the current video each time.
            if (data.authorId == UserModel.getInstance().userUid) {
                if (mMyGiftDialogFragment == null) {
                    mMyGiftDialogFragment = MyGiftDialogFragment.instance(data.authorId,videoId)
                }
                mMyGiftDialogFragment!!.setParam(data.id, data.authorId)
                mMyGiftDialogFragment?.showDialog(this)
            } else {
                // The sending dialog is created once, and its callbacks forward sent gifts to the
                // current page's holder.
                if (mDialogFragmentGift == null) {
                    mDialogFragmentGift = GiftDialogFragment.instance(object : OnSendGift {
                        override fun showGift(data: BeanDataGift, nickname: String) {
                            sendGift(data)
                        }

                        override fun showBackpackGift(bean: RecordBean, nickname: String) {
                            sendBackpackGift(bean)
                        }

                        override fun onFirstChargeClick(showBean: FirstRechargeShowBean?) {
                        }

                        override fun onScroll(isScroll: Boolean) {

                        }

                    })
                }
                if (mDialogFragmentGift != null) {
                    // Removes the fragment if it is still attached or a fragment with the gift tag
                    // exists, so showDialog can add it again under that tag.
                    if (mDialogFragmentGift!!.isAdded || supportFragmentManager.findFragmentByTag("gift") != null) {
                        val transcation = supportFragmentManager.beginTransaction()
                        transcation.remove(mDialogFragmentGift!!).commit()
                    }

                    // small_player identifies this screen as the gift source.
                    val params = DataGiveGiftRequestParams("small_player", data.authorId, videoId, data.nickname)
                    mDialogFragmentGift?.setData(params)
                    mDialogFragmentGift?.mPosition = position
                    mDialogFragmentGift?.showDialog(this, "gift")
                }
            }
        }
    }

    private var animatorSet: AnimatorSet? = null
    private var animGift: AnimationDrawable? = null

    companion object {
        /**
         * 这里接收单视频和视频流共同的播放业务
         * 通过键值对 进行单视频和视频流的区分
         * false=视频流 true=单视频
         */
        @JvmOverloads
        fun go2This(
            context: Context, userVideoInfo: ArrayList<UserVideoInfo>, position: Int,
            videoId: String, pageType: UserPageType, hashtag: String? = null, isDeep: Boolean = false,familyId : String? = null
        ) {
            // This launcher always starts feed mode with the given list; pageType is stored by its
            // string type, which createActivity requires.
            val intent = Intent(context, SmallVideoPlayerActivity::class.java)
            intent.putExtra("isSingle", false)
            intent.putExtra("videoId", videoId)
            intent.putExtra("position", position)
            intent.putExtra("pageType", pageType.type)
            intent.putExtra("isDeep", isDeep)
            if (hashtag != null) {
                intent.putExtra("hashtag", hashtag)
            }
            if (familyId != null) {
                intent.putExtra("familyId", familyId)
            }
            // NEW_TASK lets callers start it from a non-Activity context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putParcelableArrayListExtra("video_list", userVideoInfo)
            context.startActivity(intent)
        }
    }

    override fun getContentView(): View {
        return findViewById(R.id.root_view)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_layout_small_video
    }

    override fun loadData() {
        // Single mode fetches the video by id; feed mode binds the list passed in the intent.
        if (isSingleVideoMode) {
            getVideoDetails(mCurrentVideoId)
            // From a comment notification the comment dialog opens at once with the target comment
            // id; commentNum falls back to 0 while no details are loaded yet.
            if (mPageType == UserPageType.MSG_TIP_COMMENT && isNotEmptyOrNull(mCommentId)) {
                showCommentDialog(mCurrentVideoId, mSmallShowVideo?.commentNum ?: 0, mCommentId)
            }
        } else {
            //视频流
            handleVideoList()
            LogUtils.me("loadData--loadData--loadData")
            // The delay lets the RecyclerView lay out the item at mPosition first, because
            // refreshUI and startPlay look up the attached page and get null before layout.
            mHandler.postDelayed({
                refreshUI()
            }, 150L)
        }
    }

    /**
     * 是否到达预加载距离
     */
    private fun isPreload(position: Int): Boolean {
        // Exact match only, so the load fires once when paging reaches that item: with 24 items,
        // that is position 20.
        return position == mVideoDataList.size - 1 - PRELOAD_SCROLL
    }
    /**
     * Inclusive variant for the first layout, where the starting position may already be past the
     * trigger, e.g. opening a 24-item list at position 22.
     */
    private fun isPreloadInit(position: Int): Boolean {
        return position >= mVideoDataList.size - 1 - PRELOAD_SCROLL
    }
    override fun onDestroy() {
        super.onDestroy()
        // Stops subscriptions, the animator, handler callbacks and the player, so nothing touches
        // views after destruction.
        disposable?.dispose()
        animatorSet?.let {
            it.cancel()
            animatorSet = null
        }
        job.cancel()
        mIjkVideoView.release()
        commentDialog?.releaseDialog()
        mHandler.removeCallbacksAndMessages(null)
        lickDisposable?.dispose()
        // The sticky list event is removed so a later instance doesn't pick up this feed.
        EventBus.getDefault().removeStickyEvent(EventVideoListLoadComplete::class.java)
        EventBus.getDefault().unregister(this)
        val holder = getCurrentViewHolder()
        if (holder != null && holder!!.viewFlipper.isFlipping()) {
            holder!!.viewFlipper.stopFlipping()
        }
        mTimeDisposable?.dispose()
        // The task is lateinit, so it is checked before cancelling.
        if (this::mVideoPreloadTask.isInitialized)
            mVideoPreloadTask.cancel()
    }
    override fun createActivity(savedInstanceState: Bundle?) {
        intent?.let { intent ->
            isSingleVideoMode = intent.getBooleanExtra("isSingle", false)
            // A missing videoId becomes an empty string; the other string extras stay null.
            mCurrentVideoId = intent.getStringExtra("videoId") ?: ""
            mHashtag = intent.getStringExtra("hashtag")
            mCommentId = intent.getStringExtra("commentId")
            mPosition = intent.getIntExtra("position", 0)
            isDeep = intent.getBooleanExtra("isDeep", false)
            familyId = intent.getStringExtra("familyId")

            mPageIndex = Math.ceil(mPosition.toDouble() / 12.0).toInt() + 1

            // Feed mode converts the parcelled videos into adapter items; single mode keeps the
            // list empty until details arrive.
            if (!isSingleVideoMode) {
                intent.getParcelableArrayListExtra<UserVideoInfo>("video_list").let {
                    mVideoDataList = UserVideoDataHelper.formatVideoList(it)
                }
            }
            LogUtils.d(TAG, "------small details init videoId:$mCurrentVideoId")
        }
        // pageType is mandatory: requireNonNull throws NullPointerException with the given message
        // when it is missing, and any unknown string maps to Empty.
        intent?.getStringExtra("pageType").let {
            Objects.requireNonNull<String>(it, "必须传pageType字段,标记当前需要哪个页面!")
            mPageType = when (it) {
                UserPageType.MSG_TIP_COMMENT.type -> {
                    UserPageType.MSG_TIP_COMMENT
                }
                UserPageType.MSG_TIP_LIKE.type -> {
                    UserPageType.MSG_TIP_LIKE
                }
                UserPageType.MSG_TIP_AT.type -> {
                    UserPageType.MSG_TIP_AT
                }
                UserPageType.LIST_COLLECT.type -> {
                    UserPageType.LIST_COLLECT
                }
                UserPageType.LIST_HISTORY.type -> {
                    UserPageType.LIST_HISTORY
                }
                UserPageType.LIST_PRODUCT.type -> {
                    UserPageType.LIST_PRODUCT
                }
                UserPageType.LIST_TOPIC.type -> {
                    UserPageType.LIST_TOPIC
                }
                UserPageType.LIST_HASH_TAG.type -> {
                    UserPageType.LIST_HASH_TAG
                }
                UserPageType.LIST_PRODUCT_AUTHOR.type -> {
                    UserPageType.LIST_PRODUCT_AUTHOR
                }
                UserPageType.LIST_COLLECT_AUTHOR.type -> {
                    UserPageType.LIST_COLLECT_AUTHOR
                }
                else -> {
                    UserPageType.Empty
                }
            }
        }
        // In feed mode the sticky event's callback replaces the list and rebinds the adapter
        // whenever the source delivers new data.
        if (!isSingleVideoMode) {
            stickyEvent = EventBus.getDefault()
                .getStickyEvent(EventVideoListLoadComplete::class.java)
            stickyEvent?.run {
                setDataChangeCallback(object : OnDataChangeCallback {
                    override fun onDataChange(videoInfo: ArrayList<UserVideoInfo>) {
                        mVideoDataList = UserVideoDataHelper.formatVideoList(videoInfo)
                        handleVideoList()
                    }

                })
            }
        }
        // Shared gift animation drawable, started on the first completed play and stopped when a
        // page is released.
        animGift = StringUtils.getAnim(R.drawable.anim_gift)
    }

    /**
     * Transparent status bar with the requested font colour and a fixed navigation bar colour.
     */
    override fun initImmersionBar(isDarkFont: Boolean) {
        mImmersionBar = ImmersionBar.with(this)
        mImmersionBar.statusBarDarkFont(isDarkFont, 0.3f)
            .statusBarColor(R.color.transparent)
            .navigationBarColor(R.color.app_tab_color)
            .init()
    }
    lateinit var mVideoPreloadTask: VideoPreloadTask
    private var isGiftPlay = false
    private var commentDialog :DialogComment.Builder? = null
    override fun initView() {
        // Registers the @Subscribe handlers below; onDestroy unregisters them.
        EventBus.getDefault().register(this)
        initImmersionBar(false)
        mImmersionBar.keyboardEnable(true)
        val cacheServer = PreloadManager.getInstance(mContext).cacheServer
        // The preload task writes into the same cache server that the proxy URLs come from.
        mVideoPreloadTask = VideoPreloadTask(cacheServer)
        findViewById<View>(R.id.back_btn).setOnClickListener {
            onBackPressed()
            StatisticHelper.viewOnClick(it)
        }
        mHashtag?.let { tag ->
            val text = findViewById<TextView>(R.id.tv_hashtag)
            text.text = tag
            text.visibility = View.VISIBLE
            // From a topic list the hashtag just closes this screen instead of opening the topic
            // page again.
            text.setOnClickListener {
                if (mPageType == UserPageType.LIST_TOPIC) {
                    finish()
                } else {
                    Util.startToTopicPage(mHashtag!!, this)
                }
                StatisticHelper.viewOnClick(it)
            }
        }
        mTikTokController = TikTokController(mContext)
        // Playback errors are shown on the current page's heart layout.
        mTikTokController.setOnPlayErrorListener { isError ->
            val holder = getCurrentViewHolder()
            holder?.heartLayout?.setPlayErrorStatus(isError)
        }
        smallVideoTikTokAdapter = SmallVideoTikTokAdapter(mVideoDataList, mContext, mTikTokController, "small_player")
        smallVideoTikTokAdapter.familyId = familyId
        // Vertical pager showing one page at a time; its listener below drives every page change.
        val layoutManager = SmallViewPagerLayoutManager(mContext, OrientationHelper.VERTICAL)
        layoutManager.stackFromEnd = false
        val smallVideoVerticalList = findViewById<RecyclerView>(R.id.small_video_vertical_list)
        smallVideoVerticalList.layoutManager = layoutManager
        smallVideoVerticalList.adapter = smallVideoTikTokAdapter
        val sizeProvider = ViewPreloadSizeProvider<DataMultiType>()
         // Glide preloads images for up to 12 upcoming adapter items while the list scrolls.
         var preLoader = RecyclerViewPreloader<DataMultiType>(Glide.with(mContext),smallVideoTikTokAdapter,sizeProvider,12)
        smallVideoVerticalList.addOnScrollListener(preLoader)

        // A single player view is created here and moved between pages by startPlay.
        mIjkVideoView = IjkVideoView(mContext)
        // Looping is enabled, so a video restarts by itself at the end and completed plays are
        // counted from progress ticks.
        val playerConfig = PlayerConfig.Builder()
            .setLooping()
            .build()
        mIjkVideoView.setPlayerConfig(playerConfig)
        mIjkVideoView.setVideoController(mTikTokController)
        mIjkVideoView.setBackgroundColor(Color.TRANSPARENT)
        // Clearing first leaves exactly this one state listener on the player.
        mIjkVideoView.clearOnVideoViewStateChangeListeners()
        mIjkVideoView.addOnVideoViewStateChangeListener(object : OnVideoViewStateChangeListener {
            private var updateVideoId: String ?=null
            override fun onPlayerStateChanged(playerState: Int) {

            }

            override fun onPlayStateChanged(playState: Int) {
                when (playState) {
                    // A playback error hides the buffer bars and reports the video as a failed
                    // play, both as a local point event and to EReport.
                    IjkVideoView.STATE_ERROR -> {
                        getCurrentViewHolder()?.hideBufferBarAndProgressBar()
                        mSmallShowVideo?.let {
                            PointEventHelper.insertEvent(
                                "V0009",
                                "play_video",
                                false,
                                "videoId" to mSmallShowVideo?.id,
                                "authorId" to mSmallShowVideo?.authorId,
                                "sourceRecall" to mSmallShowVideo?.sourceRecall,
                                "recVersion" to mSmallShowVideo?.rec_version
                            )

                            val paramsMap = CTParamUtils.errorPlayVideo(
                                Gson().toJson(it),
                                "play_video"
                            )
                            EReport.reportEvent(
                                "video_error",
                                paramsMap
                            )
                        }
                    }
                    // Preparing and buffering show the page's buffer bar; playing or buffered hide
                    // it.
                    IjkVideoView.STATE_PREPARING,
                    IjkVideoView.STATE_BUFFERING -> {
                        getCurrentViewHolder()?.showBufferBar()
                    }
                    IjkVideoView.STATE_PLAYING,
                    IjkVideoView.STATE_BUFFERED -> {
                        getCurrentViewHolder()?.hideBufferBar()
                    }
                    // A completed loop only records which video it belonged to.
                    TikTokController.STATE_LOOP_PLAY_COMPELTE -> {
                        val smallShowVideo = mSmallShowVideo ?: return
                         if (updateVideoId != smallShowVideo.id) {
                            updateVideoId = smallShowVideo.id
                        }
                    }
                }
            }
        })
        this.videoRecycler = smallVideoVerticalList
        // Scrolls to the starting page before the pager reports its first layout.
        videoRecycler.scrollToPosition(mPosition)
        /**
         * 切换视频监听
         */
        layoutManager.setOnViewPagerListener(object : OnViewPagerListener {

            /**
             * 初始化完成
             */
            override fun onInitComplete(position: Int) {
                // First layout: binds progress updates to the starting page and, for feeds longer
                // than 12 items, runs the one-time preload check.
                LogUtils.e("ahq", "视频详情页 + onInitComplete ---：$position")
                updateVideoProgress(position)

                if(!isPreloadInit && !isSingleVideoMode){
                    if(mVideoDataList.size > 12){
                        preloadVideoList(true,position)
                    }
                }
            }

            /**
             * 页面释放
             */
            override fun onPageRelease(isNext: Boolean, position: Int) {
                // Resets the leaving page's gift flipper, progress bar, share icon and gift icon,
                // so a recycled holder starts clean.
                val holder = videoRecycler.findViewHolderForLayoutPosition(position)
                if (holder is SmallVideoTikTokAdapter.VideoHolder) {
                    holder.leaderBoard.clearAnimator()
                    holder.playProgress.max = 0
                    holder.playProgress.progress = 0
                    if (holder.viewFlipper.isFlipping())
                        holder.viewFlipper.stopFlipping()
                    holder.viewFlipper.removeAllViews()
                    holder.showGiftPreView = true
                    holder.viewFlipper.visibility = View.GONE
                    holder.ivShowGiftBtn.setImageResource(R.drawable.ic_arrow_white_left)
                    holder.layoutShowGiftBtn.visibility = View.GONE
                    // Restores the share icon's 36dp size and default image.
                    holder.shareIv.layoutParams.apply {
                        this.width = UIUtils.dp2px(mContext, 36f)
                        this.height = UIUtils.dp2px(mContext, 36f)
                    }.also {
                        holder.shareIv.setImageResource(R.mipmap.small_details_share)
                    }
                    animGift!!.stop()
                    holder.ivGift.setImageResource(R.drawable.gift_anim_1)
                }
            }


            override fun onPageSelected(position: Int, isBottom: Boolean) {
                LogUtils.e("ahq", "视频详情页 + onPageSelected ---：$position")
                // 释放缓存
                disposable?.dispose()
                // Background preloading is cancelled on every page change; startCheckPreload
                // restarts it for the new video.
                pausePreload()
                isGiftPlay = false
                smallVideoTikTokAdapter.cleanGiftViewHolder()
                // Single mode has one page, and an unchanged position means the starting page was
                // reported again, so nothing else happens.
                if (isSingleVideoMode || mPosition == position) {
                    return
                }
                // On the first real page change, the starting video becomes the one whose end is
                // reported.
                if (preUserVideoInfo == null) {
                    preUserVideoInfo = (mVideoDataList[mPosition].data as UserVideoInfo)
                    prePosition = mPosition
                }
                // mPosition must change before refreshUI, which reads the item at mPosition.
                mPosition = position
                preloadVideoList(position = position)
                isPreloadInit = false
                // clearVideoProgress runs before refreshUI replaces mSmallShowVideo, so the end
                // report still describes the video that was left; then the new item becomes the
                // pending one.
                if (preUserVideoInfo?.id !== (mVideoDataList[position].data as UserVideoInfo).id) {
                    clearVideoProgress(prePosition)
                    preUserVideoInfo = (mVideoDataList[position].data as UserVideoInfo)
                    prePosition = position
                }

                // Playback stops and the progress listener moves to the new page before refreshUI
                // starts the new video.
                stopPlay()
                updateVideoProgress(position)
                LogUtils.me("onPageSelected--onPageSelected--onPageSelected")
                refreshUI()
            }
        })
        smallVideoTikTokAdapter.setOnItemClickListener(onItemClickListener)
    }

    /**
     * 预加载
     * 首次加载0-12条数据后在进行预加载
     */
    private fun preloadVideoList( isInit : Boolean = false,position: Int) {
            // isInit uses the inclusive check and sets isPreloadInit; page changes use the
            // exact-match check, so each trigger position loads once.
            if (isInit) {
                if (isPreloadInit(position)) {
                    loadVideoList()
                    isPreloadInit = true
                    LogUtils.e(TAG,">>>>>>>初始化,预加载数据一次<<<<<<<<<<")
                }
            }else {
                if (isPreload(position)) {
                    loadVideoList()
                    LogUtils.e(TAG,">>>>>>>预加载数据一次<<<<<<<<<<")
                }
            }

    }

    /**
     * Callbacks from the adapter's page views.
     */
    private val onItemClickListener = object : SmallVideoTikTokAdapter.OnItemClickListener {
        override fun onClick(position: Int) {
            // A tap on the video toggles between pause and start.
            if (isStartPly()) {
                pause()
            } else {
                start()
            }
        }

        override fun onShowCommentList(view: View, position: Int, commentNum: Int, id: String) {
            showCommentDialog(id, commentNum, mCommentId)
        }

        override fun onGift(videoId: String, isAllowRewardComment: Boolean) {
            showGiftPop(videoId)
        }

        /**
         * 点赞/取消
         */
        override fun onConnections(holder: SmallVideoTikTokAdapter.VideoHolder, isConnection: Boolean) {
            // Makes the current page's like button unclickable, then passes the new state to the
            // login-checked like flow.
            getCurrentViewHolder()?.likeBtn?.isClickable = false
            onConnectionsStateChanged(isConnection)
        }
        /**
         * 同款
         */
        override fun onClickCreateSame(data: UserVideoInfo) {
            // The shoot-same screen gets the video id, the original URL and the first element of
            // the preload manager's URL pair.
            val playUrl = PreloadManager.getInstance(mContext).getPlayUrl(data.url)
            val intent = Intent(mContext, TopicMusicActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable("shoot_same_video_params", ShootSameVideo(data.id, data.url, playUrl.first) )
            intent.putExtras(bundle)
            startActivity(intent)
        }

    }

    /**
     * 刷新展示层
     */
    private fun refreshUI() {
        // Keeps the old id when the list has no item at mPosition.
        mSmallShowVideo = getCurrentVideoInfo()
        mCurrentVideoId = mSmallShowVideo?.id ?: mCurrentVideoId
        /**
         * 预缓存
         */
        setPreloadVideos()
        // Single mode with no list yet fetches details, which start playback when they arrive;
        // otherwise playback starts here, and updateVideoInfo is told it already played so it
        // doesn't start again.
        if (isSingleVideoMode && mVideoDataList.isNullOrEmpty()) {
            getVideoDetails(mCurrentVideoId)
        } else {
            startPlay()
            updateVideoInfo(mSmallShowVideo, true)
        }
    }

    //获取更多视频
    //加载视频流
    private fun loadVideoList() {
        // Without a network, or without a sticky list source, no load is requested; new items come
        // back through the sticky event's data callback.
        if (!NetworkUtils.isNetworkAvailable(VideoShotsApp.getAppContext())) {//无网络
            return
        }
        stickyEvent?.onLoadNotifyListener()
    }

    /**
     * 更新播放进度  每次跑到最后开始重复播放的时候  重新去拿返回的时长做播放统计
     */
    private fun updateVideoProgress(position: Int) {
        // Removes the previous listener first, so only the page at position receives ticks; if
        // that page isn't laid out, no listener is set.
        mTikTokController.setOnVideoProgressListener(null)
        val holder = getCurrentViewHolder(position)
        if(holder != null){
            // Each tick stores progress and duration for the end-of-play statistics and the
            // preload loop.
            mTikTokController.setOnVideoProgressListener { progress, duration ->
                currentVideoMaxDuration = duration
                currentVideoCurrentProgress = progress
                // A play counts as complete when the rounded-up second of progress equals the
                // whole seconds of the duration: duration 15400 gives 15, and progress 14200
                // rounds up to 15, so playCount rises and isEndNum becomes 15, and later ticks at
                // 15 are ignored.
                var floor = Math.floor(duration.toDouble() / 1000.toDouble())
                var ceil = Math.ceil(progress.toDouble() /1000.toDouble()).toDouble()
                if(ceil == floor && ceil != isEndNum){
                    playCount ++
                    isEndNum = ceil
                    mTikTokController.addBufferingStatusKey(mCurrentVideoId)
                    LogUtils.e("tag", "视频重复播放 ${playCount}次")
                }
                // After a completed play the gift flipper starts with a 2000 ms interval, provided
                // it holds gifts, isn't already flipping and the preview hasn't been hidden.
                if (playCount > 0 && holder.viewFlipper.childCount > 0 && !holder.viewFlipper.isFlipping() && holder.showGiftPreView){
                    holder.layoutShowGiftBtn.visibility = View.VISIBLE
                    holder.ivShowGiftBtn.setImageResource(R.drawable.ic_arrow_white_left)
                    holder.viewFlipper.startFlipping()
                    holder.viewFlipper.visibility = View.VISIBLE
                    holder.viewFlipper.flipInterval = 2000
                }
                // isGiftPlay makes the gift animation start only once per page; onPageSelected
                // clears it.
                if (playCount == 1 && !isGiftPlay){
                    isGiftPlay = true
                    holder.ivGift.setImageDrawable(animGift)
                    animGift?.start()
                }

                // Once a play has completed, or progress passes 15 whole thousands, the share icon
                // switches and starts pulsing; otherwise it stays the default icon.
                if ((currentVideoMaxDuration/1000 < 15 && playCount > 0)  || (currentVideoCurrentProgress/1000) > 15 || playCount > 0){
                    holder.shareIv.setImageResource(R.drawable.umeng_socialize_whatsapp)
                    setShareIvAnimator(holder.shareIv)
                }else {
                    holder.shareIv.setImageResource(R.mipmap.small_details_share)
                }
                holder.playProgress.max = duration
                // The animated progress setter exists from API 24.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.playProgress.setProgress(progress, true)
                } else {
                    holder.playProgress.progress = progress
                }
            }
        }else{
            LogUtils.d("ahq", "updateVideoProgress: getCurrentViewHolder($position) == null")
        }
    }

    private fun setShareIvAnimator(shareIv: ImageView) {

        // The pulse (scale 1.0 to 0.9 and back over 1000 ms, repeating in reverse) is built once
        // for the view first passed in; clearVideoProgress cancels and drops it, so the next video
        // builds one for its own view.
        if (null == animatorSet) {
            val scaleX = ObjectAnimator.ofFloat(shareIv, "scaleX", 1.0f, 0.9f, 1.0f)
            scaleX.repeatCount = ValueAnimator.INFINITE
            scaleX.repeatMode = ValueAnimator.REVERSE
            scaleX.duration = 1000

            val scaleY = ObjectAnimator.ofFloat(shareIv, "scaleY", 1.0f, 0.9f, 1.0f)
            scaleY.repeatCount = ValueAnimator.INFINITE
            scaleY.repeatMode = ValueAnimator.REVERSE
            scaleY.duration = 1000

            animatorSet = AnimatorSet()
            animatorSet?.let {
                it.play(scaleX).with(scaleY)
            }
        }

        // Progress ticks call this repeatedly, so it only starts a set that isn't running yet.
        if (!animatorSet!!.isStarted) {
            animatorSet!!.start()
        }
    }

    /**
     * 切换视频时调用
     */
    private fun clearVideoProgress(position: Int) {
        animatorSet?.let {
            it.cancel()
            animatorSet = null
        }
        val userUid = UserModel.getInstance().userUid
        // End statistics are sent only for other users' videos, or the viewer's own videos whose
        // status is 1, and they read mSmallShowVideo, which at this point still holds the video
        // being left.
        if (mSmallShowVideo != null && (mSmallShowVideo?.authorId != userUid || (mSmallShowVideo?.status ?: 0) == 1)) {
            // Uses the adapter's duration first, falling back to the duration the player reported.
            var videoDuration = smallVideoTikTokAdapter.getVideoDurationLong(position)
            if(videoDuration == 0L){
                videoDuration = currentVideoMaxDuration.toLong()
            }
            // Watched time is progress plus one full duration per completed play: progress 4000,
            // duration 10000 and playCount 1 give 14000; the local event sends playCount+1, the
            // remote one playCount.
            PointEventHelper.insertEvent(
                "V0002",
                "play_video",
                true,
                "videoId" to mSmallShowVideo?.id,
                "authorId" to mSmallShowVideo?.authorId,
                "playCount" to(playCount+1),
                "duration" to videoDuration,
                "playDuration" to (currentVideoCurrentProgress+playCount*currentVideoMaxDuration),
                "sourceRecall" to mSmallShowVideo?.sourceRecall,
                "recVersion" to mSmallShowVideo?.rec_version
            )
            val paramsMap = CTParamUtils.videoEnd(
                mCurrentVideoId,
                mSmallShowVideo?.authorId,
                playCount,
                "play_video",
                videoDuration,
                (currentVideoCurrentProgress+currentVideoMaxDuration*playCount).toLong(),
                mSmallShowVideo?.source_recall,
                mSmallShowVideo?.rec_version
            )
            EReport.reportEvent(
                "video_end",
                paramsMap
            )
            mTikTokController.uploadBufferingStatus(mSmallShowVideo!!.id)
        }
        // Counters and the listener are reset on every page change, reported or not, and the
        // page's buffer bar is shown again.
        playCount = 0
        isEndNum = 0.0
        currentVideoMaxDuration = 0
        currentVideoCurrentProgress = 0
        mTikTokController.setOnVideoProgressListener(null)
        val holder = getCurrentViewHolder(position)
        holder?.showBufferBar()
    }
    /**
     * 开始播放
     */
    private fun startPlay() {
        val videoUrl = mSmallShowVideo?.url
        // Nothing plays without a URL; otherwise the current id, the gift leaderboard and the
        // preload polling move to this video first.
        if (TextUtils.isEmpty(videoUrl)) {
            LogUtils.e(TAG, "开始播放视频失败,startPlay: is finishing or smallVideo or data is null ")
            return
        } else {
            mSmallShowVideo?.let {
                mCurrentVideoId = it.id
                updateCurrentVideoLeaderInfo(it.id)
                startCheckPreload()
            }
        }
        uiManager.restoreLayout()
        videoRecycler.visibility = View.VISIBLE
        // The first attached child of the RecyclerView is taken as the page that hosts the player;
        // with no child attached, playback doesn't start.
        val itemView = videoRecycler.getChildAt(0)
        if (itemView == null) {
            LogUtils.e(TAG, "开始播放视频失败,startPlay: item view is null")
            return
        }
        val mPlayerContainer = itemView.findViewById<FrameLayout>(R.id.small_video_details_container)
        val videoView = mIjkVideoView.parent
        /**
         * 修改播放视频地址为本地代理地址
         */
        val preloadManager = PreloadManager.getInstance(this)
        // getPlayUrl returns a Pair: the first element is the playback URL, and the second is
        // passed along to setUrl and the start report.
        var proxyUrl = preloadManager.getPlayUrl(videoUrl!!)
        LogUtils.e("ahq", "$TAG---缓存视频地址----$proxyUrl")
        PointEventHelper.insertEvent(
            "V0001",
            "play_video",
            true,
            "videoId" to mSmallShowVideo?.id,
            "authorId" to mSmallShowVideo?.authorId,
            "sourceRecall" to mSmallShowVideo?.sourceRecall,
            "recVersion" to mSmallShowVideo?.rec_version
        )
        val paramsMap = CTParamUtils.videoPlay(
            mSmallShowVideo?.id,
            mSmallShowVideo?.authorId,
            videoUrl,
            proxyUrl.second,
            proxyUrl.first,
            "play_video"
        )
        EReport.reportEvent(
            "video_start",
            paramsMap
        )
        FaceBookEventUtil.firstViewVideo()
        // The player view is detached from its previous page first, because a View can have only
        // one parent.
        if (videoView is FrameLayout) {
            videoView.removeView(mIjkVideoView)
        }
        mPlayerContainer.addView(mIjkVideoView)
        if (mSmallShowVideo != null) {
            mIjkVideoView.setVideoId(mSmallShowVideo!!.id)
            val localUrl = mSmallShowVideo!!.localUrl
            // A local file that still exists replaces the first element and keeps the second.
            if (!localUrl.isNullOrEmpty()) {
                val file = File(localUrl)
                if (file.exists()) {
                    proxyUrl = Pair(localUrl,proxyUrl.second)
                }
            }
        }
        // A size containing m or M is passed as -1; any other value must parse as a Long, or
        // toLong throws; a null size skips setUrl.
        mSmallShowVideo?.size?.let {
            if(it.contains("m") || it.contains("M")){
                mIjkVideoView.setUrl(proxyUrl,-1L)
            }else{
                mIjkVideoView.setUrl(proxyUrl,it.toLong())
            }
        }
        start()
        // Screen scale is chosen by the video's orientation.
        if (mSmallShowVideo?.isHorizontal() == true) {
            //横屏视频
            mIjkVideoView.setScreenScale(0)
        } else {
            //竖屏视频
            mIjkVideoView.setScreenScale(5)
        }
    }

    /**
     * 停止播放释放播放器资源
     */
    private fun stopPlay() {
        // Pauses the page's leaderboard and flipper as well as the player before stopping
        // playback.
        pause()
        mIjkVideoView.stopPlayback()
    }

    /**
     * 加载视频详情
     */
    private fun getVideoDetails(sourceMediaId: String?) {
        NetWorkManager.create(UserVideoApiService::class.java)
            .getSmallDetail(sourceMediaId)
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponses<UserVideoInfo>>() {

                // Success hands the data on with isPlayed false, so updateVideoInfo starts
                // playback; any error passes null, which shows the network error layout.
                override fun doOnNext(responses: BaseResponses<UserVideoInfo>) {
                    updateVideoInfo(responses.data, false)
                    LogUtils.me("getVideoDetails--getVideoDetails--getVideoDetails")
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    updateVideoInfo(null, false)
                }
            })
            .disposable()
    }

    /**
     * 评论数更新
     */
    private fun updateCurrentVideoItem(smallShowVideo: UserVideoInfo) {
        // Only pushes the new comment count into the comment dialog, and only while the page at
        // mPosition is attached.
        val itemViewHolder = videoRecycler.findViewHolderForAdapterPosition(mPosition) as SmallVideoTikTokAdapter.VideoHolder?
        if (itemViewHolder == null) {
            LogUtils.e(TAG, "更新当前itemViewHolder: small update item is null, position = $mPosition")
            return
        }
        commentDialog?.setCommentNum(smallShowVideo.commentNum)
    }

    /**
     * 更新视频信息
     */
    fun updateVideoInfo(videoInfo: UserVideoInfo?, isPlayed: Boolean) {
        if (videoInfo == null) {
            uiManager.showNetworkErrorLayout()
            return
        }
        // Shared current-video state is replaced before any UI code uses it.
        mSmallShowVideo = videoInfo
        mCurrentVideoId = videoInfo.id
        mCurrentVideoUrl = videoInfo.url
        mCurrentAuthorId = videoInfo.authorId
        // Single mode rebuilds the one-item list with type 0 and rebinds the adapter, so the page
        // exists for startPlay.
        if (isSingleVideoMode) {
            if (singleVideoList == null) {
                singleVideoList = ArrayList()
            }
            singleVideoList?.clear()
            val type = DataMultiType()
            type.type = 0
            type.data = mSmallShowVideo
            singleVideoList?.add(type)
            smallVideoTikTokAdapter.setVideoData(singleVideoList)
            smallVideoTikTokAdapter.notifyDataSetChanged()
        }
        // The 50 ms delay lets the rebound page lay out before startPlay looks for its container.
        mHandler.postDelayed({
            if (!isPlayed) {
                startPlay()
            }
            updateCurrentVideoItem(videoInfo)
        }, 50L)

    }

    private fun handleVideoList() {
        // Scrolls to mPosition before rebinding, so the pager stays on the current video when the
        // list is replaced.
        videoRecycler.scrollToPosition(mPosition)
        smallVideoTikTokAdapter.setVideoData(mVideoDataList)
        smallVideoTikTokAdapter.notifyDataSetChanged()
    }

    private fun removeItem(currentPlayPosition: Int) {
        try {
            mVideoDataList.removeAt(currentPlayPosition)
        } catch (e: Exception) {
            LogUtils.e(TAG, "移除当前item video info 越界: " + e.message)
        }

    }

    /**
     * -1 means mPosition; returns null when that position isn't laid out, and the cast assumes
     * every laid-out holder is a VideoHolder.
     */
    private fun getCurrentViewHolder(position: Int = -1): SmallVideoTikTokAdapter.VideoHolder? {
        return videoRecycler.findViewHolderForLayoutPosition(if (position == -1) mPosition else position)
                as SmallVideoTikTokAdapter.VideoHolder?
    }

    /**
     * An out-of-range mPosition, e.g. an empty list in single mode, is caught and gives null.
     */
    private fun getCurrentVideoInfo(): UserVideoInfo? {
        return try {
            val dataMultiType = mVideoDataList[mPosition]
            dataMultiType.data as UserVideoInfo
        } catch (e: Exception) {
            LogUtils.e(TAG, "获取当前item video越界: " + e.message)
            null
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: EventCommentCountChanged) {
        LogUtils.e("9527","评论数=="+event.commentCount)
        if (event.pageType != "small_player") return
        val smallVideoInfo = getCurrentVideoInfo()
        smallVideoInfo?.let {
            it.commentNum = event.commentCount
        }
        smallVideoTikTokAdapter.notifyItemChanged(mPosition,event.commentCountStr)
    }

    private fun showGiftReplyDialog(
        giftIcon: String?,
        replyId: Int,
        count: Int,
        index: Int,
        videoId: String?,
        commentTemplate: List<String>?
    ) {
        // replyId 0 means no reply prompt.
        if (0 == replyId) {
            return
        }
        // A visible dialog is kept and not shown again; otherwise a new one is created, and its
        // dismissal refreshes the item at index.
        if (null == mGiftLeaveDialogFragment || !mGiftLeaveDialogFragment!!.isVisible) {
            mGiftLeaveDialogFragment =
                GiftLeaveDialogFragment.instance(commentTemplate, object : GiftLeaveDialogFragment.OnDismissListener {
                    override fun onDismiss() {
                        smallVideoTikTokAdapter.notifyItemChanged(index)
                    }
                })
        }
        mGiftLeaveDialogFragment?.let {
            if (!it.isVisible) {
                it.setGiftCount(count)
                it.show(this, giftIcon, replyId)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGiftEvent(event: GiftEvent) {
        // Every list item with the gifted video id gets the added coins and a refresh; the
        // leaderboard image is added on the current page, and the reply dialog opens only when the
        // video allows reward comments.
        val end = mVideoDataList.size - 1
        for (i in 0..end) {
            val info: UserVideoInfo = mVideoDataList[i].data as UserVideoInfo
            if (event.videoId == info.id) {
                getCurrentViewHolder()?.let {
                    it.leaderBoard.addImg(this)
                }
                if (info.isAllowRewardComment()) {
                    showGiftReplyDialog(
                        event.giftIcon, event.replayId, event.giftCount,
                        i, info.id, event.commentTemplate
                    )
                }
                info.rewardCoins = info.rewardCoins + event.rewardCoins
                smallVideoTikTokAdapter.notifyItemChanged(i, info)
            }
            if (i == end) {
                break
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(messageWrap: EventMessage) {
        LogUtils.d(TAG, "messageWrap.message:" + messageWrap.message)
        // Ignored unless this screen is in the foreground; the message small_player closes it.
        if (!Utils.isForeground(this)) {
            return
        }
        if (messageWrap.message.equals("small_player"))
            finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(unlikeEvent: EventUnlike) {
        LogUtils.d(TAG, "small unlikeEvent:" + unlikeEvent.code)
        if (!Utils.isForeground(this)) {
            return
        }
        for (i in 0 until mVideoDataList.size) {
            val video = mVideoDataList[i].data as UserVideoInfo
            if (video.id == unlikeEvent.videoId) {
                video.likeStatus = if (unlikeEvent.isLike) 1 else 0
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowStateNoticeEvent(event: FollowStateNoticeEvent) {
        // When the current video's author matches, its follow status is set and its page animates
        // the follow or shows the follow button again.
        val smallVideoInfo = getCurrentVideoInfo()
        if (smallVideoInfo != null && smallVideoInfo.authorId == event.id) {
            smallVideoInfo.followStatus = if (event.isFollow) 1 else 0
            val itemViewHolder = videoRecycler.findViewHolderForAdapterPosition(mPosition) as SmallVideoTikTokAdapter.VideoHolder?
            if (itemViewHolder == null) {
                LogUtils.e(TAG, "更新当前itemViewHolder: small update item is null, position = $mPosition")
                return
            }
            if (event.isFollow) {//关注成功
                itemViewHolder.startFollowAnim(itemViewHolder.leaderBoard.getAttentionView())
            }else {
                itemViewHolder.leaderBoard.getAttentionView().visibility = View.VISIBLE
                itemViewHolder.setFollowBtn(itemViewHolder.leaderBoard.getAttentionView(),false)
            }
        }
        //更新数据
        for (i in 0 until mVideoDataList.size) {
            // Every list entry by the same author gets the same follow status.
            val video = mVideoDataList[i].data as UserVideoInfo
            if (video.authorId == event.id) {
                video.followStatus = if (event.isFollow) 1 else 0
            }
        }
    }

    /**
     * 评论框
     */
    private fun showCommentDialog(id: String?, commentNum: Int, commentId: String?) {
        // Not shown while finishing or without a video id; the builder is created once with the
        // small_player page type that onMessage filters on, and it gets the family id when there
        // is one.
        if (isFinishing || !isNotEmptyOrNull(id)) return
        if (commentDialog == null) {
            commentDialog = DialogComment.Builder(this, "small_player")
        }
        if(!TextUtils.isEmpty(familyId)){
            commentDialog?.setFamilyId(familyId)
        }

        commentDialog?.show(id, commentNum, commentId,mSmallShowVideo)
    }

    /**
     * 更新当前头像和礼物bd
     */
    private fun updateCurrentVideoLeaderInfo(videoId: String) {
        val holder: SmallVideoTikTokAdapter.VideoHolder? = getCurrentViewHolder()
        if (holder == null) {
            LogUtils.e(TAG, "small update item is null")
            return
        }
        // Resets the page's progress bar, then requests this video's reward comment data into the
        // captured holder.
        holder.playProgress.progress = 0
        GiftModel.getThreeRewardCommentList(
            this,
            videoId,0,false,
            object : OnGiftLeaderBordDataCallback {
                override fun callback(data: List<BeanGiftComment>?) {
                    // GiftModel answers with the video's top gift messages here.
                    if (videoId != mCurrentVideoId) return
                    holder.leaderBoard.updateImg(data, this@SmallVideoPlayerActivity)
                }
                override fun onSuccess(list: MutableList<RecordBean>?) {
                    //视频已切换则忽略
                    if (videoId != mCurrentVideoId) {
                        return
                    }
                    holder.leaderBoard.setData(list, this@SmallVideoPlayerActivity)
                }
            }
        )
    }

    /**
     * Tapping the empty view opens the gift panel for the shown video.
     */
    override fun onEmptyClick() {
        mSmallShowVideo?.let {
            showGiftPop(it.id)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // 退出动画
        overridePendingTransition(0, R.anim.fade_out)
    }

    /**
     * 点赞
     * @param isConnection 点赞/取消点赞
     */
    private fun onConnectionsStateChanged(isConnection: Boolean) {
        if (mSmallShowVideo == null) {
            return
        }
        // The action runs through SingleCall behind a TripartiteLoginValid check; type 1 means
        // like and type 2 means unlike.
        SingleCall.getInstance().addAction {
            likeOrUnLike(if (isConnection) 1 else 2)
        }.addValid(TripartiteLoginValid(mContext)).doCall()
    }

    /**
     * 点赞或者取消点赞
     */
    private fun likeOrUnLike(type: Int) {
        if (mSmallShowVideo == null) {
            return
        }
        // Any pending request is dropped, so rapid taps send only the last one.
        lickDisposable?.dispose()
        val videoId = mSmallShowVideo!!.id
        // intervalRange emits 0 at once and 1 a second later, then completes, so the request goes
        // out about one second after the last tap.
        lickDisposable = Flowable.intervalRange(0, 2, 0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            //在主线程中进行
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {}
            .doOnComplete {
                // The video id is taken at tap time, so the request goes to the tapped video.
                SmallVideoFactory.likeOrUnLike(videoId, type)
            }
            .subscribe()
    }
    /**
     * Start time of the current family viewing span, recorded in onResume; 0 until then.
     */
    private var delayTime = 0L
    private var familyId: String?  = null
    override fun onResume() {
        super.onResume()
        // Only screens opened with a familyId record the start time.
        if(!TextUtils.isEmpty(familyId)){
            delayTime = System.currentTimeMillis()
        }
        resume()
        startCheckPreload()
    }



    override fun onPause() {
        super.onPause()
        // Reports the milliseconds since the last onResume as family viewing time.
        if(!TextUtils.isEmpty(familyId) && delayTime !=0L){
            val paramsMap = CTParamUtils.delayFamilyDetails(familyId,System.currentTimeMillis() - delayTime,"play_video")
            EReport.reportEvent(
                "family",
                paramsMap
            )
        }
        pause()
        pausePreload()
    }

    fun pause() {
        // Pauses the player together with the page's leaderboard animation and gift flipper.
        mIjkVideoView.pause()
        val holder = getCurrentViewHolder()
        holder?.leaderBoard?.pasue()
        if (holder != null && holder!!.viewFlipper.childCount > 0){
            holder.viewFlipper.stopFlipping()
        }
    }

    fun resume() {
        mIjkVideoView.resume()
        var holder = getCurrentViewHolder()
        holder?.leaderBoard?.start()
        holder?.leaderBoard?.start()
        // The flipper resumes only after a completed play, matching when updateVideoProgress
        // starts it.
        if (holder != null && holder!!.viewFlipper.childCount > 0 && playCount > 0){
            holder.viewFlipper.startFlipping()
        }
    }

    fun start() {
        // Starts the player and the current page's leaderboard animation; used by taps and by
        // startPlay.
        mIjkVideoView.start()
        var holder = getCurrentViewHolder()
        holder?.leaderBoard?.startAnimator()
    }

    fun isStartPly(): Boolean {
        return mIjkVideoView.isPlaying
    }

    private fun pausePreload() {
        if (this::mVideoPreloadTask.isInitialized)
            mVideoPreloadTask.cancel()
    }

    private fun setPreloadVideos() {
        if (!this::mVideoPreloadTask.isInitialized) {
            return
        }
        // Collects the videos after mPosition, at most as many as BaseConfig's bufferProportion
        // has entries: at mPosition 4 with ten items and three entries, that is items 5, 6 and 7.
        val preloadVideos = ArrayList<UserVideoInfo>()

        for (i in mPosition + 1 until mVideoDataList.size) {
            if (preloadVideos.size < BaseConfig.instance.bufferProportion.size) {
                preloadVideos.add(mVideoDataList[i].data as UserVideoInfo)
            }
        }
        /**
         * 预缓存当前视频之后的视频
         */
        if (preloadVideos.size > 0) {
            // With no later videos the task isn't touched; otherwise its previous work is
            // cancelled before the new list is set.
            mVideoPreloadTask.cancel()
            mVideoPreloadTask.setVideo(preloadVideos)
        }
    }

    private fun startCheckPreload() {
        if (!this::mVideoPreloadTask.isInitialized)
            return
        // Polling needs a current video; each call disposes the previous timer, so only one round
        // is pending.
        val video = mSmallShowVideo ?: return
        mTimeDisposable?.dispose()
        // The check runs once after BaseConfig's checkInterval in milliseconds, on RxJava's timer
        // scheduler rather than the main thread.
        mTimeDisposable =
                Flowable.timer(BaseConfig.instance.checkInterval, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .onErrorReturn { null }
                        .subscribe({
                            val tempCachedFile = PreloadManager.getInstance(mContext).cacheServer.getTempCacheFile(video.url)
                            LogUtils.preload("Position:$mPosition")
                            when {
                                // A partial cache file longer than averageSize gives a buffered
                                // length of length / averageSize, e.g. 3000000 / 100000 = 30; if
                                // that exceeds currentVideoCurrentProgress by more than
                                // minWatchingBuffer, preloading resumes or starts at 0, otherwise
                                // it is cancelled, and the check schedules itself again.
                                tempCachedFile.exists() -> {
                                     LogUtils.preload("缓存好的大小:${tempCachedFile.length()}")
                                    if (tempCachedFile.length() > video.averageSize) {
                                        val cachedDuration = (tempCachedFile.length() / video.averageSize) //可观看的缓存时长
                                       LogUtils.preload("缓存好的时长:$cachedDuration")
                                        LogUtils.preload("播放到那里:$currentVideoCurrentProgress")
                                        if (cachedDuration - currentVideoCurrentProgress > BaseConfig.instance.minWatchingBuffer) {
                                            if (mVideoPreloadTask.isExecuted)
                                                mVideoPreloadTask.resume()
                                            else
                                                mVideoPreloadTask.setPositionAndStart(0)
                                        } else {
                                            if (mVideoPreloadTask.isExecuted)
                                                mVideoPreloadTask.cancel()
                                        }
                                    }
                                    startCheckPreload()
                                }
                                // A complete cache file means the current video is fully stored:
                                // preloading resumes or starts, and polling stops.
                                PreloadManager.getInstance(mContext).cacheServer.getCacheFile(video.url).exists() -> {
                                    if (mVideoPreloadTask.isExecuted)
                                        mVideoPreloadTask.resume()
                                    else
                                        mVideoPreloadTask.setPositionAndStart(0)
                                    mTimeDisposable?.dispose()
                                }
                                else -> {
                                    // No cache file yet, so the check runs again after the next
                                    // interval.
                                    startCheckPreload()
                                }
                            }
                        }) {
                        }
    }
}
