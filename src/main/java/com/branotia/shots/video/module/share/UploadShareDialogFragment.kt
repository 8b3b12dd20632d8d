/*
 * Shows a top-anchored panel with the result of a video upload: on success it offers share
 * buttons, and on failure it offers close and retry. The companion factories fill plain fields,
 * and initView hands off to setUI. setUI loads the cover, switches between the success and failure
 * layouts, and attaches the one shared click listener. In the success state it also starts a
 * six-second auto-dismiss timer. It then registers a ShareUtils lifecycle observer and may fire a
 * click on a preselected platform; onDismiss disposes the timer so it cannot complete afterwards.
 */
package com.branotia.shots.video.module.share

import android.content.Context
import android.content.DialogInterface
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.branotia.shots.video.module.mine.activity.SubmitOrderActivity
import com.branotia.shots.video.util.Util
import com.ct.shots.video.R
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.share.Sharer
import com.video.clip.whole.record.beans.WBVideoBeenModel
import com.quarenia.common.base.BaseDialogFragment
import com.quarenia.common.model.UserVideoInfo
import com.quarenia.common.network.model.UserPageType
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.ShareUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.glide.GlideUtils

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Configuration is stored in fields set after construction rather than in fragment arguments, so
 * an instance recreated by the framework starts with the defaults declared below.
 */
class UploadShareDialogFragment : BaseDialogFragment() {

    companion object{
        /**
         * Builds a dialog with no preselected platform: mPreSharePlatforms is -1, so setUI skips
         * the automatic click.
         */
        fun instance(videoInfo: UserVideoInfo?, status: Int = 1,
                retryClick: () -> Unit = {},
                cover: String = "",
                callbackManager: CallbackManager,
                facebookCallback: FacebookCallback<Sharer.Result>,
                fragment: Fragment)=UploadShareDialogFragment().also {
            it.videoInfo = videoInfo
            it.status = status
            it.retryClick = retryClick
            it.cover = cover
            it.callbackManager = callbackManager
            it.facebookCallback = facebookCallback
            it.fragment=fragment
            it.mPreSharePlatforms=-1
        }

        /**
         * Same as the first factory, but preSharePlatforms selects a platform to open at once; for
         * example, ShareUtils.WHATS_APP_TYPE makes setUI perform a click on the WhatsApp icon
         * after the views are wired.
         */
        fun instance(videoInfo: UserVideoInfo?, status: Int = 1,
                retryClick: () -> Unit = {},
                cover: String = "",
                callbackManager: CallbackManager,
                facebookCallback: FacebookCallback<Sharer.Result>,
                fragment: Fragment,
                    preSharePlatforms: Int)=UploadShareDialogFragment().also {
            it.videoInfo = videoInfo
            it.status = status
            it.retryClick = retryClick
            it.cover = cover
            it.callbackManager = callbackManager
            it.facebookCallback = facebookCallback
            it.fragment=fragment
            it.mPreSharePlatforms=preSharePlatforms
        }
    }

    /**
     * Used only by the Facebook branch of the click listener, together with facebookCallback, so
     * the share result reaches the caller.
     */
    private var callbackManager: CallbackManager? = null
    private var facebookCallback: FacebookCallback<Sharer.Result>? = null
    /**
     * Passed to shareVideo only for WhatsApp and Instagram.
     */
    var fragment: Fragment? = null
    /**
     * Stays null until setUI creates it, which is why every share branch calls it through a safe
     * call.
     */
    var shareUtils:ShareUtils? = null
    var videoInfo: UserVideoInfo? = null
    /**
     * 1 selects the success layout; any other value selects the failure layout.
     */
    var status: Int = 1
    /**
     * Set only in the success state; disposed in onDismiss.
     */
    var disposable: Disposable? = null
    var retryClick: () -> Unit = {}
    var cover = ""
    /**
     * -1 disables the automatic share. Other values are matched against four ShareUtils constants,
     * and any value outside them, including the Facebook type, triggers nothing.
     */
    var mPreSharePlatforms: Int = -1

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    /**
     * Zero dim leaves the screen behind the panel undimmed.
     */
    override fun getDimAmount(): Float {
        return 0.0f
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_fragment_upload_share
    }

    override fun getGravity(): Int {
        return Gravity.TOP
    }

    override fun addNoTouchFlag(): Boolean {
        return true
    }

    override fun initView() {
        setUI()
    }

    private fun setUI() {
        // Takes the cover from the WBVideoBeenModel singleton, preferring the in-memory bitmap
        // over coverImage; nothing is loaded when wbMediaBean is null.
        WBVideoBeenModel.getInstance().wbMediaBean?.let {
            if (it.coverBitmap!=null){
                GlideUtils.loadRoundedCornersImage(context,
                        it.coverBitmap,UIUtils.dp2px(context!!, 3f), requireView().findViewById<ImageView>(R.id.ivCover))
            }else{
                GlideUtils.loadRoundedCornersImage(context,
                        it.coverImage,UIUtils.dp2px(context!!, 3f), requireView().findViewById<ImageView>(R.id.ivCover))
            }

        }

        // Success state: the status row turns to the success background, retry and close are
        // hidden, and all five share icons plus the cover become clickable.
        if (status == 1) {
            requireView().findViewById<ImageView>(R.id.ivSuccess).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvFail).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.layoutStatus).setBackgroundResource(R.drawable.bg_upload_success)
            requireView().findViewById<TextView>(R.id.tvStatus).text = "Uploaded！Share to："
            requireView().findViewById<ImageView>(R.id.ivClose).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvRetry).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.ivWhatsapp).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.ivFacebook).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.ivTwitter).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.ivInstagram).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.ivVHot).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.ivWhatsapp).setOnClickListener(click)
            requireView().findViewById<ImageView>(R.id.ivFacebook).setOnClickListener(click)
            requireView().findViewById<ImageView>(R.id.ivTwitter).setOnClickListener(click)
            requireView().findViewById<ImageView>(R.id.ivInstagram).setOnClickListener(click)
            requireView().findViewById<ImageView>(R.id.ivVHot).setOnClickListener(click)
            requireView().findViewById<ImageView>(R.id.ivCover).setOnClickListener(click)

            // Close the dialog automatically after 6 seconds
            disposable = Flowable.timer(6, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete {
                        dialog?.dismiss()
                    }
                    .subscribe()
        } else {
            // Failure state: only close and retry get listeners, and the share icons are hidden
            // without listeners.
            requireView().findViewById<ImageView>(R.id.ivSuccess).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvFail).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.layoutStatus).setBackgroundResource(R.drawable.bg_upload_fail)
            requireView().findViewById<TextView>(R.id.tvStatus).text = "Video uploading failed. Please try again."
            requireView().findViewById<ImageView>(R.id.ivClose).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener(click)
            requireView().findViewById<TextView>(R.id.tvRetry).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvRetry).setOnClickListener(click)
            requireView().findViewById<ImageView>(R.id.ivWhatsapp).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.ivFacebook).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.ivTwitter).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.ivInstagram).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.ivVHot).visibility = View.GONE
        }

        // A new ShareUtils is bound to this fragment's lifecycle each time the views are
        // initialised.
        shareUtils = ShareUtils()
        lifecycle.addObserver(shareUtils!!)

        // This runs after shareUtils is assigned because the click handlers call shareUtils?.; in
        // the reverse order a preset click would silently do nothing. In the failure state the
        // icons have no listener, so a preset click has no effect.
        if (mPreSharePlatforms != -1) {
            if (mPreSharePlatforms == ShareUtils.WHATS_APP_TYPE) {
                requireView().findViewById<ImageView>(R.id.ivWhatsapp).performClick()
            } else if (mPreSharePlatforms == ShareUtils.INSTAGRAM_TYPE) {
                requireView().findViewById<ImageView>(R.id.ivInstagram).performClick()
            } else if (mPreSharePlatforms == ShareUtils.TWITTER_TYPE) {
                requireView().findViewById<ImageView>(R.id.ivTwitter).performClick()
            } else if (mPreSharePlatforms == ShareUtils.V_HOT_TYPE) {
                requireView().findViewById<ImageView>(R.id.ivVHot).performClick()
            }

        }
    }

    /**
     * One listener serves every view, branching on view id. Each handled click ends with
     * StatisticHelper.viewOnClick, except the missing-app paths, which record the click before
     * returning early.
     */
    val click = View.OnClickListener {
        when (it.id) {
            R.id.tvRetry -> {
                // Disabling retry before calling retryClick stops a second tap during dismissal
                // from starting another retry.
                requireView().findViewById<TextView>(R.id.tvRetry).isEnabled = false
                retryClick()
                dismiss()
            }
            R.id.ivClose -> {
                dismiss()
            }
            R.id.ivWhatsapp -> {
                // Checks the package name first; if WhatsApp is missing, a toast is shown and no
                // share is attempted.
                if (!Util.checkAppInstalled(context!!, "com.whatsapp")){
                    ToastUtils.showSmallToast("Please install WhatsApp for sharing.")
                    StatisticHelper.viewOnClick(it)
                    return@OnClickListener
                }
                // Falls back to an empty URL when videoInfo or its downloadUrl is null.
                shareUtils?.also { shareUtils ->
                    shareUtils.shareVideo(lifecycleActivity as Context, videoInfo,ShareUtils.WHATS_APP_TYPE,videoInfo?.downloadUrl?:"",null,null,null,fragment)

                }

            }
            R.id.ivFacebook -> {

                shareUtils?.also { shareUtils ->
                    shareUtils.shareVideo(lifecycleActivity as Context, videoInfo,ShareUtils.FACEBOOK_TYPE,"path",null,callbackManager,facebookCallback)

                }
            }
            // The Twitter share receives the cover path wrapped in a File, with an empty URL.
            R.id.ivTwitter -> {
                LogUtils.me("cover----"+cover)
                shareUtils?.also { shareUtils ->
                    shareUtils.shareVideo(lifecycleActivity as Context, videoInfo,ShareUtils.TWITTER_TYPE,"", File(cover))
                }
            }
            R.id.ivInstagram -> {
                // Same guard as WhatsApp, using the Instagram package name.
                if (!Util.checkAppInstalled(context!!, "com.instagram.android")){
                    ToastUtils.showSmallToast("Not installed Instagram!")
                    StatisticHelper.viewOnClick(it)
                    return@OnClickListener
                }
                shareUtils?.also { shareUtils ->
                    shareUtils.shareVideo(lifecycleActivity as Context, videoInfo,ShareUtils.INSTAGRAM_TYPE,videoInfo?.downloadUrl?:"",null,null,null,fragment)
                }
            }
            R.id.ivVHot -> {

                // Opens the order screen for this video; nothing happens when videoInfo is null.
                videoInfo?.also {
                    SubmitOrderActivity.startActivity(context!!, it)
                }
            }
            R.id.ivCover -> {
                // Opens the single-video player only when both videoInfo and its id are non-null.
                videoInfo?.also {  video ->
                    video.id?.also { Util.startVideoPlayerPageToSingle(it,UserPageType.Empty,null) }
                }
            }
        }
        StatisticHelper.viewOnClick(it)
    }

    /**
     * Taps outside do not close the panel; the close button, retry and the success timer do.
     */
    override fun getCanceledOnTouchOutside(): Boolean {
        return false
    }

    override fun onDismiss(dialog: DialogInterface) {
        Log.e("8848","90909999999909")
        // Disposing first keeps the timer from firing dismiss on a dialog that is already closing;
        // the safe call covers the failure state, where no timer exists.
        disposable?.dispose()
        super.onDismiss(dialog)
    }

}
