/*
 * Runs the overlay of a private live room on top of the video: it binds a room's data into an
 * inflated ViewBinding layout, wires the buttons, joins the room's chat through a LiveTIMPresenter
 * and loads the room's gift list. It implements LiveImListener, so chat, gift and RTC callbacks
 * land here and update the same views and fields. init reads mLayout, so it must run after
 * getContentLayoutView has inflated the binding, and setData must run before any click does real
 * work, because mRoomBean is lateinit. A like goes likeGift → sendLikeGift → giveGift, which
 * checks the coin balance, may offer a diamond exchange or the pay screen, then shows the gift
 * locally and announces it in chat. release tears down animations, chat and the gift overlay, and
 * onDestroy unregisters from EventBus.
 */
package com.branotia.live.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity

import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.VibrateUtils
import com.branotia.live.R
import com.branotia.live.databinding.ViewLivePrivateBinding
import com.branotia.live.fragment.UserInfoDialogFragment
import com.branotia.live.interfaces.LiveImListener
import com.branotia.live.interfaces.LiveRoomListener
import com.branotia.live.model.LiveModel
import com.google.gson.Gson
import com.hyphenate.easeui.model.RoomMessage
import com.hyphenate.easeui.model.RoomMessageForGameInList
import com.hyphenate.easeui.model.RoomMessageForJoin
import com.hyphenate.easeui.model.RoomMessageUserInfo
import com.hyphenate.easeui.modules.chat.LiveRoomChatRecyclerView
import com.tencent.trtc.TRTCCloudDef
import com.quarenia.common.activity.PayActivity
import com.quarenia.common.base.BaseActivity
import com.quarenia.common.base.BaseViewHolder
import com.quarenia.common.base.CommonDialogFragment
import com.quarenia.common.eventbus.BaseEventBus
import com.quarenia.common.gift.LiveGiftViewHolder
import com.quarenia.common.model.BeanCoins
import com.quarenia.common.model.BeanKeywordPost
import com.quarenia.common.model.FirstRechargeShowBean
import com.quarenia.common.model.GiftBean
import com.quarenia.common.model.LiveGiftBean
import com.quarenia.common.model.LivePKInfo
import com.quarenia.common.model.LiveUserInfo
import com.quarenia.common.model.RoomBean
import com.quarenia.common.model.UserModel
import com.quarenia.common.network.model.AuthorModel
import com.quarenia.common.network.model.BaseActionEvent
import com.quarenia.common.network.model.FollowStateNoticeEvent
import com.quarenia.common.network.model.GlobalModel
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.EventPointUtil
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.RouteUtils
import com.quarenia.common.utils.SVGAUtil
import com.quarenia.common.utils.SpUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.StringUtils
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.dp2px
import com.quarenia.common.utils.glide.CacheImgUtils
import com.quarenia.common.utils.glide.GlideUtils
import com.quarenia.common.utils.loadAvatarFrame
import com.quarenia.common.widget.LightAnimPresenter
import com.quarenia.common.widget.dialog.DialogEmojiInput
import com.quarenia.common.widget.dialog.gift.GiftDialogFragment
import com.quarenia.common.widget.dialog.gift.data.BeanDataGift
import com.quarenia.common.widget.dialog.gift.data.DataGiveGiftRequestParams
import com.quarenia.common.widget.dialog.gift.data.GiftModel
import com.quarenia.common.widget.dialog.gift.data.OnSendGift
import com.quarenia.common.widget.dialog.gift.data.RecordBean

import io.agora.rtc.IRtcEngineEventHandler
import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * mLiveRoomListener receives camera, mute, beauty, report, diamond and close-camera requests.
 * Every call on it is null-safe, so a null listener turns those requests into no-ops, while local
 * state such as the mute icon still changes.
 */
open class TRTCLivePrivateViewHolder constructor(val context: Context, parentView: ViewGroup, var mLiveRoomListener: LiveRoomListener?) : BaseViewHolder(context, parentView), LiveImListener {

    override fun getLayoutId(): Int = R.layout.view_live_private

    // 对方uid
    private var mToUserId:String = ""

    // 房间信息
    lateinit var mRoomBean: RoomBean
    /**
     * Assigned in getContentLayoutView. Every view access in this class goes through it, so no
     * method here may run before inflation.
     */
    lateinit var mLayout: ViewLivePrivateBinding
    /**
     * Rotation of ivSweep built in init. Its end listener hides the combo button, so after
     * sendLikeGift starts it the combo stays visible for the two-second turn.
     */
    var mAnim: ObjectAnimator? = null
    /**
     * Set true by release and false by setData. giveGift checks it, so a gift request that
     * completes after release is neither displayed nor sent to chat.
     */
    var isRelease: Boolean = false

    // 点赞飘心动画
    var lightAnim: LightAnimPresenter? = null
    /**
     * Created on the first setData and reused for later rooms. Later calls only update imId, mute
     * flag and userStatus before rejoining, so the isAnchor given to the constructor is the one
     * from that first call.
     */
    private var mLiveImPresenter: LiveTIMPresenter? = null
    /**
     * Pulsing scale of the combo button, built lazily by setZanAnimator. It is cancelled when the
     * sweep rotation ends and in release.
     */
    private var animatorSet: AnimatorSet? = null
    /**
     * Both dialogs are created on first use and then reused; hasDialogShow reads their visibility.
     */
    private var mUserInfoDialog: UserInfoDialogFragment? = null
    private var mGiftDialog: GiftDialogFragment? = null

    /**
     * Gift-effect overlay attached to this layout's root in init. showGift on it is posted to the
     * UI thread by sendGift, and release releases it.
     */
    private var mLiveGiftViewHolder: LiveGiftViewHolder? = null
    /**
     * Filled asynchronously by getGiftData and null until that request returns a bean. likeGift
     * does nothing while it is null or has no zanGift.
     */
    private var mLiveGiftBean: LiveGiftBean? = null
    private var disposable: Disposable? = null
    /**
     * Toggled by the mute button. true means mute(true) was last sent and the muted icon is shown;
     * it starts false for every new instance.
     */
    private var enableAudio : Boolean = false
    /**
     * Frame animation on ivGift, started in init.
     */
    private var mAnimGift: AnimationDrawable? = null
    /**
     * Set by setData. It decides the share-gift count adjustment, the mode of the user dialog, and
     * whether balanceNotLeased shows anything.
     */
    private var isAnchor:Boolean = false

    /**
     * Passed unchanged as the first argument of GiftModel.giveAwayGift; nothing shown here changes
     * it.
     */
    var mRewardType:Int = 1

    var mMatchStatus:Int = 0

    /**
     * Returns the cached bean, which is null until getGiftData has succeeded.
     */
    override fun getLiveGiftBean(): LiveGiftBean? {
        return mLiveGiftBean
    }
    /**
     * Last balance fetched by sendLikeGift, lowered locally when a like is paid from coins.
     * balanceNotLeased passes its coins to the pay screen, as null if no like has been sent yet.
     */
    private var mBeanCoins: BeanCoins? = null

    /**
     * Only the gift and user-info dialogs count here; the chat input dialog is never checked.
     */
    public fun hasDialogShow():Boolean {
        if(mGiftDialog?.isVisible == true || mUserInfoDialog?.isVisible == true) {
            return true
        }
        return false
    }

    /**
     * Stores the binding in mLayout and hands its root to the base class as the content view.
     */
    override fun getContentLayoutView(): ConstraintLayout {
        mLayout = ViewLivePrivateBinding.inflate(LayoutInflater.from(mContext))
        return mLayout.root
    }

    /**
     * Reading this has a side effect: each read while logged out posts an event_login
     * BaseActionEvent. A guarded click therefore both stops and asks for login.
     */
    private val isLogin: Boolean
        get() {
            if (!UserModel.getInstance().isLogin()) {
                EventBus.getDefault().post(BaseActionEvent("event_login"))
                return false
            }
            return true
        }

    open override fun init() {
        mLayout.ivEdit.setOnClickListener(click)
        mLayout.ivSwitchCamera.setOnClickListener(click)
        mLayout.layoutCombo.setOnClickListener(click)
        mLayout.ivMute.setOnClickListener(click)
        mLayout.ivBeauty.setOnClickListener(click)
        mLayout.layoutGift.setOnClickListener(click)
        mLayout.ivGiftHeart.setOnClickListener(click)
        mLayout.ivCloseLive.setOnClickListener(click)
        mLayout.layoutTop.setOnClickListener(click)
        mLayout.tvFollow.setOnClickListener(click)

        // 点赞连击的旋转动画，结束后隐藏连击按钮
        mAnim = ObjectAnimator.ofFloat(mLayout.ivSweep, "rotation", 0f, 360f)
            .setDuration(2000)
        // Android also calls onAnimationEnd after cancel, so release's mAnim.cancel hides the
        // combo as well. The size is reset to 60dp each time the combo is hidden.
        mAnim?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                animatorSet?.cancel()
                mLayout.layoutCombo.visibility = View.GONE
                mLayout.layoutCombo.layoutParams.width = 60.dp2px()
                mLayout.layoutCombo.layoutParams.height = 60.dp2px()
            }
        })

        // The overlay is added to this holder's root and tied to the activity lifecycle.
        mLiveGiftViewHolder = context?.let { LiveGiftViewHolder(it, mLayout.root) }
        mLiveGiftViewHolder?.addToParent()
        mLiveGiftViewHolder?.subscribeActivityLifeCycle()

        // 注册EventBus监听点赞礼物与关注状态事件
        EventBus.getDefault().register(this)

        // Only RoomMessageUserInfo items react. The view passed on is null, so
        // openUserOrAnchorDialog records no L0204 point for chat taps.
        mLayout.chatList.mOnChatRoomListener = object : LiveRoomChatRecyclerView.OnChatRoomClick {
            override fun itemClick(msg: RoomMessage, view: View) {
                if(msg is RoomMessageUserInfo) {
                    openUserOrAnchorDialog(msg.userId.toString(),msg.nickname,null)
                }
            }
        }

        // Looping frame animation on the gift button, started once in init.
        mAnimGift = StringUtils.getAnim(R.drawable.anim_gift1)
        mLayout.ivGift.setImageDrawable(mAnimGift)
        mAnimGift?.start()
    }

    /**
     * 设置房间数据
     * @param roomBean
     */
    fun setData(isAnchor:Boolean,roomBean: RoomBean) {
        // Clears the stored preference under video_dimensions_index each time a room is bound.
        SpUtils.remove("video_dimensions_index")
        // Reset so giveGift results count again for the room being bound after an earlier release.
        isRelease = false
        this.isAnchor = isAnchor
        this.mRoomBean = roomBean

        mLayout.tvUserName.text = roomBean.nickname
        // hashId wins when it is non-empty, otherwise userId is shown; e.g. an empty hashId with
        // userId 123 shows "ID: 123".
        mLayout.tvUserId.text = String.format("ID: %s", roomBean.hashId.takeIf { !it.isNullOrEmpty() } ?: roomBean.userId)

        GlideUtils.loadAvatar(roomBean.avatar, mLayout.ivAvatar)
        // Three cases: no frame hides both frame views, a path containing ".svga" uses the
        // animated view, and anything else loads the static image view.
        if(roomBean.avatarFrame.isNullOrEmpty()) {
            mLayout.svgaFrame.visibility = View.INVISIBLE
            mLayout.ivAvatarFrame.visibility = View.INVISIBLE
        } else {
            // 是否属于svga
            if(roomBean.avatarFrame.contains(".svga")) {
                mLayout.svgaFrame.visibility = View.VISIBLE
                mLayout.ivAvatarFrame.visibility = View.INVISIBLE
                // The clip loads asynchronously; a null result returns early and leaves the SVGA
                // view with no content.
                CacheImgUtils.cacheGiftEffect(roomBean.avatarFrame) {
                    it?:return@cacheGiftEffect
                    mLayout?.svgaFrame?.apply {
                        val size = it.videoSize
                        // Sizes the view from the clip's own width and height, with 40f as the
                        // target width argument, before playback starts.
                        SVGAUtil.resizeSVGAImageViewByWidth(this,size.width,size.height,40f)
                        setVideoItem(it)
                        startAnimation(null,false)
                    }
                }
            } else {
                mLayout.svgaFrame.visibility = View.INVISIBLE
                mLayout.ivAvatarFrame.visibility = View.VISIBLE
                mLayout.ivAvatarFrame.loadAvatarFrame(roomBean.avatarFrame)
            }
        }
        // The follow button shows only when followStatus is 0; any other value hides it.
        mLayout.tvFollow.visibility = if (roomBean.followStatus == 0) View.VISIBLE else View.GONE

        // 初始化IM并加入聊天室
        if (mLiveImPresenter == null) {
            mLiveImPresenter = LiveTIMPresenter(mContext, isAnchor, mLayout.chatList, false, this)
        }
        mLiveImPresenter?.imId = roomBean.imId.toString()
        mLiveImPresenter?.isMuteChatting = false
        mLiveImPresenter?.userStatus = roomBean.userStatus
        // imId, mute flag and userStatus are assigned before joinChatRoom, so they are already in
        // place when it runs.
        mLiveImPresenter?.joinChatRoom()

        // The gift list is fetched per room owner (mRoomBean.userId) on every bind.
        getGiftData()
    }

    override fun onDestroy() {
        // 注销EventBus监听
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun release() {
        // Flagged first, so a giveGift coroutine that resumes during teardown skips displaying its
        // gift.
        isRelease = true
        super.release()
        // Cancelling mAnim runs its end listener, which hides and resizes the combo button.
        mAnim?.cancel()
        animatorSet?.cancel()

        mLiveImPresenter?.leaveRoom()

        disposable?.dispose()

        mLayout.svga.stopAnimation()
        mLayout.viewCover.visibility = View.GONE
        mLayout.tvAnchorLeaveTip.visibility = View.INVISIBLE

        mLiveGiftViewHolder?.release()
        // Without this clear, openCamera would keep reporting cameras from the previous room as
        // open until new state callbacks arrived.
        openCameraUIds.clear()
    }

    /**
     * Both scales go 1 → 0.9 → 1 over 1000 ms, repeating forever in reverse. The set is built once
     * and started only when not already started, so repeated taps do not restart the pulse.
     */
    fun setZanAnimator() {
        if (animatorSet == null) {
            val animatorX =
                ObjectAnimator.ofFloat(mLayout.layoutCombo, "scaleX", 1f, 0.9f, 1f).apply {
                    repeatCount = ObjectAnimator.INFINITE
                    repeatMode = ObjectAnimator.REVERSE
                    duration = 1000
                }

            val animatorY =
                ObjectAnimator.ofFloat(mLayout.layoutCombo, "scaleY", 1f, 0.9f, 1f).apply {
                    repeatCount = ObjectAnimator.INFINITE
                    repeatMode = ObjectAnimator.REVERSE
                    duration = 1000
                }

            animatorSet = AnimatorSet().apply {
                play(animatorX).with(animatorY)
            }
        }
        if (!(animatorSet as AnimatorSet).isStarted) {
            animatorSet?.start()
        }
    }

    /**
     * Every path, early returns included, reports the tap to StatisticHelper exactly once. Until
     * setData has set mRoomBean, only that report happens.
     */
    protected val click = View.OnClickListener { view ->
        if (!this::mRoomBean.isInitialized) {
            StatisticHelper.viewOnClick(view)
            return@OnClickListener
        }
        when (view.id) {
            // The first tap shows the combo and uses performClick to run the layout_combo branch,
            // which sends one like; after that, taps land on the combo directly until the sweep
            // hides it.
            R.id.iv_gift_heart -> { // 赞
                if (!isLogin) {
                    StatisticHelper.viewOnClick(view)
                    return@OnClickListener
                }
                if (mLayout.layoutCombo.visibility != View.VISIBLE) {
                    mLayout.layoutCombo.visibility = View.VISIBLE
                    mLayout.layoutCombo.performClick()
                    setZanAnimator()
                }
            }
            R.id.layout_combo -> { // 赞连击
                likeGift()
                EventPointUtil.setEvent(view, "L0210", "liveId" to mRoomBean.liveId, "authorId" to mRoomBean.userId)
            }
            R.id.iv_close_live -> { // 返回
                (mContext as BaseActivity).onBackPressed()
                EventPointUtil.setEvent(view, "L0206", "liveId" to mRoomBean.liveId, "authorId" to mRoomBean.userId)
            }
            R.id.layout_gift -> { // 礼物
                if (!isLogin) {
                    StatisticHelper.viewOnClick(view)
                    return@OnClickListener
                }
                openGiftDialog()
                EventPointUtil.setEvent(view, "L0209", "liveId" to mRoomBean.liveId, "authorId" to mRoomBean.userId)
            }
            R.id.iv_edit -> { // 编辑评论
                if (!isLogin) {
                    StatisticHelper.viewOnClick(view)
                    return@OnClickListener
                }
                openSendMsgInputDialog()
                EventPointUtil.setEvent(view, "L0207", "liveId" to mRoomBean.liveId, "authorId" to mRoomBean.userId)
            }
            R.id.layout_top -> { // 点击主播头像，打开主播资料弹窗
                openUserOrAnchorDialog(mRoomBean.userId, mRoomBean.nickname,null)
                EventPointUtil.setEvent(view, "L0202", "liveId" to mRoomBean.liveId, "authorId" to mRoomBean.userId)
            }
            R.id.tv_follow -> { // 关注
                if (!isLogin) {
                    StatisticHelper.viewOnClick(view)
                    return@OnClickListener
                }
                followAnchor(mRoomBean.userId)
                EventPointUtil.setEvent(view, "L0203", "liveId" to mRoomBean.liveId, "authorId" to mRoomBean.userId)
            }
            R.id.iv_switch_camera -> {
                mLiveRoomListener?.switchCarmen()
            }
            // The first tap sets enableAudio true, sends mute(true) and shows the muted icon; the
            // next tap reverses all three.
            R.id.iv_mute -> {
                enableAudio = !enableAudio
                mLiveRoomListener?.mute(enableAudio)
                if(enableAudio) {
                    mLayout.ivMute.setImageResource(R.drawable.ic_live_private_muted)
                } else {
                    mLayout.ivMute.setImageResource(R.drawable.ic_live_private_mute)
                }
            }
            R.id.iv_beauty -> {
                mLiveRoomListener?.openBeauty()
            } else -> {
            }
        }
        StatisticHelper.viewOnClick(view)
    }

    /**
     * The floating-heart presenter is built once with eight icons over layoutBottom, anchored at
     * the heart button; each call plays one more heart.
     */
    fun playLikeAnim() {
        if (lightAnim == null) {
            lightAnim = LightAnimPresenter(mContext, mLayout.layoutBottom, mLayout.ivGiftHeart).apply {
                    addIcon(R.drawable.ic_live_like_1,R.drawable.ic_live_like_2,R.drawable.ic_live_like_3,
                        R.drawable.ic_live_like_4, R.drawable.ic_live_like_5, R.drawable.ic_live_like_6,
                        R.drawable.ic_live_like_7, R.drawable.ic_live_like_8)
                }
        }
        lightAnim?.play()
    }

    /**
     * Following yourself is refused with a toast before any request. If lifeCycleScope is null, no
     * request is made. The boolean result sets followStatus to 1 or 0 and hides or shows the
     * button to match.
     */
    fun followAnchor(authorId: String) {
        if (authorId == UserModel.getInstance().userUid) {
            ToastUtils.showSmallToast("Can't follow on yourself")
            return
        }
        lifeCycleScope?.launchWhenCreated {
            AuthorModel.requestFollow(context,authorId,"unknown")
                .let {
                    mRoomBean.followStatus = if(it) 1 else 0
                    mLayout.tvFollow.visibility = if(it) View.GONE else View.VISIBLE
                }
        }
    }

    override fun onFirstVideoFrame(userId: String?, width: Int, height: Int, elapsed: Int) {
        super.onFirstVideoFrame(userId, width, height, elapsed)
    }

    /**
     * 获取礼物数据
     */
    fun getGiftData() {
        // A null response leaves mLiveGiftBean as it was.
        lifeCycleScope?.launchWhenCreated {
            val bean = LiveModel.getLiveGift(mRoomBean.userId)
            if (bean != null) {
                mLiveGiftBean = bean
                mLiveGiftBean?.apply {
                    shareGift?.let {
                        // For a viewer whose userShareStatus is 0, the share gift's number and
                        // totalCount are forced to 1.
                        if (userShareStatus == 0 && !isAnchor) {
                            it.number = 1
                            it.totalCount = 1
                        }
                    }
                    // The like gift always counts as a single unit, so each like sends one.
                    zanGift?.let {
                        it.number = 1
                        it.totalCount = 1
                    }
                }
            }
        }
    }

    /**
     * @function: 给礼物
     */
    private fun openGiftDialog(openGiftBag: Boolean = false) {
        // Created once. Its callbacks show the gift through sendGift first, then announce it in
        // chat, for both shop and backpack gifts.
        if (mGiftDialog == null) {
            mGiftDialog = GiftDialogFragment.instance(object : OnSendGift {
                override fun onFirstChargeClick(showBean: FirstRechargeShowBean?) {
                }

                override fun onScroll(isScroll: Boolean) {
                }

                override fun showGift(data: BeanDataGift, nickname: String) {
                    sendGift(data.formatGiftBean(UserModel.getInstance().userUid, UserModel.getInstance().userName, UserModel.getInstance().userAvatar, nickname))

                    mLiveImPresenter?.sendGiftMessage(mContext.getString(R.string.send), data,nickname)
                }

                override fun showBackpackGift(bean: RecordBean, nickname: String) {
                    sendGift(bean.formatGiftBean(UserModel.getInstance().userUid, UserModel.getInstance().userName, UserModel.getInstance().userAvatar, nickname))
                    mLiveImPresenter?.sendBackpackGiftMessage(mContext.getString(R.string.send), bean,nickname)
                }
            }, true)
        }
        // These are set on every open, so the reused dialog always targets the current room.
        // Position is 1 only when openGiftBag is true; the single call here uses the default,
        // giving 0.
        mGiftDialog?.mRoomBean = mRoomBean
        mGiftDialog?.mPosition = if (openGiftBag) 1 else 0
        mGiftDialog?.setData(DataGiveGiftRequestParams("live_room", mRoomBean.userId, mRoomBean.liveId, mRoomBean.nickname))
        mGiftDialog?.showDialog(mContext as BaseActivity)
    }

    /**
     * 展示礼物
     * @param dataGift
     */
    fun sendGift(dataGift: GiftBean) {
        // Logs the gift as JSON, then hands it to the overlay on the UI thread, so callers on any
        // thread can use this.
        LogUtils.gift("dataGift:${Gson().toJson(dataGift)}")
        ThreadUtils.runOnUiThread {
            mLiveGiftViewHolder?.showGift(dataGift)
        }
    }

    /**
     * 打开 主播或普通用户资料弹窗
     * @param userId
     */
    override fun openUserOrAnchorDialog(userId: String, nickname: String, view: View?) {
        // The L0204 point is recorded only when a view is passed.
        if(view != null) {
            EventPointUtil.setEvent(view, "L0204", "", "liveId" to mRoomBean.liveId, "authorId" to userId)
        }

        if (mUserInfoDialog == null) {
            mUserInfoDialog = UserInfoDialogFragment.instance(isAnchor, true)
        }
        // The listener is replaced on every call, so a report uses the userId of the latest
        // opening. Only type 1 does anything: it asks the listener to report that user.
        mUserInfoDialog?.setManageListener(object : UserInfoDialogFragment.OnLiveUserInfoDialogClickListener{
            override fun onClick(type: Int, userInfo: LiveUserInfo, nickname: String, isAdmin: Boolean) {
                if(type == 1) {
                    mLiveRoomListener?.report("",userId)
                }
            }
        })
        // The dialog also gets whether the target is the current user and the room's current
        // follow status.
        mUserInfoDialog?.showQuery(mContext as BaseActivity, mRoomBean.liveId, userId, mRoomBean.userId,
            nickname, UserModel.getInstance().isMy(userId), mRoomBean.followStatus, true)
    }

    /**
     * @function 打开输入框
     */
    private var mInputDialog: DialogEmojiInput? = null
    /**
     * The input dialog is reused. Sent text goes through containSensitiveWord and reaches the chat
     * only if that check passes.
     */
    private fun openSendMsgInputDialog() {
        if (mInputDialog == null) {
            mInputDialog = DialogEmojiInput(context,
                object : DialogEmojiInput.OnInputDialogListener {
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
     * Shows the toast, then closes the hosting activity.
     */
    override fun setBlock() {
        ToastUtils.showSmallToast("已经被加入黑名单")
        (mContext as BaseActivity).finish()
    }

    /**
     * Incoming gifts use the same display path as the user's own gifts, but no chat message is
     * sent.
     */
    override fun receivedGift(dataGift: GiftBean) {
        sendGift(dataGift)
    }


    override fun agoraCallback(userId: String, status: Int) {
    }

    /**
     * Status 1 clears the cover and tip, status 2 shows the closed-room tip, and status 4 shows
     * the temporary-leave tip unless the room's linkType is 1. Any other status changes nothing.
     */
    fun anchorLeave(status: Int) {
        when (status) {
            1 -> {
                mLayout.viewCover.visibility = View.GONE
                mLayout.tvAnchorLeaveTip.visibility = View.INVISIBLE
            }
            2 -> {
                mLayout.viewCover.visibility = View.VISIBLE
                mLayout.tvAnchorLeaveTip.text = "This live room is closed, swipe to find more!"
                mLayout.tvAnchorLeaveTip.visibility = View.VISIBLE
            }
            4 -> {
                // linkType为1的房间不显示主播离开提示
                if (this::mRoomBean.isInitialized && mRoomBean.linkType == 1) {
                    return
                }
                mLayout.viewCover.visibility = View.VISIBLE
                mLayout.tvAnchorLeaveTip.text = "The host leaves the room for a little while, please come back later!"
                mLayout.tvAnchorLeaveTip.visibility = View.VISIBLE
            } else -> {
            }
        }
    }

    /**
     * Delivered on the main thread. Only the "likeGift" action triggers a like; other actions are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLikeGiftEvent(event: BaseEventBus<String>) {
        when (event.action) {
            "likeGift" -> {
                likeGift()
            } else -> {
            }
        }
    }

    // region 赠送礼物 转赠礼物
    /**
     * 点击赠送礼物
     */
    fun giveGift(liveBean: BeanDataGift, needDiamond: Int, liveId: String, isFree: String) {
        lifeCycleScope?.launchWhenCreated {
            // The recipient depends on who is sending: the room owner gifts mToUserId, the last
            // remote user seen in onUserJoined, and anyone else gifts the room owner.
            val response = GiftModel.giveAwayGift(
                mRewardType, isFree,
                2, mRoomBean.liveId, liveBean.id, 1, needDiamond, true,
                if (UserModel.getInstance().userUid == mRoomBean.userId) mToUserId else mRoomBean.userId
            )
            // The liveId captured at call time must still match the room, so a response that
            // arrives after switching rooms is not shown in the new one.
            if (response != null && response.isSuccess && !isRelease && liveId == mRoomBean.liveId) {
                sendGift(liveBean.formatGiftBean(UserModel.getInstance().userUid, UserModel.getInstance().userName, UserModel.getInstance().userAvatar))
                mLiveImPresenter?.sendGiftMessage(mContext.getString(R.string.send), liveBean,mRoomBean.nickname)
            }
        }
    }

    // 连赠
    override fun likeGift() {
        // On the first like a confirm dialog states the price; only confirming sends and stores
        // false, so a dismissed dialog shows again next time. Once the flag is false, likes are
        // sent directly.
        mLiveGiftBean?.apply {
            zanGift?.let {
                if (SpUtils.getBoolean("gift_like_tip_next_need", true)) {
                    CommonDialogFragment.instance("Shortcut gifts cost ${it.price} coin every time.", 2,
                        "This message will no longer show again.", confirmClick = {
                            sendLikeGift()

                            PointEventHelper.insertEvent("L021002")
                            SpUtils.put("gift_like_tip_next_need",false)
                        }).showDialog(context as FragmentActivity)
                } else {
                    sendLikeGift()
                }
            }
        }
    }

    // like礼物 转赠
    private fun sendLikeGift() {
        // The 50 ms vibration and the sweep animation start at once, before the balance request,
        // so the tap gets feedback even if no gift is sent afterwards.
        VibrateUtils.vibrate(50)

        mAnim?.start()
        lifeCycleScope?.launchWhenCreated {
            // The balance is fetched fresh for every like; a null result sends nothing.
            val coins = GiftModel.getCoinsAndDiamond()
            if(coins != null) {
                mBeanCoins = coins
                mLiveGiftBean?.apply {
                    zanGift?.apply {
                        // A missing price counts as 0, which always takes the paid-from-coins
                        // branch.
                        var needCoins= price?:0
                        if(coins.coins < needCoins) {
                            // Diamonds needed = coin shortfall / exchange rate; e.g. price 10,
                            // balance 4 and rate 2 give (10 − 4) / 2 = 3, and the exchange dialog
                            // appears if at least 3 diamonds are held.
                            val diamondNumber = (needCoins - coins.coins) / coins.diamondToCoinRate
                            // A diamond balance exactly equal to the amount needed is enough for
                            // the exchange.
                            if(diamondNumber <= coins.diamonds) {
                                // 提示用户钻石兑换Coins 确认后汇兑
                                CommonDialogFragment.instance("Coins exchange ",
                                    "Balance is insufficient, exchange ${diamondNumber.toInt()} diamonds to ${needCoins - coins.coins} Coins？", confirm = ("I'm sure"),
                                    confirmClick = {
                                        playLikeAnim()
                                        zanGift?.let {
                                            // The exchange path passes needDiamond 1 to giveGift;
                                            // the path paid from coins passes 0.
                                            giveGift(it,1, mRoomBean.liveId, "")
                                        }
                                    }).showDialog(context as FragmentActivity)
                            } else {
                                // 提示余额不足充值
                                ToastUtils.showSmallToast("Insufficient balance")
                                // The pay screen gets the current coins and the full price of the
                                // gift.
                                RouteUtils.goToActivity(context, PayActivity::class.java, bundleOf("coins" to coins.coins, "needCoins" to needCoins))
                            }
                        } else {
                            // 余额充足
                            coins.coins -= needCoins
                            // Only the local copy in mBeanCoins is lowered; the next like fetches
                            // the balance again.
                            playLikeAnim()
                            zanGift?.let {
                                giveGift(it,0,mRoomBean.liveId,"")
                            }
                        }
                    }
                }
            }
        }
    }
    // endregion

    override fun requestLinkMic(userId: String) {
    }

    /**
     * This callback, requestLinkMic above and the following ones up to hostNetworkState are empty,
     * so those events leave this view unchanged.
     */
    override fun openLinkMic() {
    }

    override fun closeLinkMic() {
    }

    override fun cancelLinkMic(userId: String) {
    }

    override fun closeMatch(userId: String) {
    }

    override fun setAdmin(set: Boolean) {
    }

    override fun onlineCountAdd() {

    }

    override fun hostCreateLive(userId: String) {

    }

    override fun hostLiveStatus(userId: String,status: Int) {
    }

    override fun hostCloseLive(userId: String) {
    }

    override fun hostBlockUser(userId: String, blockUserId: String) {
    }

    override fun showGameNotice(msg: RoomMessageForGameInList) {
    }

    override fun successMatch(msg: LivePKInfo) {
    }

    override fun playEnterEffect(msg: RoomMessageForJoin) {
    }

    override fun muteChatting(mute: Boolean) {
    }

    override fun hostNetworkState(userId: String) {
    }


    // 已开启摄像头的远端用户uid
    val openCameraUIds = arrayListOf<Int>()

    /**
     * True only for uids whose last video state callback reported state 2.
     */
    override fun openCamera(userId: Int): Boolean {
        return openCameraUIds.contains(userId)
    }

    /**
     * State 2 adds the uid once and any other state removes it, so the list never holds
     * duplicates.
     */
    override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
        if(state == 2) {
            if(!openCameraUIds.contains(uid)) {
                openCameraUIds.add(uid)
            }
        } else {
            if(openCameraUIds.contains(uid)) {
                openCameraUIds.remove(uid)
            }
        }
        (mContext as BaseActivity).runOnUiThread {
        }
    }

    /**
     * Keeps the uid of the last remote user who joined, other than the room owner. giveGift sends
     * to it when the current user owns the room; until someone joins it stays empty.
     */
    override fun onUserJoined(uid: Int, elapsed: Int) {
        if(this::mRoomBean.isInitialized && uid.toString() != mRoomBean.userId) {
            mToUserId = uid.toString()
        }
    }

    override fun onUserOffline(uid: Int, reason: Int) {
    }

    override fun onTRTCAudioVolumeIndication(speakers: java.util.ArrayList<TRTCCloudDef.TRTCVolumeInfo>?, totalVolume: Int) {
    }

    override fun onRemoteVideoStatusUpdated(userId: String, streamType: Int, status: Int, reason: Int, extraInfo: Bundle?) {
    }

    override fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
    }

    override fun onRtcAudioVolumeIndication(speakers: Array<out IRtcEngineEventHandler.AudioVolumeInfo>?, totalVolume: Int) {
    }

    // 检测是否包含敏感词，通过后发送聊天消息
    private fun containSensitiveWord(content: String) {
        // The content is checked with status 3. It reaches the chat only when the response code is
        // 200; otherwise it is dropped without notice.
        lifeCycleScope?.launchWhenCreated {
            val post = BeanKeywordPost().apply {
                status = 3
                commentContent = content
            }
            val response = GlobalModel.containSensitiveWord(post)
            if (response != null && response.code == 200) {
                mLiveImPresenter?.sendChatMessage(content)
            }
        }
    }

    /**
     * The uid argument is not used; the current user's uid is forwarded with the diamonds value.
     */
    override fun updateDiamonds(uid: String, diamonds: String) {
        mLiveRoomListener?.updateDiamonds(UserModel.getInstance().userUid,diamonds)
    }

    /**
     * Anchors see nothing. Login is checked when the user confirms, not when the dialog opens.
     */
    override fun balanceNotLeased(content: String) {
        if(!isAnchor) {
            CommonDialogFragment.instance("",content, confirm = ("Confirm"),
                confirmClick = {
                    if (!UserModel.getInstance().isLogin()) {
                        EventBus.getDefault().post(BaseActionEvent("event_login"))
                    } else {
                        RouteUtils.goToActivity(context, PayActivity::class.java, bundleOf("coins" to mBeanCoins?.coins, "needCoins" to 0))
                    }
                }).showDialog(context as FragmentActivity)
        }
    }

    /**
     * The content is not used; the listener is asked to close the camera.
     */
    override fun close1v1(content: String) {
        mLiveRoomListener?.closeCamera(true)
    }

    /**
     * Only events for this room's owner apply. Both directions update followStatus and the button,
     * but only a follow sends the followed chat message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowStateNoticeEvent(event: FollowStateNoticeEvent) {
        // 关注状态变更
        if(this::mRoomBean.isInitialized && mRoomBean.userId == event.id) {
            mRoomBean.followStatus = if(event.isFollow) 1 else 0
            mLayout.tvFollow.visibility = if(event.isFollow) View.GONE else View.VISIBLE

            if(event.isFollow) {
                mLiveImPresenter?.sendFollowMessage(mContext.getString(R.string.live_followed))
            }
        }
    }
}
