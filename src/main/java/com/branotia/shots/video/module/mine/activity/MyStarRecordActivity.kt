package com.branotia.shots.video.module.mine.activity

import android.view.View

import com.branotia.shots.video.R
import com.branotia.shots.video.base.AppActivity
import com.branotia.shots.video.databinding.ActivityStoreBoardBinding
import com.branotia.shots.video.module.mine.fragment.MyBillFragment
import com.quarenia.common.utils.StatisticHelper

class MyStarRecordActivity : AppActivity() {

    private lateinit var mLayout: ActivityStoreBoardBinding

    /**
     * Returns 0 because the view comes from the binding inflated in getContentLayoutView.
     */
    override fun getContentLayoutId(): Int {
        return 0
    }

    override fun getContentLayoutView(): View {
        mLayout = ActivityStoreBoardBinding.inflate(layoutInflater)
        return mLayout.root
    }

    override fun initView() {
        mLayout.toolbar.tvTitle.text = "Stars Record"
        mLayout.toolbar.ivBack.setOnClickListener {
            finish()
            StatisticHelper.viewOnClick(it)
        }
        // Hosts the same type-3 star bill page used as the Stars tab in MyRecordActivity.
        // commitNow attaches it before initView returns. A page restored with the activity is
        // replaced, since its type (set by instance, not kept in arguments) comes back as 1.
        supportFragmentManager.beginTransaction().replace(R.id.fl_fragment_board, MyBillFragment.instance(3), "star_record").commitNow()
    }

    override fun loadData() {
    }
}
