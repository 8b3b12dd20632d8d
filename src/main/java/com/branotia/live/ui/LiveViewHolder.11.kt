package com.branotia.live.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import com.branotia.live.interfaces.LiveImListener
import com.branotia.live.interfaces.LiveRoomListener
import com.branotia.live.model.LiveModel
import com.hyphenate.easeui.model.RoomMessageForGameInList
import com.tencent.trtc.TRTCCloudDef
import com.quarenia.common.base.BaseViewHolder
import com.quarenia.common.model.LivePKInfo
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.TimeUtil
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.UIUtils
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.concurrent.TimeUnit

open class LiveViewHolder : BaseViewHolder(), LiveImListener {

    private var easyImJoinCallback = false
    private var actionCloseMatch = false

    private var mLivePKInfo: LivePKInfo? = null
    private var mLiveRoomListener: LiveRoomListener? = null

    private var mNoticeAnimStart: ObjectAnimator? = null
    private var mNoticeAnimEnd: ObjectAnimator? = null

    var firstRechargeDisposable: Disposable? = null

    /**
     * Shows the first-recharge icon while a promotion is active, with an optional per-second
     * countdown; hides both views when there is none.
     */
    private fun getFirstRecharge() {
        lifeCycleScope?.launchWhenCreated {
            val data = LiveModel.getValidPromotionActivityByUser()
            if (data != null) {
                mLayout.ivFirstCharge.visibility = View.VISIBLE
                if (data.remainingTime > 0) {
                    // Dispose the previous countdown first so two timers never write to the same
                    // text view.
                    firstRechargeDisposable?.dispose()
                    // intervalRange(0, n) ticks immediately, then once a second, emitting 0 until
                    // n - 1, so the label counts down from n to 1. For remainingTime = 3, ticks 0,
                    // 1, 2 at 0s, 1s, 2s show 3, 2, 1. Completion follows the last tick and hides
                    // both views. With remainingTime <= 0 the icon stays visible with no
                    // countdown.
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
    var remainingTime = 0L

    /**
     * Each flag swallows exactly one callback of its status and then clears itself.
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
                // hostCreateLive already forwarded this host start, so the status-1 callback that
                // follows is dropped to avoid notifying the listener twice.
                if (easyImJoinCallback) {
                    easyImJoinCallback = false
                    return
                }
                mLiveRoomListener?.hostCreateLive(userId)
            }
        }
    }

    override fun hostCreateLive(userId: String) {
        // Must be set before forwarding so the matching status-1 agoraCallback is skipped.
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
     * An anchor is only warned about the PK opponent. A viewer in a PK hears about the opponent by
     * destUid and gets the host message for any other user. Outside a PK only the room owner's id
     * triggers a warning.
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
    override fun showGameNotice(msg: RoomMessageForGameInList) {
        startNoticeAnim()
        show(msg)
    }
    /**
     * Animators are rebuilt on every notice, so listeners are attached to fresh objects and never
     * pile up.
     */
    private fun startNoticeAnim() {

        // Starts one view width past the right screen edge so the notice enters fully off screen.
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
        // Starting the start animator also starts the end animator.
        mNoticeAnimStart?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                mNoticeAnimEnd?.start()
                super.onAnimationStart(animation)
            }
        })

        // The view stays invisible while the end animator runs and becomes visible again when it
        // ends.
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
        // A tap on the notice acts as a tap on the game-center button.
        mLayout.tvGameNotice.setOnClickListener {
            mLayout.ivGameCenter.performClick()
            StatisticHelper.viewOnClick(it)
        }

    }


    private fun show(bean: RoomMessageForGameInList) {
        mLayout.tvGameNotice.text = createNoticeContent(bean)
        mNoticeAnimStart?.start()
        // When the marquee finishes, the end animator moves the notice from 0 to one screen width
        // left.
        mLayout.tvGameNotice.setOnMarqueeCompleteListener {
            mNoticeAnimEnd?.start()
        }
    }

    /**
     * Each segment records its start offset in sbLen before appending and then gets its own color
     * span. For example, "Congrats!" (9) plus " User " (6) puts the nickname span at offset 15.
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
