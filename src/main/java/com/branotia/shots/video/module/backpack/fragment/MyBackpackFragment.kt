/*
 * Shows a tabbed pager with three backpack list pages, one per category. The init block builds the
 * child fragments from mTabTitles, so a title and its fragment share an index. When the view is
 * built, tabs are added, an adapter serves the fragments, and a page callback stores the selected
 * index, refreshes that page and reports the selection.
 */
package com.branotia.shots.video.module.backpack.fragment

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.branotia.shots.video.databinding.FragmentMyBackpackBinding
import com.branotia.shots.video.module.backpack.activity.MyBackpackActivity
import com.google.android.material.tabs.TabLayoutMediator
import com.quarenia.common.adapter.ViewPager2StateAdapter
import com.quarenia.common.base.BaseFragment
import com.quarenia.common.utils.StatisticHelper

class MyBackpackFragment : BaseFragment() {

    private lateinit var mLayout: FragmentMyBackpackBinding

    /**
     * Filled in title order by the init block; the adapter and the page callback both index into
     * it.
     */
    private val mFragments by lazy {
        arrayListOf<Fragment>()
    }

    /**
     * Index of the page currently selected in the view pager.
     */
    var currentPosition = 0

    private val mTabTitles by lazy {
        arrayOf(
            "Gift", "Entry effect",
            "Avatar frame"
        )
    }

    /**
     * A title with no matching branch adds no fragment, which would shift fragment indices against
     * the titles.
     */
    init {
        for (title in mTabTitles) {
            when (title) {
                "Gift" -> {
                    mFragments.add(BackpackListFragment.instance(MyBackpackActivity.BackpackCategory.GIFT.name))
                }
                "Entry effect" -> {
                    mFragments.add(BackpackListFragment.instance(MyBackpackActivity.BackpackCategory.GARAGE.name))
                }
                "Avatar frame" -> {
                    mFragments.add(BackpackListFragment.instance(MyBackpackActivity.BackpackCategory.AVATAR_FRAME.name))
                }
            }
        }
    }

    override fun getContentLayoutId() = 0

    override fun getContentLayoutView(): View {
        mLayout = FragmentMyBackpackBinding.inflate(layoutInflater)
        return mLayout.root
    }

    override fun initView(view: View) {
        initTabAndViewPager()
    }

    override fun initData() {
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun initTabAndViewPager() {
        val tlMyBackpack = mLayout.tlMyBackpack

        for (i in 0 until mTabTitles.size) {
            tlMyBackpack.addTab(tlMyBackpack.newTab(), i, i == 0)
        }

        val vp2MyBackpack = mLayout.vp2MyBackpack


        // A limit equal to the page count keeps all three pages alive instead of recreating them
        // on swipes.
        vp2MyBackpack.offscreenPageLimit = mTabTitles.size

        vp2MyBackpack.adapter = ViewPager2StateAdapter(this, mFragments)
        vp2MyBackpack.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPosition = position
                // Positions 0 to 2 cover every page, so swiping to tab 1 refreshes the GARAGE
                // list; the cast holds because init adds only BackpackListFragment instances.
                when (position) {
                    0, 1, 2 -> {
                        (this@MyBackpackFragment.mFragments[currentPosition] as BackpackListFragment).refresh()
                    }
                }

                StatisticHelper.viewOnPageSelected(position)
            }
        })

        // Must attach after the adapter is set; each tab takes its label from mTabTitles by
        // position.
        TabLayoutMediator(
            mLayout.tlMyBackpack,
            mLayout.vp2MyBackpack
        ) { tab, position ->
            tab.text = mTabTitles[position]
        }.attach()
    }

}
