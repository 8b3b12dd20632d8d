/*
 * Shows a bottom-aligned dialog with no dim while a link-mic request to the room's anchor is
 * pending. It shows both avatars, a running animation and, when present, the price and image of
 * the room's zanGift. instance() stores the room, the gift and a callback before the view exists.
 * getLayoutView inflates the binding that initView then fills. Tapping the gift area runs the
 * caller's callback. Tapping cancel first asks for confirmation, then asks LinkMicModel to cancel
 * the request and dismisses the dialog only if that succeeds while the fragment is still attached.
 * Touching outside the dialog does not close it.
 */
package com.branotia.live.fragment

import android.graphics.Rect
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.branotia.live.R
import com.branotia.live.databinding.DialogFragmentLinkMicApplyBinding
import com.branotia.live.model.LinkMicModel
import com.quarenia.common.base.BaseDialogFragment
import com.quarenia.common.base.CommonDialogFragment
import com.quarenia.common.model.LiveGiftBean
import com.quarenia.common.model.RoomBean
import com.quarenia.common.model.UserModel
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.dp2px
import com.quarenia.common.utils.loadAvatar
import androidx.lifecycle.lifecycleScope

/**
 * 描述：申请连线点赞弹框
 */
class LinkMicApplyDialogFragment : BaseDialogFragment() {

    companion object {

        /**
         * sendGiftClick runs on every tap of the gift area; the dialog stays open afterwards.
         */
        fun instance( roomBean: RoomBean, liveGiftBean: LiveGiftBean?, sendGiftClick: () -> Unit) =
            LinkMicApplyDialogFragment().apply {
                mRoomBean = roomBean
                mLiveGiftBean = liveGiftBean
                mSendGiftClick = sendGiftClick
            }
    }

    /**
     * This is lateinit, so initView and the cancel flow depend on getLayoutView having run first,
     * or any access throws.
     */
    private lateinit var mLayout: DialogFragmentLinkMicApplyBinding
    private var mRoomBean: RoomBean? = null
    private var mLiveGiftBean: LiveGiftBean? = null
    /**
     * Defaults to a no-op, so a tap on the gift area does nothing when the dialog is built without
     * instance().
     */
    private var mSendGiftClick: (() -> Unit) = {}

    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * This replaces the room and gift but does not redraw; new values only appear if set before
     * initView runs.
     */
    fun setData(roomBean: RoomBean, liveGiftBean: LiveGiftBean?) {
        mRoomBean = roomBean
        mLiveGiftBean = liveGiftBean
    }

    override fun getLayoutView(): View {
        mLayout = DialogFragmentLinkMicApplyBinding.inflate(layoutInflater)
        return mLayout.root
    }

    override fun initView() {
        mLayout.run {
            tvCancel.setOnClickListener(click)
            layoutSendGift.setOnClickListener(click)
            (ivLinkAnimation.drawable as AnimationDrawable).start()
            ivAvatarOwn.loadAvatar(UserModel.getInstance().userAvatar)
            ivAvatarAnchor.loadAvatar(mRoomBean?.avatar)
            // With no zanGift, the price text and icon stay as the layout defines them.
            mLiveGiftBean?.zanGift?.let {
                tvCoins.text = "${it.price} coins"
                Glide.with(requireActivity())
                    .load(it.skuImg)
                    .into(object : SimpleTarget<Drawable>() {
                        override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable>?
                        ) {
                            // setCompoundDrawables draws using the drawable's own bounds, so a 30
                            // dp square must be set before attaching.
                            resource.setBounds(Rect(0, 0, dp2px(30), dp2px(30)))
                            mLayout.tvCoins.setCompoundDrawables(resource, null, null, null)
                        }
                    })
            }
        }
    }

    /**
     * A single listener serves both clickable views and dispatches on view id; every click,
     * matched or not, is also reported to StatisticHelper.
     */
    private val click = View.OnClickListener {
        when (it.id) {
            R.id.layout_send_gift -> {
                mSendGiftClick()
            }
            R.id.tv_cancel -> {
                // The request is cancelled only from the confirm action of this dialog; dismissing
                // it keeps the request.
                CommonDialogFragment.instance(
                    "Are you sure you want to cancel the application？",
                    2,
                    "",
                    confirmClick = {
                        cancelConnection()
                    }).showDialog(this)
            }
        }
        StatisticHelper.viewOnClick(it)
    }

    private fun cancelConnection() {
        mRoomBean?.let {
            // The coroutine is tied to this fragment's lifecycle, so it stops if the fragment is
            // destroyed mid-call.
            lifecycleScope.launchWhenCreated {
                val cancel = LinkMicModel.cancelLinkMic(it.userId)
                // A failed cancel leaves the dialog open; isAdded avoids dismissing a fragment
                // already detached during the call.
                if (cancel && isAdded) {
                    dismiss()
                }
            }
        }

    }

    /**
     * The dialog is as tall as its content.
     */
    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getCanceledOnTouchOutside(): Boolean {
        return false
    }

    override fun getDimAmount(): Float {
        return 0.0f
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

}
