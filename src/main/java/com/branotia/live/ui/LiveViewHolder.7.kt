package com.branotia.live.ui

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import com.blankj.utilcode.util.GsonUtils
import com.branotia.live.api.LiveApiService
import com.branotia.live.base.LiveBaseActivity
import com.branotia.live.base.LiveRoomActivity
import com.branotia.live.interfaces.LiveImListener
import com.branotia.live.interfaces.LiveRoomListener
import com.branotia.live.utils.AgoraEngine
import com.quarenia.common.base.BaseViewHolder
import com.quarenia.common.model.LivePKInfo
import com.quarenia.common.model.RoomBean
import com.quarenia.common.model.UserLiveSkill
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.RequestParamUtil
import com.quarenia.common.utils.SpUtils
import com.quarenia.common.widget.dialog.gift.GiftDialogFragment
import io.agora.rtc.video.VideoEncoderConfiguration
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class LiveViewHolder : BaseViewHolder(), LiveImListener {
    /** 房间信息  */
    lateinit var mRoomBean: RoomBean
    var mLiveRoomListener: LiveRoomListener? = null
    private var mGiftDialog: GiftDialogFragment? = null
    private var mLivePKViewHolder: LivePKViewHolder? = null
    private var mLinkMicViewHolder: LinkMicViewHolder? = null
    private var mLivePKInfo: LivePKInfo? = null
    private var mShareDisposable: Disposable? = null
    private var mShareShowDisposable: Disposable? = null
    private var mSkillShowDisposable: Disposable? = null
    private var mInviteShowDisposable: Disposable? = null
    var mDisposable: Disposable? = null


    private fun showShareTip() {
        mLayout.ivShareTip.visibility = View.VISIBLE
        // The view bounces 30 px up and back once per second with no end; the cancel methods stop
        // it by hiding the view.
        val animator = ObjectAnimator.ofFloat(mLayout.ivShareTip, "translationY", 0f, -30f, 0f)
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

    private fun showMatchTip() {
        mLayout.ivMatchTip.visibility = View.VISIBLE
        val animator = ObjectAnimator.ofFloat(mLayout.ivMatchTip, "translationY", 0f, -30f, 0f)
        animator.duration = 1000
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.REVERSE
        animator.start()
    }

    private fun showSkillTip(userLiveSkill: UserLiveSkill) {
        mLayout.layoutSkillTip.visibility = View.VISIBLE
        mLayout.tvTipContent.text = "${userLiveSkill.amount}coins"
        val animator = ObjectAnimator.ofFloat(mLayout.layoutSkillTip, "translationY", 0f, -30f, 0f)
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

    private fun showInviteTip() {
        mLayout.layoutInviteTip.visibility = View.VISIBLE
        val animator = ObjectAnimator.ofFloat(mLayout.layoutInviteTip, "translationY", 0f, -30f, 0f)
        animator.duration = 1000
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.REVERSE
        animator.start()
        // The invite bubble hides itself after 10 s.
        mInviteShowDisposable = Flowable.timer(10, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnComplete {
                    cancelInviteTips()
                }.subscribe()
    }

    private fun shareTip() {
        // The share bubble appears 10 s after this call and showShareTip hides it 15 s later, so
        // it shows from about 10 s to 25 s.
        mShareShowDisposable = Flowable.timer(10, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnComplete {
                    showShareTip()
                }.subscribe()
    }

    /**
     * mSkillShowDisposable first holds this 3 s delay and is then replaced by the 15 s hide timer
     * in showSkillTip. The tip is therefore visible from about 3 s to 18 s after this call, and
     * cancelSkillTips stops whichever timer is pending.
     */
    private fun skillTip(userLiveSkill: UserLiveSkill) {
        mSkillShowDisposable = Flowable.timer(3, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnComplete {
                    showSkillTip(userLiveSkill)
                }.subscribe()
    }

    fun cancelShareAnimator() {
        mShareDisposable?.dispose()
        mLayout.ivShareTip.clearAnimation()
        mLayout.ivShareTip.visibility = View.GONE
    }

    fun cancelMatchTips() {
        mLayout.ivMatchTip.clearAnimation()
        mLayout.ivMatchTip.visibility = View.GONE
    }

    fun cancelSkillTips() {
        mSkillShowDisposable?.dispose()
        mLayout.layoutSkillTip.clearAnimation()
        mLayout.layoutSkillTip.visibility = View.GONE
    }

    fun cancelInviteTips() {
        mInviteShowDisposable?.dispose()
        mLayout.layoutInviteTip.clearAnimation()
        mLayout.layoutInviteTip.visibility = View.GONE
    }

    fun updateLiveId(openGiftBag: Boolean) {
        val params: MutableMap<String, Any> = HashMap()
        params["liveUserId"] = mRoomBean.userId
        params["status"] = "1"
        // Only the latest room-info request is kept, so replies from earlier calls never reach
        // doOnNext.
        mDisposable?.dispose()
        mDisposable = NetWorkManager.create(LiveApiService::class.java).getLiveRoomInfo(RequestParamUtil.toBody(params))
                .compose(WeakObservableTransformer())
                .subscribeWith(object : BaseObserver<BaseResponses<RoomBean>>() {
                    override fun doOnError(t: Throwable, isNull: Boolean) {
                    }

                    override fun doOnNext(responses: BaseResponses<RoomBean>) {
                        // A reply whose userId differs from the current room's is dropped, so a
                        // late answer for another anchor cannot overwrite mRoomBean. The
                        // isInitialized check guards a holder whose room was never set.
                        if (responses.isSucceed && responses.data != null && this@LiveViewHolder::mRoomBean.isInitialized) {
                            if (responses.data!!.userId != mRoomBean.userId) {
                                return
                            }
                            // The listener runs before mRoomBean is replaced, so during this call
                            // the field still holds the previous room.
                            mLiveRoomListener?.changeLiveType(responses.data!!)
                            mRoomBean = responses.data!!
                            LogUtils.e("LiveImPresenter", "=====closeMatch=====" + mRoomBean.linkType)
                            changeLiveType()
                            setMuteChatting(responses.data!!.isMute)
                            mGiftDialog?.updateRoomId(responses.data!!.liveId)
                        }
                    }
                })
        // The gift dialog opens at once without waiting for the reply; it gets the new liveId
        // through updateRoomId when the reply arrives.
        if (openGiftBag) {
            openGiftDialog(true)
        }
    }

    private var firstRechargeDisposable: Disposable? = null


    /**
     * linkType 1 sets link-mic data and releases the PK holder, and linkType 2 sets PK data and
     * releases the link-mic holder. Any other value, including 0, restores the normal layout and
     * encoder settings.
     */
    fun changeLiveType() {
        if (::mRoomBean.isInitialized) {
            if (mRoomBean.linkType == 1) {
                setLinkMicData(isAnchor, mRoomBean)
                cancelInviteTips()
                if (isAnchor) {
                    mLayout.ivLiveInvite.visibility = View.GONE
                } else {
                    // The stored skill status is parsed as JSON. An empty stored value parses to
                    // null and takes the hide branch.
                    val skill = GsonUtils.fromJson(SpUtils["skill_status", ""].toString(), UserLiveSkill::class.java)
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
                // Stops the first-recharge timer while the first-charge views are hidden.
                firstRechargeDisposable?.dispose()
                mLayout.ivVip.visibility = View.GONE
                // While linkType is 1 the local encoder drops to 180x180 at 15 fps with adaptive
                // orientation. A bitrate of 0 lets the SDK choose its standard bitrate.
                val configuration = VideoEncoderConfiguration(VideoEncoderConfiguration.VD_180x180, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 0, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE)
                // Under poor network the SDK lowers quality rather than frame rate.
                configuration.degradationPrefer = VideoEncoderConfiguration.DEGRADATION_PREFERENCE.MAINTAIN_FRAMERATE
                AgoraEngine.getRtcEngine()?.setVideoEncoderConfiguration(configuration)
                mLivePKViewHolder?.release()
            } else if (mRoomBean.linkType == 2) {
                if (!isAnchor) {
                    // In linkType 2, audience RTC audio is muted only when a second pull URL is
                    // present. With none, remote audio is unmuted.
                    if (mRoomBean.cdnPullUrlOther.isNullOrEmpty()) {
                        AgoraEngine.getRtcEngine()?.muteAllRemoteAudioStreams(false)
                    } else {
                        AgoraEngine.getRtcEngine()?.muteAllRemoteAudioStreams(true)
                    }
                }

                // The PK info is taken from the room only while none is held, so the first
                // non-null value is kept across later room updates.
                if (mLivePKInfo == null) {
                    mLivePKInfo = mRoomBean.liveInfo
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
                    // Applies only when the anchor's current push URL contains "match" and the CDN
                    // supports push. Transcoding is reset to a single 640x480 layout, the stored
                    // user list is emptied, and the push target goes back to mRtmpUrl.
                    if (LiveRoomActivity.mCurrentRtmpUrl.contains("match", false)) {
                        if (LiveRoomActivity.livePublishCDN != null && LiveRoomActivity.livePublishCDN!!.isSupportPushStream) {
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
                    // An audience member with a CDN pull URL mutes RTC audio. With a link-mic
                    // holder, only the anchor's uid is muted; without one, every remote stream is
                    // muted. userId.toInt() throws if the id is not numeric.
                    if (!mRoomBean.cdnPullUrl.isNullOrEmpty()) {
                        if (mLinkMicViewHolder != null) {
                            AgoraEngine.getRtcEngine()?.muteRemoteAudioStream(mRoomBean.userId.toInt(), true)
                        }
                        if (mLinkMicViewHolder == null) {
                            AgoraEngine.getRtcEngine()?.muteAllRemoteAudioStreams(true)
                        }
                    }
                    val skill = GsonUtils.fromJson(SpUtils["skill_status", ""].toString(), UserLiveSkill::class.java)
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

                if (!isAnchor && mRoomBean.userLiveSkill != null) {
                    if (mRoomBean.userLiveSkill!!.status == 1) {
                        if (mRoomBean.userLiveSkill!!.skillStatus == 1) {
                            mLayout.ivLiveSkill.visibility = View.VISIBLE
                            // The skill tip is scheduled only while it is hidden, so repeated type
                            // changes do not restart its timer.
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
                // The normal layout restores the matched resolution and frame rate and locks
                // portrait orientation.
                val configuration = VideoEncoderConfiguration(LiveBaseActivity.matchResolution(), LiveBaseActivity.matchFrameRate(), 0, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT)
                configuration.degradationPrefer = VideoEncoderConfiguration.DEGRADATION_PREFERENCE.MAINTAIN_FRAMERATE
                AgoraEngine.getRtcEngine()?.setVideoEncoderConfiguration(configuration)
            }
            // Gift actions are rebuilt for every linkType, including 1 and 2.
            initGiftAction(isAnchor, mRoomBean.linkType)
        }
    }

    var isAnchor = false

}
