package com.quarenia.common.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * ViewPager pages from prebuilt fragments with their tab titles. [behavior] is the
 * androidx FragmentPagerAdapter behavior (1: only the current page is resumed).
 */
class FragmentPagerAdapter @JvmOverloads constructor(
    fm: FragmentManager,
    private val fragments: List<Fragment>,
    private val titles: List<String>,
    behavior: Int = BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
) : FragmentPagerAdapter(fm, behavior) {

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getPageTitle(position: Int): CharSequence? = titles.getOrNull(position)
}
