/*
 * Shows a bottom dialog with a live-room user's profile card and the actions taken on that user:
 * follow, report, manage, avatar, private chat, go live and video call. showQuery or setUserId
 * store the ids and reset the shared follow status, and initView then wires the clicks, draws what
 * is already known and starts getUserInfo. When that request returns, updateUi fills in the
 * profile and decides which buttons show. Each click either posts an EventBus event or hands the
 * loaded LiveUserInfo to the OnLiveUserInfoDialogClickListener with one of the TYPE_ codes.
 * followStatus sits in the companion, so every instance shares it, and it decides both the follow
 * buttons and the private chat gate.
 */
package com.branotia.live.fragment

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.branotia.live.R
import com.branotia.live.databinding.DialogFragmentUserInfoBinding
import com.branotia.live.model.LiveModel
import com.quarenia.common.base.BaseDialogFragment
import com.quarenia.common.model.LiveUserInfo
import com.quarenia.common.model.UserModel
import com.quarenia.common.network.model.AuthorModel
import com.quarenia.common.network.model.BaseActionEvent
import com.quarenia.common.utils.EventAnnotation
import com.quarenia.common.utils.EventPointUtil
import com.quarenia.common.utils.FrameUtil
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.dp2px
import com.quarenia.common.utils.launchWhenCreated
import com.quarenia.common.utils.loadAvatar
import com.quarenia.common.utils.loadImg
import androidx.fragment.app.FragmentActivity
import org.greenrobot.eventbus.EventBus

class UserInfoDialogFragment : BaseDialogFragment() {

    /**
     * When true, both initView and updateUi hide layoutBottom.
     */
    private var isMy = false
    /**
     * Blocks the avatar, private chat, go-live and video-call actions, which show a toast instead,
     * and makes updateUi show tvManage for any other user.
     */
    private var isAnchor = false
    /**
     * Blocks the avatar, private chat and video-call actions, as isAnchor does, but not go live.
     */
    private var is1v1 = false
    /**
     * Read only by updateUi to decide tvManage. The listener receives the loaded user's own
     * isAdmin() instead of this field.
     */
    private var isAdmin = false
    /**
     * Shows tvGoLive in initView and makes the video-call click stop with a toast.
     */
    private var isGoLive = false
    /**
     * Assigned in getLayoutView. initView, updateUi and setFollowUI all read it, so none of them
     * may run before that.
     */
    private lateinit var mLayout: DialogFragmentUserInfoBinding
    private var mOnManageListener: OnLiveUserInfoDialogClickListener? = null
    /**
     * Stays null until getUserInfo succeeds. Manage, report, go-live and video-call clicks pass it
     * to the listener and do nothing while it is null.
     */
    private var mUserInfo: LiveUserInfo? = null
    private var mLiveId = ""
    private var mUserId = ""
    /**
     * Sent with mUserId to requestLiveUserInfo. updateUi also uses it so an admin sees no tvManage
     * for that user.
     */
    private var mLiveUserId = ""
    private var mNickname = ""

    companion object{
        /**
         * TYPE_ codes are the first argument passed to OnLiveUserInfoDialogClickListener.onClick.
         */
        const val TYPE_MANAGE = 0
        const val TYPE_REPORT = 1
        const val TYPE_GO_LIVE = 2
        const val TYPE_VIDEO_CALL = 3
        /**
         * Kept in the companion, so every instance shares it. showQuery, setUserId, the loaded user
         * info and a successful follow write it, and the private chat gate reads it.
         */
        var followStatus = 0

        /**
         * Sets only the anchor and 1v1 flags. The ids, nickname and admin flag come later from
         * showQuery or setUserId.
         */
        fun instance(isAnchor: Boolean, is1V1: Boolean): UserInfoDialogFragment {
            val instance = UserInfoDialogFragment()
            instance.isAnchor = isAnchor
            instance.is1v1 = is1V1
            return instance
        }
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun getLayoutView(): View {
        // Inflating here is what assigns mLayout.
        mLayout = DialogFragmentUserInfoBinding.inflate(layoutInflater)
        return mLayout.root
    }

    override fun getHeight(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    override fun getCanceledOnTouchOutside(): Boolean {
        return true
    }

    override fun getDimAmount(): Float {
        return 0.0f
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    @EventAnnotation(code = "L020201", page = "UserInfoDialogFragment", sb = false)
    override fun initView() {
        StatisticHelper.eventAnnotation(this, "L020201", "UserInfoDialogFragment", false)
        // A navigation bar height above 50 shows viewBottomGap below the content. Any other value
        // removes it.
        val bottomHeight = UIUtils.getNavigationBarHeight(context)
        if (bottomHeight > 50) {
            mLayout.viewBottomGap.visibility = View.VISIBLE
        } else {
            mLayout.viewBottomGap.visibility = View.GONE
        }
        mLayout.btnFollow.setOnClickListener(click)
        mLayout.ivAvatar.setOnClickListener(click)
        mLayout.tvManage.setOnClickListener(click)
        mLayout.tvReport.setOnClickListener(click)
        mLayout.tvGoLive.setOnClickListener(click)
        mLayout.layoutVideoCall.setOnClickListener(click)
        mLayout.tvFollowWithoutCall.setOnClickListener(click)
        if (isGoLive) {
            mLayout.tvGoLive.visibility = View.VISIBLE
        }
        // Until the profile loads, the video-call status is taken as 0. A nonzero shared
        // followStatus hides both follow views, and zero shows only tvFollowWithoutCall.
        setFollowUI(followStatus != 0, 0)
        mLayout.tvNickname.text = mNickname
        mLayout.layoutBottom.visibility = if (isMy) View.GONE else View.VISIBLE
        // Report stays hidden when mUserId is the logged-in user's own id.
        mLayout.tvReport.visibility = if (!UserModel.getInstance().isMy(mUserId)) View.VISIBLE else View.GONE
        // Returns right after launching the request. The profile fields are filled in later by
        // updateUi.
        getUserInfo()
        mLayout.tvReport.visibility = if (UserModel.getInstance().isMy(mUserId)) View.GONE else View.VISIBLE
    }

    interface OnLiveUserInfoDialogClickListener {
        /**
         * For TYPE_VIDEO_CALL, mNickname can be the literal "type_video_call" or an empty string
         * instead of a name (see the video-call branch).
         */
        fun onClick(type: Int, userInfo: LiveUserInfo, mNickname: String, isAdmin: Boolean)
    }

    private fun getUserInfo() {
        launchWhenCreated {
            val liveUserInfo = LiveModel.requestLiveUserInfo(mUserId, mLiveUserId)
            // A null result leaves the dialog as initView drew it. There is no retry and no
            // message.
            if (liveUserInfo != null) {
                mUserInfo = liveUserInfo
                // A missing followStatus counts as 0, meaning not followed.
                mUserInfo?.let { UserInfoDialogFragment.followStatus = it.followStatus ?: 0 }
                updateUi()
            }
        }
    }

    fun setManageListener(listener: OnLiveUserInfoDialogClickListener) {
        mOnManageListener = listener
    }

    /**
     * Resets the shared followStatus to 0 for every instance, not only this one.
     */
    fun setUserId(userId:String,liveUserId: String){
        UserInfoDialogFragment.followStatus = 0
        mUserId = userId
        mLiveUserId = liveUserId
    }

    fun setIsGoLive(isGoLive:Boolean) {
        this.isGoLive = isGoLive
    }

    /**
     * A null or omitted followStatus is stored as 0. All fields are set before showDialog, so
     * initView sees them.
     */
    fun showQuery(activity: FragmentActivity, liveId: String, userId: String, liveUserId: String, nickname: String, isMy:Boolean, followStatus: Int? = 0, isAdmin: Boolean) {
        this.isMy = isMy
        this.isAdmin = isAdmin
        mLiveId = liveId
        mUserId = userId
        mNickname = nickname
        mLiveUserId = liveUserId
        UserInfoDialogFragment.followStatus = followStatus?:0
        showDialog(activity)
    }

    private val click = View.OnClickListener { v ->
        if (mUserId.isEmpty()) {
            StatisticHelper.viewOnClick(v)
            return@OnClickListener
        }
        when (v.id) {
            // Needs login, and isLogin posts event_login when the user is not logged in. The
            // dialog is dismissed even if the profile has not loaded, in which case the listener
            // is not called.
            R.id.tv_manage -> {
                if (isLogin()) {
                    EventPointUtil.setEvent(v, "L03060301", "liveId" to mLiveId, "authorId" to mUserId)
                    mUserInfo?.let { it1 ->
                        mOnManageListener?.onClick(TYPE_MANAGE, it1, mNickname, it1.isAdmin())
                    }
                    dismiss()
                } else {
                    StatisticHelper.viewOnClick(v)
                    return@OnClickListener
                }
            }
            R.id.tv_report -> {
                if (isLogin()) {
                    EventPointUtil.setEvent(v, "L03060302", "liveId" to mLiveId, "authorId" to mUserId)
                    mUserInfo?.let { it1 ->
                        mOnManageListener?.onClick(TYPE_REPORT, it1, mNickname, it1.isAdmin())
                    }
                    dismiss()
                } else {
                    StatisticHelper.viewOnClick(v)
                    return@OnClickListener
                }
            }
            // No login check here. In anchor or 1v1 mode a toast replaces the event_author post
            // and the dialog stays open.
            R.id.iv_avatar -> {
                EventPointUtil.setEvent(v, "L020202", "liveId" to mLiveId, "authorId" to mUserId)
                if (isAnchor || is1v1) {
                    ToastUtils.showSmallToast(getString(R.string.live_no_router_tip))
                    StatisticHelper.viewOnClick(v)
                    return@OnClickListener
                }
                EventBus.getDefault().post(BaseActionEvent("event_author", mUserId))
                dismiss()
            }
            // This button gets its listener only in updateUi, so it does nothing until the profile
            // has loaded.
            R.id.btn_private_chat -> {
                if (isLogin()) {
                    EventPointUtil.setEvent(v, "L020205", "liveId" to mLiveId, "authorId" to mUserId)
                    // Chat needs a nonzero shared followStatus, as set by showQuery, the loaded
                    // user info or a successful follow.
                    if (followStatus == 0) {
                        ToastUtils.show("Private chat after following")
                        StatisticHelper.viewOnClick(v)
                        return@OnClickListener
                    }
                    // The dialog is dismissed before the anchor/1v1 check, so in that mode it
                    // closes and only the toast appears.
                    dismiss()
                    // avatar and nick_name are null if mUserInfo is null.
                    val bundle = bundleOf("avatar" to mUserInfo?.avatar, "nick_name" to mUserInfo?.nickname, "conversationId" to mUserId)
                    if (isAnchor || is1v1) {
                        ToastUtils.showSmallToast(getString(R.string.live_no_router_tip))
                        StatisticHelper.viewOnClick(v)
                        return@OnClickListener
                    }
                    EventBus.getDefault().post(BaseActionEvent("event_chat", bundle))
                } else {
                    StatisticHelper.viewOnClick(v)
                    return@OnClickListener
                }
            }
            // Both follow views take the same path. followUser also rejects the user's own id.
            R.id.btn_follow, R.id.tv_follow_without_call -> {
                if (isLogin()) {
                    EventPointUtil.setEvent(v, "L020206", "liveId" to mLiveId, "authorId" to mUserId)
                    followUser(mUserId)
                } else {
                    StatisticHelper.viewOnClick(v)
                    return@OnClickListener
                }
            }
            // No login check, and only isAnchor blocks it. The listener is called only when the
            // profile and its nickname are present, and the dialog is not dismissed.
            R.id.tv_go_live -> {
                if (isAnchor) {
                    ToastUtils.showSmallToast(getString(R.string.live_no_router_tip))
                    StatisticHelper.viewOnClick(v)
                    return@OnClickListener
                }
                mUserInfo?.let { userInfo ->
                    userInfo.nickname?.let { nickname ->
                        mOnManageListener?.onClick(TYPE_GO_LIVE, userInfo, nickname, mUserInfo?.isAdmin() ?: false)
                    }
                }
            }
            // Checks run in order: anchor/1v1 mode, then login, then isGoLive, then whether the
            // profile has loaded. The first that fails ends the click.
            R.id.layout_video_call -> {
                EventPointUtil.setEvent(v, "L020404", "liveId" to mLiveId, "authorId" to mUserId)
                if (isAnchor || is1v1) {
                    ToastUtils.showSmallToast(getString(R.string.live_no_1v1_tip))
                    StatisticHelper.viewOnClick(v)
                    return@OnClickListener
                }
                if (!isLogin()) {
                    StatisticHelper.viewOnClick(v)
                    return@OnClickListener
                }
                if (isGoLive) {
                    ToastUtils.showSmallToast("Host is unavailable on video call during live")
                    StatisticHelper.viewOnClick(v)
                    return@OnClickListener
                }
                mUserInfo?.let { userInfo ->
                    if (!checkSettingCanDrawOverlays()) {
                        // Without the overlay permission, the listener gets the marker
                        // "type_video_call" where the nickname would go.
                        mOnManageListener?.onClick(TYPE_VIDEO_CALL, userInfo, "type_video_call", mUserInfo?.isAdmin() ?: false)
                    } else {
                        if (userInfo.nickname.isNullOrEmpty()) {
                            mOnManageListener?.onClick(TYPE_VIDEO_CALL, userInfo, "", mUserInfo?.isAdmin() ?: false)
                        } else {
                            userInfo.nickname?.let { nickname ->
                                mOnManageListener?.onClick(TYPE_VIDEO_CALL, userInfo, nickname, mUserInfo?.isAdmin() ?: false)
                            }
                        }
                    }
                }
            }
            else -> {}
        }
        // Reached only by branches that did not return early. Those branches record the click
        // themselves, so each click is recorded once.
        StatisticHelper.viewOnClick(v)
    }

    /**
     * Settings.canDrawOverlays exists from API 23. Below that this returns false, so older devices
     * always send "type_video_call".
     */
    private fun checkSettingCanDrawOverlays(): Boolean {
        if (Build.VERSION.SDK_INT >= 23) {
            return Settings.canDrawOverlays(context)
        }
        return false
    }

    /**
     * A call is not only a query: when logged out it also posts event_login.
     */
    private fun isLogin(): Boolean {
        if (UserModel.getInstance().isLogin) {
            return true
        }
        EventBus.getDefault().post(BaseActionEvent("event_login"))
        return false
    }

    private fun updateUi() {
        mUserInfo?.let { userInfo ->
            if (userInfo.des.isNullOrEmpty()) {
                mLayout.tvUserDes.visibility = View.GONE
            } else {
                mLayout.tvUserDes.text = userInfo.des
                mLayout.tvUserDes.visibility = View.VISIBLE
            }
            // tvManage never shows on the user's own profile. For others, it shows to an anchor,
            // or to an admin when userStatus is 0 and the user is not mLiveUserId.
            if (userInfo.userId != UserModel.getInstance().userUid) {
                if (isAnchor) {
                    mLayout.tvManage.visibility = View.VISIBLE
                } else if (isAdmin && userInfo.userStatus == 0 && mLiveUserId != userInfo.userId) {
                    mLayout.tvManage.visibility = View.VISIBLE
                } else {
                    mLayout.tvManage.visibility = View.GONE
                }
            } else {
                mLayout.tvManage.visibility = View.GONE
            }
            mLayout.layoutBottom.visibility = if (isMy) View.GONE else View.VISIBLE
            // With a skill, its status picks the follow view. Status 1 also shows the call price,
            // so an amount of 60 reads "60coins/min".
            userInfo.userLiveSkill?.let { skill ->
                val followSuccess = userInfo.followStatus != 0
                setFollowUI(followSuccess, skill.status)
                if (skill.status == 1) {
                    mLayout.layoutVideoCall.visibility = View.VISIBLE
                    mLayout.tvCallCoins.text = "${skill.amount}coins/min"
                } else {
                    mLayout.layoutVideoCall.visibility = View.GONE
                }
            }?:run {
                setFollowUI(userInfo.followStatus != 0, 0)
            }
            mLayout.tvLevel.text = userInfo.level.toString()
            mLayout.tvNickname.text = userInfo.nickname
            mLayout.tvAnchorFans.text = "Fans " + userInfo.getConvertFansNumber()
            // Shows hashId, not userId.
            mLayout.tvUserId.text = String.format("ID: %s", userInfo.hashId)
            mLayout.ivAvatar.loadAvatar(userInfo.avatar)
            mLayout.ivLevel.loadImg(userInfo.levelIcon)
            FrameUtil.setFrame(userInfo.avatarFrame, mLayout.ivAvatarFrame, mLayout.svga, 120f)

            // Color.parseColor throws IllegalArgumentException on a color string it cannot parse,
            // so every entry of levelBgColors must be a valid color.
            mLayout.layoutLevel.background = GradientDrawable().apply {
                cornerRadius = 7.dp2px().toFloat()
                val colors = userInfo.levelBgColors.map {
                    Color.parseColor(it)
                }
                setColors(colors.toIntArray())
            }
        }
        mLayout.btnPrivateChat.setOnClickListener(click)
    }

    /**
     * Followed hides both follow views. Not followed with status 1 shows btnFollow, and any other
     * status shows tvFollowWithoutCall.
     */
    private fun setFollowUI(followSuccess: Boolean, videoCallStatus: Int) {
        if (followSuccess) {
            mLayout.tvFollowWithoutCall.visibility = View.GONE
            mLayout.btnFollow.visibility = View.GONE
        } else {
            if (videoCallStatus == 1) {
                mLayout.btnFollow.visibility = View.VISIBLE
                mLayout.tvFollowWithoutCall.visibility = View.GONE
            } else {
                mLayout.tvFollowWithoutCall.visibility = View.VISIBLE
                mLayout.btnFollow.visibility = View.GONE
            }
        }
    }

    private fun followUser(id:String){
        // Following yourself stops here with a toast, and no request is sent.
        if (id == UserModel.getInstance().userUid) {
            ToastUtils.showSmallToast("Can't follow on yourself")
            return
        }
        // lifecycleScope.launchWhenCreated suspends the block while the lifecycle is below
        // CREATED.
        lifecycleScope.launchWhenCreated {
            // With no context, the fragment is detached, so the request is skipped.
            context?:return@launchWhenCreated
            val requestFollow = AuthorModel.requestFollow(context!!, id, "unknown")
            // A failed request redraws the not-followed state. A successful one hides both follow
            // views.
            setFollowUI(requestFollow, mUserInfo?.userLiveSkill?.status ?: 0)
            if (requestFollow){
                // This is the companion's shared followStatus. Setting it to 1 opens the private
                // chat gate.
                followStatus = 1
                mUserInfo?.followStatus = 1
            }
        }
    }
}
