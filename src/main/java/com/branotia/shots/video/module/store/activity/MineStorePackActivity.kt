/*
 * Shows the user's own store items in one fragment under a toolbar titled "My Garage". Categories
 * parsed from the cached "store_category_list" preference decide the start: with cached entries
 * the fragment exists at construction and initView attaches it. Without them initView only sets up
 * the toolbar, and the coroutine creates and adds the fragment once StoreModel returns a list.
 */
package com.branotia.shots.video.module.store.activity

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.branotia.shots.video.R
import com.branotia.shots.video.base.AppActivity
import com.branotia.shots.video.databinding.ActivityMineStorePackBinding
import com.branotia.shots.video.module.store.fragment.MineStorePackFragment
import com.branotia.shots.video.module.store.model.StoreModel
import com.branotia.shots.video.module.store.utils.Json2Bean
import com.quarenia.common.utils.SpUtils
import com.quarenia.common.utils.StatisticHelper

class MineStorePackActivity : AppActivity() {
    private lateinit var mLayout: ActivityMineStorePackBinding
    /**
     * Read once at construction, and declared above the fragment field so it is already set when
     * that field's initializer tests it.
     */
    private var mCategoryList =
        Json2Bean.getStoreCategoryList(SpUtils["store_category_list", ""].toString())

    // Without cached categories the list is fetched first and the fragment is created afterwards.
    private var mMineStorePackFragment: MineStorePackFragment? =
        if (mCategoryList.isNullOrEmpty()) {
            getCategoryIdList()
            null
        } else {
            MineStorePackFragment()
        }

    override fun getContentLayoutId(): Int {
        return 0
    }

    override fun getContentLayoutView(): View? {
        mLayout = ActivityMineStorePackBinding.inflate(layoutInflater)
        return mLayout.root
    }

    private fun getCategoryIdList() {
        // launchWhenStarted holds the body until the activity is at least STARTED, so the fetch
        // does not start during construction.
        lifecycleScope.launchWhenStarted {
            val megaResponseData = StoreModel.getStoreCategoryList()
            if (megaResponseData != null) {
                // Only a non-null response replaces the list; otherwise the fragment is never
                // created and the screen keeps just its toolbar.
                mCategoryList = megaResponseData.data
                mMineStorePackFragment =
                    MineStorePackFragment()
                initFragment(if (intent == null) "" else intent.getStringExtra("store_type").toString())
            }
        }
    }


    override fun initView() {
        // A null intent gives the empty string, while a missing extra gives the text "null", since
        // toString on a null String? returns "null".
        initFragment(if (intent == null) "" else intent.getStringExtra("store_type").toString())
    }

    override fun loadData() {
    }

    /**
     * Needs mLayout already inflated by getContentLayoutView, because reading the lateinit binding
     * earlier throws. The fragment receives its type before commitNow attaches it synchronously,
     * tagged by its toString.
     */
    private fun initFragment(type: String) {
        mLayout.toolbar.tvTitle.text = "My Garage"
        mLayout.toolbar.ivBack.setOnClickListener {
            finish()
            StatisticHelper.viewOnClick(it)
        }
        mMineStorePackFragment?.updateChoosePage(type)
        supportFragmentManager.beginTransaction().apply {
            mMineStorePackFragment?.let {

                add(R.id.fl_fragment_store_pack, it, it.toString()).commitNow()
            }
        }
    }
}
