package com.branotia.live.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.branotia.live.R
import com.branotia.live.interfaces.LiveImListener
import com.hyphenate.easeui.model.RoomMessage
import com.hyphenate.easeui.model.RoomMessageForGame
import com.hyphenate.easeui.model.RoomMessageUserInfo
import com.hyphenate.easeui.modules.chat.LiveRoomChatRecyclerView
import com.opensource.svgaplayer.SVGAImageView
import com.quarenia.common.adapter.BaseSimpleAdapter
import com.quarenia.common.base.BaseViewHolder
import com.quarenia.common.gift.LiveEffectViewHolder
import com.quarenia.common.gift.LiveGiftViewHolder
import com.quarenia.common.model.LiveLeaderboardInfo
import com.quarenia.common.utils.EventPointUtil
import com.quarenia.common.utils.FrameUtil
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.StringUtils
import com.quarenia.common.utils.dp2px
import com.quarenia.common.utils.loadAvatar
import org.greenrobot.eventbus.EventBus

class LiveViewHolder(private val context: Context, private val click: View.OnClickListener) :
    BaseViewHolder(), LiveImListener {

    private var mAnim: ObjectAnimator? = null
    private var animatorSet: AnimatorSet? = null
    private var mAnimGift: AnimationDrawable? = null


    private var mLiveGiftViewHolder: LiveGiftViewHolder? = null
    private var mLiveEffectViewHolder: LiveEffectViewHolder? = null
    private var mLinkMicViewHolder: LinkMicViewHolder? = null
    private var mLivePKViewHolder: LivePKViewHolder? = null
    private var mUserAdapter: BaseSimpleAdapter<LiveLeaderboardInfo>? = null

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
        // When the 2-second rotation ends, the combo set is cancelled and the combo layout is
        // hidden and set back to 60dp square, so the next time it is shown it starts from that
        // size.
        mAnim?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                animatorSet?.cancel()
                mLayout.layoutCombo.visibility = View.GONE
                mLayout.layoutCombo.layoutParams.width = dp2px(60)
                mLayout.layoutCombo.layoutParams.height = dp2px(60)
            }
        })
        // Click statistics read the event code from this tag key. Share and share tip use the same
        // code, so taps on either count as one event.
        mLayout.freeGiftLayout.setTag(R.id.view_event_code, "L0213")
        mLayout.ivShare.setTag(R.id.view_event_code, "L03060605")
        mLayout.ivShareTip.setTag(R.id.view_event_code, "L03060605")
        // Each sub-holder is attached to its container and tied to the activity lifecycle right
        // after it is built. Gift and effect use the root view, while link-mic and PK use their
        // own layouts.
        mLiveGiftViewHolder = LiveGiftViewHolder(context, mLayout.root as ViewGroup)
        mLiveGiftViewHolder?.addToParent()
        mLiveGiftViewHolder?.subscribeActivityLifeCycle()
        mLiveEffectViewHolder = LiveEffectViewHolder(context, mLayout.root as ViewGroup)
        mLiveEffectViewHolder?.addToParent()
        mLiveEffectViewHolder?.subscribeActivityLifeCycle()

        mLinkMicViewHolder = LinkMicViewHolder(context, mLayout.layoutLink as ViewGroup)
        mLinkMicViewHolder?.addToParent()
        mLinkMicViewHolder?.subscribeActivityLifeCycle()

        mLivePKViewHolder = LivePKViewHolder(context, mLayout.layoutPk as ViewGroup)
        mLivePKViewHolder?.addToParent()
        mLivePKViewHolder?.subscribeActivityLifeCycle()

        // Only status 0 cancels the match. Status 1 and any other value close it with the status
        // as a string, so 3 becomes closeMatch("3").
        mLivePKViewHolder?.setPkStatusListener {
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
        // EventBus throws if the same object registers twice, so init must run only once per
        // holder.
        EventBus.getDefault().register(this)

        // 直播间聊天点击监听
        mLayout.chatList.setMOnChatRoomListener(object : LiveRoomChatRecyclerView.OnChatRoomClick {
            override fun itemClick(msg: RoomMessage, view:View) {
                when(msg) {
                    is RoomMessageUserInfo -> {
                        this@LiveViewHolder.openUserOrAnchorDialog(
                            msg.userId.toString(),
                            msg.nickname
                        )
                    }
                    is RoomMessageForGame->{
                        // The game-center click handler reads fromActionStr, and performClick runs
                        // it right away, so this tap is counted as "notice". Setting it back to
                        // "click" afterwards means later direct taps are not counted as "notice".
                        fromActionStr = "notice"

                        var objectMap = hashMapOf<String,String?>()
                        objectMap["enterAction"] = fromActionStr
                        // The data field is the map as JSON, for example {"enterAction":"notice"}.
                        EventPointUtil.setEvent(view, "L040101", "data" to GsonUtils.toJson(objectMap),"liveId" to this@LiveViewHolder.mRoomBean.liveId,"authorId" to this@LiveViewHolder.mRoomBean.userId)
                        mLayout.ivGameCenter.performClick()
                        fromActionStr = "click"

                    }
                }
            }
        })
        // The leaderboard avatars scroll horizontally, left to right.
        mLayout.userRecyclerview.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        mUserAdapter =
            BaseSimpleAdapter<LiveLeaderboardInfo>(R.layout.item_user) { helper, item ->
                helper.getView<ImageView>(R.id.avatar).loadAvatar(item.avatar)
                // A null or empty frame hides both the SVGA and the static frame views, so a
                // recycled row does not keep showing another user's frame.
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
                    // The statistic is recorded after the dialog is opened, on the same tapped
                    // row.
                    StatisticHelper.viewOnClick(it)
                }
            }
        mLayout.userRecyclerview.adapter = mUserAdapter
        // The gift icon plays a frame animation from the moment the room is set up.
        mAnimGift = StringUtils.getAnim(R.drawable.anim_gift1)
        mLayout.ivGift.setImageDrawable(mAnimGift)
        mAnimGift?.start()
        getRetentionGiftList()
        getRetentionGiftInfo_2()
    }

}
