/*
 * Shows a bottom-anchored dialog listing users who have sent call invites, fetched from
 * LiveModel.getInviteCallList in pages of 15, and lets the viewer accept one to open a private
 * live room. Each row's Accept button asks LiveModel.checkSkillAmount for a status. A status of 0
 * creates the room at once, and a status of 1 first asks the viewer to confirm the per-minute
 * price; cancelling refuses the call. What dismissing does depends on the host: inside a live room
 * activity the dialog simply closes, otherwise the host activity is finished. The companion's
 * instance() must be called first, because createLive reads the context it stores.
 */
package com.branotia.live.fragment

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branotia.dataplatform.model.ConfigurationModel
import com.branotia.live.R
import com.branotia.live.activity.PrivateLiveActivity
import com.branotia.live.activity.PrivateLiveTRTCActivity
import com.branotia.live.base.LiveRoomActivity
import com.branotia.live.base.LiveTRTCRoomActivity
import com.branotia.live.databinding.DialogFragmentSkillListBinding
import com.branotia.live.model.LiveModel
import com.branotia.live.model.LiveSkillModel
import com.branotia.live.service.FloatInviteListWindowService
import com.quarenia.common.adapter.BaseSimpleAdapter
import com.quarenia.common.base.BaseApplication
import com.quarenia.common.base.BaseDialogFragment
import com.quarenia.common.base.CommonDialogFragment
import com.quarenia.common.model.LiveUserInfo
import com.quarenia.common.model.UserModel
import com.quarenia.common.recyclerview.LinearLayoutManagerTry
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.StringUtils
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.launchWhenCreated
import com.quarenia.common.utils.loadAvatar
import com.quarenia.common.utils.loadImg

class LiveSkillListDialogFragment : BaseDialogFragment() {
    private lateinit var mLayout: DialogFragmentSkillListBinding
    private var mAdapter: BaseSimpleAdapter<LiveUserInfo>? = null
    /**
     * One-based page number. Load-more increments it, refreshUi resets it to 1, and a failed
     * load-more rolls it back.
     */
    private var pageIndex = 1
    /**
     * A page shorter than this marks the end of the list.
     */
    private val pageSize = 15
    var mLiveUserId: String = ""
    fun showMuteList(activity: FragmentActivity) {
        showDialog(activity)
    }

    override fun getLayoutView(): View {
        mLayout = DialogFragmentSkillListBinding.inflate(layoutInflater)
        return mLayout.root
    }

    /**
     * Half the screen height, so a 1920 px screen gives a 960 px dialog.
     */
    override fun getHeight(): Int {
        return (BaseApplication.screenHeight * 0.5).toInt()
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Inside a live room the dialog only closes itself. Any other host is treated as an
        // activity opened just for this list, so the host is finished. The cast there assumes the
        // context is a non-null Activity.
        if (context is LiveRoomActivity || context is LiveTRTCRoomActivity) {
            dismiss()
        } else {
            // The floating invite list is shown again only while its service reports that it has
            // started.
            if (FloatInviteListWindowService.isStarted) {
                context?.let { FloatInviteListWindowService.showFloatView(it) }
            }
            (context as Activity).finish()
        }
    }

    override fun initView() {
        mLayout.tvTitle.text = "Calling List"
        BaseSimpleAdapter<LiveUserInfo>(
            R.layout.item_live_mute_chat_list,
            listener = { holder: BaseViewHolder, item: LiveUserInfo ->
                holder.setText(R.id.tv_name, item.nickname)
                holder.setText(R.id.tv_time, item.createAt)
                holder.setText(R.id.tv_level, item.level.toString() + "")
                val ivAvatar = holder.getView<ImageView>(R.id.iv_avatar)
                ivAvatar.loadAvatar(item.avatar)
                val ivLevel = holder.getView<ImageView>(R.id.iv_level)
                ivLevel.loadImg(item.levelIcon)
                val layoutLevel = holder.getView<ViewGroup>(R.id.layout_level)
                val drawable = GradientDrawable()
                drawable.cornerRadius = UIUtils.dp2px(requireContext(), 7f).toFloat()
                if (item.iconColorRange.isNotEmpty()) {
                    val gradientColors = item.levelBgColors.map { Color.parseColor(it) }
                    drawable.colors = gradientColors.toIntArray()
                }
                layoutLevel.background = drawable
                setUserStatus(holder.getView<TextView>(R.id.tv_btn), item)
            }).also {
            mAdapter = it
            // The index is advanced before the fetch. getMuteList undoes this if the fetch returns
            // null.
            it.loadMoreModule.setOnLoadMoreListener {
                pageIndex++
                getMuteList()
            }
        }.also {
            mLayout.recycler.adapter = it
            mLayout.recycler.layoutManager = LinearLayoutManagerTry(mLayout.recycler.context)
        }

        // The first load runs with pageIndex still at 1.
        getMuteList()
    }

    /**
     * Resetting to page 1 makes getMuteList clear the old rows before adding the new ones.
     */
    fun refreshUi(){
        pageIndex = 1
        getMuteList()
    }
    private fun getMuteList() {
        launchWhenCreated {
            val inviteCallList = LiveModel.getInviteCallList(context,pageIndex,pageSize)
            // When a later page returns null, the index goes back so the next load-more asks for
            // the same page again. A null on page 1 changes nothing, and the current list stays as
            // it is.
            if (inviteCallList == null && pageIndex > 1) {
                pageIndex--
                mAdapter?.loadMoreModule?.loadMoreFail()
            }
            inviteCallList?.let { pageBean ->
                pageBean.requirementList.apply {
                    // Every fetched entry gets userStatus 3 before it is added.
                    this?.forEach() {
                        it.userStatus = 3
                    }
                    this?.let { it1 ->
                        mAdapter?.run {
                            // Page 1 replaces the list instead of appending to it.
                            if (pageIndex == 1) {
                                data.clear()
                            }
                            addData(it1)
                            loadMoreModule.loadMoreComplete()
                            // A page of 7 ends paging, while a full page of 15 leaves paging open.
                            // If the last real page holds exactly 15, one more request returns an
                            // empty page and ends it.
                            if (it1.isEmpty() || it1.size < pageSize) {
                                loadMoreModule.loadMoreEnd()
                            }
                            // The empty layout appears only when nothing has been loaded in total.
                            if (data.isEmpty()) {
                                setEmptyView(R.layout.empty_live_requirement_list)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Every row shows the same "Accept" button. Only the click result depends on the server check
     * for that user.
     */
    private fun setUserStatus(tv: TextView, item: LiveUserInfo) {
        tv.text = "Accept"
        tv.setTextColor(StringUtils.getColor(R.color.color_F8F8F8))
        tv.setBackgroundResource(R.drawable.global_rectangle_button_color_gradation)
        tv.setOnClickListener { view ->
            lifecycleScope.launchWhenCreated {
                // A null check result does nothing. Status 0 starts the call directly, 1 asks for
                // confirmation, and any other status is ignored.
                LiveModel.checkSkillAmount(view.context, item.userId)?.let { check ->

                    with(check.status) {
                        if (this == 0) {
                            // Both events are recorded before createLive, so they are logged even
                            // if room creation later fails.
                            PointEventHelper.insertEvent(
                                "G0103", null, true,
                                "data" to GsonUtils.toJson(hashMapOf("reason_type" to "1"))
                                    .toString()
                            )
                            PointEventHelper.insertEvent(
                                "G010401", null, true,
                                "authorId" to UserModel.getInstance().userUid
                            )
                            createLive(view, item.userId, check.amount.toString())
                        } else if (this == 1) {
                            /*存在价格*/
                            val confirmDialog = CommonDialogFragment.instance(
                                "",
                                "The price is settled at " + check.amount + "coins/min , do you want to continue the call?",
                                "Cancel",
                                "Continue",
                                cancelClick = {/*取消联系*/
                                    PointEventHelper.insertEvent(
                                        "G010403", null, true,
                                        "data" to GsonUtils.toJson(
                                            hashMapOf(
                                                "reason_type" to "4",
                                                "srcUid" to UserModel.getInstance().userUid,
                                                "destUid" to item.userId
                                            )
                                        ).toString()
                                    )
                                    refusedVideoCall(view, item.userId)
                                }, confirmClick = {
                                PointEventHelper.insertEvent(
                                    "G010402", null, true,
                                    "authorId" to UserModel.getInstance().userUid
                                )
                                createLive(view, item.userId, check.amount.toString())
                            })
                            // The confirmation dialog is hosted by this fragment, so it shares
                            // this fragment's lifetime.
                            confirmDialog.showDialog(this@LiveSkillListDialogFragment)
                        }
                    }
                }
            }
            // The click statistic is recorded at once, before the coroutine above has its result.
            StatisticHelper.viewOnClick(view)
        }
    }

    /*拒绝 真人视频*/
    private fun refusedVideoCall(view: View, userId: String) {

        lifecycleScope.launchWhenCreated {
            // Only a successful refusal runs onDismiss directly, which applies the host-dependent
            // close or finish.
            if (LiveSkillModel.refusedVideoCall(view.context, userId, 0))
                dialog?.let { onDismiss(it) }
        }
    }

    private fun createLive(view: View, userId: String, amount: String) {
        lifecycleScope.launchWhenCreated {
            // A null result from createLivePrivate means nothing is started and the dialog stays
            // open.
            LiveModel.createLivePrivate(view.context, userId, amount)?.let {
                view.context.startActivity(
                    Intent(
                        view.context,
                        // The private room runs on the same engine as the rest of the app.
                        if (ConfigurationModel.getInstance().trtcAllowed == 0) PrivateLiveActivity::class.java
                        else PrivateLiveTRTCActivity::class.java
                    )
                        .putExtra("is_room_owner", true)
                        .putExtra("live_create", it)
                )
                // onDismiss runs first, so a host that is not a live room is finished through that
                // branch.
                dialog?.let { dialog -> onDismiss(dialog) }
                // This check uses the static mContext, not the fragment's own context. A live room
                // that opened the dialog through instance() is finished, because the private room
                // activity replaces it.
                if (mContext is LiveRoomActivity || mContext is LiveTRTCRoomActivity) {
                    (mContext as Activity).finish()
                }
            }
        }
    }

    override fun getCanceledOnTouchOutside(): Boolean = true

    override fun getDimAmount(): Float {
        return 0.5f
    }

    /**
     * Together with the 0.5 dim and outside-touch cancel, this makes the dialog behave as a bottom
     * sheet.
     */
    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }


    companion object {
        /**
         * This field is shared by all instances of the dialog. As a lateinit property, reading it
         * in createLive before any instance() call throws UninitializedPropertyAccessException.
         */
        private lateinit var mContext: Context
        fun instance(context: Context): LiveSkillListDialogFragment {
            // Each call overwrites the stored context, so the most recent caller decides what
            // createLive finishes.
            mContext = context
            return LiveSkillListDialogFragment()
        }
    }
}
