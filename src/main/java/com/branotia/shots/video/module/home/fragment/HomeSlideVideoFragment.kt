/*
 * Hosts two AuthorListFragment tabs in a view pager: the author's posts and the videos they liked.
 * setAuthorId pushes one author id into both children. loadVideoData clears and refreshes only the
 * children already added. Tab text is kept in titles, so counts given by setTabData before the
 * tabs exist are applied when initView calls showTitles. Selecting a tab records its position plus
 * one in AuthorStatusHelper.
 */
package com.branotia.shots.video.module.home.fragment

import android.view.View
import com.branotia.shots.video.R
import com.branotia.shots.video.databinding.FragmentVideoSlideBinding
import com.branotia.shots.video.module.home.helper.AuthorStatusHelper
import com.branotia.shots.video.module.mine.fragment.AuthorListFragment
import com.google.android.material.tabs.TabLayout
import com.quarenia.common.adapter.FragmentPagerAdapter
import com.quarenia.common.base.BaseFragment
import com.quarenia.common.network.model.UserPageType

/**
 * The video lists of the author page: the author's posts and the videos they liked, as two tabs.
 *
 * @param pageType 1 inside the main screen's sliding menu, 0 on its own page
 */
class HomeSlideVideoFragment(val pageType: Int = 0) : BaseFragment() {
    private var mLayout: FragmentVideoSlideBinding? = null
    private var authorId: String = ""
    /**
     * The children are created with this fragment, so setAuthorId can give them the id before they
     * are added.
     */
    private val productFragment = AuthorListFragment(UserPageType.LIST_PRODUCT_AUTHOR, "")
    private val collectFragment = AuthorListFragment(UserPageType.LIST_COLLECT_AUTHOR, "")
    /**
     * Two placeholders whose indexes match the tab order: 0 for posts, 1 for liked videos.
     */
    private val titles = arrayListOf("", "")

    override fun getContentLayoutId(): Int = R.layout.fragment_video_slide

    override fun getContentLayoutView(): View {
        val binding = FragmentVideoSlideBinding.inflate(layoutInflater)
        mLayout = binding
        return binding.root
    }

    override fun initView(rootView: View?) {
        val binding = mLayout ?: return
        binding.qViewPager.adapter = FragmentPagerAdapter(
            childFragmentManager, arrayListOf(productFragment, collectFragment), titles, 1
        )
        // setupWithViewPager builds the tabs from the adapter. Their text is then replaced by
        // showTitles.
        binding.tabLayoutSlideVideo.setupWithViewPager(binding.qViewPager)
        binding.tabLayoutSlideVideo.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Position 0 stores type 1 (posts) and position 1 stores type 2 (liked videos).
                AuthorStatusHelper.setCurrentVideoType(tab.position + 1)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        showTitles()
    }

    override fun initData() {
        // Data loads here only if an author id was set before the fragment reached this point.
        if (authorId.isNotEmpty()) loadVideoData(authorId)
    }

    fun setAuthorId(id: String) {
        authorId = id
        productFragment.authorId = id
        collectFragment.authorId = id
    }

    /** Loads both lists of the author; another author's videos are cleared first. */
    fun loadVideoData(id: String) {
        // The old id is compared before setAuthorId overwrites it.
        val changed = id != authorId
        setAuthorId(id)
        // A child that is not added yet is skipped. It already holds the new id from setAuthorId.
        listOf(productFragment, collectFragment).filter { it.isAdded }.forEach {
            if (changed) it.clear()
            it.refresh()
        }
    }

    fun setTabIndex(index: Int) {
        mLayout?.qViewPager?.currentItem = index
    }

    /** The counts shown in the tab titles. */
    fun setTabData(productNumber: String?, collectNumber: String?) {
        val ctx = context ?: return
        titles[0] = ctx.getString(R.string.author_tab_posts, productNumber.orEmpty())
        titles[1] = ctx.getString(R.string.author_tab_likes, collectNumber.orEmpty())
        showTitles()
    }

    private fun showTitles() {
        val tabs = mLayout?.tabLayoutSlideVideo ?: return
        // getOrNull gives null text for a tab that has no matching entry in titles.
        for (i in 0 until tabs.tabCount) tabs.getTabAt(i)?.text = titles.getOrNull(i)
    }
}
