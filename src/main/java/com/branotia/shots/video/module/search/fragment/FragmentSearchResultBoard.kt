/*
 * Hosts five search-result pages in a ViewPager2 linked to a TabLayout, and sends each keyword to
 * the page that is showing. Keywords arrive as EventSearch events over EventBus. Selecting another
 * page re-runs the last keyword on that page. A BaseActionEvent can switch pages by title. The
 * fragments are built in the init block in title order, so an index into mTabTitle is also an
 * index into mFragments. EventBus registration happens in initView and is undone in onDestroy.
 */
package com.branotia.shots.video.module.search.fragment

import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.branotia.shots.video.databinding.FragmentSearchResultBoardBinding
import com.branotia.shots.video.module.search.bean.EventSearch
import com.branotia.shots.video.module.search.bean.ISearchResult
import com.google.android.material.tabs.TabLayoutMediator
import com.quarenia.common.adapter.ViewPager2StateAdapter
import com.quarenia.common.base.BaseFragment
import com.quarenia.common.network.model.BaseActionEvent
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.StatisticHelper

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FragmentSearchResultBoard : BaseFragment() {
    private lateinit var mLayout: FragmentSearchResultBoardBinding
    /**
     * This order sets the tab order and the fragment indices. The init block matches these exact
     * strings, so a title with no matching branch there would shift every later index.
     */
    private val mTabTitle: Array<String> by lazy { arrayOf("ALL", "Videos", "Users", "Hashtags",  "Family") }
    private val mFragments: ArrayList<Fragment> by lazy { ArrayList<Fragment>() }

    /**
     * Latest keyword from EventSearch; while it is empty, neither page selection nor events start
     * a search.
     */
    private var keyword = ""

    /**
     * Stays -1 until the first onPageSelected, so the pager's first selection does not start a
     * search.
     */
    private var currentPosition = -1

    override fun getContentLayoutId(): Int = 0
    override fun getContentLayoutView(): View {
        mLayout = FragmentSearchResultBoardBinding.inflate(layoutInflater)
        return mLayout.root
    }

    override fun initView(view: View) {
        EventBus.getDefault().register(this)
        initTabAndVp2()
    }

    override fun initData() {
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    /**
     * 初始化Tab和ViewPager2
     */
    private fun initTabAndVp2() {
        mLayout.tlSearchResultBoard.run {
            for (i in 0..mTabTitle.indices.last) {
                addTab(newTab(), i, i == 0)
            }
        }

        mLayout.vp2SearchResultBoard.run {
            // With a limit of 5, equal to the tab count, every page stays alive once created.
            offscreenPageLimit = mTabTitle.size
            adapter = ViewPager2StateAdapter(this@FragmentSearchResultBoard, mFragments)
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Example: the first call has position 0 and currentPosition -1, so it does
                    // not search and only stores 0; a later swipe to 2 with keyword "cat" calls
                    // searchContent("cat") on mFragments[2]. The search runs again on every
                    // selection.
                    if (keyword.isNotEmpty() && currentPosition != -1) {
                        (mFragments[position] as ISearchResult).run {
                            searchContent(keyword)
                        }
                    }
                    currentPosition = position
                    StatisticHelper.viewOnPageSelected(position)
                }
            })
        }

        TabLayoutMediator(mLayout.tlSearchResultBoard, mLayout.vp2SearchResultBoard) { tab, position ->
            tab.text = mTabTitle[position]
        }.attach()


    }

    /**
     * 根据标题定制将要显示的Fragment
     */
    init {
        // Runs during construction, before initView creates the adapter, so mFragments is already
        // filled when the pager reads it.
        mTabTitle.forEach {
            when (it) {
                "ALL" -> {
                    mFragments.add(FragmentSearchResultToComposite())
                }
                "Videos" -> {
                    mFragments.add(FragmentSearchResultToVideo())
                }
                "Users" -> {
                    mFragments.add(FragmentSearchResultToUser())
                }
                "Hashtags" -> {
                    mFragments.add(FragmentSearchResultToHashtag())
                }
                "Family" -> {
                    mFragments.add(FragmentSearchResultToFamily())
                }
            }
        }
    }

    /**
     * Delivered on the main thread because it touches the fragments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventSearch(event: EventSearch) {
        LogUtils.d("ResultToVideo", ": 视频列表收到参数=" + event.keyword)
        keyword = event.keyword
        // Only the showing page searches now; the other pages receive the keyword when they are
        // next selected.
        if (keyword.isNotEmpty() && currentPosition != -1) {
            (mFragments[currentPosition] as ISearchResult).run {
                searchContent(keyword)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventLookMore(event: BaseActionEvent) {
        // Needs String data holding a tab title, or the cast throws; a title that is not in
        // mTabTitle gives an index of -1.
        if (event.action == "event_lookMore") {
            if (event.data != null) {
                mLayout.vp2SearchResultBoard.currentItem = mTabTitle.indexOf(event.data as String)
            }
        }
    }
}
