/*
 * Shows one author's profile panel: header details, follow and chat button, flower sending, family
 * strip, badges, score and a hosted child fragment with the author's video list. An author id
 * arrives by EventBus LoadAuthorDataEvent, by the direct onLoadAuthorDataEvent(String) call or by
 * fragment arguments in initView, and each path stores authorId and asks the server for profile,
 * family and videos. Responses are written to the views by handleAuthorInfoData and setFamilyUI,
 * while follow, fans and flower events from elsewhere patch counters in place. Flower taps build a
 * batch in sendFlowers, doSendFlowers and getExp that a short countdown flushes to the server, and
 * a batch still open when the author changes is flushed first by sendPendingFlowers. EventBus
 * registration spans onCreate to onDestroy.
 */
package com.branotia.shots.video.module.home.fragment

import android.Manifest
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branotia.dataplatform.model.ConfigurationModel
import com.branotia.dataplatform.utils.CTParamUtils
import com.branotia.live.api.LiveApiService
import com.branotia.live.model.LiveSkillModel
import com.branotia.live.service.FloatCallWindowService
import com.branotia.shots.video.R
import com.branotia.shots.video.VideoShotsApp
import com.branotia.shots.video.event.PauseOrResumeVideoEvent
import com.branotia.shots.video.module.MainActivity
import com.branotia.shots.video.module.family.activity.FamilyRankingActivity
import com.branotia.shots.video.module.family.activity.MyFamilyActivity
import com.branotia.shots.video.module.home.helper.AuthorStatusHelper
import com.branotia.shots.video.module.home.model.BeanAuthorInfo
import com.branotia.shots.video.module.home.model.BeanBaseAuthor
import com.branotia.shots.video.module.home.model.HomeRecommendModel
import com.branotia.shots.video.module.home.model.UserScoreBean
import com.branotia.shots.video.module.listener.AppBarStateChangeListener
import com.branotia.shots.video.module.message.activity.ChatActivity
import com.branotia.shots.video.module.mine.activity.MyGiftReceivedActivity
import com.branotia.shots.video.module.mine.fragment.LevelUpgradeDialogFragment
import com.branotia.shots.video.module.mine.fragment.MineReportListFragment
import com.branotia.shots.video.module.mine.fragment.PreviewImgDialogFragment
import com.branotia.shots.video.module.mine.interceptor.action.SingleCall
import com.branotia.shots.video.module.mine.valid.TripartiteLoginValid
import com.branotia.shots.video.module.share.ShareAuthorDialogFragment
import com.branotia.shots.video.network.api.FamilyApiService
import com.branotia.shots.video.network.api.UserAuthorApiService
import com.branotia.shots.video.network.api.UserCenterApiService
import com.branotia.shots.video.util.AnimatorUtils
import com.branotia.shots.video.util.DownloadListener
import com.branotia.shots.video.util.Util
import com.branotia.shots.video.util.isNotEmptyOrNull
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.tencent.qcloud.tuicore.TUICore
import com.quarenia.common.adapter.BaseSimpleAdapter
import com.quarenia.common.base.BaseActivity
import com.quarenia.common.base.BaseFragment
import com.quarenia.common.base.CommonDialogFragment
import com.quarenia.common.constants.H5Constants
import com.quarenia.common.model.BadgeBean
import com.quarenia.common.model.FlowersEvent
import com.quarenia.common.model.LevelBean
import com.quarenia.common.model.LiveUserInfo
import com.quarenia.common.model.MyFamilyBean
import com.quarenia.common.model.SignInEvent
import com.quarenia.common.model.SignOutEvent
import com.quarenia.common.model.UserLiveSkill
import com.quarenia.common.model.UserModel
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.PublicParamsHelper
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.model.AuthorDataLoadType
import com.quarenia.common.network.model.AuthorModel
import com.quarenia.common.network.model.BaseActionEvent
import com.quarenia.common.network.model.ClearAuthorDataEvent
import com.quarenia.common.network.model.ControlFansNumberEvent
import com.quarenia.common.network.model.FollowStateNoticeEvent
import com.quarenia.common.network.model.FriendTitleType
import com.quarenia.common.network.model.LoadAuthorDataEvent
import com.quarenia.common.network.model.StopRefreshEvent
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import com.quarenia.common.permission.FloatWindowManager
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.AnimUtils
import com.quarenia.common.utils.EReport
import com.quarenia.common.utils.EventAnnotation
import com.quarenia.common.utils.EventPointUtil
import com.quarenia.common.utils.FrameUtil
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.NetworkUtils
import com.quarenia.common.activity.PayActivity
import com.quarenia.common.utils.RouteUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.Utils
import com.quarenia.common.utils.glide.GlideUtils
import com.quarenia.common.widget.LightAnimPresenter
import com.quarenia.common.widget.LoadingView
import com.quarenia.common.widget.popup.CommonPopupWindow
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_author_video_center_slide.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

/**
 * pageType is only handed to the child HomeSlideVideoFragment; the class is its own click
 * listener, so the views wired in initClick share the dispatcher in onClick.
 */
class HomeSlideAuthorCenterFragment(val pageType: Int = 0) : BaseFragment(), View.OnClickListener {
    /**
     * Requests read this at call time, so requestSendFlower sends to whatever id is stored when it
     * runs; handleAuthorInfoData replaces it with the server's authorID.
     */
    private var authorId: String? = null
    /**
     * Compared in the BASIC_INFO branch so the same author is not reloaded twice in a row.
     */
    private var authorIdPre: String? = null //记住上一次作者id
    /**
     * 0 means not following, while 1 and 2 are the following states drawn by refreshFollowStatus;
     * the follow button in onClick follows when 0 and opens chat otherwise.
     */
    private var followStatus = 0//关注状态
    /**
     * Count of tapped flowers not yet answered by any sendFlowers response; raised per tap, reset
     * to 0 on any response and when a new author loads, and sent without UI from onDestroy if
     * still above 0.
     */
    private var doSendFlowers = 0
    /**
     * The open batch: taps since the last flush, cleared when the countdown completes or
     * sendPendingFlowers sends it.
     */
    private var sendFlowers = 0
    /**
     * Author's received flower total shown in tvGetFlowerCount; set from the profile and bumped
     * locally on each tap.
     */
    private var getFlowers: Long = 0
    /**
     * Experience gained by the open batch, shown as "+N" in tvGetExp and cleared with the batch.
     */
    private var getExp = 0
    private var authorInfo: BeanAuthorInfo? = null
    /**
     * Viewer's remaining flowers; loaded from the server, lowered locally per tap and overwritten
     * by FlowersEvent and sign-out.
     */
    private var hasFlowers = 0
    /**
     * Chooses the family strip's target in onClick: the author's families when true, the family
     * ranking otherwise.
     */
    private var hasFamily = false
    /**
     * The send countdown; disposing it also drops its pending flush, which is why
     * sendPendingFlowers sends the batch itself after disposing.
     */
    private var disposable: Disposable? = null
    /**
     * Created on the first successful flower tap and reused for every later one.
     */
    private var lightAnim: LightAnimPresenter? = null
    private var upDialog: LevelUpgradeDialogFragment? = null
    /**
     * Assigned in initView and cancelled in onDestroy, so onDestroy relies on initView having run;
     * touching a lateinit before assignment throws.
     */
    lateinit var alphaAnimation: ObjectAnimator
    /**
     * The infinite floating animation on the call bubble, created in getUserSkillStatus and
     * cancelled in onDestroy.
     */
    private var objectAnimator: ObjectAnimator? = null
    /**
     * Load type of the previous event; a VIDEO_LIST event reloads videos only when the previous
     * type was different.
     */
    private var perType: AuthorDataLoadType = AuthorDataLoadType.BASIC_INFO

    /**
     * 个人资料接口入参设置
     */
    private val authorInfoParams: HashMap<String, String> = hashMapOf()
    /**
     * One instance for the fragment's life, added to R.id.frag in initView; every loadVideoData,
     * setTabData and setTabIndex goes to it.
     */
    private var homeSlideVideoFragment =
        HomeSlideVideoFragment(pageType)

    /**
     * AppBarLayout-State状态
     */
    private var state: AppBarStateChangeListener.State = AppBarStateChangeListener.State.EXPANDED

    private val expCount = 10

    /**
     * Both must be granted before videoCall goes on to the overlay check and the call.
     */
    private val mPermissions = arrayOf(
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.CAMERA
    )
    /**
     * POSTING mode runs this on the poster's thread. Any open flower batch is flushed before
     * authorId changes, and a null id is stored and then returns without updating perType or
     * authorIdPre. Example: two VIDEO_LIST events in a row, for authors A then B, load videos only
     * for A, because perType is already VIDEO_LIST on the second.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onLoadAuthorDataEvent(event: LoadAuthorDataEvent) {
        val loadType = event.loadType
        val authorId = event.authorId
        sendPendingFlowers(authorId)
        this.authorId = authorId
        if (null == authorId) {
            return
        }
        // BASIC_INFO reloads the profile only for a new author and zeroes doSendFlowers; ALL
        // always reloads profile and videos.
        when (loadType) {
            AuthorDataLoadType.BASIC_INFO -> {
                if (authorIdPre != authorId) {
                    setDoSendFlowers(0)
                    requestAuthorInfoData(authorId)
                }
            }
            AuthorDataLoadType.VIDEO_LIST -> {
                if (perType != loadType) {
                    homeSlideVideoFragment.loadVideoData(authorId)
                }
            }
            AuthorDataLoadType.ALL -> {
                // authorId is non-null here, so this catches only the empty id: inside
                // MainActivity it falls back to the author of the current recommended video.
                if (TextUtils.isEmpty(authorId) && mContext is MainActivity && HomeRecommendModel.INSTANCE.currentVideoInfo != null) {
                    this.authorId = HomeRecommendModel.INSTANCE.currentVideoInfo?.authorId
                }

                this.authorId?.let {
                    requestAuthorInfoData(it)
                    homeSlideVideoFragment.loadVideoData(it)
                }
            }
            else -> {
            }
        }
        // Recorded after the branch so the next event compares against this one.
        perType = loadType
        authorIdPre = authorId
    }

    /**
     * A pending batch goes to the author it was tapped for before the id changes to another one.
     */
    private fun sendPendingFlowers(newAuthorId: String?) {
        // Nothing is sent for the same id or an empty batch. Example: three taps for A, then an
        // event for B: the countdown is disposed, 3 flowers go out while authorId is still A, and
        // batch and experience reset to 0.
        if (newAuthorId == authorId || sendFlowers <= 0) return
        disposable?.dispose()
        // The hide is posted to the view's thread because the EventBus caller may be on another
        // thread.
        layoutSendTips?.post { layoutSendTips?.visibility = View.GONE }
        requestSendFlower(sendFlowers, true)
        setSendFlowers(0)
        setGetExp(0)
    }

    /**
     * Direct call path: ignores empty ids and the current id, loads both profile and videos, and
     * leaves perType and doSendFlowers untouched.
     */
    fun onLoadAuthorDataEvent(authorId: String) {
        if(!TextUtils.isEmpty(authorId)){
            if (this.authorId == null || this.authorId != authorId) {
                sendPendingFlowers(authorId)
                this.authorId = authorId
                requestAuthorInfoData(authorId)
                homeSlideVideoFragment.loadVideoData(authorId)
                authorIdPre = authorId
            }
        }
    }

    /**
     * Blanks the header only when an author is shown and the event names a different one, so a
     * clear for the current author keeps its data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClearAuthorData(event: ClearAuthorDataEvent) {
        if (authorId.isNullOrEmpty().not()) {
            if (event.authorId != authorId) {
                tvName?.text = ""
                tvFans?.text = ""
                tvCollected?.text = ""
                tvAttention?.text = ""
                tvScore?.visibility = View.GONE
                tvScoreTip?.visibility = View.GONE
                tvId?.text = ""
                layout_level?.visibility = View.GONE
                layout_gender?.visibility = View.GONE
                layout_zodiac?.visibility = View.GONE
                tvGetFlowerCount?.text = "0"
                tvProfile?.text = ""
                ivAvatarFrame?.visibility = View.GONE
                svga?.visibility = View.GONE

                homeSlideVideoFragment.setTabIndex(0)
                // The cast assumes appBarLayout sits in a CoordinatorLayout; an offset of 0 puts
                // the app bar back in its expanded position.
                val layoutParams = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
                val behavior = layoutParams.behavior
                if (behavior is AppBarLayout.Behavior) {
                    val topAndBottomOffset = behavior.topAndBottomOffset
                    if (topAndBottomOffset != 0) {
                        behavior.topAndBottomOffset = 0
                    }
                }

                // Draws the not-following button and stores status 0 in AuthorModel as well.
                refreshFollowStatus(0)
                ivHead?.setImageResource(R.drawable.user_avatar_default)
                homeSlideVideoFragment.setTabData("", "")
                // Resets the shared current-video type in AuthorStatusHelper to 1 together with
                // the header.
                AuthorStatusHelper.setCurrentVideoType(1)
            }

        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume posts PauseOrResumeVideoEvent with true.
        EventBus.getDefault().post(PauseOrResumeVideoEvent(true))
    }

    /**
     * 关注数变化时刷新关注数与关注按钮的状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFansNumberEvent(event: ControlFansNumberEvent) {
        // onClick disables tvFollow before a follow request, so this event is what makes it
        // tappable again. My* types change the viewer's attention count; Ta* types change the
        // author's fans unless the event's author is the viewer, who gets the attention path with
        // button update.
        tvFollow.isClickable = true
        when (event.type) {
            FriendTitleType.MyFans,
            FriendTitleType.MyFollow,
            -> {
                controlMy(event)
            }
            FriendTitleType.TaFans,
            FriendTitleType.TaFollow,
            FriendTitleType.TaAuthorHomePage,
            -> {
                if (event.authorId != UserModel.getInstance().userUid) {
                    controlAuthor(event)
                } else {
                    controlMy(event, true)
                }
            }
            else -> {

            }
        }
    }

    /**
     * Works on tvAttention's text: abbreviated values containing 'k' or 'm' cannot be parsed back
     * and end the method. Example: "12" with an add event becomes "13", and with isMy the button
     * shows status 2; a remove never drops below 0 and sets status 0.
     */
    private fun controlMy(event: ControlFansNumberEvent, isMy: Boolean = false) {
        val attentionStr = tvAttention.text.toString()
            .apply {
                if (this.contains('k') || this.contains("m")) {
                    return@controlMy
                }
            }
        val attentionInt = attentionStr.toInt()
        if (event.isAdd()) {
            tvAttention.text = "${attentionStr.toInt() + 1}"
            if (isMy) {
                refreshFollowStatus(2)
            }
        } else {
            if (attentionInt > 0) {
                tvAttention.text = "${attentionInt - 1}"
            }
            if (isMy) {
                refreshFollowStatus(0)
            }
        }
    }

    /**
     * Same idea for the fans count: text with 'w' or R.string.yi is abbreviated and skipped.
     * Example: "99" plus one is written as Utils.getFormatExp(100); a remove stops at 0, and the
     * button always follows the event.
     */
    private fun controlAuthor(event: ControlFansNumberEvent) {
        val fansStr = tvFans.text.toString()
            .apply {
                if (this.contains('w') || this.contains(getString(R.string.yi))) {
                    return@controlAuthor
                }
            }
        val fansInt = fansStr.toInt()
        if (event.isAdd()) {
            tvFans.text = Utils.getFormatExp(fansStr.toLong() + 1)
            refreshFollowStatus(1)
        } else {
            if (fansInt > 0) {
                tvFans.text = Utils.getFormatExp(fansInt - 1L)
            }
            refreshFollowStatus(0)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowStateNoticeEvent(event: FollowStateNoticeEvent) {
        // Events for other authors are ignored; isFollow maps to status 1, anything else to 0.
        if (authorId == event.id) {
            val followInfo = if (event.isFollow()) 1 else 0
            refreshFollowStatus(followInfo)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so events arrive also while the view is
        // hidden.
        EventBus.getDefault().register(this)
    }

    /**
     * Animations and the countdown are stopped first; disposing the countdown drops its flush, and
     * doSendFlowers is then sent with isShow false, so the response only resets the counter.
     */
    override fun onDestroy() {
        super.onDestroy()
        lightAnim?.release()
        disposable?.dispose()
        alphaAnimation.cancel()
        objectAnimator?.cancel()
        objectAnimator = null
        viewFlipper?.let {
            if (viewFlipper.isFlipping) {
                viewFlipper.stopFlipping()
            }
        }
        if (doSendFlowers > 0) {
            requestSendFlower(doSendFlowers, false)
        }
        EventBus.getDefault().unregister(this)
    }

    /**
     * Adds the child video fragment, reads "authorId" and "author_nick_name" from the arguments
     * and, with an id, loads profile, videos and score; the score is only requested here. The
     * flower balance is always requested, and the follow button is hidden when the id is the
     * viewer's own.
     */
    @EventAnnotation(code = "F1101")
    override fun initView(rootView: View) {
        StatisticHelper.eventAnnotation(this, "F1101", "HomeLiveFragment", false)
        childFragmentManager.beginTransaction().add(R.id.frag, homeSlideVideoFragment).commit()
        arguments?.let {
            val authorId = arguments?.getString("authorId")
            val authorName = arguments?.getString("author_nick_name")
            authorId?.let { this.authorId = it }
            authorName?.let { tvName.text = it }
            val id = this.authorId
            id?.let {
                //请求作者信息
                requestAuthorInfoData(it)
                //请求具体作者视频列表
                homeSlideVideoFragment.loadVideoData(it)
                getUserScoreById(it)
            }
        }
        //当前登录用户剩余的鲜花数
        requestFlowerLeft()
        //自己的主页不显示关注按钮
        if (UserModel.getInstance().isMy(authorId)) tvFollow.visibility = View.GONE
        initListener()
        initClick()

        // Four keyframes over 3000 ms give three 1000 ms steps: 1 to 1, 1 to 1, then 1 to 0, so
        // the tips stay fully visible for two seconds and fade out in the last one.
        val alpha = ObjectAnimator.ofFloat(
            layoutSendTips,
            "alpha",
            1F,
            1F,
            1F,
            0F
        )
        alphaAnimation = alpha
        alphaAnimation.duration = 3000
        // The background keeps a 360:157 ratio to the screen width: 1080 px wide gives 471 px
        // high. The avatar's top margin is that height minus 26dp, so it overlaps the background's
        // lower edge by 26dp.
        val headLayoutScale = UIUtils.getScreenWidth(mContext) * 157 / 360
        val layoutParams = ConstraintLayout.LayoutParams(
            UIUtils.getScreenWidth(mContext),
            headLayoutScale
        )
        ivBg.layoutParams = layoutParams
        val layoutParams1 = ivHead.layoutParams as ConstraintLayout.LayoutParams
        layoutParams1.topMargin = headLayoutScale - UIUtils.dp2px(mContext, 26f)
    }

    /**
     * Fades the toolbar name in over 500 ms on collapse and back out when leaving the collapsed
     * state.
     */
    private fun initListener() {
        appBarLayout!!.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, newState: State) {
                if (newState == State.COLLAPSED) {
                    AnimatorUtils.alpha(getView()?.findViewById<View?>(R.id.tvNameTool), 0f, 1f, 500, 0).start()
                } else if (state == State.COLLAPSED) {
                    AnimatorUtils.alpha(getView()?.findViewById<View?>(R.id.tvNameTool), 1f, 0f, 500, 0).start()
                }
                state = newState
            }
        })
    }

    /**
     * First page of at most 10 families; with no id nothing is requested. A failure hides the
     * strip and clears hasFamily, while a non-200 answer only toasts and leaves both alone.
     */
    private fun getFamilyList() {
        if (TextUtils.isEmpty(authorId)) {
            return
        }
        NetWorkManager.create(FamilyApiService::class.java)
            .getFamilyList(authorId!!, 1, 10)
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponses<MyFamilyBean>>() {
                override fun doOnNext(responses: BaseResponses<MyFamilyBean>) {
                    if (responses.code == 200 && responses.data != null) {
                        setFamilyUI(responses.data)
                    } else {
                        ToastUtils.showSmallToast(responses.msg)
                    }
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    hasFamily = false
                    include_family?.visibility = View.GONE
                }
            })
            .disposable(PublicParamsHelper.getWeakDisposable())
    }

    /**
     * Also starts the family request, then sets the reused params and shows the loading overlay,
     * which both result paths remove. An unsuccessful answer changes nothing, and errors toast a
     * message chosen by isNull.
     */
    private fun requestAuthorInfoData(authorID: String) {
        //请求家族列表
        getFamilyList()
        createRequestParams(authorID)
        LoadingView.addView(activity, null)
        NetWorkManager.create(UserAuthorApiService::class.java)
            .getAuthorInfo(authorInfoParams)
            .compose(WeakObservableTransformer())
            .subscribeWith(object :
                BaseObserver<BaseResponses<BeanAuthorInfo>>() {
                override fun doOnNext(bean: BaseResponses<BeanAuthorInfo>) {
                    LoadingView.removeView()
                    if (bean.isSucceed) {
                        handleAuthorInfoData(
                            bean.data
                        )
                    }
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    LoadingView.removeView()
                    LogUtils.e("http", "作者信息获取失败: ${t.message}")
                    if (isNull) {
                        ToastUtils.showSmallToast(getString(R.string.not_get_author_data))
                    } else {
                        ToastUtils.showSmallToast(getString(R.string.get_author_data_fail))
                    }
                }
            }).disposable(PublicParamsHelper.getWeakDisposable())
    }

    //当前登录用户剩余的鲜花数
    private fun requestFlowerLeft() {
        // Logged-out viewers have no balance, so nothing is requested.
        if (!UserModel.getInstance().isLogin) {
            return
        }
        NetWorkManager.create(UserAuthorApiService::class.java).flowerLeft
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponses<Int>>() {
                override fun doOnNext(responses: BaseResponses<Int>) {
                    // a refused answer (119: a token the server doesn't know) carries no count
                    if (!responses.isSucceed) return
                    // Overwrites any locally lowered count with the server's value.
                    hasFlowers = responses.data
                    setFlowerInfo()
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    LogUtils.e("http", "getFlowerLeft: ${t.message}")
                }
            })
            .disposable(PublicParamsHelper.getWeakDisposable())
    }

    /**
     * The upgrade dialog is created once and reused for later level-ups.
     */
    fun getUpDialog(): LevelUpgradeDialogFragment? = upDialog

    fun setUpDialog(upDialog: LevelUpgradeDialogFragment?) {
        this.upDialog = upDialog
    }

    //发送鲜花 送完更新数据
    private fun requestSendFlower(sendFlowers: Int, isShow: Boolean) {
        // The id is read at call time, empty string when null, so callers must send before
        // authorId changes.
        val flowerMap = hashMapOf<String, String>()
        flowerMap["userId"] = authorId ?: ""
        flowerMap["num"] = "$sendFlowers"
        NetWorkManager
            .create(UserAuthorApiService::class.java)
            .sendFlowers(flowerMap)
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponses<LevelBean>>() {
                override fun doOnNext(responses: BaseResponses<LevelBean>) {
                    // Cleared on any response, before the isShow check, so the silent send from
                    // onDestroy also resets the counter.
                    setDoSendFlowers(0)
                    if (!isShow) {
                        return
                    }
                    // a refused batch (fewer flowers left on the server, a dead token) carries no LevelBean
                    if (!responses.isSucceed) return doOnError(Throwable(responses.msg), false)
                    // On level-up the reused dialog is dismissed if visible, given the new
                    // LevelBean and shown again, and the level info is posted to other
                    // subscribers.
                    if (responses.data.levelUp) {
                        requestFlowerLeft()
                        if (upDialog == null) {
                            upDialog = LevelUpgradeDialogFragment.instance(responses.data)
                        }
                        if (upDialog!!.isVisible) upDialog?.dismiss()
                        upDialog?.levelBean = responses.data
                        upDialog?.show(requireFragmentManager(), "up")
                        EventBus.getDefault().post(responses.data.levelInfo)
                    }
                    // This fragment's own onUpdateFlowersEvent receives this too; the following
                    // request then corrects hasFlowers from the server.
                    EventBus.getDefault().post(FlowersEvent(hasFlowers))
                    requestFlowerLeft()
                }

                // Silent sends ignore failures; shown ones toast and reload the balance so the
                // locally lowered count is restored.
                override fun doOnError(t: Throwable, isNull: Boolean) {
                    if (!isShow) {
                        return
                    }
                    LogUtils.e("http", "getFlowerLeft: ${t.message}")
                    ToastUtils.showSmallToast(t.message)
                    requestFlowerLeft()
                }
            })
            .disposable(PublicParamsHelper.getWeakDisposable())
    }

    /**
     * Leaves only followUserId in the shared map.
     */
    private fun createRequestParams(authorId: String) {
        if (authorInfoParams.size != 0) authorInfoParams.clear()
        authorInfoParams["followUserId"] = authorId
    }

    /**
     * Binds the profile; authorId is replaced by the server's id and passed to the child fragment.
     * Tapping the avatar opens the live room while living, otherwise a full-size preview when an
     * avatar is set.
     */
    @SuppressLint("SetTextI18n")
    private fun handleAuthorInfoData(bean: BeanAuthorInfo) {
        authorInfo = bean
        authorId = bean.authorID
        homeSlideVideoFragment.setAuthorId(authorId ?: "")
        GlideUtils.loadAvatar(bean.avatar, ivHead)
        ivHead.setOnClickListener {
            if (bean.isLiving) {
                //自动跳转直播间
                PointEventHelper.insertEvent("L0501", null, false, Pair("userId", bean.authorID))
                Util.startLivePage(
                    mContext, bean.authorID,
                    "avatar_in_profile",
                )
            } else {
                bean.avatar?.let {
                    //查看大图
                    val previewFragment = PreviewImgDialogFragment.instance(it)
                    previewFragment.show(childFragmentManager, "")
                }
            }
            StatisticHelper.viewOnClick(it)

        }
        if (bean.isLiving) {
            layoutLiving.visibility = View.VISIBLE
            val animationDrawable: AnimationDrawable =
                liveLoading.drawable as AnimationDrawable
            animationDrawable.start()
        } else {
            layoutLiving.visibility = View.GONE
        }
        tvName.text = bean.nickname
        tvFans.text = bean.convertFansNumber ?: "0"
        tvId.text = "${bean.hashId}"
        if (bean.des == null) {
            tvProfile.text = "I forgot to introduce myself"
        } else {
            tvProfile.text = "${bean.des}"
        }
        tvCollected.text = bean.convertCollectNumber ?: "0"
        tvAttention.text = bean.convertFollowNumber ?: "0"
        tvNameTool.text = String.format(resources.getString(R.string.nike_name), bean.nickname)
        homeSlideVideoFragment.setTabData(
            bean.convertVideoProductNumber,
            bean.convertVideoCollectionTotalNumber
        )
        refreshFollowStatus(bean.followStatus)
        getFlowers = bean.flowers
        setGetFlowerCount()
        val colors = bean.levelBgColors
        // The level badge needs a level of 0 or more, colors and an icon; the gradient reads
        // colors[0] and colors[1], so two entries are needed, drawn right to left with 7dp
        // corners.
        if (bean.level < 0 || colors == null || TextUtils.isEmpty(bean.level_icon)) {
            layout_level.visibility = View.GONE
        } else {
            layout_level.visibility = View.VISIBLE
            tv_level.text = "Lv.${bean.level}"
            val gradientDrawable =
                GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, intArrayOf(Color.parseColor(colors[0]), Color.parseColor(colors[1])))
            gradientDrawable.cornerRadius = UIUtils.dp2px(mContext, 7f).toFloat()
            layout_level.background = gradientDrawable
            GlideUtils.loadLevelImage(mContext, bean.level_icon, iv_level)
        }
        // Genders 0, 1 and 2 are handled; any other value leaves the layout as it was.
        when (bean.gender) {
            0 -> layout_gender.visibility =
                View.GONE
            1 -> {
                layout_gender.visibility = View.VISIBLE
                layout_gender.setBackgroundResource(
                    R.drawable.bg_gender_male
                )
                iv_gender.setImageResource(R.mipmap.ic_male)
                tv_gender.text = "Male"
            }
            2 -> {
                layout_gender.visibility = View.VISIBLE
                layout_gender.setBackgroundResource(
                    R.drawable.bg_gender_female
                )
                iv_gender.setImageResource(R.mipmap.ic_female)
                tv_gender.text = "Female"
            }
        }
        if (TextUtils.isEmpty(bean.birthday)) {
            //无生日
            layout_zodiac.visibility = View.GONE
        } else {
            layout_zodiac.visibility = View.VISIBLE
            layout_zodiac.setBackgroundResource(
                R.drawable.bg_me_zodiac
            )
            // Birthdays must match yyyy-MM-dd; on a parse failure the zodiac layout stays visible
            // with its previous icon and text.
            val format = SimpleDateFormat("yyyy-MM-dd")
            try {
                val date = format.parse(bean.birthday)
                iv_zodiac.setImageResource(Util.Zodiac.getZodiacIcon(date))
                tv_zodiac.text = Util.Zodiac.getZodiacName(date)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }

        //个人主页背景图处理
        if (!TextUtils.isEmpty(bean.background_pic)) {
            // With no background picture a fixed default image is loaded instead.
            GlideUtils.loadImage(mContext, bean.background_pic, ivBg)
        } else {
            //默认背景图
            GlideUtils.loadImage(mContext, "http://static.example/resources/background/0.png", ivBg)
        }
        //头像框设置
        val frameUrl = bean.avatar_frame
        // FrameUtil gets both the image view and svga, so it can use either for the avatar frame
        // at size 100.
        FrameUtil.setFrame(frameUrl, ivAvatarFrame, svga, 100f)
        //徽章展示
        bean.badge?.let { list ->
            badgeRecyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            // A new horizontal adapter is built on every bind; tapping a badge opens its popup
            // only when it has a description.
            val adapter = BaseSimpleAdapter<BadgeBean>(R.layout.item_badge) { holder, item ->
                GlideUtils.loadImage(mContext, item.icon, holder.itemView as ImageView)
                holder.itemView.setOnClickListener {
                    if (!TextUtils.isEmpty(item.des)) {
                        showBadgePopupWindow(item, it)
                    }
                    StatisticHelper.viewOnClick(it)
                }
            }
            badgeRecyclerView.adapter = adapter
            adapter.setList(list)
        }

    }

    /**
     * Centres the popup under the badge: offset is (anchor width minus 22dp) / 2, so a 120 px
     * anchor at density 3 (22dp = 66 px) gives 27 px. Background level 0.5 dims the screen.
     */
    private fun showBadgePopupWindow(badgeBean: BadgeBean, localView: View) {
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_badge, null)
        inflate.findViewById<TextView>(R.id.tv_des).text = badgeBean.des
        CommonPopupWindow.Builder(mContext)
            .setView(inflate)
            .setWidthAndHeight(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            .setBackGroundLevel(0.5f)
            .create()
            .showAsDropDown(
                localView,
                (localView.width - UIUtils.dp2px(
                    mContext,
                    22f
                )) / 2,
                0
            )
    }

    private fun setFamilyUI(data: MyFamilyBean) {
        // Both a positive total and a non-empty list are needed; otherwise the strip is hidden.
        if (data.total > 0 && data.list.isNotEmpty()) {
            hasFamily = true
            //有家族
            include_family.visibility = View.VISIBLE
            // Flipping is stopped before the children are rebuilt from the new list.
            if (viewFlipper.isFlipping) {
                viewFlipper.stopFlipping()
            }
            ivFamilyText.visibility = View.GONE
            tvFamilyText.visibility = View.GONE
            tvFamilyNum.visibility = View.VISIBLE
            viewFlipper.visibility = View.VISIBLE
            // The suffix follows list.size, not total: more than one entry gives "families", one
            // entry "family".
            tvFamilyNum.text = "Joined " + data.total + if (data.list.size > 1) " families" else " family"
            tvFamilyText.text = data.list[0].familyName
            viewFlipper.removeAllViews()
            for (family in data.list) {
                val logo = family.photoProfile
                val familyName = family.familyName
                val v = layoutInflater.inflate(R.layout.view_me_family_layout, null)
                val ivCover: ImageView = v.findViewById<ImageView>(R.id.ivFamilyCover)
                v.findViewById<TextView>(com.ct.shots.video.R.id.tvFamilyText).text = familyName
                GlideUtils.loadRoundedCornersImage(mContext, logo, UIUtils.dp2px(mContext, 3f), ivCover)
                viewFlipper.addView(v)
            }
            // With one family the single view stays still; more rotate every 2000 ms.
            if (data.list.size > 1) {
                viewFlipper.flipInterval = 2000
                viewFlipper.startFlipping()
            }
        } else {
            include_family.visibility = View.GONE
        }
    }

    private fun setGetFlowerCount() {
        tvGetFlowerCount.text = Utils.getFormatExp(getFlowers)
    }

    private fun setFlowerInfo() {
        // Label is "N flowers left", e.g. "5 flowers left".
        tvHasFlowerCount.text = "$hasFlowers flowers left"
    }

    /**
     * Stores the status both here and in AuthorModel, and re-enables both buttons disabled by
     * onClick. 0 shows the follow button; 1 and 2 draw the same message button with the followed
     * icon; other values leave the icon hidden and the button text as it was.
     */
    @SuppressLint("SetTextI18n")
    private fun refreshFollowStatus(followInfo: Int = 1) {
        followStatus = followInfo
        //更新当前作者关注状态
        AuthorModel.setCurrentAuthorIsFollow(followStatus)
        tvFollow.isClickable = true
        ivFollowed.isClickable = true
        ivFollowed.visibility = View.GONE
        when (followInfo) {
            0 -> {
                ivFollowed.visibility = View.GONE
                tvFollow.text = getString(R.string.un_follow)
                tvFollow.setTextColor(resources.getColor(R.color.color_F0F0F0))
                tvFollow.setBackgroundResource(R.drawable.bg_pink_gradient_radius16)
            }
            1 -> {
                ivFollowed.visibility = View.VISIBLE
                tvFollow.text = getString(R.string.message)
                tvFollow.setTextColor(resources.getColor(R.color.white))
                tvFollow.setBackgroundResource(R.drawable.edit_profile)
            }
            2 -> {
                ivFollowed.visibility = View.VISIBLE
                tvFollow.text = getString(R.string.message)
                tvFollow.setTextColor(resources.getColor(R.color.white))
                tvFollow.setBackgroundResource(R.drawable.edit_profile)
            }
        }
    }

    private fun initClick() {
        // Tracking codes are attached to the views before the click listeners.
        EventPointUtil.setEvent(ivBack, "F1102")
        EventPointUtil.setEvent(ivShare, "F1103")
        EventPointUtil.setEvent(ivReport, "F1115")
        EventPointUtil.setEvent(iv_flower, "F1104")
        EventPointUtil.setEvent(tvHasFlowerCount, "F1104")
        EventPointUtil.setEvent(bgFlower, "F1104")
        EventPointUtil.setEvent(ivHead, "F1105")
        EventPointUtil.setEvent(tvAttention, "F1109")
        EventPointUtil.setEvent(tv_attention_gone, "F1109")
        EventPointUtil.setEvent(tvFans, "F1110")
        EventPointUtil.setEvent(tv_fans_gone, "F1110")

        ivBack.setOnClickListener {
            // Inside MainActivity the panel is closed by posting "close_slide" for the host;
            // elsewhere the activity finishes with a fade.
            if (activity is MainActivity) {
                EventBus.getDefault().post(BaseActionEvent("close_slide", null))
            } else if (activity != null) {
                requireActivity().finish()
                requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }
            StatisticHelper.viewOnClick(it)
        }
        // ID点击复制
        tvId.setOnClickListener {
            (mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                ClipData.newPlainText("Label", "" + tvId.text)
            )
            Toast.makeText(mContext, "Copy success", Toast.LENGTH_SHORT).show()
            StatisticHelper.viewOnClick(it)
        }
        // The remaining views all go through onClick.
        tvFollow.setOnClickListener(this)
        ivFollowed.setOnClickListener(this)
        tvAttention.setOnClickListener(this)
        tv_attention_gone.setOnClickListener(this)
        tvFans.setOnClickListener(this)
        ivFanRank.setOnClickListener(this)
        tv_fans_gone.setOnClickListener(this)
        bgFlower.setOnClickListener(this)
        ivShare.setOnClickListener(this)
        ivReport.setOnClickListener(this)
        include_family.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A null view is only recorded.
        if (v == null) {
            StatisticHelper.viewOnClick(v)
            return
        }
        val bundle = Bundle()
        // "id" carries the author to the follow and fans lists opened below.
        bundle.putString("id", authorId)
        if (v === include_family) {
            //个人主页获取家族信息的，然后判断是否有家族
            if (hasFamily) {
                RouteUtils.goToActivity(mContext, MyFamilyActivity::class.java, Bundle().apply {
                    putString("userId", authorId)
                })
            } else {
                //没有家族
                RouteUtils.goToActivity(
                    requireActivity() as Context,
                    FamilyRankingActivity::class.java
                )
            }
        } else if (v === tvAttention || v === tv_attention_gone) {
            //关注
            Util.startFragment(mContext, FriendAndFansFragment::class.java, true, true, FriendTitleType.TaFollow.titleType, bundle = bundle)
        } else if (v === tvFans || v === tv_fans_gone) {
            //粉丝
            Util.startFragment(mContext, FriendAndFansFragment::class.java, true, true, FriendTitleType.TaFans.titleType, bundle = bundle)
        } else if (v === ivShare) {
            // Sharing waits until a profile has loaded; BeanBaseAuthor is built from it.
            authorInfo?.let {
                //分享
                val fragment = ShareAuthorDialogFragment.instance(
                    BeanBaseAuthor(it),
                    true,
                    "author_center",
                    object : ShareAuthorDialogFragment.ShareCallBack {

                        override fun onSuccess() {
                        }

                        // Each chosen platform is logged to Firebase Analytics and EReport with
                        // the author and "homepage".
                        override fun onEvent(platform: String) {
                            // 埋点
                            val bundle = Bundle()
                            bundle.putString("platform", platform)
                            bundle.putString("userId", UserModel.getInstance().userUid)
                            bundle.putString("authorId", authorId)
                            bundle.putString("which_location", "homepage")
                            FirebaseAnalytics.getInstance(mContext).logEvent("share_author", bundle)
                            EReport.reportEvent("video_author", CTParamUtils.shareAuthor(authorId, platform, "homepage"))
                        }

                        override fun onCustomButton(clickType: String, videoId: String, url: String, listener: DownloadListener) {
                            // 按钮方法
                        }
                    })
                fragment.show(requireFragmentManager(), "")
            }
        } else if (v === ivReport) {
            // SingleCall runs the report action only after the TripartiteLoginValid check.
            SingleCall.getInstance()
                .addAction {
                    val bundle = Bundle()
                    bundle.putInt("report_type", 1)
                    bundle.putString(
                        "authorId",
                        authorId
                    )
                    Util.startFragment(context, MineReportListFragment::class.java, true, true, requireContext().getString(R.string.title_report), false, bundle)
                }
                .addValid(TripartiteLoginValid(context))
                .doCall()

        } else if (v === tvFollow) {
            //关注
            if (NetworkUtils.isNetworkAvailable(
                    VideoShotsApp.getAppContext()
                ) && authorId != null
            ) {
                // The button is disabled before the action; after a follow request it is
                // re-enabled by the resulting events, after opening chat right away.
                SingleCall.getInstance()
                    .addAction {
                        //没有登录直接登录
                        tvFollow.isClickable = false
                        if (followStatus == 0) {
                            //没有关注//加关注
                            PointEventHelper.insertEvent("F1106")
                            Util.requestFollowAuthor(authorId!!, FriendTitleType.TaAuthorHomePage)
                        } else {
                            PointEventHelper.insertEvent("F1107")
                            LogUtils.e("环信", "authorId----------" + authorId)
                            // trtcAllowed 0 opens ChatActivity, anything else the TUICore C2C chat
                            // with chatType 1.
                            if (ConfigurationModel.instance.trtcAllowed == 0) {
                                ChatActivity.launch(
                                    mContext,
                                    authorInfo?.authorID,
                                    authorInfo?.nickname,
                                    authorInfo?.avatar
                                )
                            } else {
                                val bundle = Bundle()
                                bundle.putString("chatId", authorInfo?.authorID)
                                bundle.putString("chatName", authorInfo?.nickname)
                                bundle.putInt("chatType", 1)
                                TUICore.startActivity(mContext, "TUIC2CChatActivity", bundle)
                            }
                            tvFollow.isClickable = true
                        }
                    }
                    .addValid(TripartiteLoginValid(activity))
                    .doCall()
            } else {
                ToastUtils.showSmallToast(getString(R.string.net_work_error))
            }
        } else if (v === ivFollowed) {
            // Disabled until the dialog is answered: cancel re-enables it, confirm unfollows and
            // the follow events redraw it.
            ivFollowed.isClickable = false
            val cancelFollow = {
                ivFollowed.isClickable = true
            }
            val testBtn = {
                PointEventHelper.insertEvent("F1108")
                Util.cancelFollowAuthor(authorId!!, FriendTitleType.TaAuthorHomePage)
            }
            CommonDialogFragment.instance(
                "",
                "You won't be able to receive updates if you unfollow this account.Unfollow anyway?",
                confirm = "Unfollow",
                cancelClick = cancelFollow,
                confirmClick = testBtn
            )
                .show(requireFragmentManager(), "")
        } else if (v === ivFanRank) {
            // Gifts received are shown only for a non-empty id.
            if (authorId.isNotEmptyOrNull()) {
                RouteUtils.goToActivity(context, MyGiftReceivedActivity::class.java, bundleOf("userId" to authorId))
            }
        } else if (v === iv_flower || v === tvHasFlowerCount || v === bgFlower) {
            // 送花
            if (UserModel.getInstance().isMy(authorId)) {
                Util.goToWebActivity(mContext, getString(R.string.flowers_strategy), H5Constants.H5_PRODUCT.FLOWERS_STRATEGY, true, false)
            } else {
                SingleCall.getInstance()
                    .addAction {
                        // The balance and the author's total change locally before any request;
                        // with none left only the "not sent" tip shows.
                        if (hasFlowers > 0) {
                            hasFlowers--
                            getFlowers++
                            setFlowerInfo()
                            setGetFlowerCount()
                            if (lightAnim == null) {
                                lightAnim = LightAnimPresenter(mContext, mRootView as ViewGroup?, getView()?.findViewById(R.id.iv_flower))
                                lightAnim?.addIcon(
                                    R.mipmap.ic_flower_b,
                                    R.mipmap.ic_flower_r,
                                    R.mipmap.ic_flower_g,
                                    R.mipmap.ic_flower_y,
                                    R.mipmap.ic_flower_b,
                                    R.mipmap.ic_flower_r
                                )
                            }
                            lightAnim?.play()
                            sendFlowerShutDown(true)
                        } else sendFlowerShutDown(false)
                    }
                    .addValid(TripartiteLoginValid(activity))
                    .doCall()
            }
        }
        // Every branch ends here, so each handled click is recorded once.
        StatisticHelper.viewOnClick(v)
    }

    fun getDoSendFlowers(): Int {
        return doSendFlowers
    }

    fun setDoSendFlowers(doSendFlowers: Int) {
        this.doSendFlowers = doSendFlowers
    }

    fun getSendFlowers(): Int {
        return sendFlowers
    }

    fun setSendFlowers(sendFlowers: Int) {
        this.sendFlowers = sendFlowers
    }

    fun getGetExp(): Int {
        return getExp
    }

    fun setGetExp(getExp: Int) {
        this.getExp = getExp
    }

    fun getExpCount(): Int {
        return expCount
    }

    /**
     * Each tap adds rules.send_flowers_exp, or 10 when absent. Example: three quick taps without
     * rules give sendFlowers 3, getExp 30 and tips "+3" and "+30".
     */
    private fun sendFlowerShutDown(hasFlower: Boolean) {
        if (hasFlower) {
            getExp += if (authorInfo?.rules == null) 10
            else authorInfo?.rules?.send_flowers_exp ?: 10
            sendFlowers++
            doSendFlowers++
            tvGetTip.text = "+$sendFlowers"
            tvGetExp.text = "+$getExp"
            tvGetTip.visibility = View.VISIBLE
            tvGetExp.visibility = View.VISIBLE
            tvNotSend.visibility = View.GONE
        } else {
            tvGetTip.visibility = View.GONE
            tvGetExp.visibility = View.GONE
            tvNotSend.visibility = View.VISIBLE
        }
        // Each tap restarts the countdown: intervalRange emits 0 to 3 at 0, 1, 2 and 3 seconds and
        // then completes, so taps less than three seconds apart join one batch.
        disposable?.dispose()
        disposable = Flowable.intervalRange(
            0, 4,
            0, 1, TimeUnit.SECONDS
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                layoutSendTips.visibility = View.VISIBLE
                // The fade starts on tick 0 only, so it runs once per restart.
                if (0L == it) {
                    alphaAnimation.start()
                }
            }
            .doOnComplete {
                layoutSendTips.visibility = View.GONE
                // Only a non-empty batch is sent, which makes a "not sent" tap just show and hide
                // the tips.
                if (sendFlowers > 0) {
                    requestSendFlower(sendFlowers, true)
                    setSendFlowers(0)
                    setGetExp(0)
                }
            }
            .subscribe()
    }

    fun getObjectAnimator(): ObjectAnimator? {
        return objectAnimator
    }

    fun setObjectAnimator(objectAnimator: ObjectAnimator?) {
        this.objectAnimator = objectAnimator
    }

    /**
     * Shows the paid-call bubble only when both skillStatus and status are 1; an amount of 0 is
     * displayed as 200 coins/min while the call itself still uses the stored amount.
     */
    @SuppressLint("SetTextI18n")
    private fun getUserSkillStatus(userId: String) {
        NetWorkManager.create(LiveApiService::class.java)
            .getUserLiveSkill(userId)
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponses<UserLiveSkill>>() {
                override fun doOnNext(responses: BaseResponses<UserLiveSkill>) {
                    if (responses.code == 200) {
                        if (responses.data != null) {
                            responses.data?.let { userLiveSkill ->
                                if (userLiveSkill.skillStatus == 1 && userLiveSkill.status == 1) {
                                    //显示
                                    ivBubbleBg.visibility = View.VISIBLE
                                    layoutBubble.visibility = View.VISIBLE
                                    var themeCoins = userLiveSkill.amount
                                    val coins = if (themeCoins == 0) "200coins/min" else "$themeCoins" + "coins/min"
                                    tvCallCoins.text = coins
                                    //动画
                                    objectAnimator = AnimUtils.bubbleFloat(layoutBubble, 5000, 11, ObjectAnimator.INFINITE)
                                    objectAnimator?.start()
                                    layoutBubble.setOnClickListener {
                                        //拨打视频通话
                                        SingleCall.getInstance()
                                            .addAction {
                                                // The callee is built from the loaded profile, and
                                                // the call is placed behind the login check.
                                                val userInfo = LiveUserInfo().apply {
                                                    this.userId = authorInfo?.authorID.toString()
                                                    avatar = authorInfo?.avatar.toString()
                                                    avatarFrame = authorInfo?.avatar_frame.toString()
                                                }
                                                PointEventHelper.insertEvent(
                                                    "L0218",
                                                    null,
                                                    true,
                                                    Pair("authorId", userInfo.userId)
                                                )
                                                videoCall(
                                                    userInfo, themeCoins
                                                ) }
                                            .addValid(TripartiteLoginValid(activity))
                                            .doCall()

                                        StatisticHelper.viewOnClick(it)
                                    }
                                } else {
                                    //隐藏
                                    ivBubbleBg.visibility = View.GONE
                                    layoutBubble.visibility = View.GONE
                                }
                            }
                        }
                    }
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    LogUtils.e("myLevelInfo", "${t.message}")
                    ToastUtils.showSmallToast(t.message)
                }

            }).disposable(PublicParamsHelper.getWeakDisposable())
    }

    fun getMPermissions(): Array<String> {
        return mPermissions
    }

    /**
     * Needs both permissions first; without them it requests them under the same code as the
     * annotation and returns. Without overlay permission it only asks for it, so the call starts
     * on a later tap.
     */
    @AfterPermissionGranted(9958)
    private fun videoCall(userInfo: LiveUserInfo, needCoins: Int, callback: () -> Unit = {}) {
        if (!EasyPermissions.hasPermissions(mContext, *mPermissions)) {
            // Do not have permissions, request them now
            val request = PermissionRequest.Builder(
                mContext as BaseActivity, 9958, *mPermissions
            ).build()
            request.helper.directRequestPermissions(9958, *mPermissions)
            return
        }
        if (!Settings.canDrawOverlays(mContext)) {
            FloatWindowManager.getInstance().applyOrShowFloatWindow(mContext)
        } else {
            // The floating call window appears before the invite result is known; the invite runs
            // in the hosting BaseActivity's lifecycle scope.
            FloatCallWindowService.showFloatView(mContext, userInfo)

            (getContext() as BaseActivity).lifecycle.coroutineScope.launchWhenCreated {
                val res = LiveSkillModel.inviteVideoCall(
                    mContext,
                    userInfo.userId,
                    needCoins.toString()
                )
                // 200 keeps the call; 110 closes the window if started and offers a top-up; any
                // other result closes the window.
                when (res as? Int) {
                    200 -> {

                    }
                    110 -> {
                        if (FloatCallWindowService.isStarted) {
                            FloatCallWindowService.hangup(mContext, userInfo, 0)
                        }
                        val videoCallRechargeDialog =
                            CommonDialogFragment.instance(
                                "",
                                "Insufficient balance,top up to call her/him.",
                                "Cancel",
                                "Recharge",
                                confirmClick = {
                                    videoCall_recharge(needCoins)
                                }
                            )

                        videoCallRechargeDialog.showDialog(context as FragmentActivity)
                    }
                    else -> {
                        if (FloatCallWindowService.isStarted) {
                            FloatCallWindowService.hangup(mContext, userInfo, 0)
                        }
                    }
                }
            }
        }
    }

    /** Opens the top-up page with the coins the call needs. */
    private fun videoCall_recharge(needCoins: Int) {
        // The page gets 0 for "coins" and the call's price as "needCoins".
        RouteUtils.goToActivity(mContext, PayActivity::class.java, bundleOf("coins" to 0, "needCoins" to needCoins))
    }

    /**
     * Every path leaves tvScore and tvScoreTip hidden; a non-empty preScore is only written into
     * tvScore.
     */
    private fun getUserScoreById(userId: String) {
        NetWorkManager.create(UserCenterApiService::class.java)
            .getScoreByUId(userId)
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponses<UserScoreBean>>() {
                override fun doOnNext(responses: BaseResponses<UserScoreBean>) {
                    if (responses.isSucceed) {
                        responses.data?.let {
                            if (TextUtils.isEmpty(it.preScore)) {
                                tvScore.visibility = View.GONE
                                tvScoreTip.visibility = View.GONE
                            } else {
                                tvScore.visibility = View.GONE
                                tvScoreTip.visibility = View.GONE
                                tvScore.text = responses.data!!.preScore
                            }
                        }
                    } else {
                        tvScore.visibility = View.GONE
                        tvScoreTip.visibility = View.GONE
                    }
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    tvScore.visibility = View.GONE
                    tvScoreTip.visibility = View.GONE
                    LogUtils.e("http", "用户评分获取失败>>>$t")
                }
            })
            .disposable(PublicParamsHelper.getWeakDisposable())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignOutEvent(event: SignOutEvent) {
        // Signing out zeroes the shown balance.
        if (event.isSuccessFul) {
            hasFlowers = 0
            setFlowerInfo()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignInEvent(event: SignInEvent) {
        // Signing in reloads the balance from the server.
        if (event.isSuccessFul) {
            //用户登录成功
            requestFlowerLeft()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateFlowersEvent(event: FlowersEvent) {
        // Also receives the FlowersEvent this fragment posts after a send, whatever count it
        // carries.
        hasFlowers = event.getCount()
        setFlowerInfo()
    }

    fun getAuthorId(): String?{
        return authorId
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_author_video_center_slide
    }

    override fun initData() {

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStopRefreshEvent(event: StopRefreshEvent) {
    }

}
