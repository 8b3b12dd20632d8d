/*
 * Shows one family's detail screen: a header with the family's info, a three-tab pager of
 * MomentFragment instances, join, check-in and publish actions, and header animations driven by
 * the app bar. The family id comes from the launching intent, or from a later one through
 * onNewIntent. loadData then fetches the details and the contribution list in coroutines, and
 * handleHead stores the details in mFamilyBean. Most click handlers, EventBus subscribers and
 * publish steps read mFamilyBean and return early or show a toast while it is null. The join,
 * sign-in and event paths change that same bean in place and then call setJoinStatus to repaint
 * the join button and More icon. Publishing saves the family as JSON under "to_family" and checks
 * permissions before opening the video selector; onDestroy removes that entry.
 */
package com.branotia.shots.video.module.family.activity

import android.Manifest
import android.animation.ArgbEvaluator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.branotia.dataplatform.utils.CTParamUtils
import com.branotia.shots.video.R
import com.branotia.shots.video.VideoShotsApp
import com.branotia.shots.video.base.AppActivity
import com.branotia.shots.video.databinding.ActivityFamilyDetailsBinding
import com.branotia.shots.video.event.FamilyEvent
import com.branotia.shots.video.module.family.fragment.MomentFragment
import com.branotia.shots.video.module.family.model.FamilyModel
import com.branotia.shots.video.module.family.model.FamilyMomentBean
import com.branotia.shots.video.module.listener.AppBarStateChangeListener
import com.branotia.shots.video.module.listener.SmartRefreshMultiListenerAdapter
import com.branotia.shots.video.module.login.activity.LoginActivity
import com.branotia.shots.video.module.mine.fragment.MineReportListFragment
import com.branotia.shots.video.module.share.FamilyMoreDialogFragment
import com.branotia.shots.video.module.share.ShareFamilyDialogFragment
import com.branotia.shots.video.util.Util
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.quarenia.common.adapter.FragmentPagerAdapter
import com.quarenia.common.base.BasePullRefreshFragment
import com.quarenia.common.base.CommonDialogFragment
import com.quarenia.common.eventbus.BaseEventBus
import com.quarenia.common.model.FamilyBean
import com.quarenia.common.model.UserModel
import com.quarenia.common.network.model.BaseActionEvent
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.EReport
import com.quarenia.common.utils.EventAnnotation
import com.quarenia.common.utils.EventPointUtil
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.RouteUtils
import com.quarenia.common.utils.SpUtils
import com.quarenia.common.utils.StringUtils
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.glide.GlideBorderTransform
import com.quarenia.common.utils.glide.GlideUtils
import com.quarenia.common.widget.popup.CommonPopupWindow
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

class FamilyDetailsActivity : AppActivity(){

    /**
     * Read from the "familyId" extra in setPerWindowOptions and replaced in onNewIntent; it stays
     * null if the extra is absent and is passed as-is to every request and analytics call.
     */
    var mFamilyId: String? = null
        private set
    /**
     * Null until loadFamilyDetailsInfo gets a result; join, sign-in and edit status are changed on
     * this object in place, so later reads see the updated flags.
     */
    var mFamilyBean: FamilyBean? = null
        private set
    /**
     * Assigned in getContentLayoutView; any view access before that throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var mLayout: ActivityFamilyDetailsBinding
    /**
     * Index of the visible pager page, starting at 0; onRefresh uses it to pick the one fragment
     * to reload.
     */
    private var mTabPosition: Int = 0

    /**
     * Same order as mFragment, since the pager adapter pairs titles and fragments by index.
     */
    private val mTabTitle: ArrayList<String> by lazy {
        arrayListOf("Moments", "Videos", "Summary")
    }

    /**
     * Start of the current viewing span in milliseconds; 0 means the screen was never resumed, and
     * onPause then skips the report. Example: resumed at 10_000 and paused at 25_000 reports
     * 15_000.
     */
    private var delayTime: Long = 0

    /**
     * Three separate MomentFragment instances; index 1 is the "Videos" tab that
     * onInsertVideoPlayEvent selects, and index 0 is the one onNewIntent gives a new id to.
     */
    private val mFragment: ArrayList<Fragment> by lazy {
        arrayListOf<Fragment>(MomentFragment(), MomentFragment(), MomentFragment())
    }

    override fun getGo2Setting(): Boolean = true

    /**
     * Rebuilt on every tap on the level text; kept only so its showing state can be checked.
     */
    private var  levelPopupWindow: CommonPopupWindow? = null

    override fun getContentLayoutView(): View {
        // mLayout is assigned here, so this must run before initView or any other code that
        // touches the binding.
        mLayout = ActivityFamilyDetailsBinding.inflate(layoutInflater)
        return mLayout.root
    }

    override fun setPerWindowOptions() {
        // initTabVp and loadData read mFamilyId, so they see null if they run before this
        // assignment.
        mFamilyId = intent?.extras?.getString("familyId")
        EReport.reportEvent("family", CTParamUtils.inFamilyDetails(mFamilyId))
        ImmersionBar.with(this).statusBarDarkFont(true).transparentBar().init()
    }



    /**
     * Handles a new family id delivered to this existing instance: it reloads the header data,
     * passes the id to the first fragment through setFamilyId and reports entry again. The other
     * two fragments keep the id from their arguments.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null && intent.hasExtra("familyId")){
            mFamilyId = intent.extras?.getString("familyId")
            loadData()
            (mFragment[0] as MomentFragment).setFamilyId(mFamilyId)

            EReport.reportEvent("family", CTParamUtils.inFamilyDetails(mFamilyId))
            // Restarts the viewing timer so the next pause measures time spent on the new family.
            delayTime = System.currentTimeMillis()
        }
    }

    override fun onResume() {
        super.onResume()

        // Paired with onPause: each resume starts a new span, so time spent in the background is
        // not counted.
        delayTime = System.currentTimeMillis()
    }

    override fun onPause() {
        super.onPause()

        // delayTime is not cleared here; the next onResume overwrites it.
        if (delayTime != 0L){
            EReport.reportEvent(
                "family",
                CTParamUtils.delayFamilyDetails(mFamilyId, System.currentTimeMillis() - delayTime, "family_details")
            )
        }
    }

    /**
     * Wires the clicks and the tabs, then follows the app-wide upload progress. A value of -1
     * hides the loading bar. Any other value shows the bar and sets it, truncated by toInt, but
     * only once family info has loaded. Observing with this activity as owner stops updates when
     * it is destroyed.
     */
    @EventAnnotation(code = "F0301", page = "FamilyDetailsActivity", sb = false)
    override fun initView() {
        initClick()
        initTabVp()

        //监听视频上传进度
        val activity = this
        VideoShotsApp.uploadProgress.observe(this, Observer {
            LogUtils.me("upload_progress:$it")
            if (it == -1){
                mLayout.loadingLayout.visibility = View.GONE
            }else{
                if (activity.mFamilyBean != null){
                    mLayout.loadingLayout.visibility = View.VISIBLE
                    mLayout.progressView.progress = it.toInt()
                }
            }
        })
    }

    /**
     * Reacts only to the "insertVideo" action: it hides the upload bar and switches to tab index
     * 1, the "Videos" title.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInsertVideoPlayEvent(event: BaseActionEvent){
        if ("insertVideo" == event.action){
            mLayout.loadingLayout.visibility = View.GONE
            mLayout.tabLayout.setCurrentTab(1, true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun familyMissionEvent(event: FamilyEvent){
        // Ignores events without a family id or for a different family. Type 1 marks the bean
        // signed in, type 2 asks to publish, type 4 marks it joined, and other types do nothing.
        if (!TextUtils.isEmpty(event.familyId) && event.familyId == mFamilyId){
            when(event.type){
                1 -> { //更新打卡状态
                    mFamilyBean?.let {
                        it.setSignIn(1)
                        setJoinStatus(it)
                    }
                }
                2 -> {
                    // Same mute rule as the upload button: mute == 1 shows a read-only notice
                    // instead of publishing. This path goes straight to saving and publishing,
                    // without the join check in publishVideo.
                    if (mFamilyBean?.mute == 1){
                        CommonDialogFragment.instance(
                            "",
                            "You have been temporarily muted\n(read only mode)",
                            "Cancel",
                            "OK",
                            true
                        ).show(supportFragmentManager, "")
                    }else{
                        toPublishVideoAndSaveFamilyInfo()
                    }
                }
                4 -> {
                    mFamilyBean?.let {
                        it.setJoin(1)
                        setJoinStatus(it)
                    }
                }
            }
        }
    }

    /**
     * Does nothing until the family has loaded, and builds a new popup from the level layout on
     * every call.
     */
    private fun showLevelPopupWindow(){

        mFamilyBean?.let {
            val context = this
            val view =  LayoutInflater.from(context).inflate(R.layout.layout_family_level, null)
            val tvLevel = view.findViewById<TextView>(R.id.tvLevel)
            val progress = view.findViewById<ProgressBar>(R.id.progress)
            val tvNext = view.findViewById<TextView>(R.id.tvNextLevel)
            val tvProgress = view.findViewById<TextView>(R.id.tvProgress)

            tvLevel.text = "Current level\uff1aLv ${it.familyLevel}"
            tvNext.text = "Next:Lv ${it.familyLevel + 1}"
            tvProgress.text = "${it.had_exp}/${it.all_exp}"

            // Float division avoids integer truncation before scaling. For example, had_exp 30 and
            // all_exp 120 give 0.25 * 100 = 25, while had_exp of 0 or less forces 0.
            if (it.had_exp <= 0L){
                progress.progress = 0
            }else{
                progress.progress = ((it.had_exp.toFloat()/it.all_exp)*100).toInt()
            }


            levelPopupWindow = CommonPopupWindow.Builder(context)
                .setView(view)
                .setWidthAndHeight(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                .setBackGroundLevel(0.5f)
                .create()

            levelPopupWindow?.let { windew ->
                if (!windew.isShowing){
                    // Centres a 220dp-wide popup under tvLevel. With tvLevel 300px wide and the
                    // popup 660px, xoff = (300 - 660) / 2 = -180, which shifts the popup left.
                    val w = UIUtils.dp2px(context, 220f)
                    val xoff = (mLayout.tvLevel.width - w) / 2
                    windew.showAsDropDown(mLayout.tvLevel, xoff, 0)
                }
            }
        }
    }

    /**
     * Registers every click, refresh and app-bar listener once. The handlers read mFamilyBean when
     * tapped, not when registered, so they see data that loads later.
     */
    private fun initClick(){
        val activity = this
        mLayout.ivBack.setOnClickListener {
            EventPointUtil.setEvent(it, "F0302", Pair("familyId", activity.mFamilyId))

            activity.finish()
        }

        mLayout.layoutRanking.root.setOnClickListener {
            EventPointUtil.setEvent(it, "F0310", Pair("familyId", activity.mFamilyId))
            // Passes mFamilyBean even when it is still null.
            RouteUtils.goToActivity(activity, FamilyContributionActivity::class.java, bundleOf(Pair("familyBean", activity.mFamilyBean)))
        }

        mLayout.ivMore.setOnClickListener {
            val data = activity.mFamilyBean
            if (data == null){
                ToastUtils.showSmallToast("Not find family info!")
            }else{
                EventPointUtil.setEvent(it, "F0305", Pair("familyId", activity.mFamilyId))
                // Whatever the chosen action, setJoinStatus repaints right away; joinFamily
                // repaints again once its request succeeds.
                FamilyMoreDialogFragment.instance(data) { action ->
                    when (action) {
                        // Leaving goes through the same call as the Joined button's join/exit.
                        FamilyMoreDialogFragment.FAMILY_OUT -> activity.joinFamily(data)
                        FamilyMoreDialogFragment.FAMILY_EDIT -> RouteUtils.goToActivity(activity, CreateFamilyActivity::class.java, bundleOf(Pair("familyBean", data)))
                        FamilyMoreDialogFragment.FAMILY_ADMIN -> RouteUtils.goToActivity(activity, FamilyMemberActivity::class.java, bundleOf(Pair("familyId", activity.mFamilyId)))
                        // A family is reported through its leader's account (report_type 1).
                        FamilyMoreDialogFragment.FAMILY_REPORT -> Util.startFragment(activity, MineReportListFragment::class.java, true, true,
                            getString(R.string.title_report), false, bundleOf(Pair("report_type", 1), Pair("authorId", data.leader?.userId)))
                    }
                    activity.setJoinStatus(data)
                }.show(activity.supportFragmentManager, "")
            }
        }

        mLayout.ivShare.setOnClickListener {
            val data = activity.mFamilyBean
            if (data == null){
                ToastUtils.showSmallToast("Not find family info!")
            }else{
                // onEvent runs per chosen platform and logs the share to three sinks. Inside
                // apply, this is the Bundle handed to Firebase, and it is the tapped share view.
                ShareFamilyDialogFragment.instance(data, object : ShareFamilyDialogFragment.ShareCallBack{
                    override fun onEvent(platform: String) {
                        Bundle().apply {
                            putString("platform", platform)
                            putString("userId", UserModel.getInstance().userUid)
                            putString("familyId", data.id)
                            putString("which_location", "family_details")

                            EventPointUtil.setEvent(it, "F0304", Pair("familyId", activity.mFamilyId), Pair("sharePlatform", platform))

                            FirebaseAnalytics.getInstance(activity).logEvent("share_family", this)

                            EReport.reportEvent("family", CTParamUtils.shareFamily(data.id, platform, "family"))
                        }
                    }

                    override fun onSuccess() {
                    }

                }).show(activity.supportFragmentManager, "")
            }
        }

        mLayout.ivRanking.setOnClickListener {
            EventPointUtil.setEvent(it, "F0303", Pair("familyId", activity.mFamilyId))

            RouteUtils.goToActivity(activity, FamilyRankingActivity::class.java)
        }

        mLayout.tvLevel.setOnClickListener {
            EventPointUtil.setEvent(it, "F0306", Pair("familyId", activity.mFamilyId))
            activity.showLevelPopupWindow()
        }

        // Login comes first, then loaded data. A joined member who has not checked in is checked
        // in, a member who has is sent to missions, and a non-member joins.
        mLayout.tvJoin.setOnClickListener {
            if (!UserModel.getInstance().isLogin){
                RouteUtils.goToActivity(activity, LoginActivity::class.java)
                return@setOnClickListener
            }

            val data = activity.mFamilyBean

            if (data == null){
                ToastUtils.showSmallToast("Not find family info!")
                return@setOnClickListener
            }

            if (data.join == 1) {
                EventPointUtil.setEvent(it, "F0308", Pair("familyId", activity.mFamilyId), Pair("familyType", "sign"))
                if (activity.mFamilyBean?.signIn == 0){
                    // Re-reads mFamilyBean instead of data; on the main thread they are the same
                    // object here.
                    activity.signIn(activity.mFamilyBean!!)
                }else{
                    RouteUtils.goToActivity(activity, FamilyMissionActivity::class.java, bundleOf(Pair("familyBean", activity.mFamilyBean)))
                }
            } else {
                EventPointUtil.setEvent(it, "F0308", Pair("familyId", activity.mFamilyId), Pair("familyType", "join"))
                activity.joinFamily(activity.mFamilyBean!!)
            }
        }

        mLayout.tvMember.setOnClickListener {
            EventPointUtil.setEvent(it, "F0307", Pair("familyId", activity.mFamilyId))
            RouteUtils.goToActivity(activity, FamilyMemberActivity::class.java, bundleOf(Pair("familyId", activity.mFamilyId)))
        }

        mLayout.ivUpload.setOnClickListener {
            EventPointUtil.setEvent(it, "F0324", Pair("familyId", activity.mFamilyId))

            // Muted members get the read-only notice; everyone else goes on to publishVideo, which
            // then checks membership.
            if (activity.mFamilyBean?.mute == 1){
                CommonDialogFragment.instance(
                    "",
                    "You have been temporarily muted\n(read only mode)",
                    "Cancel",
                    "OK",
                    true
                ).show(activity.supportFragmentManager, "")
            }else{
                activity.publishVideo()
            }
        }

        mLayout.refresh.setOnMultiListener(object : SmartRefreshMultiListenerAdapter(){
            override fun onHeaderMoving(
                header: RefreshHeader?,
                isDragging: Boolean,
                percent: Float,
                offset: Int,
                headerHeight: Int,
                maxDragHeight: Int
            ) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDragHeight)

                // The background grows as the header is pulled and is 1 at rest. Example: percent
                // 0.5 with offset 100 gives 1 + 0.5 / 200 * 100 = 1.25.
                val scale = 1 + percent/200*offset
                mLayout.ivBg.apply {
                    scaleX = scale
                    scaleY = scale
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                super.onRefresh(refreshLayout)
                // Only the fragment of the current page is reloaded, starting again from page
                // 1.
                mFragment.forEachIndexed { index, fragment ->
                    if (index == mTabPosition && fragment is BasePullRefreshFragment<*>){
                        fragment.pageIndex = 1
                        fragment.refresh()
                    }
                }

                // Ends the refresh animation after 1200 ms, whether or not the fragment's reload
                // has finished.
                refreshLayout.finishRefresh(1200)
            }
        })

        // Last state other than IDLE, captured by the listener below, so IDLE handling knows which
        // end the bar is leaving.
        var state = AppBarStateChangeListener.State.EXPANDED

        mLayout.appBar.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout?, newState: State?) {
                // IDLE is not stored, so state keeps the last fully expanded or collapsed
                // position.
                if (newState != State.IDLE){
                    state = newState!!
                }

                when (newState) {
                    State.EXPANDED -> { //完全展开状态
                        mLayout.layoutTopTitle.root.visibility = View.GONE
                    }
                    State.IDLE -> { //中间值
                        // Leaving the collapsed position hides the top title bar again.
                        if (state == State.COLLAPSED){
                            mLayout.layoutTopTitle.root.visibility = View.GONE
                        }
                    }
                    State.COLLAPSED -> { //折叠状态
                        mLayout.layoutTopTitle.root.visibility = View.VISIBLE
                    }
                    else -> {
                    }
                }

                //获取AppBarLayout展开/折叠进度（0~100）
                val percentProgress = Math.abs(appBarLayout?.bottom ?: 0) * 100 / (appBarLayout?.totalScrollRange?: 0 )
                // percentProgress uses integer math, e.g. bottom 300 and range 600 give 50. While
                // expanded or idle, the title background moves from transparent white (0x00ffffff)
                // towards opaque white (-0x1) as the percent rises, and the More icon's alpha
                // reduces to percent / 100. When collapsed, both run the other way.
                if (state == State.EXPANDED || state == State.IDLE){
                    val color = ArgbEvaluator().evaluate(percentProgress/100f, 0x00ffffff, -0x1)

                    mLayout.layoutTopTitle.root.setBackgroundColor(color as Int)
                    mLayout.ivMore.alpha = 1 - ((100 - percentProgress)/100f)
                }else if (state == State.COLLAPSED){
                    val color = ArgbEvaluator().evaluate((100 - percentProgress)/100f, 0x00ffffff, -0x1)

                    mLayout.layoutTopTitle.root.setBackgroundColor(color as Int)
                    mLayout.ivMore.alpha = (100 - percentProgress)/100f
                }
            }

            // verticalOffset runs from 0 when expanded to -totalScrollRange when collapsed, so 1 +
            // offset / range runs from 1 down to 0. The three avatars scale by 2, 1.5 and 1 times
            // that. Example: offset -150 with range 600 gives 0.75, so the scales are 1.5, 1.125
            // and 0.75.
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                super.onOffsetChanged(appBarLayout, verticalOffset)

                val pro = Math.abs(1 + verticalOffset/appBarLayout!!.totalScrollRange.toFloat()) * 2

                mLayout.layoutRanking.ivAvatar1.scaleX = pro
                mLayout.layoutRanking.ivAvatar1.scaleY = pro

                val pro1 = Math.abs(1 + verticalOffset/appBarLayout.totalScrollRange.toFloat()) * 1.5f

                mLayout.layoutRanking.ivAvatar2.scaleX = pro1
                mLayout.layoutRanking.ivAvatar2.scaleY = pro1

                val pro2 = Math.abs(1 + verticalOffset/appBarLayout.totalScrollRange.toFloat())

                mLayout.layoutRanking.ivAvatar3.scaleX = pro2
                mLayout.layoutRanking.ivAvatar3.scaleY = pro2
            }
        })
    }

    private fun initTabVp() {
        val tabLayout = mLayout.tabLayout
        // Arguments are set before the adapter adds the fragments, because a fragment's arguments
        // cannot be replaced once its state is saved.
        for (fragment in mFragment) {
            fragment.arguments = bundleOf(Pair("familyId", mFamilyId))
        }

        mLayout.vp.adapter = FragmentPagerAdapter(supportFragmentManager, mFragment, mTabTitle, 1)
        tabLayout.setViewPager(mLayout.vp)

        // The tab listener and the page listener both update mTabPosition, so taps and swipes keep
        // it current.
        tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                mTabPosition = position
            }

            override fun onTabReselect(position: Int) {
            }
        })

        mLayout.vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                mTabPosition = position
                // event code per page, tapped or swiped to, "-1" for any other position
                val code = when (position + 1) {
                    1 -> "F0311"
                    2 -> "F0312"
                    3 -> "F0313"
                    else -> -1
                }.toString()
                PointEventHelper.insertEvent(code, Pair("familyId", mFamilyId))
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
        })
    }

    /**
     * The two loads run as separate coroutines, and either may finish first.
     */
    override fun loadData() {
        loadFamilyDetailsInfo()

        loadFamilyContributionList()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This drops the family snapshot that toPublishVideoAndSaveFamilyInfo stored for
        // publishing.
        SpUtils.remove("to_family")
    }

    @SuppressLint("SetTextI18n")
    private fun handleHead(data: FamilyBean?){
        mFamilyBean = data

        data?.let {
            loadBg(mLayout.ivBg, data.photoProfile)
            loadImg(mLayout.ivCover, data.photoProfile)

            mLayout.tvName.text = data.familyName
            mLayout.tvTitle.text = data.familyName
            mLayout.tvDesc.text = data.introduce
            
            mLayout.tvMember.text = String.format("%d %s", data.memberNums ,if (data.memberNums > 1) "Members" else "Member")

            if (data.adminTag == 1 || data.adminTag == 2){
                for (fragment in mFragment) {
                    if (fragment is MomentFragment) {
                        fragment.setAdmin()
                    }
                }
            }

            val leader = data.leader
            if (leader != null){
                // The review badge shows only for the leader while editStatus is 1. Other users
                // always have it hidden; for the leader with another status, its visibility is
                // left unchanged.
                if (UserModel.getInstance().isMy(leader.userId)){
                    //需要判断是否显示审核中
                    if (data.editStatus == 1){
                        mLayout.tvReview.visibility = View.VISIBLE
                    }
                }else{
                    mLayout.tvReview.visibility = View.GONE
                }

                // The join button is repainted only when the family has a leader.
                setJoinStatus(data)

                mLayout.tvLeader.text = leader.nickname
                val activity = this
                mLayout.tvLeader.setOnClickListener {
                    EventPointUtil.setEvent(it, "F0309", Pair("familyId", activity.mFamilyId), Pair("authorId", leader.userId))

                    Util.startAuthorPage(activity, leader.userId)
                }

                // The avatar is cropped to a circle at 18dp and shown left of the leader's name.
                // setBounds is needed because setCompoundDrawables draws nothing for a drawable
                // without bounds.
                val size = dp2px(18f)
                Glide.with(mLayout.tvLeader).load(leader.avatar).circleCrop()
                    .optionalTransform(GlideBorderTransform(0, 1, -0x1)).into(object : CustomTarget<Drawable?>(size, size){
                        override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable?>?
                        ) {
                            resource.setBounds(0, 0, resource.intrinsicWidth, resource.intrinsicHeight)
                            mLayout.tvLeader.setCompoundDrawables(resource, null, null, null)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {

                        }
                    })
            }

            // The level icon goes to the right of the level text, with explicit bounds for the
            // same reason as the leader avatar.
            Glide.with(mLayout.tvLevel).load(data.familyLevelIcon)
                .into(object : SimpleTarget<Drawable>(){
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        resource.setBounds(Rect(0, 0, resource.intrinsicWidth, resource.intrinsicHeight))
                        mLayout.tvLevel.setCompoundDrawables(null, null, resource, null)
                    }
                })
        }
    }

    private fun loadFamilyDetailsInfo(){

        // The block waits until the lifecycle is at least CREATED; a null result means the request
        // failed, so mFamilyBean keeps its previous value.
        lifecycleScope.launchWhenCreated {
            val result = FamilyModel.getFamilyDetails(mFamilyId)
            if (result == null){
                ToastUtils.showSmallToast("Family data get fail!")
            }else{
                handleHead(result)
            }
        }
    }

    /**
     * Fills the three ranking avatars from the first three entries and ignores the rest;
     * return@forEachIndexed only moves on to the next item.
     */
    private fun loadFamilyContributionList() {

        lifecycleScope.launchWhenCreated {
            val result = FamilyModel.getContributionList(mFamilyId)

            if (result.isNotEmpty()){
                result.forEachIndexed { index, item ->
                    when (index) {
                        0 -> {
                            GlideUtils.loadAvatar(item.momentAvatar, mLayout.layoutRanking.ivAvatar1)
                            return@forEachIndexed
                        }
                        1 -> {
                            GlideUtils.loadAvatar(item.momentAvatar, mLayout.layoutRanking.ivAvatar2)
                            return@forEachIndexed
                        }
                        2 -> {
                            GlideUtils.loadAvatar(item.momentAvatar, mLayout.layoutRanking.ivAvatar3)
                        }
                    }
                }
            }
        }
    }

    /**
     * Anything other than join == 0 counts as joined. Non-members get a dialog whose "Join" button
     * joins and, only if that succeeds, goes on to publish.
     */
    private fun publishVideo(){
        val data = mFamilyBean

        if (data == null){
            ToastUtils.showSmallToast("Not find family info!")
            return
        }

        if (data.join == 0){
            CommonDialogFragment.instance("", "You can't share videos here until you join the family.", confirm = "Join", confirmClick = {
                joinFamily(data, true)
            }).show(supportFragmentManager, "")
        }else{
            toPublishVideoAndSaveFamilyInfo()
        }
    }



    /**
     * Sends the current join flag so the model decides between joining and leaving. On success,
     * updateJoinStatus changes the local bean, the button is repainted and "update_family" is
     * broadcast with the family id. The block waits while the screen is not resumed.
     */
    private fun joinFamily(data: FamilyBean, isGotoPublish: Boolean = false){

        lifecycleScope.launchWhenResumed {
            val result = FamilyModel.joinOrExitToFamily(this@FamilyDetailsActivity, data.join, mFamilyId)
            if (result){
                data.updateJoinStatus()
                setJoinStatus(data)

                EventBus.getDefault().post(BaseEventBus<Any>().apply {
                    action = "update_family"
                    this.data = data.id
                })

                if (isGotoPublish){
                    toPublishVideoAndSaveFamilyInfo()
                }
            }
        }
    }

    private fun signIn(data: FamilyBean){
        // The analytics events are sent before the request, so they are recorded even if the
        // check-in fails.
        EReport.reportEvent(
            "family",
            CTParamUtils.signInFamily(data.id, "family_detail")
        )
        FirebaseAnalytics.getInstance(this).apply {
            val bundle = Bundle()
            bundle.putString("userId", UserModel.getInstance().userUid)
            bundle.putString("familyId", data.id)
            logEvent("sign_in_family", bundle)
        }

        // On success it marks the bean signed in, repaints and opens the mission screen with the
        // updated bean.
        lifecycleScope.launchWhenResumed {
            val result = FamilyModel.signIn(this@FamilyDetailsActivity, mFamilyId)

            if (result){
                ToastUtils.showSmallToast("Check In Successful")
                data.setSignIn(1)
                setJoinStatus(data)

                RouteUtils.goToActivity(this@FamilyDetailsActivity, FamilyMissionActivity::class.java, bundleOf(Pair("familyBean", mFamilyBean)))
            }
        }
    }

    /**
     * The button text comes from joinStatus, and the More icon shows only for members. Members who
     * have checked in get the white-border background; everyone else gets the pink gradient.
     */
    private fun setJoinStatus(data: FamilyBean) {
        mLayout.tvJoin.text = data.joinStatus
        if (data.join == 1) {
            mLayout.ivMore.visibility = View.VISIBLE
            if (data.signIn == 1){
                mLayout.tvJoin.setBackgroundResource(R.drawable.bg_transparent_border_white_radius27)
            }else{
                mLayout.tvJoin.setBackgroundResource(R.drawable.bg_pink_gradient_radius27)
            }
        } else {
            mLayout.ivMore.visibility = View.GONE
            mLayout.tvJoin.setBackgroundResource(R.drawable.bg_pink_gradient_radius27)
        }
    }

    /**
     * Does nothing before the family has loaded. Otherwise it saves the family's JSON for the
     * publish flow, then runs the permission-gated recordClick.
     */
    private fun toPublishVideoAndSaveFamilyInfo(){
        if (mFamilyBean == null){
            return
        }

        SpUtils.put("to_family", Gson().toJson(mFamilyBean))
        recordClick()
    }

    /**
     * EasyPermissions calls this method again once a request with code 9958 is granted, so the
     * publish flow carries on after the user allows access.
     */
    @AfterPermissionGranted(9958)
    private fun recordClick(){
        if (EasyPermissions.hasPermissions(this, *perms)) { //申请权限
            Util.startVideoSelectorPage(this, false)
        } else {
            requestPermissions()
        }
    }

    override fun getContentLayoutId(): Int {
        return 0
    }


    override fun setPerms(): Array<String> {
        // Camera, microphone and both storage permissions, which the video recording and selection
        // flow asks for.
        return arrayOf(
            Manifest.permission.CAMERA, //相机
            Manifest.permission.RECORD_AUDIO, //录音
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    override fun onPermissionsDenied() {
        ToastUtils.showSmallToast(getString(R.string.permission_tip_product))
    }

    /**
     * Only "Enable it" goes on to the base settings behaviour; "Cancel" just closes the dialog.
     */
    override fun startSetting() {
        val dialog = CommonDialogFragment.instance("Enable permission", "Please enable the storage and camera and audio permission in the phone settings",
            "Cancel", "Enable it", false, cancelClick = {

            }, confirmClick = {super.startSetting()})

        dialog.show(supportFragmentManager, "")
    }

    /**
     * Results are handled only for this code, and only when they carry the "update_family" extra.
     * In that case the review badge is shown and the local editStatus is set to 1, matching
     * handleHead's rule.
     */
    val requestCode = 7890
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (data != null && this.requestCode == requestCode){
            if (data.hasExtra("update_family")){
                mLayout.tvReview.visibility = View.VISIBLE
                mFamilyBean?.setEditStatus(1)
            }
        }
    }

    private fun loadImg(view: ImageView, url: String?){
        // A null URL leaves the cover unchanged, whereas loadBg passes a null URL on to
        // GlideUtils.
        url ?: return
        GlideUtils.loadRoundedCornersFamilyCover(view.context, url, dp2px(7f), view)
    }

    private fun loadBg(view: ImageView, url: String?){
        GlideUtils.loadImageBlur(view.context, url, view)
    }

    private fun setString(view: TextView, @StringRes stringId: Int){
        view.text = StringUtils.getString(stringId)
    }

    /**
     * Only the fragment whose momentType is MOMENT_FEATURE gets the moment inserted, after its
     * feature flag is set to 1; the other fragments just refresh their copy.
     */
    fun joinFeature(data: FamilyMomentBean){
        for (fragment in mFragment) {
            if (fragment is MomentFragment){
                if (fragment.momentType == MomentFragment.MOMENT_FEATURE){
                    data.setFeature(1)
                    fragment.insertVideo(data)
                }else{
                    fragment.notifyVideo(data)
                }
            }
        }
    }

    /**
     * Mirrors joinFeature: the feature fragment drops the moment after its flag is set to 0, and
     * the others refresh it.
     */
    fun cancelFeature(data: FamilyMomentBean){
        for (fragment in mFragment) {
            if (fragment is MomentFragment){
                if (fragment.momentType == MomentFragment.MOMENT_FEATURE){
                    data.setFeature(0)
                    fragment.delVideo(data)
                }else{
                    fragment.notifyVideo(data)
                }
            }
        }
    }

    /**
     * Removes the moment from all three fragments.
     */
    fun delMoment(data: FamilyMomentBean){
        for (fragment in mFragment) {
            if (fragment is MomentFragment){
                fragment.delVideo(data)
            }
        }
    }

    /**
     * Asks all three fragments to refresh their shown copy of this moment.
     */
    fun notifyMoment(data: FamilyMomentBean){
        for (fragment in mFragment) {
            if (fragment is MomentFragment){
                fragment.notifyVideo(data)
            }
        }
    }

}
