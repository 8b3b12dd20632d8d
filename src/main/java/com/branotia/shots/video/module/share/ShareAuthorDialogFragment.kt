/*
 * Shows a bottom share sheet for an author profile, either the author passed in through instance()
 * or the signed-in user when none is given. Sharing goes to copy-link, Facebook, Twitter or
 * WhatsApp, and the sheet can also report or block that author. initView must run first: it fills
 * the lateinit profile fields that every click branch reads, creates the ShareUtils helper and
 * wires the shared click listener. Share results come back through the Facebook callback or
 * onActivityResult. Those paths notify callBack, log point events and close the sheet. onDismiss
 * tears down the avatar-polling subscription and any loading overlay.
 */
package com.branotia.shots.video.module.share

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.branotia.shots.video.R
import com.branotia.shots.video.module.home.model.BeanBaseAuthor
import com.branotia.shots.video.module.mine.fragment.MineReportListFragment
import com.branotia.shots.video.module.mine.interceptor.action.SingleCall
import com.branotia.shots.video.module.mine.model.UserModel as MineUserModel
import com.branotia.shots.video.module.mine.valid.TripartiteLoginValid
import com.branotia.shots.video.util.DownloadListener
import com.branotia.shots.video.util.Util
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.quarenia.common.base.BaseDialogFragment
import com.quarenia.common.base.CommonDialogFragment
import com.quarenia.common.model.BeanLoginEvent
import com.quarenia.common.model.LiveShareEventBean
import com.quarenia.common.model.UserModel
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.FaceBookEventUtil
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.ShareUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.Utils
import com.quarenia.common.utils.glide.GlideUtils
import com.quarenia.common.utils.launchWhenCreated
import com.quarenia.common.utils.launchWhenResumed
import com.quarenia.common.utils.loading.ProgressLoadingDialog
import com.quarenia.common.utils.textParam
import com.quarenia.common.widget.LoadingView
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import pub.devrel.easypermissions.EasyPermissions

class ShareAuthorDialogFragment : BaseDialogFragment() {

    /**
     * One listener serves every button. It dispatches on the view id, and each branch passes the
     * same profile fields (userId, avatar, name, des) to ShareUtils.shareHomePage with a different
     * share type.
     */
    val click = View.OnClickListener {
        when (it.id) {
            // The full-screen outside view acts as the cancel area, because touches outside the
            // dialog are not allowed to cancel it (see getCanceledOnTouchOutside). A cancel is
            // logged before the sheet closes.
            R.id.outside, R.id.tvCancel -> {
                PointEventHelper.insertEvent(
                    "A040405", whichPage, true,
                    Pair("authorId", userId)
                )
                dismiss()
            }
            R.id.layout_copy_url -> {
                if (context == null) {
                    StatisticHelper.viewOnClick(it)
                    throw  NullPointerException("null cannot be cast to non-null type android.app.Activity")
                }
                // The overlay added here is removed in onDismiss. If nothing dismisses the sheet,
                // the overlay stays up.
                LoadingView.addView(context as Activity, "")
                shareUtils?.shareHomePage(
                    context,
                    ShareUtils.COPY_TYPE,
                    userId,
                    avatar,
                    name,
                    des,
                    null,
                    null,
                    this@ShareAuthorDialogFragment
                )
                callBack?.onEvent("copy_url")
                PointEventHelper.insertEvent(
                    "A040404", whichPage, true,
                    Pair("authorId", userId),
                    Pair("page", whichPage),
                    Pair("data", LiveShareEventBean(1).toJson())
                )
            }
            R.id.layout_facebook -> {
                if (!Utils.checkAppInstalled(context!!, "com.facebook.katana")) {
                    ToastUtils.showSmallToast("Please install Facebook for sharing.")
                } else {
                    // The Facebook share is the only branch that passes callbackManager and
                    // facebookCallback. Its outcome returns through onActivityResult into the SDK
                    // and ends in facebookCallback, which dismisses the sheet.
                    shareUtils?.shareHomePage(
                        context, ShareUtils.FACEBOOK_TYPE, userId, avatar, name,
                        des, callbackManager, facebookCallback,
                        this@ShareAuthorDialogFragment
                    )
                }
            }
            R.id.layout_twitter -> {
                if (!EasyPermissions.hasPermissions(context!!, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // The permission comes from setPerms. A refusal ends in onPermissionsDenied's
                    // toast, and this tap does not share.
                    requestPermissions()
                } else {
                    // Twitter sharing needs the avatar as a local file. A cached file is used at
                    // once, otherwise the avatar is fetched first and the cache is polled.
                    var path = GlideUtils.getCacheFile(avatar)
                    if (path == null) {
                        // Preloading with DATA caching stores the downloaded source bytes on disk,
                        // and the poll below checks getCacheFile for them. Both listener methods
                        // return false, so Glide's own handling is not replaced.
                        Glide.with(context!!).load(avatar).apply(
                            RequestOptions.diskCacheStrategyOf(
                                DiskCacheStrategy.DATA
                            )
                        ).listener(object : RequestListener<Drawable> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>,
                                isFirstResource: Boolean
                            ): Boolean {
                                return false
                            }

                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable>?,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                return false
                            }
                        })
                            .preload()
                        // The progress dialog blocks further taps while the poll runs. Every exit
                        // path closes it: success, timeout, or dismissal of the sheet.
                        dialog = ProgressLoadingDialog(context).apply {
                            show()
                        }
                        // Poll the Glide cache for the avatar file for up to 3 seconds
                        disposable = Flowable.intervalRange(0, 3, 1, 1, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext {
                                // intervalRange(0, 3, 1, 1, SECONDS) emits 0, 1 and 2 at about 1
                                // s, 2 s and 3 s, then completes. If the file appears on the
                                // second tick, the share starts at about 2 s. Disposing here means
                                // the completion handler never runs, so no Retry toast appears.
                                path = GlideUtils.getCacheFile(avatar)
                                if (path != null) {
                                    shareUtils?.shareHomePage(
                                        context,
                                        ShareUtils.TWITTER_TYPE,
                                        userId,
                                        avatar,
                                        name,
                                        des,
                                        null,
                                        null,
                                        this@ShareAuthorDialogFragment,
                                        path
                                    )
                                    dialog?.dismiss()
                                    // disposable has already been assigned by the time this runs,
                                    // because the first tick only arrives one second after
                                    // subscribe returns.
                                    disposable?.dispose()
                                }
                            }
                            .doOnComplete {
                                // This runs only if all three ticks pass without finding a cached
                                // file. It records a failed share and drops the progress dialog.
                                ToastUtils.showSmallToast("Retry")
                                PointEventHelper.insertEvent(
                                    "A040403", whichPage, true,
                                    Pair("authorId", userId),
                                    Pair("page", whichPage),
                                    Pair("data", LiveShareEventBean(0, "author avatar upload fail").toJson())
                                )
                                dialog?.dismiss()
                            }.subscribe()
                    } else {
                        shareUtils?.shareHomePage(
                            context,
                            ShareUtils.TWITTER_TYPE,
                            userId,
                            avatar,
                            name,
                            des,
                            null,
                            null,
                            this@ShareAuthorDialogFragment,
                            path
                        )
                    }
                }
            }
            R.id.layout_whatsapp -> {
                if (!Util.checkAppInstalled(context!!, "com.whatsapp")) {
                    ToastUtils.showSmallToast("Please install WhatsApp for sharing.")
                } else {
                    shareUtils?.shareHomePage(
                        context, ShareUtils.WHATS_APP_TYPE, userId, avatar, name,
                        des, null, null, this@ShareAuthorDialogFragment
                    )
                }
            }
            R.id.layout_report -> {
                // Opening the report screen is queued as the SingleCall action behind
                // TripartiteLoginValid, and doCall triggers it. The author id comes from
                // videoInfo. The report button is hidden when the sheet shows the user's own
                // profile, which is the case where videoInfo can be null.
                SingleCall.getInstance()
                    .addAction { Util.startFragment(context, MineReportListFragment::class.java, true, true,
                        requireContext().getString(R.string.title_report), false, Bundle().apply {
                            putInt("report_type", 1)
                            putString("authorId", videoInfo?.userId)
                        }) }
                    .addValid(TripartiteLoginValid(context))
                    .doCall()
            }
            R.id.layout_black -> clickBlackLayout()
        }
        // Every click is recorded here after its branch runs, including taps that only show a
        // toast or request a permission.
        StatisticHelper.viewOnClick(it)
    }


    /**
     * This is the page tag sent with every point event from this sheet. It is set by instance().
     */
    var whichPage = ""

    /**
     * This holds the avatar-polling subscription so that the poll itself and onDismiss can stop
     * it.
     */
    private var disposable: Disposable? = null
    private var dialog: ProgressLoadingDialog? = null
    var callBack: ShareCallBack? = null//分享后的回调
    var shareUtils: ShareUtils? = null
    var videoInfo: BeanBaseAuthor? = null
    /**
     * When false, initView hides the bottom row and skips the block-status lookup.
     */
    var isNeedAuthor: Boolean = false
    /**
     * This is the author's block state as last loaded by initView. clickBlackLayout reads it to
     * choose between adding and removing the block.
     */
    var isBlock = false
    /**
     * These four fields are assigned only in initView. Reading them before initView has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userId: String
    lateinit var name: String
    lateinit var avatar: String
    lateinit var des: String

    /**
     * Facebook share results reach facebookCallback only because onActivityResult forwards every
     * result to this manager.
     */
    private val callbackManager = CallbackManager.Factory.create()

    private val facebookCallback: FacebookCallback<Sharer.Result> = object : FacebookCallback<Sharer.Result> {
        // callBack is told about success and the platform only when it is set. The sheet closes
        // whether or not it is set.
        override fun onSuccess(result: Sharer.Result) {
            LogUtils.e("9527", "share-onSuccess")
            callBack?.let {
                it.onSuccess()
                FaceBookEventUtil.firstShare("facebook")
                it.onEvent("facebook")
            }
            dismiss()
        }

        // Cancel and error both just close the sheet. callBack is not notified and no event is
        // logged.
        override fun onCancel() {
            LogUtils.e("9527", "share-onCancel")
            dismiss()
        }

        override fun onError(error: FacebookException) {
            LogUtils.e("9527", "share-onError")
            dismiss()
        }
    }

    /**
     * The permission listed here is the one the base class's requestPermissions asks for on the
     * Twitter branch.
     */
    override fun setPerms(): Array<String> = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    override fun onPermissionsDenied() {
        ToastUtils.showSmallToast(getString(R.string.permission_tip_product))
    }

    @SuppressLint("CutPasteId")
    override fun getDimAmount(): Float {
        return 0f
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_fragment_share_author
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwarding comes first so the Facebook SDK can handle its own request codes before the
        // code checks below.
        callbackManager.onActivityResult(requestCode, resultCode, data)
        // 9527..9530: share results for twitter, whatsapp, instagram and facebook
        when (requestCode) {
            // The shared block runs only when callBack is set. Every code in this range then ends
            // with onSuccess, whatever resultCode holds.
            9527, 9528, 9529, 9530 -> callBack?.let {
                when (requestCode) {
                    9527 -> {
                        it.onEvent("twitter")
                        FaceBookEventUtil.firstShare("twitter")
                        PointEventHelper.insertEvent(
                            "A040403", whichPage, true,
                            Pair("authorId", userId),
                            Pair("page", whichPage),
                            Pair("data", LiveShareEventBean(1).toJson())
                        )
                    }
                    9528 -> {
                        it.onEvent("whatsapp")
                        FaceBookEventUtil.firstShare("whatsapp")
                        PointEventHelper.insertEvent(
                            "A040401", whichPage, true,
                            Pair("authorId", userId),
                            Pair("page", whichPage),
                            Pair("data", LiveShareEventBean(1).toJson())
                        )
                    }
                    9529 -> {
                        it.onEvent("instagram")
                        FaceBookEventUtil.firstShare("instagram")
                    }
                    9530 -> {
                        FaceBookEventUtil.firstShare("facebook")
                        it.onEvent("facebook")
                        PointEventHelper.insertEvent(
                            "A040402", whichPage, true,
                            Pair("authorId", userId),
                            Pair("page", whichPage),
                            Pair("data", LiveShareEventBean(1).toJson())
                        )
                    }
                }
                it.onSuccess()
            }
        }
        // Dismissal is kept separate from the callBack block so that these four codes close the
        // sheet even without a callback.
        when (requestCode) {
            9527, 9528, 9529, 9530 -> dismiss()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun initView() {
        // A passed-in author takes precedence. Without one the signed-in user's own profile is
        // shared, and a null description becomes an empty string.
        videoInfo?.let{
            userId = it.userId
            name = it.nickname
            avatar = it.avatar
            des = it.des ?:""
        } ?: run {
            userId = UserModel.getInstance().userUid
            name = UserModel.getInstance().userName
            avatar = UserModel.getInstance().userAvatar
            des = UserModel.getInstance().userDes ?:""
        }

        // Reporting oneself makes no sense, so the report button shows only when the shared
        // profile belongs to someone else.
        if (userId == UserModel.getInstance().userUid) {
            view?.findViewById<ConstraintLayout>(R.id.layout_report)?.visibility = View.GONE
        }else{
            view?.findViewById<ConstraintLayout>(R.id.layout_report)?.visibility = View.VISIBLE
        }
        view?.findViewById<TextView>(R.id.tvCancel)?.setOnClickListener(click)
        view?.findViewById<ConstraintLayout>(R.id.layout_copy_url)?.setOnClickListener(click)
        view?.findViewById<View>(R.id.outside)?.setOnClickListener(click)
        view?.findViewById<ConstraintLayout>(R.id.layout_facebook)?.setOnClickListener(click)
        view?.findViewById<ConstraintLayout>(R.id.layout_twitter)?.setOnClickListener(click)
        view?.findViewById<ConstraintLayout>(R.id.layout_whatsapp)?.setOnClickListener(click)
        view?.findViewById<ConstraintLayout>(R.id.layout_report)?.setOnClickListener(click)
        view?.findViewById<ConstraintLayout>(R.id.layout_black)?.setOnClickListener(click)

        if (!isNeedAuthor) {
            view?.findViewById<HorizontalScrollView>(R.id.bottom_layout)!!.visibility = View.GONE
        }
        // Each button is a quarter of the screen width. On a 1080 px wide screen every item is 270
        // px, so four fit on screen and the rest scroll horizontally.
        val params = LinearLayout.LayoutParams(
            UIUtils.getScreenWidth(context) / 4,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        view?.findViewById<ConstraintLayout>(R.id.layout_copy_url)?.layoutParams = params
        view?.findViewById<ConstraintLayout>(R.id.layout_facebook)?.layoutParams = params
        view?.findViewById<ConstraintLayout>(R.id.layout_twitter)?.layoutParams = params
        view?.findViewById<ConstraintLayout>(R.id.layout_whatsapp)?.layoutParams = params
        view?.findViewById<ConstraintLayout>(R.id.layout_report)?.layoutParams = params
        view?.findViewById<ConstraintLayout>(R.id.layout_black)?.layoutParams = params
        // ShareUtils is created here rather than at field declaration. It is registered as a
        // lifecycle observer, so it receives this fragment's lifecycle events.
        shareUtils = ShareUtils()
        shareUtils?.let {
            lifecycle.addObserver(it)
        }
        if (isNeedAuthor) {
            // The block state is looked up asynchronously. A null result hides the block button.
            // Otherwise the field is stored and the label is set to match. The local isBlock
            // shadows the field, hence the qualified assignment.
            launchWhenCreated {
                val isBlock = MineUserModel.isBlock(userId)
                if (isBlock == null)
                    view?.findViewById<ConstraintLayout>(R.id.layout_black)!!.visibility = View.GONE
                else {
                    this@ShareAuthorDialogFragment.isBlock = isBlock
                    view?.findViewById<TextView>(R.id.tv_black)!!
                        .text = if (this@ShareAuthorDialogFragment.isBlock) "Unblock" else "Block"
                    view?.findViewById<ConstraintLayout>(R.id.layout_black)!!.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Outside taps are routed through the outside view's click handler instead, so a cancel event
     * is logged before dismissing.
     */
    override fun getCanceledOnTouchOutside(): Boolean {
        return false
    }

    /**
     * Callers use this to hear about completed shares: onSuccess fires once per completed share
     * and onEvent gives the platform name.
     */
    interface ShareCallBack {
        fun onSuccess()
        fun onEvent(platform: String)

        fun onCustomButton(clickType: String, videoId: String, url: String, listener: DownloadListener)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Disposing stops a pending avatar poll, so no Twitter share can start after the sheet is
        // gone. The copy-link overlay is removed as well.
        disposable?.dispose()
        LoadingView.removeView()
        super.onDismiss(dialog)
    }

    /**
     * Asks for confirmation first, with the prompt chosen by the current isBlock. The confirm
     * action runs once the fragment is resumed.
     */
    private fun clickBlackLayout() {
        CommonDialogFragment.instance(
            "",
            getString(if (isBlock) R.string.tip_add_un_blacklist else R.string.tip_add_blacklist),
            "Cancel",
            "Confirm",
            false,
            {},
            {
                launchWhenResumed {
                    if (!isBlock) {
                        // The sheet reacts only to a non-null result. Then it shows a toast, posts
                        // BeanLoginEvent through EventBus and closes. A null result leaves the
                        // sheet open without a message.
                        MineUserModel.addBlack(textParam(userId), textParam("0"))?.let {
                            ToastUtils.showSmallToast(getString(R.string.tip_add_blacklist_succeed))
                            EventBus.getDefault().post(BeanLoginEvent())
                            dismiss()
                        }
                    } else {
                        MineUserModel.removeBlack(textParam(userId), textParam("0"))?.let {
                            ToastUtils.showSmallToast(getString(R.string.tip_remove_blacklist_succeed))
                            EventBus.getDefault().post(BeanLoginEvent())
                            dismiss()
                        }
                    }
                }
            }
        ).showDialog(this)
    }
    companion object {
        /**
         * Logs that the sheet was opened before building it. The author id falls back to the
         * signed-in user in the same way initView does. A null isNeedAuthor is treated as false.
         */
        fun instance(videoInfo: BeanBaseAuthor?, isNeedAuthor: Boolean?, whichPage: String,
                     callBack: ShareCallBack): ShareAuthorDialogFragment {

            val authorId = videoInfo?.userId ?: UserModel.getInstance().userUid
            PointEventHelper.insertEvent(
                "A0404", whichPage, true,
                Pair("authorId", authorId)
            )
            val fragment = ShareAuthorDialogFragment()
            fragment.videoInfo = videoInfo
            fragment.callBack = callBack
            fragment.whichPage = whichPage
            fragment.isNeedAuthor = isNeedAuthor ?: false

            return fragment
        }
    }
}
