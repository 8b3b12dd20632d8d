package com.branotia.live.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.Animation
import com.blankj.utilcode.util.GsonUtils
import com.branotia.live.interfaces.LiveImListener
import com.quarenia.common.adapter.BaseSimpleAdapter
import com.quarenia.common.base.BaseViewHolder
import com.quarenia.common.gift.LiveEffectViewHolder
import com.quarenia.common.gift.LiveEnterEffectPresenter
import com.quarenia.common.gift.LiveGiftViewHolder
import com.quarenia.common.model.LiveGiftBean
import com.quarenia.common.model.LiveLeaderboardInfo
import com.quarenia.common.model.LivePKInfo
import com.quarenia.common.model.RoomBean
import com.quarenia.common.model.UserLiveSkill
import com.quarenia.common.model.UserModel
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.FrameUtil
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.SpUtils
import com.quarenia.common.utils.dp2px
import com.quarenia.common.utils.glide.GlideUtils
import com.quarenia.common.widget.dialog.gift.data.BeanDataGift
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus

/**
 * 直播view
 */
open class LiveViewHolder : BaseViewHolder(),
    LiveImListener {

    /**
     * 判断是否是主播
     */
    private var isAnchor = false

    /**
     * 直播间数据
     */
    lateinit var mRoomBean: RoomBean

    var mLiveImPresenter: LiveImPresenter? = null

    /**
     * 进场特效展示
     */
    private var mLiveEnterEffectPresenter: LiveEnterEffectPresenter? = null

    /**
     * 是否静言
     */
    private var isMuteChatting = false

    /**
     * 是否已释放
     */
    var isRelease = false

    private var mLikePlayCount = 0

    /**
     * 直播礼物展示
     */
    private var mLiveGiftViewHolder: LiveGiftViewHolder? = null

    /**
     * 免费礼物
     */
    private var freeGift: BeanDataGift? = null

    /**
     * 免费礼物倒计时
     */
    private var remainingTime: Long = 0

    /**
     * 分享成功的标记
     */
    private var shareSuccess = false

    private var disposable: Disposable? = null

    /**
     * 礼物特效
     */
    private var mLiveEffectViewHolder: LiveEffectViewHolder? = null

    /**
     * 礼物信息
     */
    private var mLiveGiftBean: LiveGiftBean? = null

    /**
     * 动画控制器
     */
    private var mAnim: ObjectAnimator? = null
    private var animatorSet: AnimatorSet? = null

    /**
     * 麦位
     */
    private var mLinkMicViewHolder: LinkMicViewHolder? = null

    private var mDisposable: Disposable? = null

    private var freeGiftDisposable: Disposable? = null

    /**
     * 免费礼物倒计时
     */
    private var freeGiftRotationDisposable: Disposable? = null

    /**
     * 首充礼物弹窗
     */
    private var firstRechargeDisposable: Disposable? = null
    private var mStartTime: Long = 0L
    private var mLivePKViewHolder: LivePKViewHolder? = null
    private var mLivePKInfo: LivePKInfo? = null
    private var mUserAdapter: BaseSimpleAdapter<LiveLeaderboardInfo>? = null
    private var netDisposable: Disposable? = null
    private var netUpDisposable: Disposable? = null
    private var mShareDisposable: Disposable? = null
    private var mShareShowDisposable: Disposable? = null
    private var mSkillShowDisposable: Disposable? = null
    private var mInviteShowDisposable: Disposable? = null
    private var matchApiFlag = false
    private val openCameraUIds = ArrayList<Int>()

    fun setData(isAnchor: Boolean, roomBean: RoomBean) {
        // Play duration is measured from here in release. For example, a start at 10000 ms and a
        // release at 70000 ms reports 60000. Zero means setData never ran, and then 0 is reported.
        mStartTime = System.currentTimeMillis()
        SpUtils.remove("video_dimensions_index")
        // The holder is reused across rooms, so the released flag is cleared for the new room.
        isRelease = false
        this.isAnchor = isAnchor
        mRoomBean = roomBean
        isMuteChatting = roomBean.isMute
        SpUtils.put("match_switch_sate", mRoomBean.acceptMatch)
        SpUtils.put("invite_match_switch_sate", mRoomBean.directionalInvite)

        mLayout.tvUserName.text = roomBean.nickname
        // Shows hashId, and falls back to userId when hashId is null or empty.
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
            when (roomBean.getLinkType()) {
                0 -> {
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
            when (roomBean.getLinkType()) {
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
                    // The invite button depends on the stored skill state, not on the room's. When
                    // that state is absent or inactive, the invite tips are cancelled.
                    val userLiveSkill = GsonUtils.fromJson(SpUtils.get("skill_status", "")
                        .toString(), UserLiveSkill::class.java)
                    if (userLiveSkill != null && userLiveSkill.status == 1 && userLiveSkill.skillStatus == 1) {
                        mLayout.ivLiveInvite.visibility = View.VISIBLE
                    } else {
                        cancelInviteTips()
                        mLayout.ivLiveInvite.visibility = View.GONE
                    }
                }

                // For link type 1 the definition button is hidden and the stored video dimension
                // index is cleared again.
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
        // The presenter is built once and reused. The room-specific values below are applied on
        // every call and must come before joinChatRoom.
        if (mLiveImPresenter == null) {
            mLiveImPresenter =
                LiveImPresenter(mContext, isAnchor, mLayout.chatList, isMuteChatting, this)
        }

        mLiveImPresenter?.setImId(roomBean.getImId().toString())
        mLiveImPresenter?.setMuteChatting(isMuteChatting)

        mLiveImPresenter?.userStatus = roomBean.userStatus

        // This passes the holder set at this moment, which may be null. A holder set afterwards
        // through setLinkMicViewHolder is not forwarded to the presenter here.
        mLiveImPresenter?.setLinkMicListener(mLinkMicViewHolder)
        mLiveImPresenter?.setLivePKListener(mLivePKViewHolder)
        // Joins only after the IM id, mute state and user status have been applied.
        mLiveImPresenter?.joinChatRoom()
        getThreeOnLineUser()
        // The anchor polls upload speed and viewers poll download speed. onResume restarts the
        // same one.
        if (isAnchor) {
            getUpNetSpeed()
        } else {
            getNetSpeed()
        }
        getGiftData()
    }

    fun setLinkMicData(isAnchor: Boolean, roomBean: RoomBean) {
        mLinkMicViewHolder?.setData(roomBean, this, isAnchor)
    }

    fun setLinkMicViewHolder(linkMicViewHolder: LinkMicViewHolder?) {
        mLinkMicViewHolder = linkMicViewHolder
        mLinkMicViewHolder?.addToParent(mLayout.layoutLink)
    }

    fun setLivePKData(isAnchor: Boolean, roomBean: RoomBean, matchBean: LivePKInfo) {
        mLivePKViewHolder?.setData(roomBean, this, isAnchor, matchBean)
    }

    /**
     * EventBus is unregistered before the base teardown. The free-gift subscriptions are disposed
     * afterwards.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
        freeGiftDisposable?.dispose()
        freeGiftRotationDisposable?.dispose()
    }

    fun setZanAnimator() {
        //点赞动画
        if (animatorSet == null) {
            val animator1 = ObjectAnimator.ofFloat(
                mLayout.layoutCombo, "scaleX", 1.0f, 0.9f, 1.0f
            ) //这里除了xml或者在Java代码中设置，还可以直接调用ObjectAnimator的setRepeatCount()和setRepeatMode()方法
            // Animation.INFINITE and Animation.REVERSE have the same values as ValueAnimator's
            // INFINITE and REVERSE. The pulse therefore loops forever, 1.0 to 0.9 and back, each
            // pass lasting 1000 ms.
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
            // Both axes scale together, and the set is built only once per holder.
            animatorSet = AnimatorSet()
            animatorSet?.play(animator1)?.with(animator2)
        }
        // Starting a running AnimatorSet would restart it, so start is called only when it is not
        // already running.
        if (animatorSet?.isStarted != true) {
            animatorSet?.start()
        }
    }

    override fun onResume() {
        super.onResume()
        LogUtils.me("LiveViewHolder----onResume")

        // onStop disposes these subscriptions but keeps the references, so a non-null reference
        // means polling ran before this pause and is restarted here.
        if (disposable != null) {
            getThreeOnLineUser()
        }
        if (netDisposable != null && !isAnchor) {
            getNetSpeed()
        }
        if (netUpDisposable != null && isAnchor) {
            getUpNetSpeed()
        }
        // A positive remaining time means the free-gift countdown was running when onPause
        // disposed it, so it resumes here.
        if (remainingTime > 0) {
            freeGift()
        }
        if (shareSuccess) {
            shareSuccess = false
            // The flag is cleared before the delay so the share gift is claimed at most once per
            // share. Setting userShareStatus to 1 before giveGift keeps a later resume from
            // claiming it again.
            Flowable.timer(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    mLiveGiftBean?.let {
                        if (it.userShareStatus == 0) {
                            it.userShareStatus = 1
                            //领取分享礼物
                            it.shareGift?.let { it1 ->
                                giveGift(it1, 0, mRoomBean.getLiveId(), "")
                            }
                        }
                    }
                }
                .subscribe()
        }
    }

    /**
     * The free-gift countdown pauses with the screen; remainingTime lets onResume restart it.
     */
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

    override fun release() {
        isRelease = true
        super.release()
        // release can run before setData, when mRoomBean is still uninitialized; the event is
        // skipped then.
        if (this::mRoomBean.isInitialized) {
            PointEventHelper.insertEvent(
                "L0206",
                null,
                true,
                "liveId" to mRoomBean.getLiveId(),
                "authorId" to mRoomBean.getUserId(),
                "sharePlatform" to (if (mStartTime == 0L) 0L else System.currentTimeMillis() - mStartTime),
                "playDuration" to (if (mStartTime == 0L) 0L else System.currentTimeMillis() - mStartTime)
            )
        }
        // The media relay is stopped only by the anchor, and only when matchApiFlag is set.
        if (isAnchor && matchApiFlag) {
            stopMediaRelay()
        }

        mDisposable?.dispose()
        firstRechargeDisposable?.dispose()
        //点赞动画结束
        mAnim?.cancel()
        // Restores the combo view to 60 dp, its size before the like animation.
        mLayout.layoutCombo.layoutParams.width = 60.dp2px()
        mLayout.layoutCombo.layoutParams.height = 60.dp2px()
        animatorSet?.cancel()

        mLiveImPresenter?.leaveRoom()
        mLiveEnterEffectPresenter?.release()
        disposable?.dispose()
        netDisposable?.dispose()
        netUpDisposable?.dispose()

        // Clears per-room state so the reused holder starts the next room fresh.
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
        // Empties the online user list and camera ids so data from the old room is not shown in
        // the next one.
        mUserAdapter?.setList(null)
        openCameraUIds.clear()
        mLivePKInfo = null
    }


}
