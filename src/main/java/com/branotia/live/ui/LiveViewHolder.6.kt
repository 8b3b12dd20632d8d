package com.branotia.live.ui

import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.VibrateUtils
import com.branotia.live.R
import com.branotia.live.fragment.SelectDefinitionFragment
import com.branotia.live.fragment.ShareLiveDialogFragment
import com.branotia.live.interfaces.LiveImListener
import com.branotia.live.interfaces.LiveRoomListener
import com.quarenia.common.activity.PayActivity
import com.quarenia.common.base.BaseActivity
import com.quarenia.common.base.BaseViewHolder
import com.quarenia.common.base.CommonDialogFragment
import com.quarenia.common.model.BeanCoins
import com.quarenia.common.model.LiveGiftBean
import com.quarenia.common.model.LiveShareEventBean
import com.quarenia.common.model.RoomBean
import com.quarenia.common.model.UserModel
import com.quarenia.common.network.model.AuthorModel
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.RouteUtils
import com.quarenia.common.utils.SpUtils
import com.quarenia.common.utils.TimeUtil
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.widget.LightAnimPresenter
import com.quarenia.common.widget.dialog.gift.data.BeanDataGift
import com.quarenia.common.widget.dialog.gift.data.GiftModel
import com.quarenia.common.widget.dialog.gift.data.RetentionGiftInfo
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

open class LiveViewHolder(val context: Context) : BaseViewHolder(), LiveImListener {

    //点赞动画
    private var mAnim: ObjectAnimator? = null
    private var mBeanCoins: BeanCoins? = null
    private var lightAnim: LightAnimPresenter? = null
    private var mLiveGiftBean: LiveGiftBean? = null

    lateinit var mRoomBean: RoomBean

    /**
     * Does nothing when lifeCycleScope is null.
     */
    val task: Runnable = Runnable {
        lifeCycleScope?.launchWhenCreated {
            runTaskBody()
        }
    }

    var mLiveRoomListener: LiveRoomListener? = null
    private var disposable: Disposable? = null
    private var netDisposable: Disposable? = null
    private var netUpDisposable: Disposable? = null


    private fun sendLikeGift() {
        //点击喜欢的震动反馈
        VibrateUtils.vibrate(50)
        mAnim?.start() //执行点赞动画
        lifeCycleScope?.launchWhenCreated {
            val it = GiftModel.getCoinsAndDiamond()

            if (it != null) {
                mBeanCoins = it
                val liveGiftBean = mLiveGiftBean

                if (liveGiftBean != null && liveGiftBean.getZanGift() != null) {
                    //业务逻辑 金币不足 兑换  无法使用积分兑换  积分不足跳转充值
                    val giftPrice = liveGiftBean.getZanGift()?.price ?: 0
                    if (it.coins < giftPrice) {
                        val lackCanChangeCoins = giftPrice - it.coins
                        // Diamonds needed to cover the shortfall. Example: price 10, coins 4, rate
                        // 2 gives a shortfall of 6 coins and 3 diamonds.
                        val diamondNum = lackCanChangeCoins / it.diamondToCoinRate
                        // Strict comparison: when the diamonds only just equal the amount needed,
                        // the user is sent to recharge instead of being offered the exchange.
                        if (diamondNum < it.diamonds.toFloat()) {
                            CommonDialogFragment.instance(
                                "Coins exchange ", "Balance is insufficient, exchange ${diamondNum.toInt()} " +
                                        "diamonds to ${giftPrice - it.coins} Coins？",
                                buttonText = "I'm sure",
                                onConfirm = {
                                    exchangeCoins(this@LiveViewHolder, liveGiftBean)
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
                        liveGiftBean.getZanGift()?.let { gift ->
                            giveGift(gift, 0, mRoomBean.liveId, "")
                        }
                    }

                }
            }
        }
    }

    override fun likeGift() {
        val liveGiftBean = mLiveGiftBean
        if (liveGiftBean != null && liveGiftBean.getZanGift() != null) {
            val liveGiftTip =
                SpUtils.getBoolean(
                    "gift_like_tip_next_need",
                    true
                )//点赞引导是否下次还需要
            // The flag defaults to true, so the tip shows on first use. It is cleared only on
            // confirm, so dismissing the tip shows it again next time.
            if (liveGiftTip) {
                CommonDialogFragment.instance(
                    "Shortcut gifts cost ${liveGiftBean.getZanGift()?.price} coin every time.",
                    2,
                    "This message will no longer show again.",
                    onConfirm = {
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
            // Guards against UninitializedPropertyAccessException when the room has not been set
            // yet. The picker opens only if the room has video definitions.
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

    var shareSuccess = false

    /**
     * 分享
     */
    fun share() {
        // Sharing goes through WhatsApp, so the dialog opens only when that package is installed.
        if (com.quarenia.common.utils.Utils.checkAppInstalled(mContext, "com.whatsapp")) {
            PointEventHelper.insertEvent("L020804", hasLive = true, keyValue = arrayOf("liveId" to mRoomBean.liveId))

            mShareDialogFragment.setRoomBean(mRoomBean, object : ShareLiveDialogFragment.ShareCallBack {
                override fun onSuccess() {
                    shareSuccess = true
                }

                override fun onEvent(code: String, platform: String) {
                    // The callback can fire at any time after the dialog is shown, so the room is
                    // checked again before it is read.
                    if (this@LiveViewHolder::mRoomBean.isInitialized) {
                        PointEventHelper.insertEvent(
                            code,
                            hasLive = true,
                            keyValue = arrayOf(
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
        // The presenter and its eight icons are created once and then reused on every later tap.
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

    private var freeGift: BeanDataGift? = null
    private var retentionGiftInfo: RetentionGiftInfo? = null
    private var freeGiftDisposable: Disposable? = null
    /**
     * Seconds left from a countdown that did not finish. Zero means the next countdown starts from
     * the full waitTime.
     */
    var remainingTime = 0L
    private var freeGiftEnable = false
    private var freeGiftStatus: Int = 0
    fun freeGift() {
        val liveGiftBean = retentionGiftInfo
        if (liveGiftBean != null) {
            // The gift stays disabled until the countdown completes.
            freeGiftEnable = false
            mLayout.ivFreeGift.setImageResource(R.drawable.ic_live_free_gift_shallow)
            // Disposes any running countdown first, so two timers never write to tvFreeGift.
            freeGiftDisposable?.dispose()
            var totalTime = liveGiftBean.waitTime

            if (remainingTime > 0) {
                totalTime = remainingTime
            }
            mLayout.tvFreeGift.text = TimeUtil.secToTime(totalTime)
            LogUtils.me("免费礼物倒计时总时长：$totalTime")
            // Emits 1..totalTime, one per second after a 1 s delay. With totalTime 60, the last
            // tick is 60, so the time shown reaches 0 just before completion.
            freeGiftDisposable = Flowable.intervalRange(1, totalTime, 1, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    LogUtils.me("免费礼物倒计时：$it")
                    // Saved each tick, so a later call resumes from here instead of restarting.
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
                    // Resets the hidden label to the full wait so the next round starts from it.
                    mLayout.tvFreeGift.text = TimeUtil.secToTime(liveGiftBean.waitTime)
                    mLayout.tvFreeGiftTip.visibility = View.GONE
                    mLayout.ivFreeGiftOpenIn.visibility = View.VISIBLE
                    // Status 0 means the gift is ready to claim.
                    freeGiftStatus = 0
                }
                .subscribe()
        }

    }

    fun getThreeOnLineUser() {
        disposable?.dispose()
        // Polls immediately and then every 5 s. task only launches a coroutine, and
        // launchWhenCreated holds it until the lifecycle is at least CREATED.
        disposable = Flowable.interval(0, 5, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .subscribe {
                task.run()
            }
    }

    fun getNetSpeed() {
        netDisposable?.dispose()
        netDisposable = Flowable.interval(0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .subscribe {
                // Interval ticks arrive off the main thread, so the view update is posted to the
                // UI thread.
                Utils.runOnUiThread {
                    com.quarenia.common.utils.Utils.showNetSpeed(context, mLayout.tvNetSpeed)
                }
            }
    }

    fun getUpNetSpeed() {
        netUpDisposable?.dispose()
        netUpDisposable = Flowable.interval(0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .subscribe {
                Utils.runOnUiThread {
                    // Writes to the same tvNetSpeed as getNetSpeed, so if both timers run, each
                    // overwrites the other every second.
                    com.quarenia.common.utils.Utils.showNetUpSpeed(context, mLayout.tvNetSpeed)
                }
            }
    }

    fun followAnchor(authorId: String) {

        when (authorId) {
            // The current user cannot follow themselves, so no request is sent.
            UserModel.getInstance().userUid -> {
                ToastUtils.showSmallToast("Can't follow on yourself")
            }
            else -> {
                lifeCycleScope?.launchWhenCreated {
                    val isOk =
                        AuthorModel.requestFollow(context, authorId, "unknown")
                    mRoomBean.followStatus = 1
                    // The follow button is hidden only when the request reports success.
                    mLayout.tvFollow.visibility = if (isOk) View.GONE else View.VISIBLE
                }

            }
        }

    }

}
