/*
 * Screen that shows the user's stored items by setting up a titled toolbar and placing one
 * MyBackpackFragment into its container. getContentLayoutView stores the inflated binding in the
 * lateinit mLayout, so initView, which reads the toolbar through it, must run after that inflation
 * or it throws.
 */
package com.branotia.shots.video.module.backpack.activity

import com.branotia.shots.video.R
import com.branotia.shots.video.base.AppActivity
import com.branotia.shots.video.databinding.ActivityMyBackpackBinding
import com.branotia.shots.video.module.backpack.fragment.MyBackpackFragment
import com.branotia.shots.video.module.store.model.StoreCategoryBean
import com.quarenia.common.utils.StatisticHelper

class MyBackpackActivity : AppActivity() {
    private lateinit var mLayout: ActivityMyBackpackBinding
    private val mMyBackpackFragment = MyBackpackFragment()
    private var mCategoryList: List<StoreCategoryBean>? = null

    /**
     * Keeps the binding in mLayout before returning its root, because initFragment reaches the
     * toolbar and container through that reference.
     */
    override fun getContentLayoutView() = ActivityMyBackpackBinding.inflate(layoutInflater).also { mLayout = it }.root

    override fun getContentLayoutId() = 0

    override fun initView() {
        initFragment()
    }

    override fun loadData() {

    }


    private fun initFragment() {
        mLayout.toolbar.tvTitle.text = "My Storage"
        // The click is still recorded after finish(), since finish() only asks for the activity to
        // close and does not stop this listener.
        mLayout.toolbar.ivBack.setOnClickListener { view ->
            finish()
            StatisticHelper.viewOnClick(view)
        }
        // commitNow attaches the fragment synchronously, so it is in place when initView returns;
        // the fragment's toString() serves as its tag.
        supportFragmentManager.beginTransaction()
            .add(R.id.fl_fragment_board, mMyBackpackFragment, mMyBackpackFragment.toString())
            .commitNow()
    }

    enum class BackpackCategory {
        GIFT,
        GARAGE, //车库
        AVATAR_FRAME, //头像框
    }
}
