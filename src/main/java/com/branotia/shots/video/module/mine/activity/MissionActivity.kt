/*
 * Mission screen that shows two pages in a ViewPager bound to a tab layout: MissionFragment at
 * index 0 and MissionLiveFragment at index 1. The "intent_mission" extra picks the starting page,
 * the banner is sized to the screen width and opens InviteActivity, and the more icon opens a rule
 * dialog. mTabPosition is the shared state: it is seeded from the intent, updated by the
 * page-change listener and read by pull-to-refresh, which reloads only the fragment at that index.
 */
package com.branotia.shots.video.module.mine.activity

import android.text.TextUtils
import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.branotia.shots.video.R
import com.branotia.shots.video.databinding.ActivityTaskBinding
import com.branotia.shots.video.module.listener.SmartRefreshMultiListenerAdapter
import com.branotia.shots.video.module.mine.fragment.MissionFragment
import com.branotia.shots.video.module.mine.fragment.MissionLiveFragment
import com.flyco.tablayout.listener.OnTabSelectListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.quarenia.common.adapter.FragmentPagerAdapter
import com.quarenia.common.base.BaseActivity
import com.quarenia.common.base.BasePullRefreshFragment
import com.quarenia.common.base.CommonDialogFragment
import com.quarenia.common.model.BaseConfig
import com.quarenia.common.utils.EventAnnotation
import com.quarenia.common.utils.EventPointUtil
import com.quarenia.common.utils.RouteUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.glide.GlideUtils

class MissionActivity : BaseActivity() {
    lateinit var mLayout: ActivityTaskBinding
    /**
     * Index of the visible page, 0 for missions and 1 for live priority, kept in line with
     * mFragment order.
     */
    private var mTabPosition = 0
    /**
     * Titles pair with mFragment by index, so both lists must keep the same order and length.
     */
    private val mTabTitle: ArrayList<String> by lazy {
        arrayListOf<String>(
            "Mission",
            "Live Priority"
        )
    }
    private var mFromPage: String = ""
    /**
     * Built once, so the refresh loop acts on the same instances the pager adapter was given.
     */
    private val mFragment: ArrayList<Fragment> by lazy {
        val fragmentManager: ArrayList<Fragment> =
            arrayListOf(MissionFragment(), MissionLiveFragment())
        fragmentManager
    }

    /**
     * mLayout is a lateinit that is assigned only here; any read of it before this call throws
     * UninitializedPropertyAccessException.
     */
    override fun getContentLayoutView(): View = ActivityTaskBinding.inflate(layoutInflater).let {
        mLayout = it
        it.root
    }

    @EventAnnotation(code = "A0501", page = "MissionActivity", sb = false)
    override fun initView() {
        StatisticHelper.eventAnnotation(this, "A0501", "MissionActivity", false)
        // A null intent or a missing extra gives "" and leaves tab 0; "mission" selects 0, and any
        // other non-empty value selects 1.
        mFromPage = intent?.getStringExtra("intent_mission") ?: ""
        if (!TextUtils.isEmpty(mFromPage)) {
            mTabPosition = if (mFromPage == "mission") {
                0
            } else {
                1
            }
        }
        mLayout.toolbar.ivMore.visibility = View.VISIBLE
        EventPointUtil.setEvent(mLayout.toolbar.ivMore, "A0502")
        EventPointUtil.setEvent(mLayout.ivBanner, "A0503")
        // Shows the mission rule dialog on each tap and records the click.
        mLayout.toolbar.ivMore.setOnClickListener {
            val fragment = CommonDialogFragment.instance(
                "Mission Rule",
                "Missions will be updated at 5am everyday",
                "Cancel",
                "I got it",
                true
            )
            fragment.show(supportFragmentManager, "")
            StatisticHelper.viewOnClick(it)
        }
        mLayout.toolbar.ivBack.setOnClickListener {
            finish()
            StatisticHelper.viewOnClick(it)
        }
        // The banner spans the screen minus 24dp, and its height keeps a 1004:488 ratio: a 1080px
        // screen at density 3 gives 1080 − 72 = 1008 wide and 1008 × 488 / 1004 = 489 high after
        // integer division.
        val width = (UIUtils.getScreenWidth(this) - UIUtils.dp2px(this, 24f))
        mLayout.ivBanner.layoutParams.width = width
        mLayout.ivBanner.layoutParams.height = width * 488 / 1004


        mLayout.toolbar.tvTitle.text = "Family ranking list"
        // The inviteBgVersion config value is appended as a query, so changing it changes the
        // requested image URL.
        GlideUtils.loadImage(
            this,
            "https://cdn-images.example/banners/bg_mission_banner_pro_new.webp?${BaseConfig.getInstance().inviteBgVersion}",
            mLayout.ivBanner
        )
        mLayout.ivBanner.setOnClickListener {
            RouteUtils.goToActivity(this, InviteActivity::class.java)
            StatisticHelper.viewOnClick(it)
        }
        mLayout.toolbar.tvTitle.text = "Daily Mission"

        val mTabLayout = mLayout.mTabLayout
        val mViewPager = mLayout.mViewPager
        mViewPager.adapter =
            FragmentPagerAdapter(supportFragmentManager, mFragment, mTabTitle, 1)
        mTabLayout.setViewPager(mLayout.mViewPager)
        mTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                mTabPosition = position
            }

            override fun onTabReselect(position: Int) {

            }
        })
        mTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {

            }

            override fun onTabReselect(position: Int) {

            }
        })


        // This listener keeps mTabPosition in step with the visible page for both swipes and tab
        // taps, and it reports each page selection.
        mLayout.mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                mTabPosition = position
                StatisticHelper.viewOnPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // Opens the page chosen from the intent extra.
        mLayout.mViewPager.currentItem = mTabPosition
        // With only two pages, both fragments stay alive once created, so switching tabs does not
        // rebuild them.
        mLayout.mViewPager.offscreenPageLimit = 2
        mLayout.mSmartRefreshLayout.setOnMultiListener(object :
            SmartRefreshMultiListenerAdapter() {
            // Resetting pageIndex to 1 makes the fragment reload from its first page; a fragment
            // that is not a BasePullRefreshFragment is skipped.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                super.onRefresh(refreshLayout)

                // Only the fragment of the current tab is refreshed
                mFragment.forEachIndexed { index, fragment ->
                    if (index == mTabPosition) {
                        if (fragment is BasePullRefreshFragment<*>) {
                            fragment.pageIndex = 1
                            fragment.refresh()
                        }
                    }

                }
                // Closes the refresh indicator after 1200 ms, whether or not the fragment has
                // finished loading.
                refreshLayout.finishRefresh(1200)
            }
        })
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_task
    }

    override fun loadData() {

    }
}
