/*
 * Shows the gifts a user has received in a pager with a single "Totally" tab. initView resolves
 * the user id from the intent extra or the logged-in user, then builds one MyGiftReceivedFragment
 * of type TYPE_TOTALLY for that id and hands it to the pager. loadData does nothing here.
 */
package com.branotia.shots.video.module.mine.activity

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.branotia.shots.video.base.AppActivity
import com.branotia.shots.video.databinding.ActivityTopFansBinding
import com.branotia.shots.video.module.mine.fragment.MyGiftReceivedFragment
import com.faceunity.R
import com.quarenia.common.adapter.FragmentPagerAdapter
import com.quarenia.common.model.UserModel
import com.quarenia.common.utils.StatisticHelper

class MyGiftReceivedActivity : AppActivity() {

    /**
     * Set in getContentLayoutView; because it is lateinit, reading it before that call throws.
     */
    private lateinit var mLayout: ActivityTopFansBinding
    /**
     * Holds one title, matching the single fragment that initView adds.
     */
    private val titles = arrayListOf("Totally")

    private val fragments = arrayListOf<Fragment>()
    var userId = ""

    /**
     * No resource id is given; the content view is supplied by getContentLayoutView from the
     * binding instead.
     */
    override fun getContentLayoutId(): Int {
        return 0
    }

    override fun getContentLayoutView(): ConstraintLayout {
        mLayout = ActivityTopFansBinding.inflate(layoutInflater)
        return mLayout.root
    }

    override fun setPerWindowOptions() {
        super.setPerWindowOptions()
        mImmersionBar.transparentStatusBar()
            .init()
    }

    override fun initView() {
        // Falls back to the logged-in user when no user id was passed in
        val userIdExtra = intent.getStringExtra("userId")
        // An empty extra counts as missing, just like null, so both a "" extra and an absent extra
        // fall back to the logged-in user's uid.
        userId = if (userIdExtra.isNullOrEmpty()) {
            UserModel.getInstance().userUid
        } else {
            userIdExtra
        }
        for (title in titles) {
            mLayout.tabLayout.addTab(mLayout.tabLayout.newTab().setText(title))
        }
        mLayout.tabLayout.setupWithViewPager(mLayout.viewPager)
        fragments.add(MyGiftReceivedFragment.instance(MyGiftReceivedFragment.TYPE_TOTALLY, userId))
        mLayout.viewPager.adapter = FragmentPagerAdapter(supportFragmentManager, fragments, titles, 1)
    }

    override fun loadData() {
    }

    /**
     * Only ivBack has an action, which is to finish the activity. Every click is still reported to
     * StatisticHelper, whatever its id.
     */
    val click = View.OnClickListener {
        when (it.id) {
            R.id.ivBack -> finish()
        }
        StatisticHelper.viewOnClick(it)
    }

}
