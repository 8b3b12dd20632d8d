/*
 * Shows three family lists (Followed, Recommended, Joined) as fragments in a ViewPager under a
 * sliding tab strip, with a header whose buttons close the screen, open family creation or login,
 * or open a web page about families. mTabPosition tracks the visible page, and page and tab
 * listeners record an analytics event code for each position. A pull-to-refresh over the whole
 * screen reloads only the fragment at mTabPosition. initView wires all of this, and loadData does
 * nothing.
 */
package com.branotia.shots.video.module.family.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.branotia.shots.video.R
import com.branotia.shots.video.module.listener.SmartRefreshMultiListenerAdapter
import com.branotia.shots.video.module.login.activity.LoginActivity
import com.branotia.shots.video.util.Util
import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.quarenia.common.adapter.FragmentPagerAdapter
import com.quarenia.common.base.BaseActivity
import com.quarenia.common.base.BasePullRefreshFragment
import com.quarenia.common.constants.H5Constants
import com.quarenia.common.model.UserModel
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.EventAnnotation
import com.quarenia.common.utils.EventPointUtil
import com.quarenia.common.utils.RouteUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.UIUtils

class FamilyRankingActivity : BaseActivity() {

    /**
     * Index of the page last shown. onPageSelected and the first tab listener set it, and the
     * refresh handler and the second tab listener read it. It starts at 0 because the pager opens
     * on its first page.
     */
    private var mTabPosition = 0
    private val click = View.OnClickListener { v ->
        when (v.id) {
            R.id.ivBack-> finish()
            R.id.ivCreate -> {
                // Creating a family needs a signed-in user, so without one the click opens
                // LoginActivity instead.
                if (UserModel.getInstance().isLogin()){
                    RouteUtils.goToActivity(this,CreateFamilyActivity::class.java)
                }else RouteUtils.goToActivity(this, LoginActivity::class.java)
            }
            R.id.ivMore ->{
                Util.goToWebActivity(this, "About Family", H5Constants.getFamilyDesc(), true, false)
            }
        }
        // This runs after the when, so every click on these views is reported, whichever branch
        // ran.
        StatisticHelper.viewOnClick(v)
    }

    private val mTabTitle by lazy {
        createMTabTitle()
    }

    private fun createMTabTitle() = arrayListOf("Followed","Recommended","Joined")

    /**
     * Built once on first use, so the pager adapter and the refresh handler work on the same
     * fragment instances.
     */
    private val mFragment by lazy {
        createMFragment()
    }

    /**
     * The order must match mTabTitle: index 0 is Followed, 1 is Recommended and 2 is Joined.
     */
    private fun createMFragment() = arrayListOf(FollowedFamilyListFragment(),RecommendFamilyListFragment(),MyFamilyListFragment())

    @EventAnnotation(
        code = "F0200",
        page = "FamilyDiscover",
        sb = false
    )
    override fun initView() {
        StatisticHelper.eventAnnotation(this, "F0200", "FamilyDiscover", false)
        findViewById<ImageView>(R.id.ivMore).visibility = View.VISIBLE
        findViewById<View>(R.id.lineHeadBottom).visibility = View.GONE
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(click)
        findViewById<ImageView>(R.id.ivMore).setOnClickListener(click)
        findViewById<ImageView>(R.id.ivCreate).setOnClickListener(click)
        EventPointUtil.setEvent(findViewById<ImageView>(R.id.ivBack), "F0201")
        EventPointUtil.setEvent(findViewById<ImageView>(R.id.ivMore), "F0202")
        EventPointUtil.setEvent(findViewById<ImageView>(R.id.ivCreate), "F0203")
        // Sizes the background to the full screen width with a 450:263 aspect. Multiplying before
        // dividing keeps integer precision: for a width of 1080, 1080 * 263 = 284040, and 284040 /
        // 450 = 631 (631.2 truncated).
        UIUtils.getScreenWidth(this).let {
            findViewById<ImageView>(R.id.ivBg).layoutParams.width = it
            findViewById<ImageView>(R.id.ivBg).layoutParams.height = it * 263/450
        }
        (R.id.tvTitle to "Family ranking list").let {
            findViewById<TextView>(it.first).text = it.second
        }
        findViewById<SlidingTabLayout>(R.id.mTabLayout).apply {
            this@FamilyRankingActivity.findViewById<ViewPager>(R.id.mViewPager).apply {
                // The adapter is set before setViewPager below, because the tab strip builds its
                // tabs from the pager's adapter.
                adapter = FragmentPagerAdapter(supportFragmentManager, mFragment, mTabTitle, 1)
            }
            setViewPager(this@FamilyRankingActivity.findViewById<ViewPager>(R.id.mViewPager))
            setOnTabSelectListener(object : OnTabSelectListener{
                override fun onTabSelect(position: Int) {
                    mTabPosition = position
                }

                override fun onTabReselect(position: Int) {
                    //ignore
                }
            })
            setOnTabSelectListener(object : OnTabSelectListener{
                override fun onTabSelect(position: Int) {
                    var va : String? = null
                    when(position){
                        0 ->va = "F0204"
                        1 ->va = "F0205"
                        2 ->va = "F0206"
                        else ->va = "-1"
                    }
                    // Records the tab's code only when it differs from mTabPosition. Because
                    // onPageSelected also updates mTabPosition, a tab whose page is already
                    // showing records nothing here.
                    if (position != mTabPosition) {
                        PointEventHelper.insertEvent(va.toString())
                    }
                }

                override fun onTabReselect(position: Int) {
                    //ignore
                }
            })
            this@FamilyRankingActivity.findViewById<ViewPager>(R.id.mViewPager).addOnPageChangeListener(object :
                ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                    //ignore
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    //ignore
                }

                // Fires for swipes and tab clicks alike, so this is where mTabPosition keeps in
                // step with the visible page before any refresh reads it. For example, position 1
                // stores 1 and records F0205.
                override fun onPageSelected(position: Int) {
                    mTabPosition = position
                    var va : String? = null
                    when(position){
                        0 -> va = "F0204"
                        1 ->va = "F0205"
                        2 -> va = "F0206"
                        else -> va = "-1"
                    }
                    PointEventHelper.insertEvent(va.toString())
                    StatisticHelper.viewOnPageSelected(position)
                }
            })
            // With three pages, a limit of 2 keeps every fragment alive from any position, so
            // switching tabs does not rebuild a list.
            this@FamilyRankingActivity.findViewById<ViewPager>(R.id.mViewPager).offscreenPageLimit = 2
            this@FamilyRankingActivity.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
                .setOnMultiListener(object : SmartRefreshMultiListenerAdapter() {
                    override fun onRefresh(refreshLayout: RefreshLayout) {
                        super.onRefresh(refreshLayout)
                        // Only the fragment at mTabPosition is reloaded, and only if it extends
                        // BasePullRefreshFragment. Its pageIndex is reset to 1 before refresh, and
                        // the other tabs keep their data.
                        mFragment.forEachIndexed { index, f ->
                            if (index == mTabPosition && f is BasePullRefreshFragment<*>) {
                                f.pageIndex = 1
                                f.refresh()
                            }
                        }
                        // Ends the pull animation after 1200 ms, whether or not the fragment's
                        // reload has finished.
                        refreshLayout.finishRefresh(1200)
                    }
                })
        }

    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_family_ranking
    }

    /**
     * Nothing is fetched here; the lists come from the fragments in mFragment.
     */
    override fun loadData() {
        //ignore
    }

}
