/*
 * Runs the overlay of one live room: the host header, the follow button, the online count, the
 * viewer strip, the chat list and a bottom toolbar for chat, gifts, likes, sharing, link-mic, PK
 * matching, skills and the game centre. getContentLayoutView inflates mLayout and init wires every
 * click to handleClick, builds the gift, effect, link-mic and PK sub-holders and registers for
 * EventBus. setData then binds a RoomBean, and changeLiveType switches buttons, seats, the Agora
 * encoder and CDN transcoding between plain live, linkType 1 and linkType 2 (the state a
 * successful match sets). Chat and RTC events come in through the LiveImListener callbacks and are
 * passed on to the sub-holders or to mLiveRoomListener. Several RxJava timers drive polling,
 * countdowns and tip bubbles; onStop and release dispose them.
 */
package com.branotia.live.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.VibrateUtils
import com.branotia.live.R
import com.branotia.live.api.LiveApiService
import com.branotia.live.base.LiveBaseActivity
import com.branotia.live.base.LiveRoomActivity
import com.branotia.live.databinding.ViewLiveBinding
import com.branotia.live.fragment.FirstChargeBottomDialogFragment
import com.branotia.live.fragment.LiveGameCenterDialogFragment
import com.branotia.live.fragment.LivePKSettingDialogFragment
import com.branotia.live.fragment.LiveSkillListDialogFragment
import com.branotia.live.fragment.LiveUserRankDialogFragment
import com.branotia.live.fragment.SelectDefinitionFragment
import com.branotia.live.fragment.ShareLiveDialogFragment
import com.branotia.live.fragment.UserInfoDialogFragment
import com.branotia.live.interfaces.LiveImListener
import com.branotia.live.interfaces.LiveRoomListener
import com.branotia.live.model.LiveModel
import com.branotia.live.model.LivePKModel
import com.branotia.live.model.LiveSkillModel
import com.branotia.live.service.FloatCallWindowService
import com.branotia.live.service.FloatInviteListWindowService
import com.branotia.live.utils.AgoraEngine
import com.google.gson.Gson
import com.hyphenate.easeui.model.RoomMessage
import com.hyphenate.easeui.model.RoomMessageForGame
import com.hyphenate.easeui.model.RoomMessageForGameInList
import com.hyphenate.easeui.model.RoomMessageForJoin
import com.hyphenate.easeui.model.RoomMessageUserInfo
import com.hyphenate.easeui.modules.chat.LiveRoomChatRecyclerView
import com.opensource.svgaplayer.SVGAImageView
import com.quarenia.common.activity.PayActivity
import com.quarenia.common.adapter.BaseSimpleAdapter
import com.quarenia.common.base.BaseActivity
import com.quarenia.common.base.BaseViewHolder
import com.quarenia.common.base.CommonDialogFragment
import com.quarenia.common.eventbus.BaseEventBus
import com.quarenia.common.fragment.GameDialogFragment
import com.quarenia.common.gift.LiveEffectViewHolder
import com.quarenia.common.gift.LiveEnterEffectPresenter
import com.quarenia.common.gift.LiveGiftViewHolder
import com.quarenia.common.model.BaseConfig
import com.quarenia.common.model.BeanCoins
import com.quarenia.common.model.EffectBean
import com.quarenia.common.model.FirstRechargeShowBean
import com.quarenia.common.model.GiftBean
import com.quarenia.common.model.LiveGiftBean
import com.quarenia.common.model.LiveLeaderboardInfo
import com.quarenia.common.model.LivePKInfo
import com.quarenia.common.model.LiveShareEventBean
import com.quarenia.common.model.LiveUserInfo
import com.quarenia.common.model.RoomBean
import com.quarenia.common.model.SignInEvent
import com.quarenia.common.model.UserLiveSkill
import com.quarenia.common.model.UserModel
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.model.AuthorModel
import com.quarenia.common.network.model.BaseActionEvent
import com.quarenia.common.network.model.FollowStateNoticeEvent
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import com.quarenia.common.permission.FloatWindowManager
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.EventPointUtil
import com.quarenia.common.utils.FrameUtil
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.RequestParamUtil
import com.quarenia.common.utils.RouteUtils
import com.quarenia.common.utils.SpUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.StringUtils
import com.quarenia.common.utils.TimeUtil
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.dp2px
import com.quarenia.common.utils.glide.GlideUtils
import com.quarenia.common.utils.loadAvatar
import com.quarenia.common.widget.LightAnimPresenter
import com.quarenia.common.widget.dialog.DialogEmojiInput
import com.quarenia.common.widget.dialog.gift.GiftDialogFragment
import com.quarenia.common.widget.dialog.gift.data.BeanDataGift
import com.quarenia.common.widget.dialog.gift.data.DataGiveGiftRequestParams
import com.quarenia.common.widget.dialog.gift.data.GiftModel
import com.quarenia.common.widget.dialog.gift.data.OnSendGift
import com.quarenia.common.widget.dialog.gift.data.RecordBean
import com.quarenia.common.widget.dialog.gift.data.RetentionGiftInfo
import com.tencent.trtc.TRTCCloudDef
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.video.ChannelMediaInfo
import io.agora.rtc.video.ChannelMediaRelayConfiguration
import io.agora.rtc.video.VideoEncoderConfiguration
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.HashMap
import java.util.TreeMap
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

/**
 * Open so that room variants can override the click handling, the sub-holder construction and the
 * PK and link-mic hooks. mLiveRoomListener is the way back to the hosting screen for mute,
 * more-menu, remote-video and live-type changes.
 */
open class LiveViewHolder(
    val context: Context,
    parentView: ViewGroup,
    var mLiveRoomListener: LiveRoomListener?
) : BaseViewHolder(context, parentView), LiveImListener {

    /**
     * Holds the room-info request started by updateLiveId. It is disposed before each new request
     * and in release, so only the latest reply can replace mRoomBean.
     */
    private var mDisposable: Disposable? = null

    lateinit var mLayout: ViewLiveBinding
    /**
     * Filled by getGiftData with the room's share gift and like gift. likeGift does nothing while
     * it or its zanGift is null.
     */
    private var mLiveGiftBean: LiveGiftBean? = null
    private var mInputDialog: DialogEmojiInput? = null

    /**
     * onlineCountAdd pre-increments it for each join message, and openUserListDialog passes it to
     * the rank dialog.
     */
    var mOnLineTotal = 0
    /**
     * Bound in setData and replaced wholesale by updateLiveId. Most handlers check isInitialized
     * first, because clicks and chat callbacks can arrive before a room is bound.
     */
    lateinit var mRoomBean: RoomBean

    /**
     * Whether a room has been bound yet (mRoomBean is lateinit).
     */
    protected fun hasRoomBean(): Boolean = ::mRoomBean.isInitialized
    private var mLinkMicViewHolder: LinkMicViewHolder? = null
    private var mLivePKViewHolder: LivePKViewHolder? = null
    private var mLiveEffectViewHolder: LiveEffectViewHolder? = null
    private var mLiveGiftViewHolder: LiveGiftViewHolder? = null
    private var mGiftDialog: GiftDialogFragment? = null // 礼物对话框
    var isAnchor = false

    private var mLiveEnterEffectPresenter: LiveEnterEffectPresenter? = null
    var mLiveImPresenter: LiveImPresenter? = null

    /**
     * Both dialogs are created on first use and reused. Note that the isVisible checks in
     * hasDialogShow are enough to create them.
     */
    private val mShareDialogFragment by lazy { ShareLiveDialogFragment() }
    private val mFirstChargeBottomDialogFragment by lazy { FirstChargeBottomDialogFragment() }

    var mUserInfoDialog: UserInfoDialogFragment? = null // 用户信息对话框
    private var mUserListDialog: LiveUserRankDialogFragment? = null // 用户列表对话框
    private var listDialogFragment: LiveSkillListDialogFragment? = null // 技能列表对话框

    private var mBeanCoins: BeanCoins? = null
    private var mAnim: ObjectAnimator? = null
    private var mAnimGift: AnimationDrawable? = null
    var mUserAdapter: BaseSimpleAdapter<LiveLeaderboardInfo>? = null
    private var mNoticeAnimStart: ObjectAnimator? = null
    private var mNoticeAnimEnd: ObjectAnimator? = null
    private var animatorSet: AnimatorSet? = null
    private var mShareTipAnimator: ObjectAnimator? = null
    private var mMatchTipAnimator: ObjectAnimator? = null
    private var mSkillTipAnimator: ObjectAnimator? = null
    private var mInviteTipAnimator: ObjectAnimator? = null

    /**
     * Only release touches it, resetting it to zero.
     */
    private var mLikePlayCount = 0 // 点赞动画播放的次数

    internal var mLivePKInfo: LivePKInfo? = null // pk信息

    /**
     * Set to 1 by matchAnchor while a match request is out and to 2 by startMediaRelay once the
     * relay runs. closeMatch and cancelMatch reset it to 0, and the PK settings dialog receives it
     * on each open.
     */
    var mMatchStatus = 0 //匹配状态的记录
    /**
     * When true, successMatch on the anchor side skips building a relay, and release stops the
     * relay. closeMatch and cancelMatch clear it, and setMatchApiFlag lets other code set it.
     */
    internal var matchApiFlag = false // 匹配的后台接口，只需要调用一次就行
    /**
     * Set when this side ends or cancels a match. agoraCallback consumes it to drop exactly one
     * status-2 callback, so the screen is not told again about a close it started itself.
     */
    private var actionCloseMatch = false

    // 角标显示动画
    private var mInviteShowDisposable: Disposable? = null
    private var mShareShowDisposable: Disposable? = null
    private var mSkillShowDisposable: Disposable? = null
    private var mShareDisposable: Disposable? = null
    /**
     * Set by the share dialog's success callback. onResume consumes it once to award the share
     * gift after the user comes back from the sharing app.
     */
    private var shareSuccess = false
    /**
     * Counts the viewer-side "other host left" toast. Nothing resets it, so each holder shows that
     * toast at most once.
     */
    private var showNum = 0

    /**
     * The anchor's badge of pending link-mic requests, kept between 0 and 99 by requestLinkMic and
     * cancelLinkMic. Opening the link-mic dialog clears it.
     */
    private var mApplyLinkCount = 0 //记录申请连麦次数
    var isMuteChatting = false // 是否禁言
    /**
     * Set by the chat-side hostCreateLive so that a following status-1 agoraCallback for the same
     * event is swallowed once.
     */
    private var easyImJoinCallback = false //防止im监听jion多次回调

    private var freeGift: BeanDataGift? = null //免费礼物
    /**
     * The reel of gifts shown by the free-gift draw, loaded once in init.
     */
    private var retentionGift: List<BeanDataGift>? = null //保留礼物
    private var retentionGiftInfo: RetentionGiftInfo? = null //挽留礼物

    /**
     * Gates taps on the free-gift panel. It is cleared as soon as a tap is handled, so repeated
     * taps during a request are ignored.
     */
    private var freeGiftEnable = false
    /**
     * The panel code sets 0 when the countdown ends or the user is logged out, and a tap then
     * starts the draw. It sets 1 when the draw lands on the won gift, and a tap then sends that
     * gift.
     */
    private var freeGiftStatus: Int = 0   //0、可领取 1、倒计时 2、不可领取

    private var freeGiftDisposable: Disposable? = null
    private var freeGiftRotationDisposable: Disposable? = null
    private var firstRechargeDisposable: Disposable? = null

    private var netUpDisposable: Disposable? = null
    private var netDisposable: Disposable? = null

    /**
     * Scratch value for playEnterEffect. It holds the last stored effect time for the joining
     * user.
     */
    private var currentTime = 0L
    /**
     * Seconds left in the free-gift countdown, updated on every tick. onPause and onStop dispose
     * the timer but leave this value, so onResume can restart the countdown from the same point.
     */
    private var remainingTime = 0L
    /**
     * The five-second online-user poll. onResume restarts it only if it existed before, that is,
     * only after setData has run once.
     */
    private var disposable: Disposable? = null

    /**
     * Set in setData and used by release to report how long the room was watched.
     */
    var mStartTime = 0L
    /**
     * Tags how the game centre was opened. The chat notice path sets it to "notice" only for the
     * length of a synchronous performClick, so handleClick skips its own "click" event.
     */
    var fromActionStr = "click"
    /**
     * Set first in release and cleared in setData. giveGift checks it so that a reply arriving
     * after the room is released adds no animation or chat message.
     */
    private var isRelease: Boolean = false

    var lightAnim: LightAnimPresenter? = null

    /**
     * True if any of the six dialogs the holder owns is currently visible.
     */
    fun hasDialogShow(): Boolean {
        if (mGiftDialog?.isVisible == true) return true
        if (mShareDialogFragment.isVisible) return true
        if (mUserInfoDialog?.isVisible == true) return true
        if (mUserListDialog?.isVisible == true) return true
        if (listDialogFragment?.isVisible == true) return true
        if (mFirstChargeBottomDialogFragment.isVisible) return true
        return false
    }

    /**
     * 设置布局
     */
    override fun getLayoutId(): Int = R.layout.view_live

    override fun getLiveGiftBean(): LiveGiftBean? {
        return mLiveGiftBean
    }

    /**
     * Inflates without a parent and keeps the binding. Every other member uses mLayout, so this
     * has to run before init or setData.
     */
    @SuppressLint("InflateParams")
    override fun getContentLayoutView(): ConstraintLayout {
        mLayout = ViewLiveBinding.inflate(LayoutInflater.from(mContext))
        return mLayout.root
    }

    /**
     * Replaced with a fresh instance on every toolbar click so that it carries the current
     * switches and match status. closeMatch and startMediaRelay dismiss whichever instance is
     * current.
     */
    var mLivePKSettingDialogFragment = LivePKSettingDialogFragment()
    var mLiveGameCenterDialogFragment = LiveGameCenterDialogFragment()
    private var mGameDialogFragment = GameDialogFragment()

    /**
     * Besides answering, it posts the "event_login" action when the user is logged out so that a
     * login prompt can appear. Callers just return on false.
     */
    protected fun isLogin(): Boolean {
        return if (UserModel.getInstance().isLogin) {
            true
        } else {
            EventBus.getDefault().post(BaseActionEvent("event_login"))
            false
        }
    }

    /**
     * One listener is shared by every toolbar view, so all of them go through handleClick and the
     * same statistics call.
     */
    protected val click = View.OnClickListener { handleClick(v = it) }

    /**
     * Called when an anchor's match is closed or cancelled. It is empty until the hosting screen
     * assigns it.
     */
    var closeMatchListener: () -> Unit = {}

    /**
     * Run by getThreeOnLineUser on an io thread. It only launches loadLeaderboard in the lifecycle
     * scope, where launchWhenCreated holds the work until the owner is at least CREATED.
     */
    private val task = Runnable { lifeCycleScope?.launchWhenCreated { loadLeaderboard(this@LiveViewHolder) } }

    /**
     * Microphone and camera are both required before videoCall will place a call.
     */
    private val mPermissions = arrayOf("android.permission.RECORD_AUDIO", "android.permission.CAMERA")

    /**
     * Minimum gap in milliseconds between two entrance effects for the same user in the same room.
     */
    private val tempTime = 2000

    /**
     * Sent as the reward type on every giveGift request. Nothing in the class changes it.
     */
    private var mRewardType = 1

    /**
     * The uids whose last remote video state was 2. openCamera answers from this list, and release
     * clears it.
     */
    private val openCameraUIds = ArrayList<Int>()

    /**
     * Every branch that runs to the end logs the click through the final StatisticHelper call.
     * Branches that return early log it themselves, so each click is counted once. Before a room
     * is bound, clicks are only logged.
     */
    protected open fun handleClick(v: View) {

        if (!::mRoomBean.isInitialized) {
            StatisticHelper.viewOnClick(v)
            return
        }
        when (v.id) {
            R.id.iv_gift_heart -> {

                if (!isLogin()) {
                    StatisticHelper.viewOnClick(v)
                    return
                }
                // The first tap on the heart shows the combo button and clicks it at once, which
                // sends a like through the layout_combo branch, and starts its pulse. While the
                // combo is visible, taps on the heart do nothing and the combo takes further
                // likes; the end of the spin animation hides it again.
                val tag = mLayout.layoutCombo.visibility
                if (tag != View.VISIBLE) {
                    mLayout.layoutCombo.visibility = View.VISIBLE
                    mLayout.layoutCombo.performClick()
                    setZanAnimator()
                }
            }
            R.id.layout_combo -> {
                likeGift()

                EventPointUtil.setEvent(
                    v,
                    "L0210",
                    "liveId" to mRoomBean.liveId,
                    "authorId" to mRoomBean.userId
                )
            }

            R.id.iv_close_live -> {

                (mContext as BaseActivity).onBackPressed()

            }
            R.id.iv_more -> {
                // A check already made at the top of the method, kept for this branch.
                if (!::mRoomBean.isInitialized) {
                    StatisticHelper.viewOnClick(v)
                    return
                }
                var mute: Boolean = false
                var showCameraStatus: Boolean = false

                // Only link-mic rooms (linkType 1) offer the camera toggle, and the mute state
                // comes from the link-mic holder. It is false when that holder is absent.
                if (mRoomBean.linkType == 1) {
                    showCameraStatus = true
                    mute = mLinkMicViewHolder?.getVideoMute() ?: false
                }

                LogUtils.e("xxx","==mRoomBean.linkType=="+mRoomBean.linkType+"===mRoomBean.videoDefinition=="+mRoomBean.videoDefinition)
                // The quality option is offered only in a plain room (linkType 0) whose
                // videoDefinition list is non-empty. In any other state the stored definition
                // index is removed.
                var showQuality=if(mRoomBean.linkType == 0&&mRoomBean.videoDefinition!=null&&mRoomBean.videoDefinition!!.isNotEmpty()){
                    val defaultDefinition =  mRoomBean.videoDefinition!!.size - 1
                    SpUtils.get("video_dimensions_index",defaultDefinition )
                    true
                }else{
                    SpUtils.remove("video_dimensions_index")
                    false
                }
                LogUtils.e("xxx","==showQuality=="+showQuality)

                mLiveRoomListener?.openMoreDialog(showCameraStatus, mute, showQuality)
                EventPointUtil.setEvent(
                    v,
                    "L0208",
                    "liveId" to mRoomBean.liveId,
                    "authorId" to mRoomBean.userId
                )
            }

            R.id.iv_share, R.id.iv_share_tip -> {
                if (!isLogin()) {
                    StatisticHelper.viewOnClick(v)
                    return
                }
                share()
            }

            R.id.layout_gift -> { //赠送礼物
                if (!isLogin()) {
                    StatisticHelper.viewOnClick(v)
                    return
                }
                openGiftDialog(false)

                EventPointUtil.setEvent(
                    v,
                    "L0209",
                    "liveId" to mRoomBean.liveId,
                    "authorId" to mRoomBean.userId
                )
            }

            R.id.tv_edit -> {
                if (!isLogin()) {
                    StatisticHelper.viewOnClick(v)
                    return
                }
                if (isMuteChatting) {
                    ToastUtils.show(mContext.getString(R.string.live_tip_mute_chat))
                    StatisticHelper.viewOnClick(v)
                    return
                }
                openSendMsgInputDialog()

                EventPointUtil.setEvent(
                    v,
                    "L0207",
                    "liveId" to mRoomBean.liveId,
                    "authorId" to mRoomBean.userId
                )
            }

            R.id.layout_top -> {
                openUserOrAnchorDialog(mRoomBean.userId, mRoomBean.nickname)

                EventPointUtil.setEvent(
                    v,
                    "L0202",
                    "liveId" to mRoomBean.liveId,
                    "authorId" to mRoomBean.userId
                )
            }

            R.id.tv_follow -> {
                if (!isLogin()) {
                    StatisticHelper.viewOnClick(v)
                    return
                }
                followAnchor(mRoomBean.userId)

                EventPointUtil.setEvent(
                    v,
                    "L0203",
                    "liveId" to mRoomBean.liveId,
                    "authorId" to mRoomBean.userId
                )
            }

            R.id.tv_online_count -> {
                openUserListDialog()

                EventPointUtil.setEvent(
                    v,
                    "L0205",
                    "liveId" to mRoomBean.liveId,
                    "authorId" to mRoomBean.userId
                )
            }

            R.id.free_gift_layout -> {
                if (!isLogin()) {
                    StatisticHelper.viewOnClick(v)
                    return
                }
                // 0:未获得免费礼物，1：获得免费礼物
                if (freeGiftEnable) {

                    // Status 0 asks the server for a draw, and the reel then picks the prize.
                    // Status 1 sends the prize already won as a free gift and reloads the panel
                    // info, which restarts the countdown. freeGiftEnable is cleared before either
                    // request so a double tap cannot start the work twice.
                    when (freeGiftStatus) {
                        0 -> {
                            freeGiftEnable = false
                            fetchRetentionGift()
                        }
                        1 -> {
                            freeGiftEnable = false
                            // 赠送免费礼物
                            val freeGift = this.freeGift
                            val liveId = mRoomBean.liveId
                            // Without a won gift nothing is sent, but the panel info is still
                            // reloaded.
                            freeGift?.let {
                                giveGift(freeGift, 0, liveId, "free")
                            }
                            fetchRetentionGiftInfo()
                        }
                    }
                }
            }
            R.id.iv_link -> {
                if (!isLogin()) {
                    StatisticHelper.viewOnClick(v)
                    return
                }
                EventPointUtil.setEvent(
                    v,
                    "L0306010",
                    "liveId" to mRoomBean.liveId,
                    "authorId" to mRoomBean.userId
                )
                // When the room is neither isLinkMic() nor linkType 1, this asks the link-mic
                // holder to open link mic. Once link mic is on, the anchor opens the request list
                // and a viewer applies with -1.
                if (!mRoomBean.isLinkMic() && mRoomBean.linkType != 1) {
                    mLinkMicViewHolder?.anchorOpenLinkMic()
                    mLinkMicViewHolder?.openLinkMicListener = OpenLinkMicListener
                } else {
                    if (isAnchor) {
                        mLinkMicViewHolder?.mRoomBean = mRoomBean

                        // With pending requests (for example a badge of 3) the dialog opens with
                        // argument 0, otherwise with 1. The counter is then zeroed and the badge
                        // hidden, because the anchor is now looking at the list.
                        mLinkMicViewHolder?.openLinkMicDialog(
                            if (mApplyLinkCount > 0) {
                                0
                            } else {
                                1
                            }
                        )
                        mApplyLinkCount = 0

                        mLayout.tvApplyLinkCount.visibility = View.GONE
                    } else {
                        mLinkMicViewHolder?.applyLinkMic(-1)
                    }
                }
            }
            R.id.iv_vip -> {
            }
            R.id.iv_first_charge -> {

                mFirstChargeBottomDialogFragment.showDialog(context as FragmentActivity)

            }
            R.id.iv_definition -> { // 画质设置
                quality()
            }
            R.id.iv_pk_link, R.id.iv_match_tip -> {
                LogUtils.e("xxx", "======mMatchStatus===click===$mMatchStatus")
                EventPointUtil.setEvent(
                    v,
                    "L030609",
                    "liveId" to mRoomBean.liveId,
                    "authorId" to mRoomBean.userId
                )

                // Both switches were stored from the room in setData, and the avatar string is
                // read as stored. They are passed as plain 1-or-not flags.
                val switch = SpUtils.get("match_switch_sate", 0)

                val inviteSwitch = SpUtils.get("invite_match_switch_sate", 0)
                val users = SpUtils.get("match_dest_avatar", "").toString()


                mLivePKSettingDialogFragment = LivePKSettingDialogFragment.instance(
                    switch == 1,
                    inviteSwitch == 1,
                    users,
                    mMatchStatus,
                    MatchActionListener(this)
                )
                mLivePKSettingDialogFragment?.showDialog(mContext as BaseActivity)


            }
            R.id.iv_live_skill -> {

                // Nothing happens when the room has no skill amount.
                val userInfo = mRoomBean.getLiveUserInfo()
                val amount = mRoomBean.userLiveSkill?.amount
                if (amount != null) {
                    videoCall(userInfo, amount)
                }

            }
            R.id.iv_live_invite -> {

                PointEventHelper.insertEvent("G0101", null, true)
                // Opening the invite list clears both the toolbar badge and the red dot of the
                // floating invite window if that window is running.
                if (mLayout.tvApplySkillCount.visibility == View.VISIBLE) {
                    mLayout.tvApplySkillCount.visibility = View.GONE
                    if (FloatInviteListWindowService.isStarted) {
                        FloatInviteListWindowService.showRedPoint(mContext, false)
                    }
                }
                if (mLayout.layoutInviteTip.visibility == View.VISIBLE) {
                    cancelSkillTips()
                }
                openSkillListDialog()

            }

            R.id.iv_game_center -> {
                if (!isLogin()) {
                    StatisticHelper.viewOnClick(v)
                    return
                }
                // Only direct taps log here. A chat notice logs its own event with "notice" before
                // it clicks this button, so one open is never logged twice.
                if (fromActionStr == "click") {
                    val map = HashMap<String, Any>()
                    map["enterAction"] = fromActionStr

                    EventPointUtil.setEvent(
                        v,
                        "L040101",
                        "data" to GsonUtils.toJson(map),
                        "liveId" to mRoomBean.liveId,
                        "authorId" to mRoomBean.userId
                    )
                }


                mLiveGameCenterDialogFragment = LiveGameCenterDialogFragment.instance(
                    mRoomBean.liveId,
                    mRoomBean.userId,
                    mRoomBean.linkType,
                    GameClickHandler(this)
                )
                mLiveGameCenterDialogFragment?.showDialog(mContext as FragmentActivity)
            }

            else -> {

            }
        }


        StatisticHelper.viewOnClick(v)
    }

    /**
     * Builds the game page's query map: room owner, room, the current user's uid and app token,
     * plus a game token only when gameLogin returned a non-empty one. The dialog opens after that
     * login finishes inside the lifecycle scope.
     */
    internal fun getGameParams(url: String, liveUserId: String, liveId: String) {
        val lifeCycleScope = lifeCycleScope
        lifeCycleScope?.launchWhenCreated {
            val token = LiveModel.gameLogin(context)
            val mjh = HashMap<String, String>()
            mjh["liveUserId"] = liveUserId
            mjh["liveId"] = liveId
            mjh["userId"] = UserModel.getInstance().getUserUid()
            mjh["appToken"] = UserModel.getInstance().getToken()
            if (token.isNotEmpty()) {
                mjh["token"] = token
            }
            mjh["statusBarHeight"] = "20"
            mGameDialogFragment = GameDialogFragment.instance(mjh, url, mRoomBean)
            mGameDialogFragment?.showDialog(context as BaseActivity)
        }
    }

    fun getMatchApiFlag(): Boolean {
        return matchApiFlag
    }

    fun setMatchApiFlag(matchApiFlag: Boolean) {
        this.matchApiFlag = matchApiFlag
    }

    /**
     * Shows the bouncing match tip and sets status 1 before the request starts, so the settings
     * dialog already sees "matching" while the request is in flight.
     */
    open fun matchAnchor(destUserId: String) {
        showMatchTip()
        mMatchStatus = 1;
        val lifeCycleScope = lifeCycleScope
        lifeCycleScope?.launchWhenCreated {
            requestMatchAnchor(destUserId)
        }
    }

    fun getMLivePKInfo(): LivePKInfo? {
        return mLivePKInfo
    }

    fun setMLivePKInfo(livePKInfo: LivePKInfo?) {
        this.mLivePKInfo = livePKInfo
    }

    /**
     * CDN主播数据设置
     */
    internal open fun initMediaRelayConfig(matchBean: LivePKInfo) {
        mLivePKInfo = matchBean
        SpUtils.put("link_id", matchBean.linkId)
        val mSrcChannelInfo = ChannelMediaInfo(
            matchBean.userId,  //通道名
            matchBean.srcToken,  //Token
            0 //用于音视频同步的 UID
        )

        //目标直播频道信息
        val mDestChannelInfo = ChannelMediaInfo(
            matchBean.destUid,  //通道名
            matchBean.destToken,  //Token
            matchBean.userId.toInt() //用于音视频同步的 UID
        )
        //生成频道媒体转发配置
        val mChannelMediaRelayConfig =
            ChannelMediaRelayConfiguration().apply {
                setSrcChannelInfo(mSrcChannelInfo)
                setDestChannelInfo(
                    matchBean.destUid,
                    mDestChannelInfo
                )
            }
        AgoraEngine.rtcEngine?.startChannelMediaRelay(mChannelMediaRelayConfig)

    }

    /**
     * Runs once the relay is up. It unmutes remote audio so the opponent can be heard, marks
     * status 2 and, on the UI thread, swaps the toolbar for PK: linkType becomes 2 and the PK view
     * gets the match.
     */
    open fun startMediaRelay(matchBean: LivePKInfo) {
        AgoraEngine.rtcEngine?.muteAllRemoteAudioStreams(false)
        mMatchStatus = 2
        ThreadUtils.runOnUiThread {
            if (mLivePKSettingDialogFragment.isVisible) {
                mLivePKSettingDialogFragment.dismiss()
            }
            cancelMatchTips()
            mLayout.ivFirstCharge.visibility = View.GONE
            mLayout.tvFirstChargeTime.visibility = View.GONE
            firstRechargeDisposable?.dispose()
            mLayout.ivLink.visibility = View.GONE
            mLayout.ivLiveInvite.visibility = View.GONE
            mRoomBean.linkType = 2
            mLiveRoomListener?.mute(false)
            setLivePKData(isAnchor, mRoomBean, matchBean)
            //超级直播CDN推流
            val mPublishedCDN = LiveRoomActivity.livePublishCDN
            // With CDN push support, the stream is transcoded at 640x480 at 600 into a twin
            // layout. The TreeMap keys order the two users: key 0 is this host and key 1 the
            // opponent. The push URL moves to the base URL plus "_match", and the plain URL is
            // removed. changeLiveType looks for "match" in this URL to undo the switch.
            if (mPublishedCDN?.isSupportPushStream() == true) {
                LiveRoomActivity.initTranscoding(640, 480, 600)
                val uInfo = LiveRoomActivity.UserInfo()
                val dInfo = LiveRoomActivity.UserInfo()
                val mUserConfigMap: TreeMap<Int, LiveRoomActivity.UserInfo> =
                    TreeMap<Int, LiveRoomActivity.UserInfo>()
                uInfo.uid = matchBean.userId.toInt()
                dInfo.uid = matchBean.destUid.toInt()
                mUserConfigMap[0] = uInfo
                mUserConfigMap[1] = dInfo
                LiveRoomActivity.setUserInfo(mUserConfigMap)
                LiveRoomActivity.setTranscoding(
                    true,
                    0,
                    LiveRoomActivity.Companion.CDNLayoutType.Twin.name
                )
                LogUtils.e(
                    "xxx",
                    "==startMediaRelay====UserInfo===" + mUserConfigMap[0]?.uid + "===" + mUserConfigMap[1]?.uid + "===="
                )
                LogUtils.e("xxx", "mRtmpUrl===========" + LiveRoomActivity.mRtmpUrl)
                LiveRoomActivity.mCurrentRtmpUrl = LiveRoomActivity.mRtmpUrl + "_match"
                LiveRoomActivity.removeStreamUrl(LiveRoomActivity.mRtmpUrl)
            }
        }
    }

    /**
     * 关闭主播PK
     */
    override fun closeMatch(userId: String) {
        actionCloseMatch = true
        if (!::mRoomBean.isInitialized) {
            return
        }
        val map = HashMap<String, String>()
        map["reason"] = "1"
        map["userId"] = userId
        PointEventHelper.insertEvent("L03060906", null, true, "data" to GsonUtils.toJson(map).toString())
        if (isAnchor) {
            matchApiFlag = false
            LogUtils.e("xxx", "closeMatch============" + mLivePKInfo?.destUid)
            if (userId != mRoomBean.userId) {
                if (mLivePKSettingDialogFragment.isVisible) {
                    mLivePKSettingDialogFragment.dismiss()
                }
                closeMatchListener.invoke()
                stopMediaRelay()
                cancelMatchTips()
                mMatchStatus = 0
                getFirstRecharge()
                mLayout.ivLink.visibility = View.VISIBLE
                mLivePKViewHolder?.release()
            }
        }else {
            mLayout.ivLink.visibility = View.GONE
            LogUtils.e("xxx", "====pkId=====" + mLivePKInfo?.pkId)
            if (userId == mLivePKInfo?.destUid && showNum == 0) {
                ToastUtils.show("Sorry, the other host has lost connection or left.")
                showNum++
            }
        }
        mRoomBean.linkType = 0
        mLiveRoomListener?.mute(false)
        mLiveRoomListener?.changeLiveType(mRoomBean)
        changeLiveType()

    }

    /**
     * 取消匹配
     */
    fun cancelMatch() {
        actionCloseMatch = true
        matchApiFlag = false
        val map = HashMap<String, String>()
        map["reason"] = "3"
        PointEventHelper.insertEvent("L03060906", null, true, "data" to GsonUtils.toJson(map).toString())
        lifeCycleScope?.launchWhenCreated{
            val destUid = mLivePKInfo?.destUid ?: return@launchWhenCreated
            val linkId = mLivePKInfo?.linkId ?: return@launchWhenCreated
            LivePKModel.closeLinkMic(destUid, linkId)
            if (isAnchor) {
                if (mLivePKSettingDialogFragment.isVisible) {
                    mLivePKSettingDialogFragment.dismiss()
                }
                closeMatchListener.invoke()
                stopMediaRelay()
                cancelMatchTips()
                mMatchStatus = 0
                mLayout.ivFirstCharge.visibility = View.VISIBLE
                mLayout.ivLink.visibility = View.VISIBLE
                mLivePKViewHolder?.release()
            } else {
                mLayout.ivLink.visibility = View.GONE
            }
            mRoomBean.linkType = 0
            mLiveRoomListener?.changeLiveType(mRoomBean)
            changeLiveType()
        }
    }

    open fun cameraError() {
        mLivePKViewHolder?.cameraError()
    }

    /**
     * Also mutes all remote audio, which undoes the unmute in startMediaRelay.
     */
    protected open fun stopMediaRelay() {
        AgoraEngine.rtcEngine?.muteAllRemoteAudioStreams(true)
        AgoraEngine.rtcEngine?.stopChannelMediaRelay()
    }

    /**
     * On the anchor side a match that arrives while matchApiFlag is set is ignored; otherwise the
     * relay is configured. A viewer switches straight to PK (linkType 2), keeps the opponent's
     * pull URL, mutes remote Agora audio and lets changeLiveType rebuild the UI.
     */
    override fun successMatch(msg: LivePKInfo) {

        if (isAnchor) {
            if (matchApiFlag) {
                return
            }
            initMediaRelayConfig(msg)
        } else {
            mRoomBean.linkType = 2
            mRoomBean.cdnPullUrlOther = msg.cdnPullUrl.toString()
            AgoraEngine.rtcEngine?.muteAllRemoteAudioStreams(true)
            mLivePKInfo = msg
            LogUtils.e("xxx", "===mRoomBean.linkType==" + mRoomBean.linkType)
            mLiveRoomListener?.changeLiveType(mRoomBean)
            changeLiveType()
        }
    }

    //关闭连麦
    override fun closeLinkMic() {
        if (isAnchor) {
            mLayout.ivPkLink.visibility = View.VISIBLE
        } else {
            mLayout.ivPkLink.visibility = View.GONE
        }
    }

    //申请连麦数量
    override fun requestLinkMic(userId: String) {
        if (isAnchor) {
            mApplyLinkCount++
            if (mApplyLinkCount > 99) mApplyLinkCount = 99
            if (mApplyLinkCount > 0) {
                mLayout.tvApplyLinkCount.visibility = View.VISIBLE
                mLayout.tvApplyLinkCount.text = mApplyLinkCount.toString()
            } else {
                mLayout.tvApplyLinkCount.visibility = View.GONE
            }
        }
    }

    //取消连麦申请数量
    override fun cancelLinkMic(userId: String) {
        if (isAnchor) {

            mApplyLinkCount--
            if (mApplyLinkCount < 0) mApplyLinkCount = 0
            if (mApplyLinkCount > 0) {
                mLayout.tvApplyLinkCount.visibility = View.VISIBLE
                mLayout.tvApplyLinkCount.text = mApplyLinkCount.toString()
            } else {
                mLayout.tvApplyLinkCount.visibility = View.GONE
            }
        }
    }

    // Sets up the live room: wires click listeners, creates the gift, effect,
    // link-mic and PK sub-holders, sets up the chat and the user leaderboard
    // list, and starts the gift animation.
    override fun init() {
        with(mLayout) {
            tvEdit.setOnClickListener(click)
            ivMore.setOnClickListener(click)
            layoutGift.setOnClickListener(click)
            ivShare.setOnClickListener(click)
            ivGiftHeart.setOnClickListener(click)
            ivCloseLive.setOnClickListener(click)
            layoutTop.setOnClickListener(click)
            tvFollow.setOnClickListener(click)
            ivShareTip.setOnClickListener(click)
            tvOnlineCount.setOnClickListener(click)
            freeGiftLayout.setOnClickListener(click)
            ivLink.setOnClickListener(click)
            ivVip.setOnClickListener(click)
            ivFirstCharge.setOnClickListener(click)
            layoutCombo.setOnClickListener(click)
            ivDefinition.setOnClickListener(click)
            ivPkLink.setOnClickListener(click)
            ivMatchTip.setOnClickListener(click)
            ivLiveSkill.setOnClickListener(click)
            ivLiveInvite.setOnClickListener(click)
            ivGameCenter.setOnClickListener(click)
        }
        // 旋转动画效果
        mAnim = ObjectAnimator.ofFloat(mLayout.ivSweep, "rotation", 0f, 360f).setDuration(2000)
        mAnim?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                animatorSet?.cancel()
                mLayout.layoutCombo.visibility = View.GONE
                mLayout.layoutCombo.layoutParams.width = dp2px(60)
                mLayout.layoutCombo.layoutParams.height = dp2px(60)
            }
        })
        mLayout.freeGiftLayout.setTag(R.id.view_event_code, "L0213")
        mLayout.ivShare.setTag(R.id.view_event_code, "L03060605")
        mLayout.ivShareTip.setTag(R.id.view_event_code, "L03060605")
        // The gift and effect holders are laid over the whole root so that their animations cover
        // the room.
        mLiveGiftViewHolder = LiveGiftViewHolder(context, mLayout.root as ViewGroup)
        mLiveGiftViewHolder?.addToParent()
        mLiveGiftViewHolder?.subscribeActivityLifeCycle()
        mLiveEffectViewHolder = LiveEffectViewHolder(context, mLayout.root as ViewGroup)
        mLiveEffectViewHolder?.addToParent()
        mLiveEffectViewHolder?.subscribeActivityLifeCycle()

        initLinkMicAndPK()
        // Balanced by the unregister in onDestroy. The @Subscribe handlers below only receive
        // events between the two calls.
        EventBus.getDefault().register(this)

        // 直播间聊天点击监听
        mLayout.chatList.mOnChatRoomListener = object : LiveRoomChatRecyclerView.OnChatRoomClick {
            override fun itemClick(msg: RoomMessage, view:View) {
                when(msg) {
                    is RoomMessageUserInfo -> {
                        this@LiveViewHolder.openUserOrAnchorDialog(
                            msg.userId.toString(),
                            msg.nickname
                        )
                    }
                    is RoomMessageForGame->{
                        // The game notice is logged here with "notice" and then opens the game
                        // centre through the same button. The flag goes back to "click" once the
                        // synchronous performClick has returned.
                        fromActionStr = "notice"

                        var objectMap = hashMapOf<String,String?>()
                        objectMap["enterAction"] = fromActionStr
                        EventPointUtil.setEvent(view, "L040101", "data" to GsonUtils.toJson(objectMap),"liveId" to this@LiveViewHolder.mRoomBean.liveId,"authorId" to this@LiveViewHolder.mRoomBean.userId)
                        mLayout.ivGameCenter.performClick()
                        fromActionStr = "click"

                    }
                }
            }
        }
        // Horizontal strip of top viewers. A row with no avatar frame hides both frame views,
        // otherwise FrameUtil draws the frame at 40, and tapping a row opens that user's card.
        mLayout.userRecyclerview.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        mUserAdapter =
            BaseSimpleAdapter<LiveLeaderboardInfo>(R.layout.item_user) { helper, item ->
                helper.getView<ImageView>(R.id.avatar).loadAvatar(item.avatar)
                if (item.avatarFrame.isNullOrEmpty()) {
                    helper.getView<SVGAImageView>(R.id.svga).visibility = View.INVISIBLE
                    helper.getView<ImageView>(R.id.iv_avatar_frame).visibility = View.INVISIBLE
                } else {
                    FrameUtil.setFrame(
                        item.avatarFrame,
                        helper.getView(R.id.iv_avatar_frame),
                        helper.getView(R.id.svga),
                        40f
                    )
                }
                helper.itemView.setOnClickListener {
                    openUserOrAnchorDialog(
                        item.userId,
                        item.nickname,
                        it
                    )
                    StatisticHelper.viewOnClick(it)
                }
            }
        mLayout.userRecyclerview.adapter = mUserAdapter
        mAnimGift = StringUtils.getAnim(R.drawable.anim_gift1)
        mLayout.ivGift.setImageDrawable(mAnimGift)
        mAnimGift?.start()
        // The draw reel and the free-gift panel are loaded once per init, not per room.
        // onSignInEvent reloads the panel after a login.
        getRetentionGiftList()
        fetchRetentionGiftInfo()
    }

    /**
     * Builds the link-mic seats and the PK view into their containers; the TRTC rooms build the
     * TRTC ones instead.
     */
    protected open fun initLinkMicAndPK() {
        mLinkMicViewHolder = LinkMicViewHolder(context, mLayout.layoutLink as ViewGroup)
        mLinkMicViewHolder?.addToParent()
        mLinkMicViewHolder?.subscribeActivityLifeCycle()

        mLivePKViewHolder = LivePKViewHolder(context, mLayout.layoutPk as ViewGroup)
        mLivePKViewHolder?.addToParent()
        mLivePKViewHolder?.subscribeActivityLifeCycle()

        mLivePKViewHolder?.pkStatusListener = {
            when (it) {
                1 -> {
                    closeMatch("1")
                }
                0 -> {
                    cancelMatch()
                }
                else -> {
                    closeMatch(it.toString())
                }
            }
        }
    }

    /**
     * Binds a room for the current role and may be called again for the next room. It resets the
     * release flag, caches both match switches, fills the header and ID (hashId when present, else
     * userId), sets the role's toolbar and then runs changeLiveType.
     */
    open fun setData(isAnchor: Boolean, roomBean: RoomBean) {
        mStartTime = System.currentTimeMillis()
        SpUtils.remove("video_dimensions_index")
        isRelease = false
        this.isAnchor = isAnchor
        mRoomBean = roomBean
        isMuteChatting = roomBean.isMute()
        SpUtils.put("match_switch_sate", mRoomBean.acceptMatch)
        SpUtils.put("invite_match_switch_sate", mRoomBean.directionalInvite)

        mLayout.tvUserName.text = roomBean.nickname
        mLayout.tvUserId.text = String.format(
            "ID: %s",
            if (roomBean.hashId.isNullOrEmpty()) roomBean.userId else roomBean.hashId
        )
        //用户头像
        GlideUtils.loadAvatar(roomBean.avatar, mLayout.ivAvatar)
        FrameUtil.setFrame(roomBean.avatarFrame, mLayout.ivAvatarFrame, mLayout.svgaFrame, 40f)
        if (isAnchor) {
            mLayout.ivMore.visibility = View.VISIBLE
            mLayout.ivGameCenter.visibility = View.VISIBLE
            mLayout.ivShare.visibility = View.GONE//主播去掉分享功能
            mLayout.ivLink.visibility = View.VISIBLE
            mLayout.ivDefinition.visibility = View.GONE
            mLayout.ivPkLink.visibility = View.VISIBLE
            mLayout.ivLiveSkill.visibility = View.GONE
            mLayout.layoutSkillTip.visibility = View.GONE
            when (roomBean.linkType) {
                0 -> {
                    // An anchor in a plain room sees the invite-list button only when the room's
                    // skill status is 1.
                    if (roomBean.userLiveSkill != null && roomBean.userLiveSkill!!.status == 1) {
                        mLayout.ivLiveInvite.visibility = View.VISIBLE
                    } else {
                        mLayout.ivLiveInvite.visibility = View.GONE
                    }
                }

            }
        } else {
            mLayout.ivMore.visibility = View.VISIBLE
            mLayout.ivGameCenter.visibility = View.VISIBLE
            mLayout.ivShare.visibility = View.GONE
            if (roomBean.followStatus == 0) {
                mLayout.tvFollow.visibility = View.VISIBLE
            } else {
                mLayout.tvFollow.visibility = View.GONE
            }
            mLayout.ivLink.visibility = View.GONE
            //按连线类型切换按钮显示
            when (roomBean.linkType) {
                0 -> {
                    //本人的直播间不显示技能
                    if (roomBean.userId == UserModel.getInstance().userUid) {
                        mLayout.ivLiveSkill.visibility = View.GONE
                        mLayout.layoutSkillTip.visibility = View.GONE
                    } else if (roomBean.userLiveSkill != null) {
                        if (roomBean.userLiveSkill!!.status == 1 && roomBean.userLiveSkill!!.skillStatus == 1) {
                            mLayout.ivLiveSkill.visibility = View.VISIBLE
                            skillTip(roomBean.userLiveSkill!!)
                        } else {
                            mLayout.ivLiveSkill.visibility = View.GONE
                        }
                    } else {
                        mLayout.ivLiveSkill.visibility = View.GONE
                        mLayout.layoutSkillTip.visibility = View.GONE
                    }
                    // The invite button follows the user's own skill state cached as JSON under
                    // "skill_status". A parse result of null or any status other than 1/1 hides it
                    // and its tip.
                    val userLiveSkill = GsonUtils.fromJson(SpUtils.get("skill_status", "")
                        .toString(), UserLiveSkill::class.java)
                    if (userLiveSkill != null && userLiveSkill.status == 1 && userLiveSkill.skillStatus == 1) {
                        mLayout.ivLiveInvite.visibility = View.VISIBLE
                    } else {
                        cancelInviteTips()
                        mLayout.ivLiveInvite.visibility = View.GONE
                    }
                }

                1 -> {
                    mLayout.ivLiveSkill.visibility = View.GONE
                    val userLiveSkill = GsonUtils.fromJson(SpUtils.get("skill_status", "")
                        .toString(), UserLiveSkill::class.java)
                    if (userLiveSkill != null && userLiveSkill.status == 1 && userLiveSkill.skillStatus == 1) {
                        mLayout.ivLiveInvite.visibility = View.VISIBLE
                    } else {
                        cancelInviteTips()
                        mLayout.ivLiveInvite.visibility = View.GONE
                    }
                    SpUtils.remove("video_dimensions_index")
                    mLayout.ivDefinition.visibility = View.GONE
                }

                else -> {
                    cancelInviteTips()
                    mLayout.ivLiveInvite.visibility = View.GONE
                    mLayout.ivLiveSkill.visibility = View.GONE
                }
            }
            mLayout.ivPkLink.visibility = View.GONE
            mLayout.layoutDebugInfo.visibility = View.GONE
        }
        changeLiveType()
        // The presenter is created once and reused across rooms. Its chat id, mute flag and user
        // status are refreshed for each room before it joins the new chat room.
        if (mLiveImPresenter == null) {
            mLiveImPresenter =
                LiveImPresenter(mContext, isAnchor, mLayout.chatList, isMuteChatting, this)
        }

        mLiveImPresenter?.imId = roomBean.imId.toString()
        mLiveImPresenter?.isMuteChatting = isMuteChatting

        mLiveImPresenter?.userStatus = roomBean.userStatus

        mLiveImPresenter?.setLinkMicListener(mLinkMicViewHolder)
        mLiveImPresenter?.setLivePKListener(mLivePKViewHolder)
        mLiveImPresenter?.joinChatRoom()
        getThreeOnLineUser()
        // The speed label shows upload speed to the anchor and download speed to viewers, both
        // refreshed every second.
        if (isAnchor) {
            getUpNetSpeed()
        } else {
            getNetSpeed()
        }
        getGiftData()
    }

    open fun setLinkMicData(isAnchor: Boolean, roomBean: RoomBean) {
        mLinkMicViewHolder?.setData(roomBean, this, isAnchor)
    }

    /**
     * Swaps in an externally built link-mic holder and attaches it to the link container.
     */
    fun setLinkMicViewHolder(linkMicViewHolder: LinkMicViewHolder?) {
        mLinkMicViewHolder = linkMicViewHolder
        mLinkMicViewHolder?.addToParent(mLayout.layoutLink)
    }

    open fun setLivePKData(isAnchor: Boolean, roomBean: RoomBean, matchBean: LivePKInfo) {
        mLivePKViewHolder?.setData(roomBean, this, isAnchor, matchBean)
    }

    /**
     * Only the two free-gift timers are disposed here. Other timers are handled in onStop and
     * release.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
        freeGiftDisposable?.dispose()
        freeGiftRotationDisposable?.dispose()
    }

    /**
     * The pulse is built once: scale 1.0 to 0.9 and back over one second, repeating without end,
     * on both axes together. Starting is skipped while it is already running, and the spin's end
     * cancels it.
     */
    fun setZanAnimator() {
        //点赞动画
        if (animatorSet == null) {
            val animator1 = ObjectAnimator.ofFloat(
                mLayout.layoutCombo, "scaleX", 1.0f, 0.9f, 1.0f
            ) //这里除了xml或者在Java代码中设置，还可以直接调用ObjectAnimator的setRepeatCount()和setRepeatMode()方法
            animator1.repeatCount = Animation.INFINITE
            animator1.repeatMode = Animation.REVERSE
            animator1.duration =
                1000
            val animator2 = ObjectAnimator.ofFloat(
                mLayout.layoutCombo, "scaleY", 1.0f, 0.9f, 1.0f
            ) //这里除了xml或者在Java代码中设置，还可以直接调用ObjectAnimator的setRepeatCount()和setRepeatMode()方法
            animator2.repeatCount = Animation.INFINITE
            animator2.repeatMode = Animation.REVERSE
            animator2.duration =
                1000
            animatorSet = AnimatorSet()
            animatorSet?.play(animator1)?.with(animator2)
        }
        if (animatorSet?.isStarted != true) {
            animatorSet?.start()
        }
    }

    override fun onResume() {
        super.onResume()
        LogUtils.me("LiveViewHolder----onResume")

        // A poll is restarted only if its disposable exists, which it does once setData has run,
        // since onStop disposed it. The speed poll that restarts depends on the role.
        if (disposable != null) {
            getThreeOnLineUser()
        }
        if (netDisposable != null && !isAnchor) {
            getNetSpeed()
        }
        if (netUpDisposable != null && isAnchor) {
            getUpNetSpeed()
        }
        // A countdown stopped by onPause or onStop resumes from the seconds it had left.
        if (remainingTime > 0) {
            freeGift()
        }
        // The share gift is awarded once per successful share, 300 ms after the return. The local
        // bean is marked as shared first, so a second resume cannot send it again.
        if (shareSuccess) {
            shareSuccess = false
            Flowable.timer(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    mLiveGiftBean?.let {
                        if (it.userShareStatus == 0) {
                            it.userShareStatus = 1
                            //领取分享礼物
                            it.shareGift?.let { it1 ->
                                giveGift(it1, 0, mRoomBean.liveId, "")
                            }
                        }
                    }
                }
                .subscribe()
        }
    }

    override fun onPause() {
        super.onPause()
        freeGiftDisposable?.dispose()
    }

    override fun onStop() {
        super.onStop()
        freeGiftDisposable?.dispose()
        disposable?.dispose()
        netDisposable?.dispose()
        netUpDisposable?.dispose()
    }

    /**
     * isRelease is set first so that in-flight gift replies are dropped. The exit event reports
     * the viewing time in milliseconds, or 0 when setData never ran. The relay is stopped only for
     * an anchor whose match flag is set. Timers, animations, tips and sub-holders are then torn
     * down, and the camera list and PK info are cleared.
     */
    override fun release() {
        isRelease = true
        super.release()
        if (this::mRoomBean.isInitialized) {
            PointEventHelper.insertEvent(
                "L0206",
                null,
                true,
                "liveId" to mRoomBean.liveId,
                "authorId" to mRoomBean.userId,
                "sharePlatform" to (if (mStartTime == 0L) 0L else System.currentTimeMillis() - mStartTime),
                "playDuration" to (if (mStartTime == 0L) 0L else System.currentTimeMillis() - mStartTime)
            )
        }
        if (isAnchor && matchApiFlag) {
            stopMediaRelay()
        }

        mDisposable?.dispose()
        firstRechargeDisposable?.dispose()
        //点赞动画结束
        mAnim?.cancel()
        mLayout.layoutCombo.layoutParams.width = 60.dp2px()
        mLayout.layoutCombo.layoutParams.height = 60.dp2px()
        animatorSet?.cancel()

        mLiveImPresenter?.leaveRoom()
        mLiveEnterEffectPresenter?.release()
        disposable?.dispose()
        netDisposable?.dispose()
        netUpDisposable?.dispose()

        mLikePlayCount = 0

        mLayout.svga.stopAnimation()
        mLayout.viewCover.visibility = View.GONE
        mLayout.tvAnchorLeaveTip.visibility = View.INVISIBLE
        mShareDisposable?.dispose()
        mShareShowDisposable?.dispose()
        mSkillShowDisposable?.dispose()
        mInviteShowDisposable?.dispose()
        cancelShareAnimator()
        mLiveGiftViewHolder?.release()
        mLiveEffectViewHolder?.release()
        mLinkMicViewHolder?.release()
        mLivePKViewHolder?.release()
        mUserAdapter?.setList(null)
        openCameraUIds.clear()
        mLivePKInfo = null
    }

    /**
     * Vibrates for 50 ms, spins the sweep and fetches the balance. With enough coins it plays the
     * like animation and sends the like gift. With too few, it offers a diamond exchange when the
     * diamonds cover the shortfall, and otherwise opens the payment screen with both amounts.
     */
    private fun sendLikeGift() {
        //点击喜欢的震动反馈
        VibrateUtils.vibrate(50)
        mAnim?.start() //执行点赞动画
        lifeCycleScope?.launchWhenCreated {
            val it = GiftModel.getCoinsAndDiamond()

            if (it != null) {
                mBeanCoins = it
                val liveGiftBean = mLiveGiftBean

                if (liveGiftBean != null && liveGiftBean.zanGift != null) {
                    //业务逻辑 金币不足 兑换  无法使用积分兑换  积分不足跳转充值
                    val giftPrice = liveGiftBean.zanGift?.price ?: 0
                    // Example: price 100, coins 40 and rate 10 give a shortfall of 60, so 6
                    // diamonds are needed. With 6 diamonds the check passes and the dialog offers
                    // "6 diamonds to 60 Coins"; with 5, the payment screen opens.
                    if (it.coins < giftPrice) {
                        val lackCanChangeCoins = giftPrice - it.coins
                        val diamondNum = lackCanChangeCoins / it.diamondToCoinRate
                        // Diamonds that just equal the amount needed are enough for the exchange.
                        if (diamondNum <= it.diamonds.toFloat()) {
                            CommonDialogFragment.instance(
                                "Coins exchange ", "Balance is insufficient, exchange ${diamondNum.toInt()} " +
                                        "diamonds to ${giftPrice - it.coins} Coins？",
                                confirm = "I'm sure",
                                confirmClick = {
                                    LikeGiftAction(this@LiveViewHolder, liveGiftBean).invoke()
                                }
                            ).showDialog(context as FragmentActivity)
                        } else {
                            ToastUtils.showSmallToast("Insufficient balance")
                            RouteUtils.goToActivity(
                                context,
                                PayActivity::class.java,
                                bundleOf(
                                    "coins" to it.coins,
                                    "needCoins" to giftPrice,
                                )
                            )
                        }
                    } else {
                        //送点赞直接动画
                        it.coins = it.coins - giftPrice
                        playLikeAnim()
                        liveGiftBean.zanGift?.let { gift ->
                            giveGift(gift, 0, mRoomBean.liveId, "")
                        }
                    }

                }
            }
        }
    }

    /**
     * The first like shows the price and asks for confirmation. Confirming sends the like and
     * stores false under "gift_like_tip_next_need", so later likes skip the dialog. Dismissing the
     * dialog sends nothing and asks again next time.
     */
    override fun likeGift() {
        val liveGiftBean = mLiveGiftBean
        if (liveGiftBean != null && liveGiftBean.zanGift != null) {
            val liveGiftTip =
                SpUtils.getBoolean(
                    "gift_like_tip_next_need",
                    true
                )//点赞引导是否下次还需要
            if (liveGiftTip) {
                CommonDialogFragment.instance(
                    "Shortcut gifts cost ${liveGiftBean.zanGift?.price} coin every time.",
                    2,
                    "This message will no longer show again.",
                    confirmClick = {
                        sendLikeGift()
                        //埋点
                        PointEventHelper.insertEvent("L021002")
                        SpUtils.put("gift_like_tip_next_need", false)
                    }
                ).showDialog(context as FragmentActivity)
            } else {
                sendLikeGift()
            }

        }

    }

    /**
     * 切换清晰度
     */
    fun quality() {
        when {
            this::mRoomBean.isInitialized -> {
                var mRoomBean = this.mRoomBean
                when (mRoomBean) {
                    null -> {
                    }
                    else -> {
                        if (mRoomBean?.videoDefinition != null) {
                            SelectDefinitionFragment.instance(mRoomBean) { index, url ->
                                mLiveRoomListener?.updateRemoteVideo(index, url)
                            }
                                .showDialog(context as FragmentActivity)
                        }

                    }
                }
            }
        }

    }

    /**
     * 分享
     */
    fun share() {
        if (com.quarenia.common.utils.Utils.checkAppInstalled(mContext, "com.whatsapp")) {
            PointEventHelper.insertEvent("L020804", isReportNow = true, param = *arrayOf("liveId" to mRoomBean.liveId))

            mShareDialogFragment.setRoomBean(mRoomBean, object : ShareLiveDialogFragment.ShareCallBack {
                override fun onSuccess() {
                    shareSuccess = true
                }

                override fun onEvent(code: String, platform: String) {
                    if (this@LiveViewHolder::mRoomBean.isInitialized) {
                        PointEventHelper.insertEvent(
                            code,
                            isReportNow = true,
                            param = *arrayOf(
                                "liveId" to mRoomBean.liveId,
                                "data" to LiveShareEventBean(1).toJson()
                            )
                        )
                    }
                }
            })

            mShareDialogFragment.showDialog(mContext as BaseActivity)
            //取消分享动画
            cancelShareAnimator()
        } else {
            ToastUtils.showSmallToast("Please install WhatsApp for sharing.")
        }
    }

    /**
     * 播放点赞动画
     */
    internal fun playLikeAnim() {
        if (lightAnim == null) {
            lightAnim = LightAnimPresenter(mContext, mLayout.layoutBottom, mLayout.ivGiftHeart)
            lightAnim?.addIcon(
                R.drawable.ic_live_like_1,
                R.drawable.ic_live_like_2,
                R.drawable.ic_live_like_3,
                R.drawable.ic_live_like_4,
                R.drawable.ic_live_like_5,
                R.drawable.ic_live_like_6,
                R.drawable.ic_live_like_7,
                R.drawable.ic_live_like_8
            )
        }

        lightAnim?.play()
    }

    /**
     * Counts down the wait before a free gift can be drawn. It uses the server waitTime, or the
     * seconds left from an interrupted run.
     */
    fun freeGift() {
        val liveGiftBean = retentionGiftInfo
        if (liveGiftBean != null) {
            freeGiftEnable = false
            mLayout.ivFreeGift.setImageResource(R.drawable.ic_live_free_gift_shallow)
            freeGiftDisposable?.dispose()
            var totalTime = liveGiftBean.waitTime.toLong()

            if (remainingTime > 0) {
                totalTime = remainingTime
            }
            mLayout.tvFreeGift.text = TimeUtil.secToTime(totalTime)
            LogUtils.me("免费礼物倒计时总时长：$totalTime")
            // Example with waitTime 60: ticks 1 to 60 arrive one per second after a one-second
            // delay, and the label goes 59 down to 0. After tick 60 the panel switches to its
            // ready look, remainingTime is 0 and a tap starts the draw.
            freeGiftDisposable = Flowable.intervalRange(1, totalTime, 1, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    LogUtils.me("免费礼物倒计时：$it")
                    remainingTime = totalTime - it
                    mLayout.tvFreeGift.text =
                        TimeUtil.secToTime(totalTime - it)
                }
                .doOnComplete {
                    remainingTime = 0
                    freeGiftEnable = true
                    mLayout.freeGiftLayout.setBackgroundResource(R.drawable.bg_free_gift_white)
                    mLayout.ivFreeGift.setImageResource(R.drawable.ic_live_free_gift_deep)
                    mLayout.tvFreeGift.visibility = View.GONE
                    mLayout.tvFreeGift.text = TimeUtil.secToTime(liveGiftBean.waitTime)
                    mLayout.tvFreeGiftTip.visibility = View.GONE
                    mLayout.ivFreeGiftOpenIn.visibility = View.VISIBLE
                    freeGiftStatus = 0
                }
                .subscribe()
        }

    }

    /**
     * Polls every five seconds, the first time at once. The old poll is disposed first, so
     * repeated calls never stack.
     */
    fun getThreeOnLineUser() {
        disposable?.dispose()
        disposable = Flowable.interval(0, 5, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .subscribe {
                task.run()
            }
    }

    /**
     * Ticks every second on an io thread and writes to the shared speed label on the UI thread. It
     * replaces any earlier download poll.
     */
    fun getNetSpeed() {
        netDisposable?.dispose()
        netDisposable = Flowable.interval(0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .subscribe {
                ThreadUtils.runOnUiThread {
                    com.quarenia.common.utils.Utils.showNetSpeed(context, mLayout.tvNetSpeed)
                }
            }
    }

    fun getUpNetSpeed() {
        netUpDisposable?.dispose()
        netUpDisposable = Flowable.interval(0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .subscribe {
                ThreadUtils.runOnUiThread {
                    com.quarenia.common.utils.Utils.showNetUpSpeed(context, mLayout.tvNetSpeed)
                }
            }
    }

    /**
     * Following yourself only shows a toast. Otherwise the request runs in the lifecycle scope:
     * success stores followStatus 1 and hides the button, failure leaves the button visible.
     */
    fun followAnchor(authorId: String) {

        when (authorId) {
            UserModel.getInstance().userUid -> {
                ToastUtils.showSmallToast("Can't follow on yourself")
            }
            else -> {
                lifeCycleScope?.launchWhenCreated {
                    val isOk =
                        AuthorModel.requestFollow(context, authorId, "unknown")
                    if (isOk) mRoomBean.followStatus = 1
                    mLayout.tvFollow.visibility = if (isOk) View.GONE else View.VISIBLE
                }

            }
        }

    }

    /**
     * The bubble stops and hides after 15 seconds through cancelShareAnimator. The exposure event
     * is logged at once, without immediate reporting.
     */
    private fun showShareTip() {
        mLayout.ivShareTip.visibility = View.VISIBLE
        // The view bounces 30 px up and back once per second with no end; the cancel methods stop
        // it and hide the view.
        mShareTipAnimator?.cancel()
        val animator = ObjectAnimator.ofFloat(mLayout.ivShareTip, "translationY", 0f, -30f, 0f)
        mShareTipAnimator = animator
        animator.duration = 1000
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.REVERSE
        animator.start()
        mShareDisposable = Flowable.timer(15, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnComplete {
                    cancelShareAnimator()
                }.subscribe()
        //引导分享 分享气泡展示
        PointEventHelper.insertEvent("L0212", null, false, Pair<String, String>("liveId", mRoomBean.liveId), Pair<String, String>("authorId", mRoomBean.userId))
    }

    /**
     * The match bubble has no timer. It stays until cancelMatchTips runs on a match start, close
     * or cancel.
     */
    private fun showMatchTip() {
        mLayout.ivMatchTip.visibility = View.VISIBLE
        mMatchTipAnimator?.cancel()
        val animator = ObjectAnimator.ofFloat(mLayout.ivMatchTip, "translationY", 0f, -30f, 0f)
        mMatchTipAnimator = animator
        animator.duration = 1000
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.REVERSE
        animator.start()
    }

    /**
     * The bubble shows the skill price followed directly by "coins" (amount 50 reads "50coins").
     * It hides after 15 seconds and logs the same exposure code as the share tip.
     */
    private fun showSkillTip(userLiveSkill: UserLiveSkill) {
        mLayout.layoutSkillTip.visibility = View.VISIBLE
        mLayout.tvTipContent.text = "${userLiveSkill.amount}coins"
        mSkillTipAnimator?.cancel()
        val animator = ObjectAnimator.ofFloat(mLayout.layoutSkillTip, "translationY", 0f, -30f, 0f)
        mSkillTipAnimator = animator
        animator.duration = 1000
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.REVERSE
        animator.start()
        mSkillShowDisposable = Flowable.timer(15, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnComplete {
                    cancelSkillTips()
                }.subscribe()

        //引导点击技能气泡展示
        PointEventHelper.insertEvent("L0212", null, false, Pair<String, String>("liveId", mRoomBean.liveId), Pair<String, String>("authorId", mRoomBean.userId))

    }

    /**
     * Shown for each new invite-list count while the invite button is visible, and removed after
     * ten seconds.
     */
    private fun showInviteTip() {
        mLayout.layoutInviteTip.visibility = View.VISIBLE
        mInviteTipAnimator?.cancel()
        val animator = ObjectAnimator.ofFloat(mLayout.layoutInviteTip, "translationY", 0f, -30f, 0f)
        mInviteTipAnimator = animator
        animator.duration = 1000
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.REVERSE
        animator.start()
        mInviteShowDisposable = Flowable.timer(10, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnComplete {
                    cancelInviteTips()
                }.subscribe()
    }

    /**
     * Waits ten seconds before the share bubble appears. getGiftData schedules it for viewers who
     * have not shared yet.
     */
    private fun shareTip() {
        mShareShowDisposable = Flowable.timer(10, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnComplete {
                    showShareTip()
                }.subscribe()
    }

    /**
     * Uses the same disposable as showSkillTip's 15-second timer, so cancelSkillTips stops
     * whichever stage is pending.
     */
    private fun skillTip(userLiveSkill: UserLiveSkill) {
        mSkillShowDisposable = Flowable.timer(3, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnComplete {
                    showSkillTip(userLiveSkill)
                }.subscribe()
    }

    /**
     * Each cancel stops the pending timer where one exists, the animator and any view animation,
     * then hides the view. Calling it when nothing is shown is harmless.
     */
    fun cancelShareAnimator() {
        mShareDisposable?.dispose()
        mShareTipAnimator?.cancel()
        mLayout.ivShareTip.clearAnimation()
        mLayout.ivShareTip.visibility = View.GONE
    }

    fun cancelMatchTips() {
        mMatchTipAnimator?.cancel()
        mLayout.ivMatchTip.clearAnimation()
        mLayout.ivMatchTip.visibility = View.GONE
    }

    fun cancelSkillTips() {
        mSkillShowDisposable?.dispose()
        mSkillTipAnimator?.cancel()
        mLayout.layoutSkillTip.clearAnimation()
        mLayout.layoutSkillTip.visibility = View.GONE
    }

    fun cancelInviteTips() {
        mInviteShowDisposable?.dispose()
        mInviteTipAnimator?.cancel()
        mLayout.layoutInviteTip.clearAnimation()
        mLayout.layoutInviteTip.visibility = View.GONE
    }

    /**
     * Fetches the room by its owner with status "1". A reply for another owner (the user has since
     * moved to a different room) is dropped, and errors are ignored. On success the listener sees
     * the new room before mRoomBean is replaced, then the UI, mute flag and gift dialog follow.
     */
    fun updateLiveId(openGiftBag: Boolean) {
        val params: MutableMap<String, Any> = HashMap()
        params["liveUserId"] = mRoomBean.userId
        params["status"] = "1"
        mDisposable?.dispose()
        mDisposable = NetWorkManager.create(LiveApiService::class.java).getLiveRoomInfo(RequestParamUtil.toBody(params))
                .compose(WeakObservableTransformer())
                .subscribeWith(object : BaseObserver<BaseResponses<RoomBean>>() {
                    override fun doOnError(t: Throwable, isNull: Boolean) {
                    }

                    override fun doOnNext(responses: BaseResponses<RoomBean>) {
                        if (responses.isSucceed && responses.data != null && this@LiveViewHolder::mRoomBean.isInitialized) {
                            if (responses.data!!.userId != mRoomBean.userId) {
                                return
                            }
                            mLiveRoomListener?.changeLiveType(responses.data!!)
                            mRoomBean = responses.data!!
                            LogUtils.e("LiveImPresenter", "=====closeMatch=====" + mRoomBean.linkType)
                            changeLiveType()
                            isMuteChatting = responses.data!!.isMute()
                            mGiftDialog?.updateRoomId(responses.data!!.liveId)
                        }
                    }
                })
        // The gift dialog opens at once on the backpack tab without waiting for the reply. The
        // reply later corrects its room id through updateRoomId.
        if (openGiftBag) {
            openGiftDialog(true)
        }
    }

    /**
     * Reapplies the UI for the bound room's linkType. Link-mic (1) and PK (2) rooms hide the
     * first-recharge, quality and VIP entries, release the other mode's holder and, in the
     * link-mic case, drop the encoder to 180x180 at 15 fps. Any other type restores the plain
     * room, and every type ends in initGiftAction.
     */
    open fun changeLiveType() {
        if (::mRoomBean.isInitialized) {
            if (mRoomBean.linkType == 1) {
                setLinkMicData(isAnchor, mRoomBean)
                cancelInviteTips()
                if (isAnchor) {
                    mLayout.ivLiveInvite.visibility = View.GONE
                } else {
                    val skill = GsonUtils.fromJson(SpUtils.get("skill_status", "").toString(), UserLiveSkill::class.java)
                    if (skill != null) {
                        if (skill.status == 1 && skill.skillStatus == 1) {
                            mLayout.ivLiveInvite.visibility = View.VISIBLE
                        } else {
                            cancelInviteTips()
                            mLayout.ivLiveInvite.visibility = View.GONE
                        }
                    } else {
                        cancelInviteTips()
                        mLayout.ivLiveInvite.visibility = View.GONE
                    }
                }

                mLayout.ivPkLink.visibility = View.GONE
                mLayout.ivFirstCharge.visibility = View.GONE
                mLayout.tvFirstChargeTime.visibility = View.GONE
                mLayout.ivDefinition.visibility = View.GONE
                firstRechargeDisposable?.dispose()
                mLayout.ivVip.visibility = View.GONE
                val configuration = VideoEncoderConfiguration(VideoEncoderConfiguration.VD_180x180, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 0, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE)
                configuration.degradationPrefer = VideoEncoderConfiguration.DEGRADATION_PREFERENCE.MAINTAIN_FRAMERATE
                AgoraEngine.rtcEngine?.setVideoEncoderConfiguration(configuration)
                mLivePKViewHolder?.release()
            } else if (mRoomBean.linkType == 2) {
                if (!isAnchor) {
                    // A PK viewer with an opponent pull URL mutes Agora remote audio, and
                    // otherwise unmutes it.
                    if (mRoomBean.cdnPullUrlOther.isNullOrEmpty()) {
                        AgoraEngine.rtcEngine?.muteAllRemoteAudioStreams(false)
                    } else {
                        AgoraEngine.rtcEngine?.muteAllRemoteAudioStreams(true)
                    }
                }

                // Missing PK info is rebuilt from the room bean, for example when the viewer joins
                // a room that is already in PK. Without it the PK view is left alone.
                if (mLivePKInfo == null) {
                    mLivePKInfo = mRoomBean.getLiveInfo()
                }
                if (mLivePKInfo != null) {
                    setLivePKData(isAnchor, mRoomBean, mLivePKInfo!!)
                }
                mLayout.ivLiveSkill.visibility = View.GONE
                cancelInviteTips()
                mLayout.ivLiveInvite.visibility = View.GONE
                mLayout.ivPkLink.visibility = View.GONE
                mLayout.ivDefinition.visibility = View.GONE
                mLayout.ivFirstCharge.visibility = View.GONE
                mLayout.tvFirstChargeTime.visibility = View.GONE
                firstRechargeDisposable?.dispose()
                mLayout.ivVip.visibility = View.GONE
                mLinkMicViewHolder?.release()
            } else {
                setLinkMicData(isAnchor, mRoomBean)

                if (isAnchor) {
                    mLayout.ivPkLink.visibility = View.VISIBLE
                    if (mRoomBean.userLiveSkill != null) {
                        if (mRoomBean.userLiveSkill!!.status == 1) {
                            mLayout.ivLiveInvite.visibility = View.VISIBLE
                        } else {
                            cancelInviteTips()
                            mLayout.ivLiveInvite.visibility = View.GONE
                        }
                    } else {
                        cancelInviteTips()
                        mLayout.ivLiveInvite.visibility = View.GONE
                    }
                    LogUtils.e("xxx", "===mCurrentRtmpUrl====" + LiveRoomActivity.mCurrentRtmpUrl)
                    // An anchor still pushing the "_match" URL set by startMediaRelay is switched
                    // back: single layout, the two user slots cleared, the match URL removed and
                    // the plain URL restored.
                    if (LiveRoomActivity.mCurrentRtmpUrl.contains("match", false)) {
                        if (LiveRoomActivity.livePublishCDN != null && LiveRoomActivity.livePublishCDN!!.isSupportPushStream()) {
                            LiveRoomActivity.initTranscoding(640, 480, 600)
                            LiveRoomActivity.setTranscoding(false, 0, LiveRoomActivity.Companion.CDNLayoutType.Single.name)
                            if (LiveRoomActivity.mUserInfo != null && LiveRoomActivity.mUserInfo!!.isNotEmpty()) {
                                LiveRoomActivity.mUserInfo!!.clear()
                            }
                            LiveRoomActivity.removeStreamUrl(LiveRoomActivity.mCurrentRtmpUrl)
                            LiveRoomActivity.mCurrentRtmpUrl = LiveRoomActivity.mRtmpUrl
                        }
                    }
                } else {
                    mLayout.ivPkLink.visibility = View.GONE
                    mLivePKViewHolder?.release()
                    // A viewer with a CDN pull URL mutes the host's Agora audio, or all remote
                    // audio when there is no link-mic holder.
                    if (!mRoomBean.cdnPullUrl.isNullOrEmpty()) {
                        if (mLinkMicViewHolder != null) {
                            AgoraEngine.rtcEngine?.muteRemoteAudioStream(mRoomBean.userId.toInt(), true)
                        }
                        if (mLinkMicViewHolder == null) {
                            AgoraEngine.rtcEngine?.muteAllRemoteAudioStreams(true)
                        }
                    }
                    val skill = GsonUtils.fromJson(SpUtils.get("skill_status", "").toString(), UserLiveSkill::class.java)
                    if (skill != null) {
                        if (skill.status == 1 && skill.skillStatus == 1) {
                            mLayout.ivLiveInvite.visibility = View.VISIBLE
                        } else {
                            cancelInviteTips()
                            mLayout.ivLiveInvite.visibility = View.GONE
                        }
                    } else {
                        cancelInviteTips()
                        mLayout.ivLiveInvite.visibility = View.GONE
                    }

                }

                // The skill bubble is scheduled only when it is hidden (GONE), so repeated changes
                // do not stack timers.
                if (!isAnchor && mRoomBean.userLiveSkill != null) {
                    if (mRoomBean.userLiveSkill!!.status == 1) {
                        if (mRoomBean.userLiveSkill!!.skillStatus == 1) {
                            mLayout.ivLiveSkill.visibility = View.VISIBLE
                            if (mLayout.layoutSkillTip.visibility == View.GONE) {
                                skillTip(mRoomBean.userLiveSkill!!)
                            }
                        } else {
                            mLayout.ivLiveSkill.visibility = View.GONE
                        }
                    } else {
                        mLayout.ivLiveSkill.visibility = View.GONE
                    }
                } else {
                    mLayout.ivLiveSkill.visibility = View.GONE
                    mLayout.layoutSkillTip.visibility = View.GONE
                }

                getFirstRecharge()
                // Back in a plain room, the encoder returns to the shared resolution and frame
                // rate, in fixed portrait.
                val configuration = VideoEncoderConfiguration(LiveBaseActivity.matchResolution(), LiveBaseActivity.matchFrameRate(), 0, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT)
                configuration.degradationPrefer = VideoEncoderConfiguration.DEGRADATION_PREFERENCE.MAINTAIN_FRAMERATE
                AgoraEngine.rtcEngine?.setVideoEncoderConfiguration(configuration)
            }
            initGiftAction(isAnchor, mRoomBean.linkType)
        }
    }

    /**
     * Loads the owner's gift set. The share gift counts only for viewers who have not shared yet
     * and then schedules the share tip. Both the share and like gifts are fixed to one piece so
     * that each send counts as one.
     */
    fun getGiftData() {
        lifeCycleScope?.launchWhenCreated {
            LiveModel.getLiveGift(mRoomBean.userId)?.apply {
                mLiveGiftBean = this
                mLiveGiftBean?.apply {
                    if (shareGift != null && userShareStatus == 0 && !isAnchor) {
                        shareGift?.apply {
                            number = 1
                            totalCount = 1
                        }
                        shareTip()
                    }
                    zanGift?.apply {
                        number = 1
                        totalCount = 1
                    }
                }
            }
        }
    }

    /**
     * Loads the first page, 20 items, of the retention gift list as the reel for the draw. On
     * failure the reel stays empty.
     */
    private fun getRetentionGiftList() {
        lifeCycleScope?.launchWhenCreated {
            GiftModel.getGiftsList("RETENTION", 1, 20)?.apply {
                if (isSuccess) {
                    retentionGift = this.data
                }
            }
        }
    }

    /**
     * Resets the panel to its countdown look before asking the server. A waitTime of zero or less
     * hides the panel. A logged-out user sees the ready state at once, but a tap only prompts
     * login. A logged-in user starts the countdown.
     */
    private fun fetchRetentionGiftInfo() {
        freeGiftDisposable?.dispose()
        mLayout.freeGiftLayout.setBackgroundResource(R.drawable.bg_free_gift_full)
        mLayout.tvFreeGift.visibility = View.VISIBLE
        mLayout.tvFreeGiftTip.visibility = View.VISIBLE
        mLayout.ivFreeGiftOpenIn.visibility = View.GONE
        mLayout.tvFreeGiftWait.visibility = View.GONE
        mLayout.viewFreeGiftCover.visibility = View.GONE
        lifeCycleScope?.launchWhenCreated {
            GiftModel.getRetentionGiftInfo()?.apply {
                retentionGiftInfo = this
                if (waitTime > 0) {
                    mLayout.freeGiftLayout.visibility = View.VISIBLE
                    if (!UserModel.getInstance().isLogin()) {
                        freeGiftEnable = true
                        mLayout.freeGiftLayout.setBackgroundResource(R.drawable.bg_free_gift_white)
                        mLayout.ivFreeGift.setImageResource(R.drawable.ic_live_free_gift_deep)
                        mLayout.tvFreeGift.visibility = View.GONE
                        mLayout.tvFreeGiftTip.visibility = View.GONE
                        mLayout.ivFreeGiftOpenIn.visibility = View.VISIBLE
                        freeGiftStatus = 0
                    } else {
                        freeGift()
                        mLayout.ivFreeGift.setImageResource(R.drawable.ic_live_free_gift_shallow)

                    }
                } else {
                    mLayout.freeGiftLayout.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Claims the draw with the stored giftToken and records the won skuId before starting the
     * reel. When no panel info is loaded the tap is simply re-enabled.
     */
    private fun fetchRetentionGift() {
        lifeCycleScope?.launchWhenCreated {
            retentionGiftInfo?.let { info ->
                GiftModel.retentionGiftGet(mContext, info.giftToken)?.apply {
                    retentionGiftInfo?.skuId = this.skuId
                    setFreeGiftUI()
                }
            } ?: let {
                freeGiftEnable = true
            }
        }
    }

    /**
     * Spins through the reel one image per retentionGiftAppearSingleTime ms. Once the elapsed
     * ticks reach retentionGiftAppearTotalTime it stops on the first image whose id equals the won
     * skuId. With an empty reel it does nothing.
     */
    private fun setFreeGiftUI() {
        retentionGift?.takeIf {
            it.isNotEmpty()
        }?.apply {
            mLayout.tvFreeGiftWait.visibility = View.VISIBLE
            mLayout.tvFreeGiftWait.text = "Rolling…"
            mLayout.ivFreeGiftOpenIn.visibility = View.GONE
            var i = 0
            freeGiftRotationDisposable = Flowable.interval(
                0, BaseConfig.getInstance().retentionGiftAppearSingleTime, TimeUnit.MILLISECONDS
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    GlideUtils.loadGiftImage(
                        mContext, this[i].skuImg, mLayout.ivFreeGift
                    )
                    // Example: single 100 ms and total 2000 ms. Ticks 0 to 19 only spin; from tick
                    // 20 each shown gift is compared with the skuId. The matching one becomes
                    // freeGift with status 1, and the reel is disposed on that image.
                    if (it * BaseConfig.getInstance().retentionGiftAppearSingleTime >= BaseConfig.getInstance().retentionGiftAppearTotalTime) {
                        LogUtils.i(
                            "freeGift", "当前id=" + this[i].id
                        )
                        LogUtils.i(
                            "freeGift", "中奖id=" + retentionGiftInfo?.skuId
                        )
                        if (this[i].id == retentionGiftInfo?.skuId) {
                            LogUtils.i(
                                "freeGift", "doOnNext选中了抽奖结果"
                            )
                            mLayout.freeGiftLayout.setBackgroundResource(R.drawable.bg_free_gift_full)
                            mLayout.tvFreeGift.visibility = View.GONE
                            mLayout.tvFreeGiftTip.visibility = View.GONE
                            mLayout.ivFreeGiftOpenIn.visibility = View.GONE
                            mLayout.tvFreeGiftWait.visibility = View.GONE
                            mLayout.viewFreeGiftCover.visibility = View.VISIBLE
                            freeGiftEnable = true
                            freeGiftStatus = 1
                            freeGift = this[i]
                            freeGift?.apply {
                                number = 1
                                totalCount = 1
                            }
                            freeGiftRotationDisposable?.dispose()
                        }
                    }
                    // The index wraps to 0 after the last gift, so the reel loops until the prize
                    // comes up.
                    i += 1
                    if (i == this.size) {
                        i = 0
                    }
                }.doOnComplete {
                }
                .subscribe()
        }
    }

    /**
     * The dialog is created once. Its callbacks show the sent gift locally with the current user's
     * profile and post the matching chat message, for both normal and backpack gifts.
     */
    private fun openGiftDialog(openGiftBag: Boolean) {
        if (mGiftDialog == null) {
            mGiftDialog = GiftDialogFragment.instance(object : OnSendGift {
                override fun showGift(data: BeanDataGift, nickname: String) {
                    sendGift(
                        data.formatGiftBean(
                            UserModel.getInstance().userUid, UserModel.getInstance().userName, UserModel.getInstance().userAvatar, nickname
                        )
                    )
                    mLiveImPresenter?.sendGiftMessage(mContext.getString(R.string.send), data, nickname)
                }

                override fun showBackpackGift(bean: RecordBean, nickname: String) {
                    sendGift(
                        bean.formatGiftBean(
                            UserModel.getInstance().userUid, UserModel.getInstance().userName, UserModel.getInstance().userAvatar, nickname
                        )
                    )
                    mLiveImPresenter?.sendBackpackGiftMessage(mContext.getString(R.string.send), bean, nickname)
                }

                override fun onFirstChargeClick(showBean: FirstRechargeShowBean?) {
                    mFirstChargeBottomDialogFragment.mShowBean = showBean
                    mFirstChargeBottomDialogFragment.showDialog(context as FragmentActivity)
                }

                override fun onScroll(isScroll: Boolean) {

                }
            }, true)
        }
        // Room, tab, request data and link-mic list are reset on every open because they can
        // change between opens. Position 2 opens the backpack tab.
        mGiftDialog?.mRoomBean = mRoomBean
        mGiftDialog?.mPosition = if (openGiftBag) 2 else 0
        mLinkMicViewHolder?.mLayout
        mGiftDialog?.setData(
            DataGiveGiftRequestParams("live_room", mRoomBean.userId, mRoomBean.liveId, mRoomBean.nickname)
        )
        mGiftDialog?.mLinkMicList = mLinkMicViewHolder?.getLinkData()
        mGiftDialog?.showDialog(mContext as BaseActivity)
    }

    /**
     * Logs the gift as JSON and plays it on the UI thread, because chat callbacks call it from
     * other threads.
     */
    fun sendGift(dataGift: GiftBean) {
        LogUtils.gift("dataGift:${Gson().toJson(dataGift)}")
        ThreadUtils.runOnUiThread {
            mLiveGiftViewHolder?.showGift(dataGift)
        }
    }

    /**
     * The user card's manage/report/go-live/video-call actions for this room.
     */
    protected open fun userManageListener(userId: String): UserInfoDialogFragment.OnLiveUserInfoDialogClickListener =
        LiveUserInfoClickListener(this, userId)

    /**
     * Runs on the UI thread because chat and list callbacks call it. The card is created once per
     * holder, shows the go-live action only for the PK opponent, and is refreshed with this room's
     * ids, follow status and admin flag on each open.
     */
    override fun openUserOrAnchorDialog(userId: String, nickname: String, view: View?) {
        ThreadUtils.runOnUiThread {
            if (view != null) {
                EventPointUtil.setEvent(
                    view, "L0204", "",
                    Pair("liveId", mRoomBean.liveId),
                    Pair("authorId", userId),
                )
            }

            if (mUserInfoDialog == null) {
                mUserInfoDialog = UserInfoDialogFragment.instance(isAnchor, false)
            }
            if (mLivePKInfo?.destUid == userId) {
                mUserInfoDialog?.setIsGoLive(true)
            } else {
                mUserInfoDialog?.setIsGoLive(false)
            }
            mUserInfoDialog?.setManageListener(userManageListener(userId))
            mUserInfoDialog?.showQuery(
                mContext as BaseActivity,
                mRoomBean.liveId,
                userId,
                mRoomBean.userId,
                nickname,
                UserModel.getInstance().isMy(userId),
                mRoomBean.followStatus,
                mRoomBean.isAdmin()
            )
        }
    }

    // 9958 is the permission request code
    @AfterPermissionGranted(9958)
    internal fun videoCall(userInfo: LiveUserInfo, needCoins: Int, callback: () -> Unit = {}) {
        // In link-mic (1) and PK (2) rooms the anchor cannot call anyone and a viewer cannot call
        // the host. Plain rooms have no such limit.
        if (this::mRoomBean.isInitialized) {
            when (mRoomBean.linkType) {
                1 -> {
                    if (isAnchor) {
                        ToastUtils.showLongToast("Video call is not available during Multi-Guest Live If you are the owner of room")
                        return
                    } else {
                        if (mRoomBean.userId == userInfo.userId) {
                            ToastUtils.showLongToast("Host is unavailable on video call during live")
                            return
                        }
                    }
                }
                2 -> {
                    if (isAnchor) {
                        ToastUtils.showLongToast("Video call is not available during Multi-Guest Live If you are the owner of room")
                        return
                    } else {
                        if (mRoomBean.userId == userInfo.userId) {
                            ToastUtils.showLongToast("Host is unavailable on video call during live")
                            return
                        }
                    }
                }
            }
        }
        // Without both permissions it requests them under code 9958 and returns without placing
        // the call.
        if (!EasyPermissions.hasPermissions(mContext, *mPermissions)) {
            val request = PermissionRequest.Builder(
                    mContext as BaseActivity,
                    9958,
                    *mPermissions
            ).build()
            request.helper.directRequestPermissions(9958, *mPermissions)
            return
        }
        // Only one call window at a time: an open window ends the method. A missing overlay
        // permission leads to that permission request instead of a call.
        if (FloatCallWindowService.isStarted) return
        if (!Settings.canDrawOverlays(mContext)) {
            FloatWindowManager.getInstance().applyOrShowFloatWindow(mContext)
        } else {
            // The call window appears before the invite request. Any result other than success
            // (200) therefore hangs it up, and code 110 also offers a recharge for the needed
            // coins.
            FloatCallWindowService.showFloatView(mContext, userInfo)

            lifeCycleScope?.launchWhenCreated {
                when (LiveSkillModel.inviteVideoCall(
                    mContext,
                    userInfo.userId,
                    needCoins.toString()
                )) {
                    // insufficient balance
                    110 -> {
                        if (FloatCallWindowService.isStarted)
                            FloatCallWindowService.hangup(mContext, userInfo, 0)
                        CommonDialogFragment
                                .instance(
                                        "",
                                        "Insufficient balance,top up to call her/him.",
                                        "Cancel",
                                        "Recharge",
                                        confirmClick = VideoCallPayAction(
                                            this@LiveViewHolder,
                                            needCoins
                                        )
                                )
                                .showDialog(context as FragmentActivity)
                    }
                    // success
                    200 -> {
                        val data: HashMap<String, String> = HashMap()
                        data["srcUid"] = UserModel.getInstance().userUid
                        data["destUid"] = mRoomBean.userId
                        PointEventHelper.insertEvent("L0218", null, true, Pair("authorId", mRoomBean.userId), Pair("data", GsonUtils.toJson(data)))
                    }
                    else -> {
                        if (FloatCallWindowService.isStarted) FloatCallWindowService.hangup(mContext, userInfo, 0)
                    }
                }
            }
        }
    }

    /**
     * The input dialog is created once and reused. Every send goes through containSensitiveWord
     * rather than straight to chat.
     */
    private fun openSendMsgInputDialog() {
        if (mInputDialog == null) {
            mInputDialog = DialogEmojiInput(context, object : DialogEmojiInput.OnInputDialogListener {
                override fun inputSend(content: String) {
                    containSensitiveWord(content)
                }

                override fun inputDismiss() {
                }
            })
        }
        mInputDialog?.showInput()
    }

    /**
     * The rank dialog is created once. setDate refreshes its room, role and count on every open,
     * so a reused dialog never shows another room.
     */
    private fun openUserListDialog() {
        if (this::mRoomBean.isInitialized) {
            if (mUserListDialog == null) {
                mUserListDialog = LiveUserRankDialogFragment.instance(mRoomBean.userId, mRoomBean.liveId, isAnchor, mOnLineTotal)
            }
            mUserListDialog?.setDate(mRoomBean.userId, mRoomBean.liveId, isAnchor, mOnLineTotal)
            mUserListDialog?.showDialog(mContext as BaseActivity)
        }
    }

    /**
     * The invite bubble is dismissed before the list dialog opens, and the dialog is created once.
     */
    private fun openSkillListDialog() {
        if (mLayout.layoutInviteTip.visibility == View.VISIBLE) {
            cancelInviteTips()
        }
        if (listDialogFragment == null) {
            listDialogFragment = LiveSkillListDialogFragment.instance(mContext)
        }
        listDialogFragment?.showDialog(mContext as BaseActivity)
    }

    /**
     * Only the flag is changed. It is what handleClick checks before opening the input dialog.
     */
    override fun muteChatting(mute: Boolean) {
        isMuteChatting = mute
    }

    /**
     * Runs on the UI thread because the chat SDK calls it. The new status goes into both the room
     * and the presenter so that later messages carry it.
     */
    override fun setAdmin(set: Boolean) {
        (mContext as BaseActivity).runOnUiThread {
            ToastUtils.showSmallToast(if (set) "you have been made to an admin" else "you have been removed from admin")
            // user status: 3 for admin, 0 otherwise
            (if (set) 3 else 0).let {
                if (this::mRoomBean.isInitialized) mRoomBean.userStatus = it
                mLiveImPresenter?.userStatus = it
            }
        }
    }

    override fun setBlock() {
        // The chat SDK calls this on its own thread; leaving the room touches the views.
        (mContext as BaseActivity).runOnUiThread {
            ToastUtils.showSmallToast("You have been blacklisted")
            mContext.finish()
        }
    }

    //在线人数
    override fun onlineCountAdd() {
        // This is a pre-increment, so the label shows the count including this arrival. With
        // mOnLineTotal at 5 the field becomes 6 and the label reads 6.
        mLayout.tvOnlineCount.text = (++mOnLineTotal).toString()
    }

    //送礼回调
    override fun receivedGift(dataGift: GiftBean) {
        // Incoming gifts from other users use the same display path as gifts sent locally.
        sendGift(dataGift)
    }

    //用户进入房间 判断是否需要播放svga
    override fun playEnterEffect(msg: RoomMessageForJoin) {
        val ff = mRoomBean.userId + "+" + msg.userId
        currentTime = SpUtils.get(ff, 0L) as Long
        if (currentTime == 0L) {//没有存入缓存
            SpUtils.put(ff, System.currentTimeMillis())
        }
        if (System.currentTimeMillis() - currentTime < tempTime) return
        SpUtils.put(ff, System.currentTimeMillis());
        LogUtils.e("ttt", "effect===================playEnterEffect")
        // Only .svga effects that also have a name and a cover are played.
        if (!msg.enterEffect.isNullOrEmpty() && msg.enterEffect?.endsWith(".svga") == true) {
            mLiveEffectViewHolder?.apply {
                if (!msg.enterEffectName.isNullOrEmpty() && !msg.enterEffectCover.isNullOrEmpty()) {
                    val bean  = EffectBean(msg.userId,msg.avatar,msg.nickname,
                        msg.enterEffectCover,
                        msg.enterEffect,
                        msg.enterEffectName,
                        msg.userId.toString(),
                        1)
                    showEffect(bean)
                }
            }
        }
    }

    /**
     * 点赞
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onLikeGiftEvent(event: BaseEventBus<String>) {
        when (event.action) {
            "likeGift" -> likeGift()
            "update_coin" -> getFirstRecharge()
        }
    }

    /**
     * 关注事件
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onFollowStateNoticeEvent(event: FollowStateNoticeEvent) {
        if (this::mRoomBean.isInitialized && mRoomBean.userId == event.id) {
            mRoomBean.followStatus = if (event.isFollow) 1 else 0
            mLayout.tvFollow.visibility = if (event.isFollow) View.GONE else View.VISIBLE
            if (event.isFollow) {
                mLiveImPresenter?.sendFollowMessage(mContext.getString(com.branotia.live.R.string.live_followed))
            }
        }
    }

    /**
     * 礼物榜事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onGiftRank(event: BaseActionEvent) {
        // The rank action closes the gift dialog before opening the viewer list.
        if (event.action == "event_live_rank") {
            mGiftDialog?.dismiss()
            openUserListDialog()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRedPoint(event: BaseActionEvent) {
        // The badge and the ten-second bubble are shown only while the invite button is visible;
        // otherwise both are cleared.
        if (event.action == "event_list_count") {
            if (mLayout.ivLiveInvite.visibility == View.VISIBLE) {
                mLayout.tvApplySkillCount.visibility = View.VISIBLE
                showInviteTip()
            } else {
                cancelInviteTips()
                mLayout.tvApplySkillCount.visibility = View.GONE
            }
        }
    }

    /**
     * 刷新列表
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshSkillList(event: BaseActionEvent) {
        if (event.action == "event_list_refresh") {
            // Refreshes the skill list only while its dialog is on screen.
            if (listDialogFragment != null && listDialogFragment!!.isVisible) {
                listDialogFragment!!.refreshUi()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onSkillList(event: BaseActionEvent) {
        if (event.action == "event_to_invite_list_by_live") {
            openSkillListDialog()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onSignInEvent(event: SignInEvent) {
        LogUtils.e("9527", "main收到登陆event=  ${event.isSuccessFul}")
        // After a login the free-gift panel is reloaded, moving it from the logged-out ready state
        // to a real countdown.
        if (event.isSuccessFul) {
            fetchRetentionGiftInfo()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onNetworkState(event: BaseActionEvent) {
        if (event.action == "event_network_state") {
            mLiveImPresenter?.sendNetWorkMessage()
        }
    }

    /**
     * 主播离开直播间状态
     *
     * @param statusCode
     */
    open fun anchorLeave(statusCode: Int) {
        // Status 1 removes the cover. Status 4 releases the PK view and covers the room, except in
        // link-mic rooms, which return before any cover is shown. Status 2 takes the host off the
        // mic, releases both holders and shows the closed message.
        when (statusCode) {
            1 ->                     //主播返回直播间
            {
                mLayout.viewCover.visibility = View.GONE
                mLayout.tvAnchorLeaveTip.visibility = View.INVISIBLE
            }
            4 ->                     //主播暂离
            {
                if (this::mRoomBean.isInitialized) {
                    mLivePKViewHolder?.release()

                    if (mRoomBean.linkType == 1)
                        return
                    if (mRoomBean.linkType == 2)
                        mLivePKViewHolder?.release()
                }
                mLayout.viewCover.visibility = View.VISIBLE
                mLayout.tvAnchorLeaveTip.text = "The host leaves the room for a little while, please come back later!"
                mLayout.tvAnchorLeaveTip.visibility = View.VISIBLE
                mLayout.videoLoading.visibility = View.GONE

            }
            2 ->                     //主播关闭直播间
            {
                mLinkMicViewHolder?.ownerDownMic()
                mLinkMicViewHolder?.release()
                mLivePKViewHolder?.release()
                mLayout.viewCover.visibility = View.VISIBLE
                mLayout.tvAnchorLeaveTip.text = "This live room is closed, swipe to find more!"
                mLayout.tvAnchorLeaveTip.visibility = View.VISIBLE
                mLayout.videoLoading.visibility = View.GONE
            }
        }
    }

    /**
     * The request always uses the current room id, while the liveId argument is only a staleness
     * check. Example: a free gift sent in room A whose reply arrives after the user moved to room
     * B is charged but not shown, and nothing is posted to chat.
     */
    fun giveGift(liveBean: BeanDataGift, needDiamond: Int, liveId: String, isFree: String) {
        lifeCycleScope?.launchWhenCreated {
            val baseObjectResponse = GiftModel.giveAwayGift(mRewardType, isFree, 2, mRoomBean.liveId, liveBean.id, 1, needDiamond, true)
            if (baseObjectResponse != null && baseObjectResponse.isSuccess && !isRelease && liveId == mRoomBean.liveId) {
                val senderId = UserModel.getInstance().userUid
                val senderNickName = UserModel.getInstance().userName
                val senderAvatar = UserModel.getInstance().userAvatar
                sendGift(liveBean.formatGiftBean(senderId, senderNickName, senderAvatar))
                mLiveImPresenter?.sendGiftMessage(mContext.getString(com.branotia.live.R.string.send), liveBean, mRoomBean.nickname)
            }
        }
    }

    /**
     * 用户离线
     *
     * @param uid
     * @param reason
     */
    override fun onUserOffline(uid: Int, reason: Int) {
        // A user going offline is passed to both the link-mic seats and the PK view.
        mLinkMicViewHolder?.onUserOffline(uid, reason)
        mLivePKViewHolder?.onUserOffline(uid, reason)
    }

    /**
     * 其他人加入
     *
     * @param uid
     * @param elapsed
     */
    override fun onUserJoined(uid: Int, elapsed: Int) {
        mLinkMicViewHolder?.onUserJoined(uid, elapsed)
    }

    override fun openCamera(userId: Int): Boolean {
        LogUtils.live("openCamera=============${openCameraUIds.contains(userId)}")

        return openCameraUIds.contains(userId)
    }

    /**
     * 远程视频状态发生改变
     *
     * @param uid
     * @param state
     * @param reason
     * @param elapsed
     */
    override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
        LogUtils.live("onRemoteVideoStateChanged===uid==${uid}")
        if (state == 2) {
            if (!openCameraUIds.contains(uid)){
                openCameraUIds.add(uid)
            }

        }else{
            if (openCameraUIds.contains(uid)){
                openCameraUIds.remove(uid)
            }

        }
        (mContext as BaseActivity).runOnUiThread {
            mLinkMicViewHolder?.onRemoteVideoStateChanged(uid,state,reason,elapsed)
            mLivePKViewHolder?.onRemoteVideoStateChanged(uid,state,reason,elapsed)
        }

    }

    /**
     * 远程音频状态发生改变
     *
     * @param uid
     * @param state
     * @param reason
     * @param elapsed
     */
    override fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
        // Only the link-mic seats get audio state changes.
        mLinkMicViewHolder?.onRemoteAudioStateChanged(uid, state, reason, elapsed)
    }

    /**
     * 过滤敏感词
     * */
    private fun containSensitiveWord(content: String) {
        // The check and the send run in the lifecycle scope, so nothing is sent while the owner is
        // below CREATED.
        lifeCycleScope?.launchWhenCreated { checkAndSendMessage(content) }
    }

    //麦克风音浪回调
    override fun onRtcAudioVolumeIndication(speakers: Array<out IRtcEngineEventHandler.AudioVolumeInfo>?, totalVolume: Int) {
        // Passes the volume levels to the link-mic seats so that speakers can be highlighted.
        mLinkMicViewHolder?.onRtcAudioVolumeIndication(speakers, totalVolume)
    }

    /**
     * 主播 关闭或打开自己画面 同步到组件
     *
     * @param close true 关闭
     */
    open fun closeMeCamera(close: Boolean) {
        // Seat 0 is treated as the local user's seat. Closing marks its info as video-muted and
        // closes the camera; opening re-enables local video, resumes the stream and redraws the
        // preview.
        if (mLinkMicViewHolder != null && mLinkMicViewHolder!!.mLinkMicItemViews.size > 0) {
            val mLiveLinkInfo = mLinkMicViewHolder!!.mLinkMicItemViews[0].mLiveLinkInfo
            mLiveLinkInfo?.muteVideo = if (close) 1 else 0

            if (close) {
                mLinkMicViewHolder!!.mLinkMicItemViews[0].closeCamera()
            } else {
                AgoraEngine.rtcEngine?.enableLocalVideo(true)
                AgoraEngine.rtcEngine?.muteLocalVideoStream(false)
                mLinkMicViewHolder!!.mLinkMicItemViews[0].setLocalVideo()
            }
        }
    }

    /**根据连麦类型隐藏主播的送礼入口
     *isAnchor 是否是主播
     *linkType 直播间连麦类型
     */
    private fun initGiftAction(isAnchor: Boolean, linkType: Int) {
        if (isAnchor) {
            when (linkType) {
                0 -> {//不是连麦状态
                    mLayout.run {
                        layoutGift.visibility = View.GONE
                        ivGiftHeart.visibility = View.GONE
                    }
                }
                1 -> {//主播多人连麦

                    mLayout.run {
                        ivGiftHeart.visibility = View.GONE
                    }
                }
                2 -> {//直播间连麦
                    mLayout.run {

                        layoutGift.visibility = View.GONE
                        ivGiftHeart.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Shows the first-recharge entry while the server has an offer and hides it when there is
     * none. A positive remainingTime starts a second-by-second countdown; for example, 3 shows
     * three, two and one seconds left, then the completion hides the entry. An older countdown is
     * always disposed first.
     */
    private fun getFirstRecharge() {
        lifeCycleScope?.launchWhenCreated {
            val data = LiveModel.getValidPromotionActivityByUser()
            if (data != null) {
                mLayout.ivFirstCharge.visibility = View.VISIBLE
                if (data.remainingTime > 0) {
                    firstRechargeDisposable?.dispose()
                    firstRechargeDisposable =
                        Flowable.intervalRange(0L, data.remainingTime, 0, 1, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext {
                                mLayout.tvFirstChargeTime.visibility = View.VISIBLE
                                mLayout.tvFirstChargeTime.text = TimeUtil.secToTimeDHMS(data.remainingTime - it)
                            }
                            .doOnComplete {
                                mLayout.ivFirstCharge.visibility = View.GONE
                                mLayout.tvFirstChargeTime.visibility = View.GONE
                            }
                            .subscribe()
                }
            }
            if (data == null) {
                mLayout.ivFirstCharge.visibility = View.GONE
                mLayout.tvFirstChargeTime.visibility = View.GONE
                firstRechargeDisposable?.dispose()
            }
        }
    }

    /**
     * Status 2 is dropped once after a close started here. Status 1 is dropped once after the chat
     * side already reported host creation, so when the chat message comes first the screen hears
     * about it once. If the Agora callback comes first, both are passed on.
     */
    override fun agoraCallback(userId: String, status: Int) {
        when (status) {
            2 -> {
                if (actionCloseMatch) {
                    actionCloseMatch = false
                    return
                }
                mLiveRoomListener?.agoraCallback(userId, status)
            }
            1 -> {
                if (easyImJoinCallback) {
                    easyImJoinCallback = false
                    return
                }
                mLiveRoomListener?.hostCreateLive(userId)
            }
        }
    }

    /**
     * Marks that the chat side has already reported this host creation, then passes it on.
     */
    override fun hostCreateLive(userId: String) {
        easyImJoinCallback = true
        mLiveRoomListener?.hostCreateLive(userId)
    }

    override fun hostCloseLive(userId: String) {
        mLiveRoomListener?.hostCloseLive(userId)
    }

    override fun hostLiveStatus(userId: String, status: Int) {
        mLiveRoomListener?.hostLiveStatus(userId, status)
    }

    override fun hostBlockUser(userId: String, blockUserId: String) {
        mLiveRoomListener?.hostBlockUser(userId, blockUserId)
    }

    /**
     * An anchor gets a toast only about the PK opponent. A viewer in PK is told whether it is the
     * opponent or the host. Outside PK, a viewer is told only about the room's host.
     */
    override fun hostNetworkState(userId: String) {
        if (mRoomBean == null) return
        if (isAnchor) {
            if (mLivePKInfo != null && userId == mLivePKInfo?.destUid) {
                ToastUtils.showLongToast("Oops, the other host's internet connection is unsteay right now.")
            }
            return
        }

        mLivePKInfo?.let {
            if (userId == it.destUid) {
                ToastUtils.showLongToast("Oops, the other host's internet connection is unsteay right now.")
            } else {
                ToastUtils.showLongToast("Oops, the host's internet connection is unsteay right now.")
            }
            return
        }

        if (userId == mRoomBean?.userId) {
            ToastUtils.showLongToast("Oops, the host's internet connection is unsteay right now.")
        }
    }

    /**
     * Each game notice builds fresh animators and then slides the text in.
     */
    override fun showGameNotice(msg: RoomMessageForGameInList) {
        startNoticeAnim()
        show(msg)
    }

    private fun startNoticeAnim() {

        // The slide-in starts beyond the right edge (screen width plus text width) and reaches 0
        // in 500 ms after a 100 ms delay. The slide-out goes from 0 to minus the screen width in
        // 100 ms.
        mNoticeAnimStart = ObjectAnimator.ofFloat(
            mLayout.tvGameNotice,
            "translationX",
            UIUtils.getScreenWidth(mContext).toFloat() + mLayout.tvGameNotice.width,
            0f
        )


        mNoticeAnimEnd = ObjectAnimator.ofFloat(
            mLayout.tvGameNotice,
            "translationX",
            0f,
            (-UIUtils.getScreenWidth(mContext)).toFloat()
        )

        mNoticeAnimStart?.duration = 500L
        mNoticeAnimStart?.startDelay = 100L
        mNoticeAnimEnd?.duration = 100L
        // The slide-out is started when the slide-in begins. It hides the text while it runs and
        // shows it again when it ends.
        mNoticeAnimStart?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                mNoticeAnimEnd?.start()
                super.onAnimationStart(animation)
            }
        })

        mNoticeAnimEnd?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                mLayout.tvGameNotice.visibility = View.INVISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                mLayout.tvGameNotice.visibility = View.VISIBLE

            }
        })
        // Tapping the notice opens the game centre through its toolbar button, so the usual click
        // logging applies.
        mLayout.tvGameNotice.setOnClickListener {
            mLayout.ivGameCenter.performClick()
            StatisticHelper.viewOnClick(it)
        }

    }

    private fun show(bean: RoomMessageForGameInList) {
        mLayout.tvGameNotice.text = createNoticeContent(bean)
        mNoticeAnimStart?.start()
        // When the marquee has scrolled through once, the slide-out runs again.
        mLayout.tvGameNotice.setOnMarqueeCompleteListener {
            mNoticeAnimEnd?.start()
        }
    }

    /**
     * Builds the notice from plain fixed text and three fields shown in #FFFB00. Example: nickname
     * Ann, esc 500 and game Dice read "Congrats! User Ann just won 500 reward in Dice game!", with
     * Ann, 500 and "Dice game" in that colour.
     */
    private fun createNoticeContent(bean: RoomMessageForGameInList): SpannableStringBuilder {
        val sb = SpannableStringBuilder()
        val userName = bean.nickname
        val win: String = bean.esc.toString()
        val gameName: String = bean.gameName +" game"
        sb.append("Congrats!")
        sb.setSpan(
            ForegroundColorSpan(Color.parseColor("#ffffff")),
            0,
            sb.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        sb.append(" User ")
        sb.setSpan(
            ForegroundColorSpan(Color.parseColor("#ffffff")),
            0,
            sb.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        var sbLen = sb.length
        sb.append(userName)
        sb.setSpan(
            ForegroundColorSpan(Color.parseColor("#FFFB00")),
            sbLen,
            sb.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        sbLen = sb.length
        sb.append(" just won ")
        sb.setSpan(
            ForegroundColorSpan(Color.parseColor("#ffffff")),
            sbLen,
            sb.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        sbLen = sb.length
        sb.append(win)
        sb.setSpan(
            ForegroundColorSpan(Color.parseColor("#FFFB00")),
            sbLen,
            sb.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        sbLen = sb.length
        sb.append(" reward in ")
        sb.setSpan(
            ForegroundColorSpan(Color.parseColor("#ffffff")),
            sbLen,
            sb.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        sbLen = sb.length
        sb.append(gameName)
        sb.setSpan(
            ForegroundColorSpan(Color.parseColor("#FFFB00")),
            sbLen,
            sb.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        sbLen = sb.length
        sb.append("!")
        sb.setSpan(
            ForegroundColorSpan(Color.parseColor("#ffffff")),
            sbLen,
            sb.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        return sb
    }

    private fun openPkSettingDialog() {
    }

    /**
     * These listener callbacks do nothing in this room. As members of an open class they can still
     * be overridden.
     */
    override fun balanceNotLeased(content: String) {
    }

    override fun close1v1(content: String) {
    }

    override fun updateDiamonds(uid: String, diamonds: String) {
    }

    override fun onTRTCAudioVolumeIndication(speakers: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?, totalVolume: Int) {
    }

    override fun onRemoteVideoStatusUpdated(userId: String, streamType: Int, status: Int, reason: Int, extraInfo: Bundle?) {
    }

    override fun openLinkMic() {
    }

    fun changeMatchType() {
    }
}
