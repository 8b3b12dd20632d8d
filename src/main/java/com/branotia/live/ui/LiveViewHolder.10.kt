package com.branotia.live.ui

import android.view.View
import com.branotia.live.fragment.LiveSkillListDialogFragment
import com.branotia.live.interfaces.LiveImListener
import com.branotia.live.utils.AgoraEngine
import com.hyphenate.easeui.model.RoomMessageForJoin
import com.quarenia.common.base.BaseActivity
import com.quarenia.common.base.BaseViewHolder
import com.quarenia.common.eventbus.BaseEventBus
import com.quarenia.common.gift.LiveEffectViewHolder
import com.quarenia.common.model.EffectBean
import com.quarenia.common.model.GiftBean
import com.quarenia.common.model.RoomBean
import com.quarenia.common.model.SignInEvent
import com.quarenia.common.model.UserModel
import com.quarenia.common.network.model.BaseActionEvent
import com.quarenia.common.network.model.FollowStateNoticeEvent
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.SpUtils
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.widget.dialog.gift.GiftDialogFragment
import com.quarenia.common.widget.dialog.gift.data.BeanDataGift
import com.quarenia.common.widget.dialog.gift.data.GiftModel
import io.agora.rtc.IRtcEngineEventHandler
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class LiveViewHolder : BaseViewHolder(), LiveImListener {
    /**
     * This is the join-effect throttle window in milliseconds, compared against
     * System.currentTimeMillis differences.
     */
    private val tempTime = 2000
    var mRewardType = 0

    //直播间信息
    lateinit var mRoomBean: RoomBean


    internal var mOnLineTotal = 0
    private var currentTime = 0L

    var isRelease = false

    //直播svga动画
    private var mLiveEffectViewHolder: LiveEffectViewHolder? = null

    var firstRechargeDisposable: Disposable? = null
    private var mGiftDialog: GiftDialogFragment? = null
    private var listDialogFragment: LiveSkillListDialogFragment? = null
    internal var mLiveImPresenter: LiveImPresenter? = null

    //连麦
    private var mLinkMicViewHolder: LinkMicViewHolder? = null
    private var mLivePKViewHolder: LivePKViewHolder? = null

    //现在打开的摄像头对应的uid
    val openCameraUIds = arrayListOf<Int>()

    /**
     * mContext must be a BaseActivity here, or the cast throws.
     */
    override fun setBlock() {
        ToastUtils.showSmallToast("You have been blacklisted")
        (mContext as BaseActivity).finish()
    }

    //在线人数
    override fun onlineCountAdd() {
        // This is a post-increment, so the label shows the count before this arrival. With
        // mOnLineTotal at 5 the label reads 5 and the field becomes 6.
        mLayout.tvOnlineCount.text = (mOnLineTotal++).toString()
    }

    //送礼回调
    override fun receivedGift(dataGift: GiftBean) {
        sendGift(dataGift)
    }

    //用户进入房间 判断是否需要播放svga
    override fun playEnterEffect(msg: RoomMessageForJoin) {
        // The key pairs the room owner's id with the joining user's id, so the two-second window
        // is tracked per viewer per room owner.
        val ff = mRoomBean.userId + "+" + msg.userId
        currentTime = SpUtils.get(ff, 0L) as Long
        if (currentTime == 0L) {//没有存入缓存
            SpUtils.put(ff, System.currentTimeMillis())
        }
        // A first sighting stores now, but currentTime is still 0, so the check passes and the
        // effect plays. After that, joins within 2000 ms of the stored stamp return without
        // refreshing it. With a stamp at 10000 ms, a join at 11500 is skipped and a join at 12100
        // plays and restamps.
        if (System.currentTimeMillis() - currentTime < tempTime) return
        SpUtils.put(ff, System.currentTimeMillis());
        LogUtils.e("ttt", "effect===================playEnterEffect")
        // The effect shows only for a ".svga" URL with a non-empty name and cover, and only when
        // mLiveEffectViewHolder is set. Otherwise the join passes silently, though the stamp is
        // already written.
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
        // Only follow changes for this room's owner apply. A follow message is sent on follow,
        // never on unfollow.
        if (mRoomBean.userId == event.id) {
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
        if (event.action == "event_live_rank") {
            mGiftDialog?.dismiss()
            openUserListDialog()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRedPoint(event: BaseActionEvent) {
        if (event.action == "event_list_count") {
            // The count badge and invite tip appear only while the invite icon is visible.
            // Otherwise both are cleared.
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
            // The refresh is skipped unless the skill list dialog exists and is showing.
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
        if (event.isSuccessFul) {
            getRetentionGiftInfo_2()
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
     * @param status
     */
    fun anchorLeave(status: Int) {
        // Status 1 means return, 4 means a short leave and 2 means closed. Any other value changes
        // nothing.
        when (status) {
            1 ->                     //主播返回直播间
            {
                mLayout.viewCover.visibility = View.GONE
                mLayout.tvAnchorLeaveTip.visibility = View.INVISIBLE
            }
            4 ->                     //主播暂离
            {
                // mRoomBean is lateinit, and reading it before assignment throws. Without room
                // info, this branch goes straight to showing the leave cover.
                if (this::mRoomBean.isInitialized) {
                    mLivePKViewHolder?.release()

                    // With linkType 1 this returns early, so the leave cover and tip are not
                    // shown.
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

    fun giveGift(liveBean: BeanDataGift, needDiamond: Int, liveId: String, isFree: String) {
        lifeCycleScope?.launchWhenCreated {
            val baseObjectResponse = GiftModel.giveAwayGift(mRewardType, isFree, 2, mRoomBean.liveId, liveBean.id, 1, needDiamond, true)
            // The result is used only if this holder is not released and the passed liveId still
            // matches the current room. A reply that arrives after switching rooms is dropped. The
            // request itself uses the room id read at launch.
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
        // Only state 2 counts as camera on, and any other state drops the uid. The contains checks
        // keep each uid in the list at most once.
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
        mLinkMicViewHolder?.onRemoteAudioStateChanged(uid, state, reason, elapsed)
    }


    /**
     * 过滤敏感词
     * */
    private fun containSensitiveWord(content: String) {
        lifeCycleScope?.launchWhenCreated(containSensitiveWordBlock(content, this))
    }

    //麦克风音浪回调
    override fun onRtcAudioVolumeIndication(speakers: Array<out IRtcEngineEventHandler.AudioVolumeInfo>, totalVolume: Int) {
        mLinkMicViewHolder?.onRtcAudioVolumeIndication(speakers, totalVolume)
    }

    /**
     * 主播 关闭或打开自己画面 同步到组件
     *
     * @param close true 关闭
     */
    fun closeMeCamera(close: Boolean) {
        if (mLinkMicViewHolder != null && mLinkMicViewHolder!!.mLinkMicItemViews.size > 0) {
            // The first entry is taken to be the local item and must be an ItemLinkMicViewHolder.
            // With no entries nothing happens, not even the muteVideo update.
            val mLiveLinkInfo = (mLinkMicViewHolder!!.mLinkMicItemViews[0] as ItemLinkMicViewHolder).mLiveLinkInfo
            mLiveLinkInfo?.muteVideo = if (close) 1 else 0

            if (close) {
                (mLinkMicViewHolder!!.mLinkMicItemViews[0] as ItemLinkMicViewHolder).closeCamera()
            } else {
                // Reopening enables local capture and unmutes the stream before the local view is
                // rebound.
                AgoraEngine.rtcEngine?.enableLocalVideo(true)
                AgoraEngine.rtcEngine?.muteLocalVideoStream(false)
                (mLinkMicViewHolder!!.mLinkMicItemViews[0] as ItemLinkMicViewHolder).setLocalVideo()
            }
        }
    }

    /**根据连麦类型隐藏主播的送礼入口
     *isAnchor 是否是主播
     *linkType 直播间连麦类型
     */
    private fun initGiftAction(isAnchor: Boolean, linkType: Int) {
        // Nothing changes for non-anchors. Link types 0 and 2 hide both the gift entry and the
        // heart, type 1 hides only the heart, and other values leave both alone.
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
}
