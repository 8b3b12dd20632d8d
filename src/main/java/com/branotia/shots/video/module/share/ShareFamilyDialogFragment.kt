/*
 * Shows a share sheet for one FamilyBean with copy-link, Facebook, Twitter and WhatsApp tiles, and
 * hands each share to ShareUtils.shareFamily with a type constant. The caller builds the sheet
 * through instance, which sets familyBean and callBack. initView then attaches the single click
 * listener and creates the ShareUtils, tied to this fragment's lifecycle, that every share branch
 * uses. Facebook results return through callbackManager and facebookCallback, while request codes
 * 9527 to 9530 are reported in onActivityResult. Twitter needs the profile photo as a local file,
 * so it may preload it and poll the cache first; that subscription is disposed on dismissal.
 */
package com.branotia.shots.video.module.share

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.branotia.shots.video.R
import com.branotia.shots.video.util.Util
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.quarenia.common.base.BaseDialogFragment
import com.quarenia.common.model.FamilyBean
import com.quarenia.common.utils.FaceBookEventUtil
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.ShareUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.Utils
import com.quarenia.common.utils.glide.GlideUtils
import com.quarenia.common.utils.loading.ProgressLoadingDialog
import com.quarenia.common.widget.LoadingView

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.dialog_fragment_share_author.*

class ShareFamilyDialogFragment : BaseDialogFragment() {

    // Set by instance before the sheet is shown; every share branch does nothing while it is null.
    var familyBean: FamilyBean? = null
    // Progress indicator shown only while the Twitter branch waits for the photo to reach the disk
    // cache.
    private var dialog: ProgressLoadingDialog? = null
    // Holds the cache-polling subscription so it can be stopped once the file appears or when the
    // sheet is dismissed.
    private var disposable: Disposable? = null
    // Receives platform events and success notifications; every call on it is null-guarded, so
    // without a callback reporting is skipped.
    var callBack: ShareCallBack? = null
    // Created in initView; a click arriving before that would find it null and share nothing.
    var shareUtils: ShareUtils? = null


    override fun getLayoutId(): Int {
        return R.layout.dialog_fragment_share_author
    }

    override fun initView() {
        tvCancel.setOnClickListener(click)
        layout_copy_url.setOnClickListener(click)
        outside.setOnClickListener(click)
        layout_facebook.setOnClickListener(click)
        layout_twitter.setOnClickListener(click)
        layout_whatsapp.setOnClickListener(click)
        // Each of the four share tiles takes a quarter of the screen width, e.g. 1080 px gives 270
        // px per tile.
        val w: Int = UIUtils.getScreenWidth(context) / 4
        val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.MATCH_PARENT)
        layout_copy_url.layoutParams = params
        layout_facebook.layoutParams = params
        layout_twitter.layoutParams = params
        layout_whatsapp.layoutParams = params
        // The instance is registered with this fragment's lifecycle before any click can reach the
        // branches that use it.
        shareUtils = ShareUtils()
        shareUtils?.let { lifecycle.addObserver(it) }
    }

    // Tapping outside the dialog window cancels it; the full-size outside view also dismisses
    // through the click listener.
    override fun getCanceledOnTouchOutside(): Boolean {
        return true
    }

    // Zero leaves the content behind the sheet undimmed.
    override fun getDimAmount(): Float {
        return 0f
    }

    // One listener serves every tile; after the matching branch runs, the click is always passed
    // to StatisticHelper, including for cancel.
    val click = View.OnClickListener {
        when (it.id) {
            R.id.layout_copy_url -> {
                familyBean?.apply {
                    // The cast requires the host context to be an Activity; the overlay added here
                    // is removed in onDismiss.
                    LoadingView.addView(context as Activity, "")
                    shareUtils?.shareFamily(
                        context,
                        ShareUtils.COPY_TYPE,
                        this,
                        null,
                        null,
                        this@ShareFamilyDialogFragment
                    )
                    // Copy reports only the event; onSuccess is not called for it.
                    callBack?.onEvent("copy_url")
                }
            }
            R.id.layout_facebook -> {
                // Checks for the Facebook app package first and only shows a toast when it is
                // missing.
                if (!Utils.checkAppInstalled(context!!, "com.facebook.katana")) {
                    ToastUtils.showSmallToast("Please install Facebook for sharing.")
                } else {
                    familyBean?.let {
                        // callbackManager and facebookCallback are passed so the result can come
                        // back through onActivityResult to facebookCallback.
                        shareUtils?.shareFamily(
                            context,
                            ShareUtils.FACEBOOK_TYPE,
                            it,
                            callbackManager,
                            facebookCallback,
                            this@ShareFamilyDialogFragment
                        )

                    }
                }
            }
            R.id.layout_twitter -> {
                familyBean?.apply {
                    // Twitter sharing takes the profile photo as a file; when Glide already has it
                    // on disk, the else branch shares at once.
                    var file = GlideUtils.getCacheFile(this.photoProfile)
                    if (file == null) {
                        // Otherwise the photo is preloaded with DiskCacheStrategy.DATA, which
                        // keeps the original downloaded data on disk, and the loop below checks
                        // for the cache file.
                        Glide.with(context!!).load(this.photoProfile)
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.DATA))
                            .listener(object : RequestListener<Drawable> {
                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: Target<Drawable>,
                                    isFirstResource: Boolean,
                                ): Boolean {
                                    LogUtils.e(
                                        "9527",
                                        "预加载失败${familyName}"
                                    )
                                    // Returning true tells Glide the event is handled, so the
                                    // preload target is not notified; a failure is only logged,
                                    // and the polling later ends with the retry toast.
                                    return true
                                }

                                override fun onResourceReady(
                                    resource: Drawable,
                                    model: Any,
                                    target: Target<Drawable>?,
                                    dataSource: DataSource,
                                    isFirstResource: Boolean,
                                ): Boolean {
                                    LogUtils.e(
                                        "9527",
                                        "预加载成功${familyName}"
                                    )
                                    // This callback only logs; the share itself is started by the
                                    // polling loop, not here.
                                    return true
                                }
                            })
                            .preload()
                        dialog = ProgressLoadingDialog(context)
                        dialog?.show()
                        // Poll the cache once a second for up to three seconds until the cover is available
                        disposable =
                            Flowable.intervalRange(0, 3, 1, 1, TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext {
                                    // intervalRange(0, 3, 1, 1) emits 0, 1 and 2 at one, two and
                                    // three seconds, and each tick re-checks the cache on the main
                                    // thread. For example, a file that lands after 1.5 s is shared
                                    // on the tick at 2 s.
                                    file = GlideUtils.getCacheFile(this.photoProfile)
                                    if (file != null) {
                                        shareUtils?.shareFamily(
                                            context,
                                            ShareUtils.TWITTER_TYPE,
                                            this,
                                            null,
                                            null,
                                            this@ShareFamilyDialogFragment, file
                                        )
                                        dialog?.dismiss()
                                        // Disposing stops the remaining ticks so the share runs
                                        // only once.
                                        disposable?.dispose()
                                    }
                                }
                                .doOnComplete {
                                    // Reached after all three ticks find no file; the dialog
                                    // closes and the user has to tap again.
                                    ToastUtils.showSmallToast("Retry")
                                    dialog?.dismiss()
                                }
                                .subscribe()
                    } else {
                        shareUtils?.shareFamily(
                            context,
                            ShareUtils.TWITTER_TYPE,
                            this,
                            null,
                            null,
                            this@ShareFamilyDialogFragment,
                            file
                        )
                    }
                }
            }
            R.id.layout_whatsapp -> {
                // The same install check for the WhatsApp package, done through Util.
                if (!Util.checkAppInstalled(context!!, "com.whatsapp")) {
                    ToastUtils.showSmallToast("Please install WhatsApp for sharing.")
                } else {
                    familyBean?.let {
                        shareUtils?.shareFamily(
                            context,
                            ShareUtils.WHATS_APP_TYPE,
                            it,
                            null,
                            null,
                            this@ShareFamilyDialogFragment
                        )
                    }
                }
            }
            R.id.tvCancel,
            R.id.outside -> {
                // Dismissal runs onDismiss, which stops any polling still pending.
                dismiss()
            }
        }
        StatisticHelper.viewOnClick(it)
    }

    // Created with the fragment; this same instance is given to shareFamily and receives every
    // result in onActivityResult.
    private val callbackManager: CallbackManager = CallbackManager.Factory.create()

    // Runs once callbackManager processes the Facebook result; every outcome dismisses the sheet,
    // but only success notifies callBack.
    private val facebookCallback: FacebookCallback<Sharer.Result> = object : FacebookCallback<Sharer.Result> {
            override fun onSuccess(result: Sharer.Result) {
                LogUtils.e("9527", "share-onSuccess")
                callBack?.apply {
                    this.onSuccess()
                    this.onEvent("facebook")
                    FaceBookEventUtil.firstShare("facebook")
                }
                dismiss()
            }

            override fun onCancel() {
                LogUtils.e("9527", "share-onCancel")
                dismiss()
            }

            override fun onError(error: FacebookException) {
                LogUtils.e("9527", "share-onError")
                dismiss()
            }
        }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result reaches callbackManager first so a Facebook share can complete; only
        // request codes 9527 to 9530 are treated as platform shares below.
        callbackManager.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            9527, 9528, 9529, 9530 -> {
                // Reporting needs callBack; each code maps to one platform label. For example,
                // 9528 sends "whatsapp" and then onSuccess.
                callBack?.apply {
                    when (requestCode) {
                        9527 -> {
                            this.onEvent("twitter")
                            FaceBookEventUtil.firstShare("twitter")
                        }
                        9528 -> {
                            this.onEvent("whatsapp")
                            FaceBookEventUtil.firstShare("whatsapp")
                        }
                        9529 -> {
                            this.onEvent("instagram")
                            FaceBookEventUtil.firstShare("instagram")
                        }
                        9530 -> {
                            this.onEvent("facebook")
                            FaceBookEventUtil.firstShare("facebook")
                        }
                    }
                    this.onSuccess()
                }
            }

        }

        // Kept apart from the reporting so the sheet closes for these codes even when callBack is
        // null.
        when (requestCode) {
            9527, 9528, 9529, 9530 -> {
                dismiss()
            }
        }

        // super runs for every request code, after the share handling.
        super.onActivityResult(requestCode, resultCode, data)
    }


    // onSuccess follows a completed share, and onEvent carries the platform label, such as
    // "copy_url" or "facebook".
    interface ShareCallBack {
        fun onSuccess()
        fun onEvent(platform: String)
    }

    companion object {
        /**
         * The fields are assigned directly on the new fragment rather than passed as arguments.
         */
        fun instance(familyBean: FamilyBean, callBack: ShareCallBack) =
            ShareFamilyDialogFragment().apply {
                this.familyBean = familyBean
                this.callBack = callBack
            }
    }


    override fun onDismiss(dialog: DialogInterface) {
        // Stops pending polling so no Twitter share starts after the sheet is gone, and clears the
        // overlay added by the copy branch.
        disposable?.dispose()
        LoadingView.removeView()
        super.onDismiss(dialog)
    }
}
