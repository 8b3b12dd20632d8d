/*
 * Builds a store board in which a TabLayout and a ViewPager2 page through three list fragments
 * created in the initializer. getContentLayoutView inflates the binding that initView later reads,
 * so inflation has to happen first. Tab titles come from mCategoryList when it has entries, and
 * from three fixed labels otherwise. Selecting a page refreshes that page's list and reports its
 * position to StatisticHelper.
 */
package com.branotia.shots.video.module.store.fragment

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.branotia.shots.video.databinding.FragmentStoreBoardBinding
import com.branotia.shots.video.module.store.model.StoreCategoryBean
import com.branotia.shots.video.module.store.model.StoreModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.quarenia.common.adapter.ViewPager2StateAdapter
import com.quarenia.common.base.BaseFragment
import com.quarenia.common.utils.StatisticHelper

/**
 * @Description  ：store -  board -  fragment
 */
class StoreBoardFragment : BaseFragment() {
    /**
     * Index of the selected page. The page callback updates it, and initTabAndViewPager applies it
     * to the pager as its last step.
     */
    var currentPosition: Int = 0

    private lateinit var mLayout: FragmentStoreBoardBinding

    private val mFragments: ArrayList<Fragment> by lazy {
        arrayListOf()
    }

    private var mCategoryList: List<StoreCategoryBean>? = null;
    /**
     * Lazy, so the titles are fixed the first time initTabAndViewPager reads them. A category list
     * assigned after that does not change them. A null or empty list gives the three built-in
     * labels.
     */
    private val mTabTitles: Array<String> by lazy {
        if (mCategoryList != null && mCategoryList!!.isNotEmpty()) {
            mCategoryList!!.map {
                it.categoryName
            }.toTypedArray()
        } else {
            arrayOf("Entry effect", "Avatar Frame", "Star zone")
        }
    }


    /**
     * The order here must match the casts in onPageSelected: positions 0 and 2 are
     * TransportListFragment, and position 1 is FrameListFragment.
     */
    init {
        mFragments.add(TransportListFragment.instance(3))
        mFragments.add(FrameListFragment.instance(4))
        mFragments.add(TransportListFragment.instance(5))
    }

    override fun getContentLayoutId() = 0

    override fun getContentLayoutView(): View {
        mLayout = FragmentStoreBoardBinding.inflate(layoutInflater)
        return mLayout.root
    }

    override fun initData() {

    }

    /**
     * For each fetched category with code 000003, 000004 or 000005, appends one list fragment
     * built from its id after those already in mFragments. Other codes are ignored, and a null
     * response changes nothing.
     */
    private fun getCategoryIdList() {
        lifecycleScope.launchWhenCreated {
            val response = StoreModel.getStoreCategoryList()
            if (response != null) {
                mCategoryList = response.data
                for (datum in mCategoryList!!) {
                    when (datum.categoryCode) {
                        "000003" -> {
                            mFragments.add(TransportListFragment.instance(datum.id.toLong()))
                        }
                        "000004" -> {
                            mFragments.add(FrameListFragment.instance(datum.id.toLong()))
                        }
                        "000005" -> {
                            mFragments.add(TransportListFragment.instance(datum.id.toLong()))
                        }

                    }
                }
            }
        }
    }

    override fun initView(view: View?) {
        //初始化tab和ViewPager2
        initTabAndViewPager()
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    private fun initTabAndViewPager() {
        val tlStoreBoard: TabLayout = mLayout.tlStoreBoard
        for (i in mTabTitles.indices) {
            tlStoreBoard.addTab(tlStoreBoard.newTab(), i, i == 0)
        }
        val vp2: ViewPager2 = mLayout.vp2StoreBoard
        // Sets the limit to the title count, so every page stays alive once the pager has created
        // it.
        vp2.offscreenPageLimit = mTabTitles.size
        val adapter: FragmentStateAdapter = ViewPager2StateAdapter(this, mFragments)
        vp2.adapter = adapter
        vp2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPosition = position
                // Casts the fragment at the selected index to the type placed there by init before
                // refreshing it. An index above 2 skips the refresh but is still reported.
                when (position) {
                    0 -> {
                        val fragment: Fragment = mFragments[currentPosition]
                        (fragment as TransportListFragment).refresh()
                    }

                    1 -> {
                        val fragment: Fragment = mFragments[currentPosition]
                        (fragment as FrameListFragment).refresh()
                    }

                    2 -> {
                        val fragment: Fragment = mFragments[currentPosition]
                        (fragment as TransportListFragment).refresh()
                    }
                }

                StatisticHelper.viewOnPageSelected(position)

            }
        })
        // Labels each tab with the title at the same index.
        TabLayoutMediator(mLayout.tlStoreBoard, mLayout.vp2StoreBoard, TabLayoutMediator.TabConfigurationStrategy { tab: TabLayout.Tab, position: Int ->
            tab.text = mTabTitles[position]
        }).attach()
        mLayout.vp2StoreBoard.currentItem = currentPosition
    }


}
