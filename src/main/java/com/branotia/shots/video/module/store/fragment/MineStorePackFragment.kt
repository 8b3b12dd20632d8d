/*
 * Shows the user's owned store items as tabbed pages, one per cached category with code "000003"
 * or "000004", or two fixed pages when none are cached. The category list is read from preferences
 * at construction, and mTabTitles and the init block derive titles and pages from it in the same
 * order. initView builds tabs and a ViewPager2 over mFragments, and a TabLayoutMediator labels the
 * tabs and jumps to the page named by updateChoosePage. Selecting a page refreshes its list and
 * reports the position to StatisticHelper.
 */
package com.branotia.shots.video.module.store.fragment

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.branotia.shots.video.databinding.FragmentMineStorePackBinding
import com.branotia.shots.video.module.store.activity.StoreBoardActivity
import com.branotia.shots.video.module.store.model.StoreCategoryBean
import com.branotia.shots.video.module.store.utils.Json2Bean
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.quarenia.common.adapter.ViewPager2StateAdapter
import com.quarenia.common.base.BaseFragment
import com.quarenia.common.utils.SpUtils
import com.quarenia.common.utils.StatisticHelper

class MineStorePackFragment : BaseFragment() {
    private lateinit var mLayout: FragmentMineStorePackBinding
    /**
     * Index of the last selected page, set in onPageSelected; 0 matches the first tab, which is
     * added as selected.
     */
    var currentPosition: Int = 0
    private val mFragments: ArrayList<Fragment> by lazy { ArrayList() }
    /**
     * May be null; null and empty both lead to the two fixed pages.
     */
    private var mCategoryList: List<StoreCategoryBean>? =
        Json2Bean.getStoreCategoryList(
            (SpUtils.get("store_category_list", "")).toString()
        )

    // Falls back to fixed titles when no categories are cached
    private val mTabTitles: Array<String> by lazy {
        if (!mCategoryList.isNullOrEmpty()) {
            // For cached codes [000004 "Frames", 000001, 000003 "Cars"], titles become ["Frames",
            // "Cars"], and init adds a frame page then a transport page, so indexes line up.
            mCategoryList!!.filter { it.categoryCode == "000003" || it.categoryCode == "000004" }
                .map { it.categoryName }.toTypedArray()
        } else {
            arrayOf("Garage", "Avatar Frame")
        }
    }

    init {
        // Runs after mCategoryList is assigned because it is declared above; a null list adds no
        // category pages.
        mCategoryList?.forEach {
            when (it.categoryCode) {
                "000003" -> {
                    // The category id is passed as a Long to the page factory.
                    mFragments.add(MineTransportListFragment.instance(it.id.toLong()))
                }

                "000004" -> {
                    mFragments.add(MineFrameListFragment.instance(it.id.toLong()))
                }
            }
        }
        // The fallback titles get their pages in the same order.
        if (mCategoryList.isNullOrEmpty()) {
            mFragments.add(MineTransportListFragment.instance(0))
            mFragments.add(MineFrameListFragment.instance(0))
        }
    }

    /**
     * Empty means no forced page; it is read only when the mediator configures tabs.
     */
    private var choosePageType: String = ""

    override fun getContentLayoutId() = 0
    override fun getContentLayoutView(): View {
        // initTabAndViewPager reads mLayout, so this must run before initView or the lateinit
        // access throws.
        mLayout = FragmentMineStorePackBinding.inflate(layoutInflater)
        return mLayout.root
    }

    fun updateChoosePage(type: String) {
        choosePageType = type
    }

    override fun initView(parentView: View) {
        initTabAndViewPager()
    }

    override fun initData() {
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    private fun initTabAndViewPager() {
        mLayout.apply {
            val tlStorePack = tlStorePack
            for (i in mTabTitles.indices) {
                // Only position 0 is added as selected.
                tlStorePack.addTab(tlStorePack.newTab(), i, i == 0)
            }
            val vp2StorePack = vp2StorePack
            // The limit equals the page count, so every page stays created once built.
            vp2StorePack.offscreenPageLimit = mTabTitles.size
            vp2StorePack.adapter = ViewPager2StateAdapter(this@MineStorePackFragment, mFragments)
            vp2StorePack.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    currentPosition = position
                    // The adapter wraps this same list, so position is a valid index.
                    when (val page = mFragments[currentPosition]) {
                        // The page type follows the order of cached categories.
                        is MineTransportListFragment -> page.refresh()
                        is MineFrameListFragment -> page.refresh()
                        else -> {}
                    }
                    StatisticHelper.viewOnPageSelected(position)
                }
            })
            TabLayoutMediator(
                mLayout.tlStorePack,
                mLayout.vp2StorePack,
                TabLayoutMediator.TabConfigurationStrategy { tab: TabLayout.Tab, i: Int ->
                    tab.text = mTabTitles[i]
                    // This runs once for each tab configured, so the jump and refresh repeat per
                    // tab.
                    if (choosePageType.isNotEmpty()) {
                        if (choosePageType == StoreBoardActivity.StoreCategory.GARAGE.name) {
                            val index = mFragments.indexOfFirst { it is MineTransportListFragment }
                            // indexOfFirst gives -1 when the cached categories lacked that code,
                            // and then nothing happens.
                            if (index >= 0) {
                                mLayout.vp2StorePack.currentItem = index
                                (mFragments[index] as MineTransportListFragment).refresh()
                            }
                        } else if (choosePageType == StoreBoardActivity.StoreCategory.AVATAR_FRAME.name) {
                            val index = mFragments.indexOfFirst { it is MineFrameListFragment }
                            if (index >= 0) {
                                mLayout.vp2StorePack.currentItem = index
                                (mFragments[index] as MineFrameListFragment).refresh()
                            }
                        }

                    }
                }).attach()
        }

    }
}
