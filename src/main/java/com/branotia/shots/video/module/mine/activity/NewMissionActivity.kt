/*
 * Builds the activity center screen: a header with the user's avatar, name and star coin count
 * above a ViewPager with two mission tabs, MissionFragment and MissionLiveFragment. Tab clicks and
 * page swipes update mTabPosition, and a pull on the outer SmartRefreshLayout reloads only the
 * fragment at that position. The coin count is first filled in by initView, and it is reloaded
 * whenever an "update_star_coin" action arrives on the event bus.
 */
package com.branotia.shots.video.module.mine.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.branotia.shots.video.R
import com.branotia.shots.video.databinding.ActivityTaskNewBinding
import com.branotia.shots.video.module.listener.SmartRefreshMultiListenerAdapter
import com.branotia.shots.video.module.mine.fragment.MissionFragment
import com.branotia.shots.video.module.mine.fragment.MissionLiveFragment
import com.branotia.shots.video.module.mine.model.UserStarModel
import com.branotia.shots.video.module.store.activity.StoreBoardActivity
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.quarenia.common.adapter.FragmentPagerAdapter
import com.quarenia.common.base.BaseActivity
import com.quarenia.common.base.BasePullRefreshFragment
import com.quarenia.common.eventbus.BaseEventBus
import com.quarenia.common.model.UserModel
import com.quarenia.common.utils.EventAnnotation
import com.quarenia.common.utils.EventPointUtil
import com.quarenia.common.utils.RouteUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.launchWhenResumed
import com.quarenia.common.utils.loadAvatar
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/*
 * activity-任务页
 *
 */
class NewMissionActivity : BaseActivity() {
    /**
     * The titles are in the same order as mFragment and are matched by index, so index 0 is the
     * star tab and index 1 is the live tab.
     */
    private val mTabTitle by lazy { arrayListOf("Star Maker", "Live Priority") }
    private val mFragment: ArrayList<Fragment> by lazy {
        arrayListOf(
            MissionFragment(),
            MissionLiveFragment()
        )
    }
    /**
     * Holds the index of the selected tab. The refresh listener reads it to choose which fragment
     * to reload.
     */
    private var mTabPosition = 0
    lateinit var mLayout: ActivityTaskNewBinding
    override fun getContentLayoutId(): Int {
        return R.layout.activity_task
    }

    override fun getContentLayoutView(): View {
        mLayout = ActivityTaskNewBinding.inflate(layoutInflater)
        return mLayout.root
    }

    /**
     * Both branches open a screen. The StoreBoardActivity call passes "index" = 2 in a bundle.
     */
    val click = View.OnClickListener {
        when (it.id) {
            R.id.tvRecord -> {
                RouteUtils.goToActivity(this, MyStarRecordActivity::class.java)
            }
            R.id.tvShopping -> {
                val bundle = Bundle()
                bundle.putInt("index", 2)
                RouteUtils.goToActivity(this, StoreBoardActivity::class.java, bundle)
            }
        }
        StatisticHelper.viewOnClick(it)
    }

    @EventAnnotation(code = "A0501", page = "MissionActivity", sb = false)
    override fun initView() {
        StatisticHelper.eventAnnotation(this, "A0501", "MissionActivity",false)
        ImmersionBar.with(this)
            .transparentStatusBar()
            .transparentNavigationBar()
            .init()
        mLayout.tvRecord.setOnClickListener(click)
        mLayout.tvShopping.setOnClickListener(click)
        mLayout.toolbar.ivMore.visibility = View.VISIBLE
        mLayout.toolbar.lineHeadBottom.visibility = View.GONE
        EventPointUtil.setEvent(mLayout.toolbar.ivMore, "A0502")
        mLayout.toolbar.ivMore.setOnClickListener {
            RouteUtils.goToActivity(this, StarQAActivity::class.java)
            StatisticHelper.viewOnClick(it)
        }
        mLayout.toolbar.ivBack.setOnClickListener {
            finish()
            StatisticHelper.viewOnClick(it)
        }
        UIUtils.getScreenWidth(this)
        UIUtils.dp2px(this, 24f)
        mLayout.ivAvatar?.loadAvatar(UserModel.getInstance().userAvatar)
        mLayout.tvName.text = UserModel.getInstance().userName
        // This fixed text stays on screen until getStarNum gets a non-null count back.
        mLayout.tvCoins.text = "999"
        mLayout.toolbar.tvTitle.text = "Activity Center"
        mTabTitle.forEach {
            mLayout.mTabLayout.addTab(mLayout.mTabLayout.newTab().setText(it))
        }
        // The selected tab's custom view gets the highlighted background and the unselected one
        // gets the grey background. The listener also records the new position, so it must be
        // added before currentItem is set below.
        mLayout.mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView?.setBackgroundResource(R.drawable.bg_646464_radius13)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                mTabPosition = tab.position
                tab.customView?.setBackgroundResource(R.drawable.bg_mission_tab)
            }
        })
        mLayout.mViewPager.adapter =
            FragmentPagerAdapter(supportFragmentManager, mFragment, mTabTitle, 1)
        mLayout.mTabLayout.setupWithViewPager(mLayout.mViewPager)
        // The custom views are built after setupWithViewPager has created the tabs. At this point
        // mTabPosition is still 0, so tab 0 starts highlighted. Each tab gets a different left
        // icon: the star icon for index 0 and the live icon for every other index.
        mTabTitle.forEachIndexed { index, it ->
            mLayout.mTabLayout.getTabAt(index)?.let { tab ->
                val postView = layoutInflater.inflate(R.layout.view_mission_tab_select, null)
                postView.setBackgroundResource(
                    if (index == mTabPosition) R.drawable.bg_mission_tab
                    else R.drawable.bg_646464_radius13
                )
                val tv = postView.findViewById<TextView>(R.id.tv_tab)
                tv.text = it
                tv.setCompoundDrawablesWithIntrinsicBounds(
                    if (index==0) R.drawable.ic_star else R.mipmap.ic_live_missioin_tab,
                    0,
                    0,
                    0
                )
                tab.customView = postView
            }
        }
        // A missing intent or a missing "index" extra gives 0. With "index" = 1, currentItem
        // becomes 1, the pager selects the second tab, and the listener above swaps the two
        // backgrounds.
        mTabPosition = intent
            ?.getIntExtra("index", 0) ?: 0
        mLayout.mViewPager.currentItem = mTabPosition
        // Two pages either side covers both fragments, so neither is destroyed when the user
        // switches tabs.
        mLayout.mViewPager.setOffscreenPageLimit(2)

        mLayout.mSmartRefreshLayout.setOnMultiListener(object : SmartRefreshMultiListenerAdapter() {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                super.onRefresh(refreshLayout)
                // Only the fragment at mTabPosition is reloaded, and only if it is a
                // BasePullRefreshFragment. Its pageIndex is reset to 1 first, so the reload starts
                // from the first page.
                mFragment.forEachIndexed { index, it ->
                    if (index == mTabPosition) {
                        if (it is BasePullRefreshFragment<*>) {
                            it.pageIndex = 1
                            it.refresh()
                        }
                    }
                }
                // The header animation ends after a fixed 1200 ms delay, whether or not the
                // fragment's request has finished.
                refreshLayout.finishRefresh(1200)
            }
        })
        getStarNum()
    }

    /**
     * Runs on the main thread, so it can update views directly. Every action other than
     * "update_star_coin" is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onForbiddenLoadMoreEvent(event: BaseEventBus<Any>) {
        when (event.action) {
            "update_star_coin" -> {
                getStarNum()
            }
            else -> {}
        }
    }
    /**
     * The count is requested inside launchWhenResumed. A null result leaves tvCoins as it was.
     */
    private fun getStarNum() {
        launchWhenResumed {
            UserStarModel.getStarCoinsNums()?.let {
                mLayout.tvCoins.text = it.toString()
            }
        }
    }

    override fun loadData() {
    }
}
