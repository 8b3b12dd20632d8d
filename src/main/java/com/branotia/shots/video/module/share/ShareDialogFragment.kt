/*
 * Builds a bottom share sheet for one video and sends each tap either to a share through
 * ShareUtils or, for the video's own actions, back to the caller. A companion factory fills
 * pageType, videoInfo, familyId and callBack and returns the sheet. initView creates the
 * ShareUtils and adds it as a lifecycle observer, and onDismiss removes it. Share results arrive
 * three ways: through facebookCallback, through onActivityResult for a fixed range of request
 * codes, and straight away for a copied link. A success reported to the caller closes the sheet as
 * well.
 */
package com.branotia.shots.video.module.share

import android.content.DialogInterface
import android.content.Intent
import android.view.Gravity
import android.view.View
import com.branotia.shots.video.R
import com.branotia.shots.video.databinding.DialogFragmentShareBinding
import com.branotia.shots.video.util.DownloadListener
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.quarenia.common.base.BaseDialogFragment
import com.quarenia.common.model.UserModel
import com.quarenia.common.model.UserVideoInfo
import com.quarenia.common.utils.FaceBookEventUtil
import com.quarenia.common.utils.ShareUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.StringUtils
import com.quarenia.common.utils.ToastUtils

/**
 * The share sheet of a video: share to an app or copy the link, and the video's own actions
 * (download, not interested, report, more; delete on the user's own video), which go back to the
 * caller through [ShareCallBack.onCustomButton].
 */
open class ShareDialogFragment : BaseDialogFragment() {

    interface ShareCallBack {
        /**
         * Called after a Facebook share succeeds, after an activity result with a request code in
         * 9527..9530, or right after a link copy.
         */
        fun onSuccess()

        /** A share was started: the event code, the platform and the event data. */
        fun onEvent(code: String, platform: String, param: String)

        /**
         * className carries the button name ("Download", "Not Interested", "Report", "Delete" or
         * "More"). url is the video's url, or "00001" for Delete. downloadListener is this sheet's
         * toast listener.
         */
        fun onCustomButton(className: String, videoId: String, url: String, downloadListener: DownloadListener?)
    }

    private lateinit var mLayout: DialogFragmentShareBinding
    /**
     * Set by each factory, for example "invite_friend" or "family_moment", or a value the caller
     * passes.
     */
    protected var pageType: String = ""
    protected var videoInfo: UserVideoInfo? = null
    /**
     * Sent as the data of each "share_video" event. A null id is sent as an empty string.
     */
    protected var familyId: String? = null
    var callBack: ShareCallBack? = null
    private var shareUtils: ShareUtils? = null
    /**
     * Passed to each share, and given every activity result in onActivityResult, so the Facebook
     * SDK can deliver its outcome to facebookCallback.
     */
    private val callbackManager = CallbackManager.Factory.create()

    /**
     * Every outcome closes the sheet. Only a success reports to the caller and logs the
     * first-share event.
     */
    private val facebookCallback = object : FacebookCallback<Sharer.Result> {
        override fun onSuccess(result: Sharer.Result) {
            callBack?.onSuccess()
            FaceBookEventUtil.firstShare("facebook")
            dismiss()
        }

        override fun onCancel() {
            dismiss()
        }

        override fun onError(error: FacebookException) {
            dismiss()
        }
    }

    /**
     * Handed to the caller with each custom button. It ignores progress and only toasts the end of
     * a download or its failure message.
     */
    private val downloadListener = object : DownloadListener {
        override var type: String = "download"
        override fun onProgress(progress: Int) {}
        override fun onSuccess(path: String) {
            // the sheet is gone by the time the download ends: the string comes from the application
            ToastUtils.showSmallToast(StringUtils.getString(R.string.share_download_done))
        }

        override fun onFailed(msg: String) {
            ToastUtils.showSmallToast(msg)
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_fragment_share

    override fun getLayoutView(): View {
        mLayout = DialogFragmentShareBinding.inflate(layoutInflater)
        return mLayout.root
    }

    override fun getGravity(): Int = Gravity.BOTTOM

    override fun initView() {
        // The observer added here is removed in onDismiss, so each sheet registers one ShareUtils
        // for as long as it is open.
        shareUtils = ShareUtils().also { lifecycle.addObserver(it) }
        // Without a video, null is compared with the user's id, so the sheet treats the video as
        // someone else's unless that id is null too.
        val isMine = videoInfo?.authorId == UserModel.getInstance().userUid
        mLayout.layoutDelete.visibility = if (isMine) View.VISIBLE else View.GONE
        mLayout.layoutReport.visibility = if (isMine) View.GONE else View.VISIBLE
        // The family and hot entries are hidden whatever the video or page type.
        mLayout.layoutFamily.visibility = View.GONE
        mLayout.layoutVHot.visibility = View.GONE
        // One listener serves all twelve views, and onItemClick tells them apart by identity.
        val click = View.OnClickListener { onItemClick(it) }
        listOf(
            mLayout.outside, mLayout.tvCancel, mLayout.layoutWhatsapp, mLayout.layoutFacebook,
            mLayout.layoutTwitter, mLayout.layoutInstagram, mLayout.layoutCopyUrl, mLayout.layoutDownload,
            mLayout.layoutDislike, mLayout.layoutReport, mLayout.layoutDelete, mLayout.layoutMore
        ).forEach { it.setOnClickListener(click) }
    }

    private fun onItemClick(view: View) {
        val video = videoInfo
        when (view) {
            mLayout.outside, mLayout.tvCancel -> dismiss()
            mLayout.layoutWhatsapp -> share(ShareUtils.WHATS_APP_TYPE)
            mLayout.layoutFacebook -> share(ShareUtils.FACEBOOK_TYPE)
            mLayout.layoutTwitter -> share(ShareUtils.TWITTER_TYPE)
            mLayout.layoutInstagram -> share(ShareUtils.INSTAGRAM_TYPE)
            mLayout.layoutCopyUrl -> share(ShareUtils.COPY_TYPE)
            else -> if (video != null) {
                // Any registered view not matched above, which leaves only layoutMore, falls to
                // "More".
                val name = when (view) {
                    mLayout.layoutDownload -> "Download"
                    mLayout.layoutDislike -> "Not Interested"
                    mLayout.layoutReport -> "Report"
                    mLayout.layoutDelete -> "Delete"
                    else -> "More"
                }
                // A delete asks for confirmation first ("00001").
                val url = if (name == "Delete") "00001" else video.url
                callBack?.onCustomButton(name, video.id, url, downloadListener)
                // The sheet closes right after the hand-off, so the caller's action and any
                // download toast happen after it is gone.
                dismiss()
            }
        }
        // Recorded for every tap, including cancels and taps made without a video.
        StatisticHelper.viewOnClick(view)
    }

    private fun share(type: Int) {
        // Without a video, no event is reported and nothing is shared.
        val video = videoInfo ?: return
        // The platform list is indexed from zero, so type 1 maps to entry 0. A type past the
        // list's end gives an empty platform name.
        val platform = ShareUtils.platforms.getOrElse(type - 1) { "" }
        callBack?.onEvent("share_video", platform, familyId.orEmpty())
        shareUtils?.shareVideo(context, video, type, video.url, null, callbackManager, facebookCallback, this)
        // A copy has no later result to wait for, so success is reported at once. Other types
        // finish through facebookCallback or onActivityResult.
        if (type == ShareUtils.COPY_TYPE) {
            callBack?.onSuccess()
            dismiss()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwarded first, whatever the request code, so the Facebook SDK sees every result.
        callbackManager.onActivityResult(requestCode, resultCode, data)
        // 9527..9530: results of the twitter, whatsapp, instagram and facebook shares.
        if (requestCode in 9527..9530) {
            callBack?.onSuccess()
            dismiss()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Matches the addObserver call in initView.
        shareUtils?.let { lifecycle.removeObserver(it) }
        super.onDismiss(dialog)
    }

    companion object {
        /**
         * Only configures the sheet and returns it. The caller still has to show it.
         */
        fun showShareDialog(
            pageType: String, videoInfo: UserVideoInfo?, familyId: String?, callBack: ShareCallBack
        ): ShareDialogFragment = ShareDialogFragment().also {
            it.pageType = pageType
            it.videoInfo = videoInfo
            it.familyId = familyId
            it.callBack = callBack
        }
    }
}
