/*
 * Shows a bottom dialog with two tabs, an audience list and a total leaderboard, each backed by a
 * LiveRankFragment inside a ViewPager. The owner id, live id, anchor flag and member count are set
 * before showing, either through instance or through setDate. setDate also pushes these values
 * into any child rank fragments that already exist. initView builds the tab titles, custom tab
 * views and pager adapter from those fields, and logs an analytics event on each page change.
 * Later, updateUserOnlineTitle can replace the first tab's text with a styled audience count.
 */
package com.branotia.live.fragment

import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.branotia.live.R
import com.branotia.live.databinding.DialogFragmentLiveUserRankBinding
import com.quarenia.common.adapter.FragmentPagerAdapter
import com.quarenia.common.base.BaseDialogFragment
import com.quarenia.common.databinding.LayoutTabViewBinding
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.DisplayUtil
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.StringUtils

class LiveUserRankDialogFragment : BaseDialogFragment() {

    override fun getLayoutId() = 0
    private lateinit var mLayout: DialogFragmentLiveUserRankBinding
    override fun getLayoutView(): View {
        mLayout = DialogFragmentLiveUserRankBinding.inflate(layoutInflater)
        return mLayout.root
    }

    private lateinit var mTitle: Array<String>

    /**
     * Created once in initView and kept for the life of this dialog instance, so setDate updates
     * these same children rather than new ones.
     */
    private var mFragment: ArrayList<Fragment>? = null

    override fun getGravity(): Int = Gravity.BOTTOM
    override fun getCanceledOnTouchOutside(): Boolean = true
    override fun getDimAmount(): Float = 0.0F

    private var mLiveId = ""

    private var mOwnerId = ""
    private var mMemberCount = 0

    private var isAnchor = false

    /**
     * Before initView has run, mFragment is null and only the fields change. After that, each
     * LiveRankFragment also gets the new owner and anchor flag and restarts from page 1. The tab
     * titles are not rebuilt here.
     */
    fun setDate(ownerId: String, liveId: String, isAnchor: Boolean, memberCount: Int) {
        this.mLiveId = liveId
        this.mOwnerId = ownerId
        this.isAnchor = isAnchor
        this.mMemberCount = memberCount
        mFragment?.forEach {
            if (it is LiveRankFragment) {
                it.liveUserId = ownerId
                it.pageIndex = 1
                it.isAnchor = isAnchor
            }
        }
    }

    override fun getHeight(): Int {
        // Takes 65% of the screen height, for example 1300 px on a screen 2000 px tall.
        return (DisplayUtil.getScreenHeight(context) * 0.65).toInt()
    }

    override fun initView() {
        initTabLayoutAndVp2()
    }

    private fun initTabLayoutAndVp2() {

        // The audience title uses the count given at setup. updateUserOnlineTitle later replaces
        // it with whatever count is passed in.
        mTitle = arrayOf("Audience ($mMemberCount)", "Total leaderboard")
        if (mFragment.isNullOrEmpty()) {
            // The third argument selects the list: false for online users and true for the total
            // board, matching the inline notes.
            mFragment = arrayListOf(LiveRankFragment(mOwnerId,isAnchor, false),//在线用户列表
                LiveRankFragment(mOwnerId,isAnchor, true))//总榜
        }

        mTitle.forEachIndexed { index: Int, i: String ->
            mLayout.tabLayout.addTab(
                mLayout.tabLayout.newTab().setCustomView(customTitle(i, index))
            )
        }

        // mFragment is non-null here because the block above fills it whenever it is null or
        // empty.
        mLayout.vp.adapter = FragmentPagerAdapter(
            childFragmentManager,
            mFragment!!,
            mTitle.toList(),
            1
        )
        mLayout.tabLayout.setupWithViewPager(mLayout.vp)
        mLayout.vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Each page switch is logged with the live id, and the new position is recorded.
            override fun onPageSelected(position: Int) {
                PointEventHelper.insertEvent(
                    "L020504",
                    true,
                    null, "liveId" to mLiveId
                )
                StatisticHelper.viewOnPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    /**
     * Relies on mLayout, so it must only be called after the dialog's view has been created.
     */
    fun updateUserOnlineTitle(count: Int) {
        val tab = mLayout.tabLayout.getTabAt(0)
        tab?.text =
            getTitle(count)
    }

    private fun customTitle(string: CharSequence, index: Int): View {

        var selectColor = StringUtils.getColor(R.color.colorAccent)
        val viewBinding = LayoutTabViewBinding.inflate(layoutInflater)
        viewBinding.tvTabTitle.text = string
        viewBinding.tvTabTitle.textSize = 20F
        // Only the first tab starts in the accent color; every other tab starts in 50% white.
        val color = when (index) {
            0 -> selectColor
            else -> StringUtils.getColor(R.color.colorWhite50)
        }
        viewBinding.tvTabTitle.setTextColor(color)
        return viewBinding.root
    }

    /**
     * The count and its brackets are styled gray and 12 dp. For 15 the text is "Audience (15)" and
     * the count starts at index 10, so both spans cover indices 9 to 13, which is "(15)".
     */
    private fun getTitle(memberCount: Int): SpannableString {
        val styledText = SpannableString("Audience ($memberCount)")
        styledText.setSpan(
            ForegroundColorSpan(StringUtils.getColor(R.color.colorWhite50)),
            styledText.indexOf(memberCount.toString()) - 1, styledText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        styledText.setSpan(
            AbsoluteSizeSpan(12, true),
            styledText.indexOf(memberCount.toString()) - 1,
            styledText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return styledText
    }

    companion object {

        /**
         * Fills the same fields as setDate on a new instance. No child fragments exist yet, so
         * none are updated.
         */
        fun instance(
            ownerId: String,
            liveId: String,
            isAnchor: Boolean,
            memberCount: Int
        ): LiveUserRankDialogFragment {
            val fragment = LiveUserRankDialogFragment()
            fragment.mLiveId = liveId
            fragment.mOwnerId = ownerId
            fragment.isAnchor = isAnchor
            fragment.mMemberCount = memberCount
            return fragment
        }
    }

}
