/*
 * Drives the overlay of a private live room: it shows the host's name, ID, avatar and follow
 * button, and routes taps on gift, like, chat, follow, camera, mute and beauty controls through
 * one click listener. Media actions go to the LiveRoomListener, and chat goes through a
 * LiveImPresenter that calls back into this holder as a LiveImListener. getContentLayoutView must
 * inflate mLayout before init wires the views and registers on EventBus. setData then binds a
 * RoomBean, joins its chat room and loads its gift list. release clears state for that room,
 * setData can bind the holder again, and onDestroy unregisters it. mRoomBean, mLiveGiftBean,
 * isRelease and openCameraUIds are shared by the click, gift, follow and video callbacks.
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
import com.quarenia.common.utils.FrameUtil
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.RouteUtils
import com.quarenia.common.utils.SpUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.StringUtils
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.dp2px
import com.quarenia.common.utils.glide.GlideUtils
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
 * mLiveRoomListener is nullable and every call to it uses a safe call, so while it is null, the
 * mute, camera, beauty, report and diamond updates do nothing.
 */
class LivePrivateViewHolder(val context: Context, parentView: ViewGroup, var mLiveRoomListener: LiveRoomListener?) : BaseViewHolder(context, parentView),
    LiveImListener {
    /**
     * Assigned by getContentLayoutView, and every view access below depends on that call having
     * happened first.
     */
    lateinit var mLayout: ViewLivePrivateBinding

    /**
     * Two-second full turn of ivSweep. Its end listener closes the like combo window, and
     * sendLikeGift starts it on each like.
     */
    var mAnim: ObjectAnimator? = null
    /**
     * Pulsing scale on the combo button, built lazily by setZanAnimator and cancelled when mAnim
     * ends or on release.
     */
    private var animatorSet: AnimatorSet? = null
    /**
     * Null until getGiftData's request returns a result, and while it is null likeGift does
     * nothing.
     */
    private var mLiveGiftBean: LiveGiftBean? = null
    private var mLiveGiftViewHolder: LiveGiftViewHolder? = null
    /**
     * Set only by setData. The click listener, onFollowStateNoticeEvent, anchorLeave and
     * onUserJoined check isInitialized, and the other paths assume setData has already run.
     */
    lateinit var mRoomBean: RoomBean
    private var isAnchor = false

    /**
     * True from release until the next setData. giveGift checks it so that a server reply arriving
     * after release shows no gift and sends no message.
     */
    var isRelease: Boolean = false

    /**
     * Flipped by the mute button and passed unchanged to mute(); true selects the muted icon.
     */
    private var enableAudio = false

    private var mUserInfoDialog: UserInfoDialogFragment? = null
    private var mInputDialog: DialogEmojiInput? = null
    private var mGiftDialog: GiftDialogFragment? = null

    private var mAnimGift: AnimationDrawable? = null

    /**
     * Latest balance fetched in sendLikeGift. balanceNotLeased passes its coins to PayActivity,
     * which gets null if no like has been sent yet.
     */
    private var mBeanCoins: BeanCoins? = null
    var lightAnim: LightAnimPresenter? = null
    private var mLiveImPresenter: LiveImPresenter? = null

    var mMatchStatus = 0

    /**
     * Counts only the gift dialog and the user info dialog; an open emoji input dialog does not
     * make this true.
     */
    fun hasDialogShow(): Boolean {
        return mGiftDialog?.isVisible == true || mUserInfoDialog?.isVisible == true
    }

    override fun getLayoutId(): Int {
        return R.layout.view_live_private
    }

    /**
     * Casts mContext to BaseActivity to finish it, so this holder must be hosted by a
     * BaseActivity.
     */
    override fun setBlock() {
        ToastUtils.showSmallToast("已经被加入黑名单")
        (mContext as BaseActivity).finish()
    }

    override fun getLiveGiftBean(): LiveGiftBean? {
        return mLiveGiftBean
    }

    /**
     * Passes the diamond value on under the logged-in user's uid.
     */
    override fun updateDiamonds(uid: String, diamonds: String) {
        mLiveRoomListener?.updateDiamonds(UserModel.getInstance().userUid, diamonds)
    }

    /**
     * Only viewers see the dialog. On confirm, a logged-out user triggers the login event, and a
     * logged-in one opens PayActivity with the cached coins and needCoins 0.
     */
    override fun balanceNotLeased(content: String) {
        if (!isAnchor) CommonDialogFragment.instance("", content, confirm = "Confirm", confirmClick = {
            if (!UserModel.getInstance().isLogin) EventBus.getDefault().post(BaseActionEvent("event_login"))
            else RouteUtils.goToActivity(context, PayActivity::class.java, bundleOf("coins" to mBeanCoins?.coins, "needCoins" to 0))
        }).showDialog(context as FragmentActivity)
    }

    /**
     * The content text is not used; the listener is told to close the camera.
     */
    override fun close1v1(content: String) {
        mLiveRoomListener?.closeCamera(true)
    }

    /**
     * Stores the binding in mLayout as well as returning its root, which is what lets init and
     * setData use mLayout afterwards.
     */
    override fun getContentLayoutView(): ConstraintLayout {
        mLayout = ViewLivePrivateBinding.inflate(LayoutInflater.from(mContext))
        return mLayout.root
    }

    override fun openLinkMic() {
    }

    override fun muteChatting(mute: Boolean) {
    }

    /**
     * Looks up the uid in openCameraUIds, which onRemoteVideoStateChanged keeps current.
     */
    override fun openCamera(userId: Int): Boolean {
        return openCameraUIds.contains(userId)
    }

    override fun closeLinkMic() {
    }

    override fun showGameNotice(msg: RoomMessageForGameInList) {
    }

    override fun hostCreateLive(userId: String) {
    }

    override fun closeMatch(userId: String) {
    }

    override fun successMatch(msg: LivePKInfo) {
    }

    override fun cancelLinkMic(userId: String) {}

    override fun requestLinkMic(userId: String) {
    }

    override fun setAdmin(set: Boolean) {
    }

    /**
     * Posts the "event_login" action when the user is logged out, so callers only need to return
     * on false.
     */
    private fun isLogin(): Boolean {
        if (UserModel.getInstance().isLogin) {
            return true
        } else {
            EventBus.getDefault().post(BaseActionEvent("event_login"))
            return false
        }
    }

    override fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
    }

    override fun onUserOffline(uid: Int, reason: Int) {

    }

    /**
     * Before setData every click is only recorded. Branches that need login record the click and
     * return early, and the other branches fall through to the single StatisticHelper call at the
     * end, so each click is recorded once.
     */
    protected val click = View.OnClickListener { v: View ->
        if (!this::mRoomBean.isInitialized) {
            StatisticHelper.viewOnClick(v)
            return@OnClickListener
        }
        var id = v.id
        if (id == R.id.iv_gift_heart) {
            if (!isLogin()) {
                StatisticHelper.viewOnClick(v)
                return@OnClickListener
            }
            // The first heart tap shows the combo button and clicks it right away, which goes
            // through the layout_combo branch and sends one like, then starts the pulse. Heart
            // taps do nothing while the combo is visible, until mAnim ends and hides it.
            if (mLayout.layoutCombo.visibility != View.VISIBLE) {
                mLayout.layoutCombo.visibility = View.VISIBLE
                mLayout.layoutCombo.performClick()
                setZanAnimator()
            }
        } else if (id == R.id.layout_combo) {
            likeGift()
            EventPointUtil.setEvent(v, "L0210", "liveId" to mRoomBean.liveId, "authorId" to mRoomBean.userId)
        } else if (id == R.id.iv_close_live) {
            (mContext as BaseActivity).onBackPressed()
            EventPointUtil.setEvent(v, "L0206", "liveId" to mRoomBean.liveId, "authorId" to mRoomBean.userId)
        } else if (id == R.id.layout_gift) {
            if (!isLogin()) {
                StatisticHelper.viewOnClick(v)
                return@OnClickListener
            }
            openGiftDialog()
            EventPointUtil.setEvent(v, "L0209", "liveId" to mRoomBean.liveId, "authorId" to mRoomBean.userId)
        } else if (id == R.id.iv_edit) {
            if (!isLogin()) {
                StatisticHelper.viewOnClick(v)
                return@OnClickListener
            }
            openSendMsgInputDialog()
            EventPointUtil.setEvent(v, "L0207", "liveId" to mRoomBean.liveId, "authorId" to mRoomBean.userId)
        } else if (id == R.id.layout_top) {
            openUserOrAnchorDialog(mRoomBean.userId, mRoomBean.nickname)
            EventPointUtil.setEvent(v, "L0202", "liveId" to mRoomBean.liveId, "authorId" to mRoomBean.userId)
        } else if (id == R.id.tv_follow) {
            if (!isLogin()) {
                StatisticHelper.viewOnClick(v)
                return@OnClickListener
            }
            followAnchor(mRoomBean.userId)
            EventPointUtil.setEvent(v, "L0203", "liveId" to mRoomBean.liveId, "authorId" to mRoomBean.userId)
        } else if (id == R.id.iv_switch_camera) {
            mLiveRoomListener?.switchCarmen()
        } else if (id == R.id.iv_mute) {
            // Example: starting from false, the first tap calls mute(true) and shows the muted
            // icon, and the next tap calls mute(false) and restores the normal icon.
            enableAudio = !enableAudio
            mLiveRoomListener?.mute(enableAudio)
            if (enableAudio) mLayout.ivMute.setImageResource(R.drawable.ic_live_private_muted)
            else mLayout.ivMute.setImageResource(R.drawable.ic_live_private_mute)
        } else if (id == R.id.iv_beauty) {
            mLiveRoomListener?.openBeauty()
        }
        StatisticHelper.viewOnClick(v)
    }

    /**
     * Wires every clickable view to the shared click listener. It also adds the gift overlay
     * holder on top of the root layout and registers on EventBus, which onDestroy undoes.
     */
    override fun init() {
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

        // When the two seconds run out, the pulse is cancelled, the combo is hidden and its size
        // is reset to 60dp so the next combo starts from its base size.
        mAnim = ObjectAnimator.ofFloat(mLayout.ivSweep, "rotation", 0f, 360f).setDuration(2000)
        mAnim?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                animatorSet?.cancel()
                mLayout.layoutCombo.visibility = View.GONE
                mLayout.layoutCombo.layoutParams.width = 60.dp2px()
                mLayout.layoutCombo.layoutParams.height = 60.dp2px()
            }
        })
        mLiveGiftViewHolder = LiveGiftViewHolder(context, mLayout.root as ViewGroup)
        mLiveGiftViewHolder?.addToParent()
        mLiveGiftViewHolder?.subscribeActivityLifeCycle()
        EventBus.getDefault().register(this)

        // Only user-info messages react to taps, opening the profile dialog for that user; other
        // message types are ignored.
        mLayout.chatList.mOnChatRoomListener = object : LiveRoomChatRecyclerView.OnChatRoomClick {
            override fun itemClick(msg: RoomMessage, view: View) {
                if (msg is RoomMessageUserInfo) openUserOrAnchorDialog(msg.userId.toString(), msg.nickname)
            }
        }

        // The gift icon's frame animation starts here and keeps running for the life of the
        // holder.
        mAnimGift = StringUtils.getAnim(R.drawable.anim_gift1)
        mLayout.ivGift.setImageDrawable(mAnimGift)
        mAnimGift?.start()
    }

    /**
     * Can be called again for another room. It resets isRelease and reuses the existing presenter,
     * but points it at the new imId before joining. The ID text uses hashId when it is non-empty,
     * otherwise userId: a hashId of "" and a userId of "1024" give "ID: 1024".
     */
    fun setData(isAnchor: Boolean, roomBean: RoomBean) {
        SpUtils.remove("video_dimensions_index")
        isRelease = false
        this.isAnchor = isAnchor
        mRoomBean = roomBean
        mLayout.tvUserName.text = roomBean.nickname
        mLayout.tvUserId.text = String.format("ID: %s", if (roomBean.hashId.isNullOrEmpty()) roomBean.userId else roomBean.hashId)
        GlideUtils.loadAvatar(roomBean.avatar, mLayout.ivAvatar)

        FrameUtil.setFrame(roomBean.avatarFrame, mLayout.ivAvatarFrame, mLayout.svgaFrame, 40f)

        // The follow button is shown only when followStatus is exactly 0.
        if (roomBean.followStatus == 0) mLayout.tvFollow.visibility = View.VISIBLE
        else mLayout.tvFollow.visibility = View.GONE

        // The presenter is built once, so it keeps the isAnchor value from the first setData even
        // if later calls pass a different one.
        if (mLiveImPresenter == null) mLiveImPresenter = LiveImPresenter(mContext, isAnchor, mLayout.chatList, false, this)
        mLiveImPresenter?.imId = roomBean.imId.toString()
        mLiveImPresenter?.isMuteChatting = false
        mLiveImPresenter?.userStatus = roomBean.userStatus
        mLiveImPresenter?.joinChatRoom()

        getGiftData()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Sets isRelease first so coroutines still in flight see the room as gone. It leaves the chat
     * room, hides the cover and leave tip, and clears the camera list, but keeps the EventBus
     * registration so setData can bind the holder again.
     */
    override fun release() {
        isRelease = true
        super.release()
        mAnim?.cancel()
        animatorSet?.cancel()
        mLiveImPresenter?.leaveRoom()
        disposable?.dispose()
        mLayout.svga.stopAnimation()
        mLayout.viewCover.visibility = View.GONE
        mLayout.tvAnchorLeaveTip.visibility = View.INVISIBLE
        mLiveGiftViewHolder?.release()
        openCameraUIds.clear()
    }

    /**
     * Builds the set once: scaleX and scaleY each go 1 to 0.9 to 1 over one second, repeat forever
     * in reverse, and play together. The isStarted check stops repeated calls from restarting the
     * pulse, and after a cancel the next call starts it again.
     */
    fun setZanAnimator() {
        if (animatorSet == null) {
            val animatorX = ObjectAnimator.ofFloat(mLayout.layoutCombo, "scaleX", 1f, 0.9f, 1f).setDuration(1000)
            animatorX.repeatCount = -1
            animatorX.repeatMode = ObjectAnimator.REVERSE
            val animatorY = ObjectAnimator.ofFloat(mLayout.layoutCombo, "scaleY", 1f, 0.9f, 1f).setDuration(1000)
            animatorY.repeatCount = -1
            animatorY.repeatMode = ObjectAnimator.REVERSE
            animatorSet = AnimatorSet()
            animatorSet!!.play(animatorX).with(animatorY)
        }
        if (!animatorSet!!.isStarted) animatorSet!!.start()
    }

    /**
     * The vibration and sweep run before the balance check, so every tap gets feedback even when
     * the like is then refused.
     */
    private fun sendLikeGift() {
        VibrateUtils.vibrate(50)
        mAnim?.start()
        lifeCycleScope?.launchWhenCreated {
            val coins = GiftModel.getCoinsAndDiamond()
            coins?.let {
                mBeanCoins = it
                val bean = mLiveGiftBean
                if (bean?.zanGift != null) {
                    val needGold = bean.zanGift?.price ?: 0
                    if (it.coins < needGold) {//<需要补充的金币数量
                        // Example: price 100, coins 40, rate 10 give goldCount 60 and count 6.
                        // Holding at least 6 diamonds shows the exchange dialog; holding fewer
                        // opens PayActivity with needCoins 100.
                        val goldCount = needGold - it.coins
                        val count = goldCount / it.diamondToCoinRate//需要的钻石数量
                        // The exchange is offered when the diamonds held cover the needed ones. That
                        // path sends needDiamond 1, and the paid-from-coins path sends 0.
                        if (count <= it.diamonds) {//钻石数量大于所需兑换的钻石数量
                            CommonDialogFragment.instance("Coins exchange ", "Balance is insufficient, exchange ${count.toInt()} diamonds to $goldCount Coins？", confirm = "I'm sure", confirmClick = {
                                playLikeAnim()
                                bean.zanGift?.let { it1 ->
                                    giveGift(it1, 1, mRoomBean.liveId, "")
                                }
                            }).showDialog(context as FragmentActivity)
                        } else {
                            ToastUtils.showSmallToast("Insufficient balance")
                            RouteUtils.goToActivity(context, PayActivity::class.java, bundleOf("coins" to it.coins, "needCoins" to needGold))
                        }
                    } else {
                        // it is the same object as mBeanCoins, so the cached balance drops by the
                        // price before the server replies. The next like fetches a fresh balance
                        // anyway.
                        it.coins = it.coins - needGold
                        playLikeAnim()
                        bean.zanGift?.let { it1 ->
                            giveGift(it1, 0, mRoomBean.liveId, "")
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing until gifts have loaded and include a zanGift. The price notice appears until
     * the user confirms once, because only the confirm action clears the flag; closing the dialog
     * another way leaves it set, so the notice shows again.
     */
    override fun likeGift() {
        val bean = mLiveGiftBean
        bean?.let {
            if (bean.zanGift == null) return
        } ?: return
        if (SpUtils.getBoolean("gift_like_tip_next_need", true)) {
            CommonDialogFragment.instance("Shortcut gifts cost ${bean.zanGift?.price} coin every time.", 2, "This message will no longer show again.", confirmClick = {
                sendLikeGift()
                PointEventHelper.insertEvent("L021002")
                SpUtils.put("gift_like_tip_next_need", false)
            }).showDialog(context as FragmentActivity)
        } else sendLikeGift()
    }

    /**
     * The presenter is created on first use with eight like icons, drawn over layoutBottom from
     * the heart button.
     */
    fun playLikeAnim() {
        if (lightAnim == null) {
            lightAnim = LightAnimPresenter(mContext, mLayout.layoutBottom, mLayout.ivGiftHeart)
            lightAnim?.addIcon(R.drawable.ic_live_like_1, R.drawable.ic_live_like_2, R.drawable.ic_live_like_3, R.drawable.ic_live_like_4, R.drawable.ic_live_like_5, R.drawable.ic_live_like_6, R.drawable.ic_live_like_7, R.drawable.ic_live_like_8)
        }
        lightAnim?.play()
    }

    /**
     * Following your own uid is refused locally with a toast, and no request is sent.
     */
    fun followAnchor(authorId: String) {
        if (authorId == UserModel.getInstance().userUid) {
            ToastUtils.showSmallToast("Can't follow on yourself")
            return
        }
        lifeCycleScope?.launchWhenCreated {
            val flag = AuthorModel.requestFollow(context, authorId, "unknown")
            // followStatus becomes 1 only when the request succeeds. The button visibility also
            // follows flag.
            if (flag) mRoomBean.followStatus = 1
            if (flag) mLayout.tvFollow.visibility = View.GONE
            else mLayout.tvFollow.visibility = View.VISIBLE
        }
    }

    //获取直播间礼物
    fun getGiftData() {
        // A null reply leaves the previous gift list in place. Both gifts below get quantity 1, so
        // one tap sends one gift. The share gift is changed only for viewers whose userShareStatus
        // is 0.
        lifeCycleScope?.launchWhenCreated {
            val bean = LiveModel.getLiveGift(mRoomBean.userId)
            bean?.let {
                mLiveGiftBean = bean
                val shareGiftBean = mLiveGiftBean?.shareGift
                mLiveGiftBean?.let {
                    if (shareGiftBean != null && it.userShareStatus == 0 && !isAnchor) {
                        shareGiftBean.number = 1
                        shareGiftBean.totalCount = 1
                    }
                    it.zanGift?.let { it1 ->
                        it1.number = 1
                        it1.totalCount = 1
                    }
                }
            }
        }
    }

    /**
     * The dialog and its callbacks are created once. Each open refreshes the room, the tab (1 for
     * the gift bag, 0 otherwise) and the request params. Both send callbacks show the gift locally
     * and then broadcast it as a chat message.
     */
    private fun openGiftDialog(openGiftBag: Boolean = false) {
        if (mGiftDialog == null)
            mGiftDialog = GiftDialogFragment.instance(object : OnSendGift {

                override fun onFirstChargeClick(showBean: FirstRechargeShowBean?) {
                }


                override fun showGift(data: BeanDataGift, nickname: String) {
                    sendGift(data.formatGiftBean(UserModel.getInstance().userUid, UserModel.getInstance().userName, UserModel.getInstance().userAvatar, nickname))

                    mLiveImPresenter?.sendGiftMessage(mContext.getString(R.string.send), data, nickname)
                }

                override fun showBackpackGift(bean: RecordBean, nickname: String) {
                    sendGift(bean.formatGiftBean(UserModel.getInstance().userUid, UserModel.getInstance().userName, UserModel.getInstance().userAvatar, nickname))

                    mLiveImPresenter?.sendBackpackGiftMessage(mContext.getString(R.string.send), bean, nickname)
                }

                override fun onScroll(isScroll: Boolean) {
                }
            }, true)
        mGiftDialog?.mRoomBean = mRoomBean
        mGiftDialog?.mPosition = if (openGiftBag) 1 else 0
        mGiftDialog?.setData(DataGiveGiftRequestParams("live_room", mRoomBean.userId, mRoomBean.liveId, mRoomBean.nickname))
        mGiftDialog?.showDialog(mContext as BaseActivity)
    }

    /**
     * Display is posted to the UI thread, so this can be called from any thread, including IM
     * callbacks through receivedGift.
     */
    fun sendGift(dataGift: GiftBean) {
        LogUtils.gift("dataGift:${Gson().toJson(dataGift)}")
        ThreadUtils.runOnUiThread {
            mLiveGiftViewHolder?.showGift(dataGift)
        }
    }

    override fun receivedGift(dataGift: GiftBean) {
        sendGift(dataGift)
    }

    /**
     * The dialog is reused, but its listener is replaced on each call so that a report, type 1,
     * targets the userId of the latest call. Only calls that pass a view record the L0204 event.
     */
    override fun openUserOrAnchorDialog(userId: String, nickname: String, view: View?) {
        if (view != null) EventPointUtil.setEvent(view, "L0204", "", "liveId" to mRoomBean.liveId, "authorId" to userId)
        if (mUserInfoDialog == null) mUserInfoDialog = UserInfoDialogFragment.instance(isAnchor, true)
        mUserInfoDialog?.setManageListener(object : UserInfoDialogFragment.OnLiveUserInfoDialogClickListener {
            override fun onClick(type: Int, userInfo: LiveUserInfo, s: String, isAdmin: Boolean) {
                if (type == 1) mLiveRoomListener?.report("", userId)
            }
        })
        mUserInfoDialog?.showQuery(mContext as BaseActivity, mRoomBean.liveId, userId, mRoomBean.userId, nickname, UserModel.getInstance().isMy(userId), mRoomBean.followStatus, true)
    }

    /**
     * Typed text is not sent directly; it goes through containSensitiveWord first.
     */
    private fun openSendMsgInputDialog() {
        if (mInputDialog == null)
            mInputDialog = DialogEmojiInput(context, object : DialogEmojiInput.OnInputDialogListener {
                override fun inputDismiss() {
                }

                override fun inputSend(content: String) {
                    containSensitiveWord(content)
                }
            })
        mInputDialog?.showInput()
    }

    /**
     * An event with action "likeGift" takes the same path as tapping the combo; other actions are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLikeGiftEvent(event: BaseEventBus<String>) {
        if (event.action == "likeGift") likeGift()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowStateNoticeEvent(event: FollowStateNoticeEvent) {
        // Only events for this room's host count. A follow hides the button and posts a followed
        // message to the chat room, and an unfollow just shows the button again.
        if (this::mRoomBean.isInitialized && mRoomBean.userId == event.id) {
            mRoomBean.followStatus = if (event.isFollow) 1 else 0
            mLayout.tvFollow.visibility = if (event.isFollow) View.GONE else View.VISIBLE
            if (event.isFollow) mLiveImPresenter?.sendFollowMessage(mContext.getString(R.string.live_followed))
        }
    }

    override fun hostLiveStatus(userId: String, status: Int) {
    }

    /**
     * 1 hides the cover and tip, 2 shows the closed notice, and 4 shows the short-absence notice
     * unless the room's linkType is 1. Any other status changes nothing.
     */
    fun anchorLeave(status: Int) {
        when (status) {
            1 -> {
                mLayout.viewCover.visibility = View.GONE
                mLayout.tvAnchorLeaveTip.visibility = View.INVISIBLE
            }
            //直播间关闭
            2 -> {
                mLayout.viewCover.visibility = View.VISIBLE
                mLayout.tvAnchorLeaveTip.text = "This live room is closed, swipe to find more!"
                mLayout.tvAnchorLeaveTip.visibility = View.VISIBLE
            }
            //暂时离开
            4 -> {
                if (!this::mRoomBean.isInitialized || mRoomBean.linkType != 1) {
                    mLayout.viewCover.visibility = View.VISIBLE
                    mLayout.tvAnchorLeaveTip.text = "The host leaves the room for a little while, please come back later!"
                    mLayout.tvAnchorLeaveTip.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * liveId is the room at the moment of the tap. After the reply it is compared with the current
     * room, so switching rooms mid-request drops the animation and the chat message. When the
     * current user is the host, the gift goes to mToUserId, otherwise to the host. One gift is
     * sent per call.
     */
    fun giveGift(liveBean: BeanDataGift, needDiamond: Int, liveId: String, isFree: String) {
        lifeCycleScope?.launchWhenCreated {
            val mm = 2
            val res = GiftModel.giveAwayGift(
                mRewardType,
                isFree,
                mm,
                mRoomBean.liveId,
                liveBean.id,
                1,
                needDiamond,
                true,
                if (UserModel.getInstance().userUid == mRoomBean.userId) mToUserId else mRoomBean.userId
            )
            if (res?.isSuccess == true && !isRelease && liveId == mRoomBean.liveId) {
                sendGift(liveBean.formatGiftBean(UserModel.getInstance().userUid, UserModel.getInstance().userName, UserModel.getInstance().userAvatar))
                mLiveImPresenter?.sendGiftMessage(mContext.getString(R.string.send), liveBean, mRoomBean.nickname)
            }
        }
    }

    override fun agoraCallback(userId: String, status: Int) {

    }

    /*******************************AGORA START ********************************/
    override fun onFirstVideoFrame(userId: String?, width: Int, height: Int, elapsed: Int) {
        super<LiveImListener>.onFirstVideoFrame(userId, width, height, elapsed)
    }

    override fun playEnterEffect(msg: RoomMessageForJoin) {}
    override fun onlineCountAdd() {}

    override fun onRtcAudioVolumeIndication(speakers: Array<out IRtcEngineEventHandler.AudioVolumeInfo>?, totalVolume: Int) {

    }

    override fun onTRTCAudioVolumeIndication(speakers: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?, totalVolume: Int) {
    }

    /**
     * mRewardType is passed as the first argument to giveAwayGift. mToUserId stays empty until
     * onUserJoined sees a uid other than the host's.
     */
    var mRewardType = 1
    private var mToUserId = ""

    /*******************************AGORA END********************************/
    override fun hostCloseLive(userId: String) {
    }

    override fun hostNetworkState(userId: String) {
    }

    override fun hostBlockUser(userId: String, blockUserId: String) {

    }

    /**
     * Keeps the last joined uid that is not the host. Example: with host "1001", uid 2002 joining
     * sets mToUserId to "2002", and the host rejoining leaves it unchanged.
     */
    override fun onUserJoined(uid: Int, elapsed: Int) {
        if (this::mRoomBean.isInitialized) if (mRoomBean.userId != uid.toString()) mToUserId = uid.toString()
    }

    override fun onRemoteVideoStatusUpdated(userId: String, streamType: Int, status: Int, reason: Int, extraInfo: Bundle?) {
    }

    /**
     * Holds uids whose remote video is on, with no duplicates, and release empties it.
     */
    val openCameraUIds = ArrayList<Int>()

    /**
     * Only state 2 adds the uid and any other state removes it. Example: 2 and then 0 for uid 7
     * leaves 7 out of the list.
     */
    override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
        if (state == 2) {
            if (!openCameraUIds.contains(uid)) openCameraUIds.add(uid)
        } else {
            if (openCameraUIds.contains(uid)) openCameraUIds.remove(uid)
        }
        (mContext as BaseActivity).runOnUiThread {
        }
    }

    private var disposable: Disposable? = null

    /**
     * 检测是否有敏感词
     */
    private fun containSensitiveWord(content: String) {
        // The message is posted to the chat room only when the check returns code 200. Any other
        // code, or a null response, drops it without telling the user.
        lifeCycleScope?.launchWhenCreated {
            val notice = BeanKeywordPost()
            notice.status = 3
            notice.commentContent = content
            val response = GlobalModel.containSensitiveWord(notice)
            response?.let {
                if (it.code == 200) mLiveImPresenter?.sendChatMessage(content)
            }
        }
    }
}
