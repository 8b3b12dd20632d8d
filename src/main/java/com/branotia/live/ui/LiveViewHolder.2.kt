package com.branotia.live.ui

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.GsonUtils
import com.branotia.live.R
import com.branotia.live.fragment.LiveGameCenterDialogFragment
import com.branotia.live.fragment.LivePKSettingDialogFragment
import com.branotia.live.interfaces.LiveImListener
import com.branotia.live.interfaces.LiveRoomListener
import com.branotia.live.model.LiveModel
import com.branotia.live.service.FloatInviteListWindowService
import com.quarenia.common.base.BaseActivity
import com.quarenia.common.base.BaseViewHolder
import com.quarenia.common.fragment.GameDialogFragment
import com.quarenia.common.model.LivePKInfo
import com.quarenia.common.model.RoomBean
import com.quarenia.common.model.UserModel
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.EventPointUtil
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.SpUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.widget.dialog.gift.data.BeanDataGift

open class LiveViewHolder(val context: Context) : BaseViewHolder(), LiveImListener {

    private var isAnchor: Boolean = false
    var isMuteChatting: Boolean = false

    lateinit var mRoomBean: RoomBean

    private var mLinkMicViewHolder: LinkMicViewHolder? = null
    var mLiveRoomListener: LiveRoomListener? = null

    private var mLivePKInfo: LivePKInfo? = null
    private var matchApiFlag = false

    //游戏对话框
    private var mGameDialogFragment: GameDialogFragment? = null

    /// 游戏中心
    private var mLiveGameCenterDialogFragment: LiveGameCenterDialogFragment? = null

    private var mLivePKSettingDialogFragment: LivePKSettingDialogFragment? = null

    /**
     * 0:未获得免费礼物，1：获得免费礼物
     */
    private var freeGiftStatus = 0

    /**
     * 是否可以请求免费礼物
     */
    private var freeGiftEnable = false
    private var freeGift: BeanDataGift? = null

    private var mApplyLinkCount = 0

    //随机匹配状态  1：匹配中
    var mMatchStatus = 0


    private fun handleClick(v: View) {

        // mRoomBean is lateinit and nearly every branch below reads it, so taps that arrive before
        // the room is bound are ignored. The click statistic is still recorded for them.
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
                // The combo layout is shown and clicked only while it is hidden. That performClick
                // runs the layout_combo branch, so the first heart tap also sends a like and logs
                // its event.
                val tag = getMLayout().layoutCombo.visibility
                if (tag != View.VISIBLE) {
                    getMLayout().layoutCombo.visibility = View.VISIBLE
                    getMLayout().layoutCombo.performClick()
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
                if (!::mRoomBean.isInitialized) {
                    StatisticHelper.viewOnClick(v)
                    return
                }
                var mute: Boolean = false
                var showCameraStatus: Boolean = false

                // Camera status applies only when linkType is 1. The mute state comes from the
                // link-mic holder, and is false when that holder is null.
                if (mRoomBean.linkType == 1) {
                    showCameraStatus = true
                    mute = mLinkMicViewHolder?.getVideoMute() ?: false
                }

                LogUtils.e("xxx","==mRoomBean.linkType=="+mRoomBean.linkType+"===mRoomBean.videoDefinition=="+mRoomBean.videoDefinition)
                // The quality option is offered only for linkType 0 with a non-empty definition
                // list. The default index is the last entry; for example, 3 definitions give index
                // 2. In every other case the stored index is removed.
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
                openGiftDialog()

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

                    // freeGiftEnable is cleared before each request, so repeated taps do nothing
                    // until it is set true again. A status other than 0 or 1 leaves the flag set
                    // and does nothing.
                    when (freeGiftStatus) {
                        0 -> {
                            freeGiftEnable = false
                            getRetentionGift_2()
                        }
                        1 -> {
                            freeGiftEnable = false
                            // 赠送免费礼物
                            val freeGift = getFreeGift()
                            val liveId = mRoomBean.liveId
                            freeGift?.let {
                                // The free gift is given with a count of 0 and the "free" source,
                                // and only when getFreeGift returns non-null. The gift info is
                                // refreshed either way.
                                giveGift(freeGift, 0, liveId, "free")
                            }
                            getRetentionGiftInfo_2()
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
                // If link mic is not open and linkType is not 1, link mic is opened first and a
                // listener is attached. Otherwise the anchor gets the link-mic dialog and viewers
                // apply with -1.
                if (!mRoomBean.isLinkMic && mRoomBean.linkType != 1) {
                    mLinkMicViewHolder?.anchorOpenLinkMic()
                    mLinkMicViewHolder?.setOpenLinkMicListener(OpenLinkMicListener(this))
                } else {
                    if (isAnchor) {
                        mLinkMicViewHolder?.setMRoomBean(mRoomBean)

                        mLinkMicViewHolder?.openLinkMicDialog(
                            if (mApplyLinkCount > 0) {
                                0
                            } else {
                                1
                            }
                        )
                        mApplyLinkCount = 0

                        getMLayout().tvApplyLinkCount.visibility = View.GONE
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

                // Both switches are stored as ints, and only the value 1 means on. Missing keys
                // read as 0, and missing avatars read as an empty string.
                val switch = SpUtils.get("match_switch_sate", 0)

                val inviteSwitch = SpUtils.get("invite_match_switch_sate", 0)
                val users = SpUtils.get("match_dest_avatar", "").toString()


                mLivePKSettingDialogFragment = LivePKSettingDialogFragment.instance(
                    switch == 1,
                    inviteSwitch == 1,
                    users,
                    mMatchStatus,
                    PkSettingListener(this)
                )
                mLivePKSettingDialogFragment?.showDialog(mContext as BaseActivity)


            }
            R.id.iv_live_skill -> {

                val userInfo = mRoomBean.liveUserInfo
                val amount = mRoomBean.userLiveSkill?.amount
                // A skill call is started only when the room carries a skill amount.
                if (amount != null) {
                    videoCall(userInfo, amount)
                }

            }
            R.id.iv_live_invite -> {

                PointEventHelper.insertEvent("G0101", null, true)
                if (getMLayout().tvApplySkillCount.visibility == View.VISIBLE) {
                    getMLayout().tvApplySkillCount.visibility = View.GONE
                    // The floating invite window's red point is cleared only when that service is
                    // running.
                    if (FloatInviteListWindowService.isStarted()) {
                        FloatInviteListWindowService.showRedPoint(mContext, false)
                    }
                }
                if (getMLayout().layoutInviteTip.visibility == View.VISIBLE) {
                    cancelSkillTips()
                }
                openSkillListDialog()

            }

            R.id.iv_game_center -> {
                if (!isLogin()) {
                    StatisticHelper.viewOnClick(v)
                    return
                }
                // The game-center event is logged only when the entry action is "click".
                if (getFromActionStr() == "click") {
                    val map = HashMap<String, Any>()
                    map["enterAction"] = getFromActionStr()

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
                    GameClickListener(this)
                )
                mLiveGameCenterDialogFragment?.showDialog(mContext as FragmentActivity)
            }

            else -> {

            }
        }


        // Every path records the click statistic exactly once. Early returns record it themselves
        // before leaving, and all other paths reach this line.
        StatisticHelper.viewOnClick(v)
    }

    private fun getGameParams(url: String, liveUserId: String, liveId: String) {
        val lifeCycleScope = getLifeCycleScope()
        // The token is requested and the dialog shown once the lifecycle is at least CREATED. If
        // there is no lifecycle scope, nothing happens.
        lifeCycleScope?.launchWhenCreated {
            val token = LiveModel.gameLogin(context)
            val mjh = HashMap<String, String>()
            mjh["liveUserId"] = liveUserId
            mjh["liveId"] = liveId
            mjh["userId"] = UserModel.getInstance().getUserUid()
            mjh["appToken"] = UserModel.getInstance().getToken()
            // The game token is sent only when it is non-empty. The app token and user id are
            // always sent.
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


    fun matchAnchor(destUserId: String) {
        showMatchTip()
        // The status becomes 1 (matching) before the match task starts, so the PK settings dialog
        // sees the match in progress at once.
        mMatchStatus = 1;
        val lifeCycleScope = getLifeCycleScope()
        lifeCycleScope?.launchWhenCreated {
            matchAnchorTask(destUserId, this@LiveViewHolder)
        }
    }



    fun getMLivePKInfo(): LivePKInfo? {
        return mLivePKInfo
    }

    fun setMLivePKInfo(livePKInfo: LivePKInfo?) {
        this.mLivePKInfo = livePKInfo
    }
}
