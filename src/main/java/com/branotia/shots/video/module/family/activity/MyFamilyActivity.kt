/*
 * Shows a user's families in two pages, Joined and Created, hosted in a ViewPager linked to a
 * TabLayout, with a header to go back or open FamilyRankingActivity. initView reads the target
 * user id and the start page from the intent. When no id is given it falls back to the signed-in
 * user, then builds both fragments for that user. Page changes record an analytics event code for
 * each position, while the tab listener only computes a code. loadData is empty.
 */
package com.branotia.shots.video.module.family.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.branotia.shots.video.R
import com.branotia.shots.video.base.AppActivity
import com.branotia.shots.video.module.family.fragment.CreateFamilyFragment
import com.branotia.shots.video.module.family.fragment.MyFamilyFragment
import com.google.android.material.tabs.TabLayout
import com.quarenia.common.adapter.FragmentPagerAdapter
import com.quarenia.common.model.UserModel
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.EventAnnotation
import com.quarenia.common.utils.EventPointUtil
import com.quarenia.common.utils.RouteUtils
import com.quarenia.common.utils.StatisticHelper

class MyFamilyActivity : AppActivity() {

    /**
     * initView sets this to the resolved user id, or to an empty string if none resolves; before
     * initView runs it holds the empty default.
     */
    var userId = ""
    /**
     * Becomes "Family" when another user's id is passed in; otherwise it stays "My Family".
     */
    var title = "My Family"
    private val titles = arrayListOf("Joined", "Created")
    /**
     * initView fills this in the same order as titles: MyFamilyFragment for Joined, then
     * CreateFamilyFragment for Created.
     */
    private val fragments = arrayListOf<Fragment>()
    private val click = View.OnClickListener { v ->
        when (v.id) {
            R.id.ivBack -> finish()
            R.id.ivMore ->{
                RouteUtils.goToActivity(this,FamilyRankingActivity::class.java)
            }
        }
        StatisticHelper.viewOnClick(v)
    }

    @EventAnnotation(
        code = "F0100",
        page = "MyFamily",
        sb = false
    )
    override fun initView() {
        StatisticHelper.eventAnnotation(this, "F0100", "MyFamily", false)
        var temUserId = intent.getStringExtra("userId")
        var index = intent.getIntExtra("position", 0)
        // A missing or empty userId extra means the current user's own families, so the id comes
        // from UserModel. An id passed in shows that user's families under the title Family.
        if (temUserId.isNullOrEmpty()) {
            temUserId = UserModel.getInstance().userUid
            title = "My Family"
        } else title = "Family"
        // orEmpty turns a null id into an empty string, so userId is never null.
        userId = temUserId.orEmpty()
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(click)
        findViewById<ImageView>(R.id.ivMore).setOnClickListener(click)
        findViewById<ImageView>(R.id.ivMore).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ivMore).setImageResource(R.mipmap.ic_ranking)
        EventPointUtil.setEvent(findViewById<ImageView>(R.id.ivBack), "F0101")
        EventPointUtil.setEvent(findViewById<ImageView>(R.id.ivMore), "F0102")
        for (item in titles) {
            findViewById<TabLayout>(R.id.tabLayout).addTab(
                findViewById<TabLayout>(R.id.tabLayout).newTab().setText(item)
            )
        }
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(findViewById<ViewPager>(R.id.viewPager))
        // Both fragments receive temUserId, the id resolved above, not the orEmpty copy.
        fragments.add(MyFamilyFragment(temUserId))
        fragments.add(CreateFamilyFragment(temUserId))
        findViewById<ViewPager>(R.id.viewPager).adapter =
            FragmentPagerAdapter(supportFragmentManager, fragments, titles, 1)
        // ViewPager clamps the position extra into range, so with two pages a value of 5 opens
        // Created. It is set before the page listener is attached, so the opening page records no
        // event.
        findViewById<ViewPager>(R.id.viewPager).currentItem = index
        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                var eventCode : String? = null
                // Position 0 maps to "F0105" and 1 to "F0103". Anything else, including a
                // null tab, maps to "-1". The page listener below records the event.
                when(tab?.position){
                    0 ->{
                        eventCode = "F0105"
                    }
                    1 ->{
                        eventCode = "F0103"
                    }
                    else ->{
                        eventCode = "-1"
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                var eventCode : String? = null
                when(position){
                    0 ->{
                        eventCode = "F0105"
                    }
                    1 ->{
                        eventCode = "F0103"
                    }
                    else ->{
                        eventCode = "-1"
                    }
                }
                // The when always assigns eventCode, so toString yields the code itself: page 0
                // records F0105 and page 1 records F0103.
                PointEventHelper.insertEvent(eventCode.toString())
                StatisticHelper.viewOnPageSelected(position)
            }

        })
    }

    override fun getContentLayoutId() = R.layout.activity_my_family

    override fun loadData() {

    }
}
