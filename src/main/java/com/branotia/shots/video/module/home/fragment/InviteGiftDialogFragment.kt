/*
 * Shows a centered dialog with an invitation gift pack and the user who sent the invite. Touching
 * outside the dialog does not close it. Setup reads the stored invite user id, writes false to
 * "invite_gift", sends the three buttons to one listener, and starts two loads. One load fills a
 * two-column grid with the gift pack; the other loads the inviter's profile into mUserInfo, which
 * updateUi then shows. The follow and use actions need a logged-in user and otherwise open the
 * login screen.
 */
package com.branotia.shots.video.module.home.fragment

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.branotia.dataplatform.model.ConfigurationModel
import com.branotia.live.activity.AudienceLiveActivity
import com.branotia.live.activity.AudienceLiveTRTCActivity
import com.branotia.live.model.LiveModel
import com.branotia.shots.video.R
import com.branotia.shots.video.databinding.DialogInviteGiftBinding
import com.branotia.shots.video.module.home.adapter.InviteGiftAdapter
import com.quarenia.common.base.BaseDialogFragment
import com.quarenia.common.event.OpenGiftDialog
import com.quarenia.common.model.UserModel
import com.quarenia.common.model.UserOrAnchorInfoBean
import com.quarenia.common.network.model.AuthorModel
import com.quarenia.common.recyclerview.GridSpacingItemDecoration
import com.quarenia.common.utils.RouteUtils
import com.quarenia.common.utils.SpUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.dp2px
import com.quarenia.common.utils.launchWhenCreated
import com.quarenia.common.utils.loadAvatar
import org.greenrobot.eventbus.EventBus

class InviteGiftDialogFragment : BaseDialogFragment() {

    /**
     * Inflated in getLayoutView, which must run before initView touches any view through it.
     */
    private lateinit var mLayout: DialogInviteGiftBinding
    /**
     * Stays null until getInviteUserInfo returns a profile; while it is null, updateUi draws
     * nothing and a logged-in follow press does nothing.
     */
    private var mUserInfo: UserOrAnchorInfoBean? = null
    private var mAdapter: InviteGiftAdapter? = null
    /**
     * Assigned at the start of initView; followUser and getInviteUserInfo read it, so calling them
     * before initView would throw.
     */
    lateinit var mInviteUserId: String
    override fun getDimAmount(): Float = 0.44f

    override fun getCanceledOnTouchOutside(): Boolean = false

    override fun getLayoutView(): View {
        mLayout = DialogInviteGiftBinding.inflate(layoutInflater)
        return mLayout.root
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun initView() {
        mInviteUserId = SpUtils.getString("inviteUserId")
        // Written each time the view is set up, before any data arrives or any button is pressed.
        SpUtils.put("invite_gift", false)
        // All three buttons share one listener, which branches on the clicked view's id.
        mLayout.tvFollow.setOnClickListener(click)
        mLayout.tvCancel.setOnClickListener(click)
        mLayout.tvUse.setOnClickListener(click)
        mLayout.recycler.run {
            layoutManager = GridLayoutManager(this@InviteGiftDialogFragment.context, 2)
            // Two columns with 16dp spacing, matching the span count given to the layout manager.
            addItemDecoration(GridSpacingItemDecoration(2, 16.dp2px(), false))
        }
        mAdapter = InviteGiftAdapter()
        mLayout.recycler.adapter = mAdapter

        // The gift load and the profile load run independently, and either may finish first.
        getData()

        getInviteUserInfo()
    }

    private val click: View.OnClickListener = View.OnClickListener {
        when (it.id) {
            R.id.tv_follow -> {
                if (UserModel.getInstance().isLogin) {
                    mUserInfo?.let { userinfo ->
                        if (userinfo.followStatus == 0) {
                            followUser()
                        }
                    }
                } else {
                    RouteUtils.go2LoginActivity()
                }
            }

            R.id.tv_cancel -> {
                if (UserModel.getInstance().isLogin) {
                    // The toast appears only for a logged-in user, but the dialog closes either
                    // way.
                    ToastUtils.showSmallToast("Gifts has been put in the bag")
                }
                dismiss()
            }

            R.id.tv_use -> {
                if (UserModel.getInstance().isLogin) {
                    go2Live()
                } else {
                    RouteUtils.go2LoginActivity()
                }
            }
        }
        // Runs after every branch, including ids not matched above.
        StatisticHelper.viewOnClick(it)
    }

    private fun updateUi() {
        mUserInfo?.let { info ->
            mLayout.ivAvatar.loadAvatar(info.avatar)
            mLayout.tvName.text = info.nickname
            mLayout.tvId.text = "ID ${info.hashId}"
            mLayout.tvTip.text =
                "Trendo and ${info.nickname} special gifts for you, have fun in trendo"
        }

    }

    fun getData() {
        lifecycleScope.launchWhenCreated {
            // Only the first returned pack is shown; a null or empty result leaves the grid
            // unchanged.
            LiveModel.getFirstChargeList(context, "INVITATION_GIFT_PACK")?.let {
                it.firstOrNull()?.let { pack -> mAdapter?.setList(pack.infoList) }
            }
        }
    }

    fun go2Live() {
        lifecycleScope.launchWhenCreated {
            // The first entry decides the path: if it is live, a live room opens; if it is not, an
            // OpenGiftDialog event is posted instead.
            LiveModel.getHomeLiveListNew(context, true, 1, 20, 0, 0)?.let { bean ->
                if (bean.livePropertyResultList.isNotEmpty()) {
                    val liveBean = bean.livePropertyResultList[0]

                    if (liveBean.isLive) {
                        val roomBeanList =
                            ArrayList(bean.livePropertyResultList.filter { it.isLive })
                        Intent(
                            context,
                            if (ConfigurationModel.instance.trtcAllowed == 0
                            ) AudienceLiveActivity::class.java
                            else AudienceLiveTRTCActivity::class.java
                        ).apply {
                            putExtra("room_owner_id", liveBean.userId)
                            putExtra("room_id", liveBean.liveId)
                            putExtra("room_name", liveBean.liveName)
                            putExtra("room_owner_name", liveBean.nickname)
                            putExtra("live_position", 0)
                            putExtra("open_gift_bag", true)
                            putParcelableArrayListExtra("live_list", roomBeanList)
                        }.also {
                            startActivity(it)
                        }
                    } else {
                        EventBus.getDefault()
                            .post(OpenGiftDialog(2, 1))
                    }
                }
            }


            // Runs after the request whatever its outcome, including a null or empty list.
            dismiss()
        }
    }

    private fun followUser() {
        lifecycleScope.launchWhenCreated {
            context?.let {
                // A false result changes nothing, so the button keeps its look and can be pressed
                // again.
                val result = AuthorModel.requestFollow(it, mInviteUserId, "unknown")
                if (result) {
                    // Setting the cached status to 1 keeps later presses from sending another
                    // request.
                    mUserInfo?.let { userInfo ->
                        userInfo.followStatus = 1
                    }
                    mLayout.tvFollow.background =
                        resources.getDrawable(R.drawable.edit_profile, null)
                    mLayout.tvFollow.text = "Followed"
                }
            }

        }
    }


    private fun getInviteUserInfo() {
        // Launched on the fragment itself rather than on lifecycleScope; a null result leaves
        // mUserInfo null and the header empty.
        launchWhenCreated {
            LiveModel.requestAnchorOrUserInfo(mInviteUserId)?.let {
                mUserInfo = it
                updateUi()
            }
        }
    }

}
