/*
 * Shows the user's records in three pages, Coins, Diamonds and Stars. Each page is a
 * MyBillFragment built with type 1, 2 or 3, in that order, and the tab strip is bound to the
 * pager.
 */
package com.branotia.shots.video.module.mine.activity

import com.branotia.shots.video.R
import com.branotia.shots.video.base.AppActivity
import com.branotia.shots.video.module.mine.fragment.MyBillFragment
import com.quarenia.common.adapter.FragmentPagerAdapter
import com.quarenia.common.utils.StatisticHelper
import kotlinx.android.synthetic.main.activity_my_bill.*

class MyRecordActivity : AppActivity() {

    override fun getContentLayoutId(): Int {
        return R.layout.activity_my_bill
    }

    override fun initView() {
        ivBack.setOnClickListener {
            finish()
            StatisticHelper.viewOnClick(it)
        }
        tvTitle.text = "Record"
        val fragments = listOf(MyBillFragment.instance(1), MyBillFragment.instance(2), MyBillFragment.instance(3))
        // Fragments and titles line up by position, so type 3 is the Stars page.
        viewPager.adapter = FragmentPagerAdapter(supportFragmentManager, fragments, listOf("Coins", "Diamonds", "Stars"), 1)
        // With three pages, a limit of 3 keeps every page loaded whichever tab is shown.
        viewPager.offscreenPageLimit = 3
        tabLayout.setViewPager(viewPager)
    }

    override fun loadData() {
    }
}
