/*
 * Hosts two invite pages in a ViewPager under a tab bar: index 0 is the video page and index 1 the
 * people page, each created with true. The titles list names both the tabs added by hand and the
 * adapter's pages, so titles and fragments must keep the same order and length. Nothing is loaded
 * here; loadData is empty.
 */
package com.branotia.shots.video.module.mine.activity

import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.branotia.shots.video.base.AppActivity
import com.branotia.shots.video.databinding.ActivityInviteBinding
import com.branotia.shots.video.module.mine.fragment.InvitePersonFragment
import com.branotia.shots.video.module.mine.fragment.InviteVideoFragment
import com.quarenia.common.adapter.FragmentPagerAdapter

/**
 * Invite friends: share popular videos (tab 0) or popular creators (tab 1).
 */
class InviteActivity : AppActivity() {

    private lateinit var mLayout: ActivityInviteBinding
    private val titles = arrayListOf("Videos", "People")
    private val fragments = arrayListOf<Fragment>()

    override fun getContentLayoutId(): Int {
        return 0
    }

    override fun getContentLayoutView(): LinearLayout {
        mLayout = ActivityInviteBinding.inflate(layoutInflater)
        return mLayout.root
    }

    override fun initView() {
        fragments.add(InviteVideoFragment(true))
        fragments.add(InvitePersonFragment(true))
        for (title in titles) {
            mLayout.tabLayout.addTab(mLayout.tabLayout.newTab().setText(title))
        }
        mLayout.tabLayout.setupWithViewPager(mLayout.viewPager)
        mLayout.viewPager.adapter = FragmentPagerAdapter(supportFragmentManager, fragments, titles, 1)
    }

    override fun loadData() {
    }
}
