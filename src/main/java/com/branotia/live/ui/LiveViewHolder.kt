package com.branotia.live.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.branotia.live.R
import com.branotia.live.databinding.ViewLiveBinding
import com.branotia.live.fragment.FirstChargeBottomDialogFragment
import com.branotia.live.fragment.LiveGameCenterDialogFragment
import com.branotia.live.fragment.LivePKSettingDialogFragment
import com.branotia.live.fragment.LiveSkillListDialogFragment
import com.branotia.live.fragment.LiveUserRankDialogFragment
import com.branotia.live.fragment.ShareLiveDialogFragment
import com.branotia.live.fragment.UserInfoDialogFragment
import com.branotia.live.interfaces.LiveImListener
import com.branotia.live.interfaces.LiveRoomListener
import com.quarenia.common.adapter.BaseSimpleAdapter
import com.quarenia.common.base.BaseViewHolder
import com.quarenia.common.fragment.GameDialogFragment
import com.quarenia.common.gift.LiveEffectViewHolder
import com.quarenia.common.gift.LiveEnterEffectPresenter
import com.quarenia.common.gift.LiveGiftViewHolder
import com.quarenia.common.model.BeanCoins
import com.quarenia.common.model.LiveGiftBean
import com.quarenia.common.model.LiveLeaderboardInfo
import com.quarenia.common.model.LivePKInfo
import com.quarenia.common.model.RoomBean
import com.quarenia.common.model.UserModel
import com.quarenia.common.network.model.BaseActionEvent
import com.quarenia.common.widget.LightAnimPresenter
import com.quarenia.common.widget.dialog.DialogEmojiInput
import com.quarenia.common.widget.dialog.gift.GiftDialogFragment
import com.quarenia.common.widget.dialog.gift.data.BeanDataGift
import com.quarenia.common.widget.dialog.gift.data.RetentionGiftInfo
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus

open class LiveViewHolder(
    val context: Context,
    parentView: ViewGroup,
    var mLiveRoomListener: LiveRoomListener?
) : BaseViewHolder(context, parentView), LiveImListener {

    private var mDisposable: Disposable? = null

    lateinit var mLayout: ViewLiveBinding
    private var mLiveGiftBean: LiveGiftBean? = null
    private var mInputDialog: DialogEmojiInput? = null

    var mOnLineTotal = 0
    /**
     * Lateinit with no initializer here; it must be assigned before any read or the read throws.
     */
    lateinit var mRoomBean: RoomBean
    private var mLinkMicViewHolder: LinkMicViewHolder? = null
    private var mLivePKViewHolder: LivePKViewHolder? = null
    private var mLiveEffectViewHolder: LiveEffectViewHolder? = null
    private var mLiveGiftViewHolder: LiveGiftViewHolder? = null
    private var mGiftDialog: GiftDialogFragment? = null // 礼物对话框
    var isAnchor = false

    private var mLiveEnterEffectPresenter: LiveEnterEffectPresenter? = null
    var mLiveImPresenter: LiveImPresenter? = null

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

    private var mLikePlayCount = 0 // 点赞动画播放的次数

    private var mLivePKInfo: LivePKInfo? = null // pk信息

    var mMatchStatus = 0 //匹配状态的记录
    private var matchApiFlag = false // 匹配的后台接口，只需要调用一次就行
    private var actionCloseMatch = false

    // 角标显示动画
    private var mInviteShowDisposable: Disposable? = null
    private var mShareShowDisposable: Disposable? = null
    private var mSkillShowDisposable: Disposable? = null
    private var mShareDisposable: Disposable? = null
    private var shareSuccess = false
    private var showNum = 0

    private var mApplyLinkCount = 0 //记录申请连麦次数
    var isMuteChatting = false // 是否禁言
    private var easyImJoinCallback = false //防止im监听jion多次回调

    private var freeGift: BeanDataGift? = null //免费礼物
    private var retentionGift: List<BeanDataGift>? = null //保留礼物
    private var retentionGiftInfo: RetentionGiftInfo? = null //挽留礼物

    private var freeGiftEnable = false
    private var freeGiftStatus: Int = 0   //0、可领取 1、倒计时 2、不可领取

    private var freeGiftDisposable: Disposable? = null
    private var freeGiftRotationDisposable: Disposable? = null
    private var firstRechargeDisposable: Disposable? = null

    private var netUpDisposable: Disposable? = null
    private var netDisposable: Disposable? = null

    private var currentTime = 0L
    private var remainingTime = 0L
    private var disposable: Disposable? = null

    var mStartTime = 0L
    var fromActionStr = "click"
    private var isRelease: Boolean = false

    var lightAnim: LightAnimPresenter? = null

    /**
     * Reads isVisible on the lazy share and first-charge fragments, so the first call constructs
     * those two instances even if they were never shown. Returns true as soon as any one of the
     * six dialogs is visible.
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

    /**
     * Returns whatever bean is currently stored, or null if none has been set yet.
     */
    override fun getLiveGiftBean(): LiveGiftBean? {
        return mLiveGiftBean
    }

    @SuppressLint("InflateParams")
    override fun getContentLayoutView(): ConstraintLayout {
        // This is the only assignment of the lateinit mLayout, so touching it before this method
        // runs throws UninitializedPropertyAccessException. No parent is passed to the inflater,
        // which is why the InflateParams lint warning is suppressed.
        mLayout = ViewLiveBinding.inflate(LayoutInflater.from(mContext))
        return mLayout.root
    }

    /**
     * These three fragments are created eagerly with each holder, unlike the lazy share and
     * first-charge fragments above.
     */
    var mLivePKSettingDialogFragment = LivePKSettingDialogFragment()
    var mLiveGameCenterDialogFragment = LiveGameCenterDialogFragment()
    private var mGameDialogFragment = GameDialogFragment()

    /**
     * Not logged in posts an "event_login" event as a side effect before returning false, so
     * callers should stop on false rather than post it again.
     */
    private fun isLogin(): Boolean {
        return if (UserModel.getInstance().isLogin) {
            true
        } else {
            EventBus.getDefault().post(BaseActionEvent<Any>("event_login"))
            false
        }
    }

    /**
     * One shared listener instance that forwards every view click to onClick.
     */
    protected val click = View.OnClickListener { onClick(v = it) }

    /**
     * Starts as a no-op lambda so it can be invoked without a null check before a real listener is
     * set.
     */
    private var closeMatchListener: () -> Unit = {}

    private val task = Runnable { onTask() }

    /**
     * Microphone and camera runtime permissions, in that order.
     */
    private val mPermissions = arrayOf("android.permission.RECORD_AUDIO", "android.permission.CAMERA")

    private val tempTime = 120000

    private var mRewardType = 1

    private val openCameraUIds = ArrayList<Int>()

}
