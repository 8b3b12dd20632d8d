/*
 * Shows a bottom sheet where the host's PK match settings are changed and a random or friend
 * battle is started. Two switches each send their new state through LivePKModel, revert when the
 * request fails, and store the result in SpUtils. A paged list shows invitable friends. The match
 * button and each friend's Invite button report to the host through matchTypeCallBack. That
 * callback carries matchType and a target user id, which is empty for random matching. The
 * isInviteBattle flag is set by an invite click and is read, then cleared, by changeTextByType.
 */
package com.branotia.live.fragment

import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.branotia.live.R
import com.branotia.live.databinding.DialogFragmentLivePkSettingBinding
import com.branotia.live.model.LivePKModel
import com.quarenia.common.adapter.BaseSimpleAdapter
import com.quarenia.common.base.BaseDialogFragment
import com.quarenia.common.model.LiveInviteInfo
import com.quarenia.common.model.UserModel
import com.quarenia.common.recyclerview.LinearLayoutManagerTry
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.DisplayUtil
import com.quarenia.common.utils.EventPointUtil
import com.quarenia.common.utils.SpUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.StringUtils
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.loadAvatar
import com.quarenia.common.utils.loadImg

/**
 * 处理 PK 好友邀请
 */
class LivePKSettingDialogFragment : BaseDialogFragment() {

    /**
     * Assigned in getLayoutView. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mLayout: DialogFragmentLivePkSettingBinding
    private var mAdapter: BaseSimpleAdapter<LiveInviteInfo>? = null
    /**
     * A page returning fewer than this many friends ends load-more.
     */
    private val pageSize = 5
    /**
     * One-based page number. Load-more increments it, a failed later page rewinds it, and
     * refreshUi resets it to 1.
     */
    private var pageIndex = 1
    /**
     * Holds one of the companion constants. Only instance assigns it, so the fragment reports back
     * the same mode it was given.
     */
    private var matchType = RANDOM_MATCHING
    /**
     * Receives the current matchType and the target user id, with an empty id for random matching.
     */
    private var matchTypeCallBack: (Int, String) -> Unit = { _, _ -> }
    /**
     * These initial values are read only once, in initView.
     */
    private var acceptMatchSwitch = true
    private var inviteMatchSwitch = true
    /**
     * When empty, changeTextByType shows the default avatar and the random-match icon.
     */
    private var destAvatar = ""

    override fun getLayoutId() = R.layout.dialog_fragment_live_pk_setting

    override fun getLayoutView(): ConstraintLayout {
        mLayout = DialogFragmentLivePkSettingBinding.inflate(layoutInflater)
        return mLayout.root
    }

    /**
     * Uses 70% of the screen height, so a 2000 px screen gives 1400 px.
     */
    override fun getHeight() = (DisplayUtil.getScreenHeight(context) * 0.7).toInt()

    override fun getDimAmount() = 0f

    override fun getGravity() = Gravity.BOTTOM

    override fun getCanceledOnTouchOutside() = true

    override fun initView() {
        mLayout.switchAcceptMatch.isChecked = acceptMatchSwitch
        mLayout.switchAcceptMatch.setOnClickListener {
            setSwitchStatus()
            StatisticHelper.viewOnClick(it)
        }
        mLayout.switchFriendMatch.isChecked = inviteMatchSwitch
        mLayout.switchFriendMatch.setOnClickListener {
            setInviteSwitchStatus()
            StatisticHelper.viewOnClick(it)
        }
        mLayout.ivLeftAvatar.loadAvatar(UserModel.getInstance().userAvatar)
        changeTextByType(matchType, destAvatar)
        mLayout.tvMatchType.setOnClickListener {

            //开始匹配
            PointEventHelper.insertEvent("L03060902", null, true)
            // In random mode with accepting turned off, the click only shows a toast and the
            // callback is never invoked.
            if (mLayout.switchAcceptMatch.isChecked.not() && matchType == RANDOM_MATCHING) {
                ToastUtils.showSmallToast("Please turn on the random pk switch button above.")
                StatisticHelper.viewOnClick(it)
                return@setOnClickListener
            }
            // Only random mode moves the button to the in-progress state. Other modes keep their
            // text, but the callback below still fires.
            if (matchType == RANDOM_MATCHING) {
                changeTextByType(MATCHING_IN_PROGRESS, "")
            }
            if (mLayout.tvFriendMatchType.visibility == View.GONE) {
                mLayout.tvFriendMatchType.text = "Matching..."
                mLayout.tvFriendMatchType.visibility = View.VISIBLE
            }
            // Clears the stored opponent avatar, because a random match has no chosen target.
            SpUtils.put("match_dest_avatar", "")
            matchTypeCallBack(matchType, "")
            StatisticHelper.viewOnClick(it)
        }
        mAdapter = BaseSimpleAdapter<LiveInviteInfo>(R.layout.item_live_friend_invite_list) { helper, item ->
            helper.setText(R.id.tv_name, item.nickname)
            helper.setText(R.id.tv_level, item.level)
            helper.getView<ImageView>(R.id.iv_avatar).loadAvatar(item.avatar)
            helper.getView<ImageView>(R.id.iv_level).loadImg(item.levelIcon)
            //等级背景
            val layoutLevel = helper.getView<ViewGroup>(R.id.layout_level)
            // A fresh drawable is built on every bind, so recycled rows never share a background.
            val drawable = GradientDrawable()
            drawable.cornerRadius = UIUtils.dp2px(requireContext(), 7f).toFloat()
            if (item.iconColorRange.isNotEmpty()) {
                // Each entry is parsed by Color.parseColor and the list becomes the drawable's
                // gradient colours.
                val colors = item.levelBgColors.map { Color.parseColor(it) }
                drawable.colors = colors.toIntArray()
            }
            layoutLevel.background = drawable
            //邀请按钮
            setUserStatus(helper.getView(R.id.tv_btn), item)
            //直播中
            if (item.liveStatus == 1) {
                helper.getView<View>(R.id.layout_living).visibility = View.VISIBLE
                val drawable = helper.getView<ImageView>(R.id.live_loading).drawable as AnimationDrawable
                drawable.start()
            } else {
                helper.getView<View>(R.id.layout_living).visibility = View.GONE
            }
        }
        mAdapter?.run {
            loadMoreModule.setOnLoadMoreListener {
                // The page number advances before the request, and getFriendList rewinds it if
                // that page fails.
                pageIndex++
                getFriendList()
            }
        }
        mLayout.recycler.adapter = mAdapter
        mLayout.recycler.layoutManager = LinearLayoutManagerTry(mLayout.recycler.context)
        // Loads the first page, which also replaces any existing data.
        getFriendList()
    }

    private fun setSwitchStatus() {
        // Read after the click has already toggled the switch, so this is the state the user asked
        // for.
        var enable = if (mLayout.switchAcceptMatch.isChecked) 1 else 0
        //开启或关闭接受PK开关
        EventPointUtil.setEvent(
            mLayout.switchAcceptMatch,
            "L03060901",
            "pkStatus" to enable
        )
        // The coroutine waits for the CREATED state and returns early once the fragment has no
        // context.
        lifecycleScope.launchWhenCreated {
            context ?: return@launchWhenCreated
            // A null result leaves the switch exactly as the user toggled it and writes nothing to
            // SpUtils.
            val model = LivePKModel.enableAcceptMatch(enable)
            model?.let {
                if (model.isSuccess()) {
                    // The resulting switch state is stored whether or not the request succeeded.
                    mLayout.switchAcceptMatch.isChecked = enable == 1
                } else {
                    // On failure the switch is set opposite to the request. Turning it on (enable
                    // 1) and failing leaves it off.
                    mLayout.switchAcceptMatch.isChecked = enable == 0
                }
                SpUtils.put("match_switch_sate", if (mLayout.switchAcceptMatch.isChecked) 1 else 0)
            }

        }
    }

    private fun setInviteSwitchStatus() {
        // Uses the same flow as setSwitchStatus, but for the friend-invite switch and its own
        // SpUtils key.
        val enable = if (mLayout.switchFriendMatch.isChecked) 1 else 0
        //开启或关闭好友邀请开关
        EventPointUtil.setEvent(
                mLayout.switchFriendMatch,
                "L03060907",
                "pkStatus" to enable
        )
        lifecycleScope.launchWhenCreated {
            context ?: return@launchWhenCreated
            val model = LivePKModel.directionalInviteMatch(enable)
            model?.let {
                if (model.isSuccess()) {
                    mLayout.switchFriendMatch.isChecked = enable == 1
                } else {
                    mLayout.switchFriendMatch.isChecked = enable == 0
                }
                SpUtils.put("invite_match_switch_sate", if (mLayout.switchFriendMatch.isChecked) 1 else 0)
            }

        }
    }

    /**
     * 点击刷新页面
     */
    fun refreshUi() {
        // Reset to page 1 so the next result clears the list instead of appending to it.
        pageIndex = 1
        getFriendList()
    }

    /**
     * 获取好友列表
     */
    private fun getFriendList() {
        lifecycleScope.launchWhenCreated {
            context ?: return@launchWhenCreated
            // A null result leaves the list unchanged. A failed later page is marked failed, so
            // it can be loaded again.
            val list = LivePKModel.getDirectionalInviteList(pageIndex, pageSize) ?: run {
                // A failed page 3, for example, rewinds to 2, so the next load-more asks for page
                // 3 again.
                if (pageIndex > 1) {
                    pageIndex--
                    mAdapter?.loadMoreModule?.loadMoreFail()
                }
                return@launchWhenCreated
            }
            mAdapter?.run {
                // Page 1 replaces the list; later pages are appended.
                if (pageIndex == 1) {
                    data.clear()
                }
                addData(list)
                loadMoreModule.loadMoreComplete()
                // A full page of 5 keeps load-more open, while 3 items mark the end.
                if (list.isEmpty() || list.size < pageSize) {
                    loadMoreModule.loadMoreEnd()
                }
                //设置空页面
                if (data.isEmpty()) {
                    // The empty layout is set only when no friend has been loaded across all
                    // pages.
                    setEmptyView(R.layout.empty_live_friend_invite_list)
                }
            }
        }
    }

    /**
     * 匹配状态 0:随机匹配 1:正在匹配中 2:退出匹配
     */
    private fun changeTextByType(type: Int, destAvatar: String) {
        // The avatar area is updated for every type, including values outside the three constants.
        if (destAvatar.isNotEmpty()) {
            mLayout.ivRightAvatar.loadAvatar(destAvatar)
            mLayout.ivRandomMatch.visibility = View.GONE
        } else {
            mLayout.ivRightAvatar.setImageResource(R.drawable.user_avatar_default)
            mLayout.ivRandomMatch.visibility = View.VISIBLE
        }
        when (type) {
            RANDOM_MATCHING -> {
                mLayout.tvFriendMatchType.visibility = View.GONE
                mLayout.tvMatchType.text = "Random Battle"
                mLayout.tvMatchType.isEnabled = true
            }
            MATCHING_IN_PROGRESS -> {
                // Set by an invite click just before this call, which selects the invite wording.
                if (isInviteBattle) {
                    mLayout.tvMatchType.text = "Lining..."
                } else {
                    mLayout.tvMatchType.text = "Matching..."
                }
                mLayout.tvMatchType.isEnabled = false
            }
            // This branch leaves tvMatchType's enabled state as it was.
            MATCHING_COMPLETED -> {
                mLayout.tvMatchType.text = "Exit"
                mLayout.tvFriendMatchType.text = "Exit"
                mLayout.tvFriendMatchType.visibility = View.VISIBLE
            }
        }
        // Cleared so later calls show "Matching..." unless another invite click sets it again.
        isInviteBattle = false
    }


    /**
     * 设置用户状态
     */
    private fun setUserStatus(textView: TextView, item: LiveInviteInfo) {
        // Only friends who are live get an enabled, highlighted button.
        textView.text = "Invite"
        if (item.liveStatus == 1) {
            textView.setTextColor(StringUtils.getColor(R.color.color_F8F8F8))
            textView.setBackgroundResource(R.drawable.global_rectangle_button_color_gradation)
            textView.isEnabled = true
        } else {
            textView.setTextColor(StringUtils.getColor(R.color.white))
            textView.setBackgroundResource(R.drawable.shape_btn_dp5_474354)
            textView.isEnabled = false
        }
        // Replaced on every bind, so the listener always uses the row's current item.
        textView.setOnClickListener {
            // Uses the invite switch, not the accept switch. The check applies only in random
            // mode.
            if (mLayout.switchFriendMatch.isChecked.not() && matchType == RANDOM_MATCHING) {
                ToastUtils.showSmallToast("Invite switch is not turned on!")
                StatisticHelper.viewOnClick(it)
                return@setOnClickListener
            }
            // Must be set before changeTextByType, which reads the flag and then clears it.
            isInviteBattle = true
            if (matchType == RANDOM_MATCHING) {
                changeTextByType(MATCHING_IN_PROGRESS, item.avatar)
            }
            mLayout.tvFriendMatchType.text = "Lining..."
            mLayout.tvFriendMatchType.visibility = View.VISIBLE
            // Stores the chosen friend's avatar, where the random path stores an empty string.
            SpUtils.put("match_dest_avatar", item.avatar)
            // Passes the friend's userId as the target instead of an empty string.
            matchTypeCallBack(matchType, item.userId)
            StatisticHelper.viewOnClick(it)
        }
    }

    private var isInviteBattle = false

    companion object {
        const val RANDOM_MATCHING = 0
        const val MATCHING_IN_PROGRESS = 1
        const val MATCHING_COMPLETED = 2

        /**
         * Copies the arguments straight into the new fragment's fields, which initView reads when
         * the view is built.
         */
        fun instance(
            acceptMatchSwitch: Boolean,
            inviteMatchSwitch: Boolean,
            destAvatar: String,
            matchType: Int,
            matchTypeCallBack: (Int, String) -> Unit
        ): LivePKSettingDialogFragment {
            val fragment = LivePKSettingDialogFragment()
            fragment.matchTypeCallBack = matchTypeCallBack
            fragment.acceptMatchSwitch = acceptMatchSwitch
            fragment.inviteMatchSwitch = inviteMatchSwitch
            fragment.matchType = matchType
            fragment.destAvatar = destAvatar
            return fragment
        }
    }
}
