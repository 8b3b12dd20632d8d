/*
 * A bottom-anchored dialog with no dim shows a room host's nickname, description, avatar and
 * avatar frame, and offers a follow button. Callers build it with instance(), which stores the
 * room and a follow callback before the dialog is shown. initView then fills the views from that
 * room through the binding created in getLayoutView. A tap on the follow button records an event
 * with the live and author ids, dismisses the dialog, then runs the callback.
 */
package com.branotia.live.fragment

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.branotia.live.R
import com.branotia.live.databinding.DialogFragmentLiveAttentionBinding
import com.quarenia.common.base.BaseDialogFragment
import com.quarenia.common.model.RoomBean
import com.quarenia.common.utils.EventAnnotation
import com.quarenia.common.utils.EventPointUtil
import com.quarenia.common.utils.FrameUtil
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.glide.GlideUtils

class LiveAttentionDialogFragment : BaseDialogFragment() {

    private var mRoomBean: RoomBean? = null

    private lateinit var mLayout: DialogFragmentLiveAttentionBinding

    private var mUserId = ""

    companion object {
        /**
         * A null room leaves the text and image views unfilled, and the default callback does
         * nothing.
         */
        fun instance(room: RoomBean?, followClick: () -> Unit = {}): LiveAttentionDialogFragment {
            val roomFragment = LiveAttentionDialogFragment()
            roomFragment.mRoomBean = room
            roomFragment.followClick = followClick
            return roomFragment
        }
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getDimAmount(): Float {
        return 0f
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getCanceledOnTouchOutside(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        // The view comes from getLayoutView through view binding, not from a layout id.
        return 0
    }

    override fun getLayoutView(): View? {
        // initView reads mLayout, so it depends on this having run first.
        mLayout = DialogFragmentLiveAttentionBinding.inflate(layoutInflater)
        return mLayout.root
    }

    @EventAnnotation(code = "L0211", page = "LiveAttentionDialogFragment", sb = false)
    override fun initView() {
        StatisticHelper.eventAnnotation(this, "L0211", "LiveAttentionDialogFragment", false)
        mLayout.btnAttention.setOnClickListener(click)
        mRoomBean?.let {
            mLayout.tvNickname.text = it.nickname
            mLayout.tvUserDes.text = it.des
            GlideUtils.loadAvatar(it.avatar, mLayout.ivAvatar)
            // 头像框
            FrameUtil.setFrame(
                it.avatarFrame,
                mLayout.ivAvatarFrame,
                mLayout.svga,
                120f
            )
        }
    }

    @SuppressLint("NonConstantResourceId")
    private val click = View.OnClickListener {
        // Only the follow button uses this listener, and StatisticHelper still receives every
        // click after the when.
        when (it.id) {
            R.id.btn_attention -> {  //关注
                EventPointUtil.setEvent(
                    it,"L021101","",
                    Pair("liveId",mRoomBean?.liveId),
                    Pair("authorId",mRoomBean?.userId))
                // The dismiss call comes before the follow callback runs.
                dismiss()
                followClick?.let { it1 -> it1() }
            }
        }
        StatisticHelper.viewOnClick(it)
    }

    var followClick: () -> Unit = {}

    fun setUserId(userId: String) {
        this.mUserId = userId
    }
}
