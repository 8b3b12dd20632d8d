/*
 * Serves a fixed list of ready-made fragments to a ViewPager2, using the given FragmentManager and
 * Lifecycle.
 */
package com.quarenia.common.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewPager2StateAdapterByLifecycle(
    private val fragments: List<Fragment>,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int {
        return fragments.size
    }

    /**
     * Hands back the same stored instance on every call for a position instead of building a new
     * one.
     */
    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }
}
