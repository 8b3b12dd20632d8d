/*
 * Bottom sheet for sharing a live room to Facebook, WhatsApp or Instagram. A tile click first
 * checks that the target app is installed, then hands the room's fields to ShareUtils.shareLive.
 * Facebook results come back through facebookCallback, which callbackManager drives from
 * onActivityResult. The four listed request codes report success through ShareCallBack and close
 * the dialog. Call setRoomBean after instance() and before any click, or the share taps do nothing
 * and the cancel event carries a null liveId.
 */
package com.branotia.live.fragment

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.branotia.live.R
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.quarenia.common.base.BaseDialogFragment
import com.quarenia.common.databinding.DialogFragmentShareLiveBinding
import com.quarenia.common.model.RoomBean
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.FaceBookEventUtil
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.ShareUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.Utils

class ShareLiveDialogFragment : BaseDialogFragment() {

    /**
     * Receives onSuccess and onEvent with an event code and platform name. When null, share
     * results only close the dialog.
     */
    var callBack: ShareCallBack? = null
    lateinit var mLayout: DialogFragmentShareLiveBinding
    var shareUtils: ShareUtils? = null
    private var mRoomBean: RoomBean? = null
    /**
     * This same instance is passed to shareLive and fed in onActivityResult, which is what lets
     * facebookCallback fire.
     */
    private val callbackManager = CallbackManager.Factory.create()
    private val facebookCallback = object : FacebookCallback<Sharer.Result> {
        // Reports the event and firstShare only when callBack is set. The dialog is dismissed in
        // every case.
        override fun onSuccess(result: Sharer.Result) {
            LogUtils.e("9527", "share-onSuccess")
            callBack?.let {
                it.onSuccess()
                it.onEvent("L02080402", "facebook")
                FaceBookEventUtil.firstShare("facebook")
            }

            dismiss()
        }

        // Cancel and error close the dialog without notifying callBack.
        override fun onCancel() {
            LogUtils.e("9527", "share-onCancel")
            dismiss()
        }

        override fun onError(error: FacebookException) {
            LogUtils.e("9527", "share-onError")
            dismiss()
        }
    }

    override fun getLayoutView(): View {
        mLayout = DialogFragmentShareLiveBinding.inflate(layoutInflater)
        return mLayout.root
    }

    override fun initView() {
        // Each tile is a quarter of the screen width, so a 1080px screen gives three 270px tiles.
        // A single LayoutParams object is shared by all three views.
        val width = UIUtils.getScreenWidth(context) / 4
        val layoutParams: ViewGroup.LayoutParams =
            LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT)
        mLayout.layoutFacebook.layoutParams = layoutParams
        mLayout.layoutInstagram.layoutParams = layoutParams
        mLayout.layoutWhatsapp.layoutParams = layoutParams
        mLayout.layoutFacebook.setOnClickListener(click)
        mLayout.layoutInstagram.setOnClickListener(click)
        mLayout.layoutWhatsapp.setOnClickListener(click)
        mLayout.outside.setOnClickListener(click)
        mLayout.tvCancel.setOnClickListener(click)
        shareUtils = ShareUtils()
        // Registered on this fragment's lifecycle so ShareUtils receives its lifecycle events.
        lifecycle.addObserver(shareUtils!!)

    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getLayoutId(): Int = 0

    override fun getHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getCanceledOnTouchOutside(): Boolean = false
    override fun getDimAmount(): Float = 0f

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwarded first, for every request code, so Facebook SDK results reach facebookCallback.
        callbackManager.onActivityResult(requestCode, resultCode, data)

        // 9527 twitter, 9528 whatsapp, 9529 instagram, 9530 facebook
        when (requestCode) {
            // resultCode is not consulted. Any of these four request codes triggers onEvent,
            // firstShare and onSuccess.
            9527,
            9528,
            9529,
            9530 -> callBack?.let {
                when (requestCode) {
                    9527 -> {
                        it.onEvent("L0604", "twitter")
                        FaceBookEventUtil.firstShare("twitter")
                    }
                    9528 -> {
                        it.onEvent("L02080401", "whatsapp")
                        FaceBookEventUtil.firstShare("whatsapp")
                    }
                    9529 -> {
                        it.onEvent("L02080403", "instagram")
                        FaceBookEventUtil.firstShare("instagram")
                    }
                    9530 -> {
                        it.onEvent("L02080402", "facebook")
                        FaceBookEventUtil.firstShare("facebook")
                    }
                }
                it.onSuccess()
            }
        }

        // Kept separate from the callBack branch so the dialog still closes when callBack is null.
        when (requestCode) {
            9527,
            9528,
            9530,
            9529 -> dismiss()
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Sets the room whose userId, liveName, nickname and avatar are shared, plus the listener for
     * results.
     */
    fun setRoomBean(roomBean: RoomBean, callBack: ShareCallBack) {
        mRoomBean = roomBean
        this.callBack = callBack
    }

    /**
     * Every path ends in StatisticHelper.viewOnClick with the clicked view. The not-installed
     * branches call it themselves before returning early.
     */
    val click = View.OnClickListener {
        when (it.id) {
            R.id.tvCancel, R.id.outside -> {
                // liveId is null if setRoomBean was never called.
                PointEventHelper.insertEvent(
                    "L02080404",
                    null,
                    true,
                    "liveId" to mRoomBean?.liveId
                )
                dismiss()
            }

            R.id.layout_facebook -> {
                context?.let { context ->
                    if (!Utils.checkAppInstalled(
                            context,
                            "com.facebook.katana"
                        )
                    ) {
                        ToastUtils.showSmallToast("Please install Facebook for sharing.")
                        StatisticHelper.viewOnClick(it)
                        return@OnClickListener
                    }
                    // Only Facebook gets callbackManager and facebookCallback. WhatsApp and
                    // Instagram pass nulls, so facebookCallback plays no part in their results.
                    mRoomBean?.let {
                        shareUtils?.shareLive(
                            this.context,
                            ShareUtils.FACEBOOK_TYPE,
                            it.userId,
                            it.liveName,
                            it.nickname,
                            it.avatar,
                            callbackManager,
                            facebookCallback,
                            this
                        )
                    }
                }

            }

            R.id.layout_whatsapp -> {
                context?.let { context ->
                    if (!Utils.checkAppInstalled(
                            context, "com.whatsapp"
                        )
                    ) {
                        ToastUtils.showSmallToast("Please install WhatsApp for sharing.")
                        StatisticHelper.viewOnClick(it)
                        return@OnClickListener
                    }
                    mRoomBean?.let {
                        shareUtils?.shareLive(
                            context,
                            ShareUtils.WHATS_APP_TYPE,
                            it.userId,
                            it.liveName,
                            it.nickname,
                            it.avatar,
                            null,
                            null,
                            this
                        )
                    }
                }

            }

            R.id.layout_instagram -> {
                context?.let { context ->
                    if (!Utils.checkAppInstalled(
                            context, "com.instagram.android"
                        )
                    ) {
                        ToastUtils.showSmallToast("Please install Instagram for sharing.")
                        StatisticHelper.viewOnClick(it)
                        return@OnClickListener
                    }
                    mRoomBean?.let {
                        shareUtils?.shareLive(
                            context,
                            ShareUtils.INSTAGRAM_TYPE,
                            it.userId,
                            it.liveName,
                            it.nickname,
                            it.avatar,
                            null,
                            null,
                            this
                        )
                    }
                }

            }

        }
        StatisticHelper.viewOnClick(it)
    }


    /**
     * Implemented by the caller to learn of completed shares and to log per-platform events.
     */
    interface ShareCallBack {
        fun onSuccess()
        fun onEvent(code: String, platform: String)
    }

    companion object {
        /**
         * Returns an unconfigured fragment, so setRoomBean must follow.
         */
        fun instance(): ShareLiveDialogFragment {
            return ShareLiveDialogFragment()
        }

    }
}
