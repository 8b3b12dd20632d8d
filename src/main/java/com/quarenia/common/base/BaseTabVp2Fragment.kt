/*
 * Base fragment that pairs a TabLayout with a ViewPager2 whose pages are the subclass's fragments,
 * labelled with titles from createTitle. initView builds the titles and fragments first, then sets
 * up the adapter, a page-change callback and the TabLayoutMediator, and calls setUpView last. On
 * each page change the callback records a point event, stores currentPosition, restyles every tab
 * title and reports the position to StatisticHelper.
 */
package com.quarenia.common.base

import android.graphics.Typeface
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.quarenia.common.R
import com.quarenia.common.adapter.ViewPager2StateAdapterByLifecycle
import com.quarenia.common.databinding.FragmentTabVp2Binding
import com.quarenia.common.databinding.LayoutTabViewBinding
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.StatisticHelper

abstract class BaseTabVp2Fragment<T : Fragment> : BaseFragment() {

    protected lateinit var mTitle: Array<String>
    protected var mFragment: ArrayList<T>? = null
    protected lateinit var mLayout: FragmentTabVp2Binding
    /**
     * Returns 0 because the view comes from the binding inflated in getContentLayoutView, not from
     * a layout id.
     */
    override fun getContentLayoutId(): Int = 0

    override fun getContentLayoutView(): View {
        mLayout = FragmentTabVp2Binding.inflate(layoutInflater)
        return mLayout.root
    }

    override fun initData() {

    }

    protected var currentPosition = 0

    override fun initView(view: View?) {
        mTitle = createTitle()
        mFragment = createFragment()
        val tabLayout = mLayout.tabLayout
        var num = 0
        // Throws as soon as the titles outnumber the fragments; for example, 3 titles with 2
        // fragments fail on the third title.
        mTitle.forEach { _ ->
            tabLayout.addTab(tabLayout.newTab())
            if (num >= mFragment!!.size) {
                throw Exception("tab 数量与Fragment数量不一致")
            }
            num++
        }
        Log.d("BaseTabVp2Fragment", "title ${mTitle.size}, Fragment ${mFragment!!.size}")
        mLayout.vp2.adapter =
            ViewPager2StateAdapterByLifecycle(mFragment!!, childFragmentManager, lifecycle)
        mLayout.vp2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Only the first two pages map to event codes; any later position passes null to
                // insertEvent.
                val code = when (position) {
                    0 -> "A0302"
                    1 -> "A0303"
                    else -> null
                }
                PointEventHelper.insertEvent(code)
                currentPosition = position
                for (index in mTitle.indices) {
                    tabLayout.getTabAt(index)?.customView?.let {
                        // Selecting the first page hides the view_point marker on every tab that
                        // has a custom view.
                        if (position == 0) {
                            it.findViewById<View>(R.id.view_point).visibility = View.GONE
                        }
                        it.findViewById<TextView>(R.id.tv_tab_title).apply {
                            // The selected tab gets 18sp bold text, and every other tab gets
                            // 16.5sp regular text.
                            textSize = if (position == index) 18f else 16.5f
                            typeface =
                                if (position == index) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                        }

                    }
                }
                //埋点
                StatisticHelper.viewOnPageSelected(position)
            }
        })

        // Inflates a custom view for each tab that holds its title; the page callback above looks
        // up tv_tab_title and view_point inside these views.
        TabLayoutMediator(tabLayout, mLayout.vp2) { tab, position ->
            val binding = LayoutTabViewBinding.inflate(layoutInflater)
            binding.tvTabTitle.text = mTitle[position]
            tab.customView = binding.root
        }.attach()
        setUpView()
    }

    protected fun setBag(index: Int, number: Int) {
    }

    open fun setUpView() {
        if (isFitsSystemWindows()) {
            // Applies a fixed 28dp top padding rather than reading the system window insets.
            mLayout.root.setPadding(0, dp2px(28f), 0, 0)
        }
        // When this is false, pages can be changed only by tapping tabs.
        mLayout.vp2.isUserInputEnabled = isEnableSlide()
    }

    open fun isFitsSystemWindows() = false

    open fun isEnableSlide() = true

    abstract fun createFragment(): ArrayList<T>

    abstract fun createTitle(): Array<String>
}
