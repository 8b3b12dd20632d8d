/*
 * Offers a share sheet for inviting friends to download the app, with copy-link, Facebook,
 * WhatsApp, Twitter, report and cancel entries. initView must run first: it reads the user id,
 * wires every button to one click listener, sizes the share items and creates the ShareUtils
 * instance that performs each share. Each share button calls ShareUtils with its own type constant
 * and the current user id. Share results come back through onActivityResult, where request codes
 * 9527 to 9530 map to platforms, or through the Facebook callback. Either path notifies
 * ShareCallBack and then closes the dialog.
 */
package com.branotia.shots.video.module.share

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.branotia.shots.video.module.mine.fragment.MineReportListFragment
import com.branotia.shots.video.module.mine.interceptor.action.SingleCall
import com.branotia.shots.video.module.mine.valid.TripartiteLoginValid
import com.branotia.shots.video.util.DownloadListener
import com.branotia.shots.video.util.Util
import com.ct.shots.video.R
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.quarenia.common.base.BaseDialogFragment
import com.quarenia.common.model.UserModel
import com.quarenia.common.utils.ShareUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.widget.LoadingView

/**
 * 分享下载App
 */
class ShareDownloadAppDialogFragment : BaseDialogFragment() {

    private var title: String? = null

    fun getTitle(): String? {
        return title
    }

    fun setTitle(title: String?) {
        this.title = title
    }

    /**
     * Set by instance. When it is null, platform events and success notifications are dropped
     * silently.
     */
    private var callBack: ShareCallBack? = null

    fun getCallBack(): ShareCallBack? {
        return callBack
    }

    fun setCallBack(callBack: ShareCallBack?) {
        this.callBack = callBack
    }

    /**
     * Created in initView, so the ?. share calls do nothing before then.
     */
    private var shareUtils: ShareUtils? = null

    fun getShareUtils(): ShareUtils? {
        return shareUtils
    }

    fun setShareUtils(shareUtils: ShareUtils?) {
        this.shareUtils = shareUtils
    }

    companion object {
        fun instance(title: String?, callBack: ShareCallBack): ShareDownloadAppDialogFragment {
            val fragment = ShareDownloadAppDialogFragment()
            fragment.setTitle(title)
            fragment.setCallBack(callBack)

            return fragment
        }
    }

    private val click: View.OnClickListener = View.OnClickListener { it ->
        when (it.id) {
            R.id.layout_copy_url -> {
                // After the null check, this context is cast to Activity. A context that is not an
                // Activity throws ClassCastException.
                val hostActivity = context

                if (hostActivity == null) {
                    // Logs the click here because throwing skips the shared viewOnClick call at
                    // the end of the listener.
                    StatisticHelper.viewOnClick(it)
                    throw NullPointerException("null cannot be cast to non-null type android.app.Activity")
                }

                // The loading indicator stays up until onDismiss removes it. onEvent("copy_url")
                // fires straight away, without waiting for any result.
                LoadingView.addView(hostActivity as Activity, "")
                shareUtils?.shareInviteFriends(hostActivity, ShareUtils.COPY_TYPE, userId, fragment = this)
                callBack?.onEvent("copy_url")
            }
            R.id.layout_facebook -> {
                // Passing callbackManager and facebookCallback lets the Facebook result reach
                // facebookCallback through onActivityResult.
                shareUtils?.shareInviteFriends(context, ShareUtils.FACEBOOK_TYPE, userId, callbackManager, facebookCallback, this)

            }
            R.id.layout_whatsapp -> {
                val context = requireContext()
                // Returns early when WhatsApp is missing and logs the click first, since the final
                // log line is skipped on this path.
                if (!Util.checkAppInstalled(context, "com.whatsapp")) {
                    ToastUtils.showSmallToast("Please install WhatsApp for sharing.")
                    StatisticHelper.viewOnClick(it)
                    return@OnClickListener
                }

                shareUtils?.shareInviteFriends(context, ShareUtils.WHATS_APP_TYPE, userId, fragment = this)
            }
            R.id.layout_twitter -> {
                shareUtils?.shareInviteFriends(context, ShareUtils.TWITTER_TYPE, userId, fragment = this)

            }
            R.id.layout_report -> {
                // The report screen is started from an action added to SingleCall with a
                // TripartiteLoginValid attached. The bundle carries report_type 1 and this user's
                // id as authorId.
                SingleCall.getInstance().addAction {
                    val bundle = Bundle()
                    bundle.putInt("report_type", 1)
                    bundle.putString("authorId", userId)

                    Util.startFragment(context, MineReportListFragment::class.java, true, true, requireContext().getString(com.branotia.shots.video.R.string.title_report), false, bundle)

                }.addValid(TripartiteLoginValid(context)).doCall()
            }
            // Tapping the outside area and tapping cancel both just dismiss.
            R.id.outside,
            R.id.tvCancel -> {
                dismiss()
            }
        }

        StatisticHelper.viewOnClick(it)
    }

    fun getClick(): View.OnClickListener {
        return click
    }

    //用于Facebook类型
    private var callbackManager: CallbackManager = CallbackManager.Factory.create()

    /**
     * Every Facebook outcome dismisses the dialog, but only success notifies callBack, with
     * "facebook".
     */
    private val facebookCallback: FacebookCallback<Sharer.Result> = object : FacebookCallback<Sharer.Result> {
        override fun onCancel() {
            dismiss()
        }

        override fun onError(error: FacebookException) {
            dismiss()
        }

        override fun onSuccess(result: Sharer.Result) {
            callBack?.apply {
                onSuccess()
                onEvent("facebook")
            }

            dismiss()
        }
    }

    /**
     * Assigned in initView. Any click handler that reads it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userId: String

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwarded first so the Facebook SDK can deliver its result to facebookCallback.
        callbackManager.onActivityResult(requestCode, resultCode, data)

        // 9527 counts only with RESULT_OK, while 9528 to 9530 count whatever the result code. For
        // example, 9528 with RESULT_CANCELED still reports "whatsapp" and onSuccess.
        if ((requestCode == 9527 && resultCode == Activity.RESULT_OK) ||
            requestCode == 9528 ||
            requestCode == 9529 ||
            requestCode == 9530) {

            callBack?.run {
                when(requestCode) {
                    9527 -> onEvent("twitter")
                    9528 -> onEvent("whatsapp")
                    9529 -> onEvent("instagram")
                    9530 -> onEvent("facebook")
                }

                onSuccess()
            }
        }

        // Any of the four codes closes the dialog whatever the result. A cancelled 9527 therefore
        // dismisses without notifying callBack.
        when(requestCode) {
            9527,
            9528,
            9529,
            9530 -> dismiss()
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun initView() {
        userId = UserModel.getInstance().userUid

        view?.findViewById<TextView>(com.branotia.shots.video.R.id.tvCancel)?.setOnClickListener(click)
        view?.findViewById<ConstraintLayout>(com.branotia.shots.video.R.id.layout_copy_url)?.setOnClickListener(click)
        view?.findViewById<View>(com.branotia.shots.video.R.id.outside)?.setOnClickListener(click)
        view?.findViewById<ConstraintLayout>(com.branotia.shots.video.R.id.layout_facebook)?.setOnClickListener(click)
        view?.findViewById<ConstraintLayout>(com.branotia.shots.video.R.id.layout_twitter)?.setOnClickListener(click)
        view?.findViewById<ConstraintLayout>(com.branotia.shots.video.R.id.layout_whatsapp)?.setOnClickListener(click)
        view?.findViewById<ConstraintLayout>(com.branotia.shots.video.R.id.layout_report)?.setOnClickListener(click)

        // Each item gets a quarter of the screen width, for example 270px on a 1080px screen. All
        // five items share one params object.
        val itemWidth = UIUtils.getScreenWidth(context) / 4
        val params = LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT)

        view?.findViewById<ConstraintLayout>(com.branotia.shots.video.R.id.layout_copy_url)?.layoutParams = params
        view?.findViewById<ConstraintLayout>(com.branotia.shots.video.R.id.layout_facebook)?.layoutParams = params
        view?.findViewById<ConstraintLayout>(com.branotia.shots.video.R.id.layout_report)?.layoutParams = params
        view?.findViewById<ConstraintLayout>(com.branotia.shots.video.R.id.layout_twitter)?.layoutParams = params
        view?.findViewById<ConstraintLayout>(com.branotia.shots.video.R.id.layout_whatsapp)?.layoutParams = params

        shareUtils = ShareUtils()
        // Registered as a lifecycle observer so that ShareUtils receives this fragment's lifecycle
        // events.
        lifecycle.addObserver(shareUtils!!)

        // Unlike the ?. lookups above, this !! throws if the view is missing.
        view!!.findViewById<HorizontalScrollView>(com.branotia.shots.video.R.id.bottom_layout).visibility = View.GONE
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Runs after super and clears the loading indicator shown by the copy-link action.
        LoadingView.removeView()
    }

    override fun getLayoutId(): Int {
        return com.branotia.shots.video.R.layout.dialog_fragment_share_author
    }

    override fun getCanceledOnTouchOutside(): Boolean {
        return true
    }

    override fun getDimAmount(): Float {
        return 0F
    }

    /**
     * This class calls only onEvent and onSuccess. onEvent receives "copy_url", "facebook",
     * "twitter", "whatsapp" or "instagram".
     */
    interface ShareCallBack {
        fun onCustomButton(clickType: String, videoId: String, url: String, listener: DownloadListener)

        fun onEvent(platform: String)

        fun onSuccess()
    }

}
