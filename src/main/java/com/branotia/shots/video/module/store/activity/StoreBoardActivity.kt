/*
 * Shows the store board in one fragment under a toolbar titled "Store", whose "My Storage" link
 * opens MyBackpackActivity. Cached "store_category_list" entries let the fragment be created at
 * construction. Otherwise a coroutine fetches the list and then creates and attaches the fragment.
 * The "index" extra is kept in index and handed to the fragment as its currentPosition before it
 * is added.
 */
package com.branotia.shots.video.module.store.activity

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.branotia.shots.video.R
import com.branotia.shots.video.base.AppActivity
import com.branotia.shots.video.databinding.ActivityStoreBoardBinding
import com.branotia.shots.video.module.backpack.activity.MyBackpackActivity
import com.branotia.shots.video.module.store.fragment.StoreBoardFragment
import com.branotia.shots.video.module.store.model.StoreModel
import com.branotia.shots.video.module.store.utils.Json2Bean
import com.quarenia.common.utils.RouteUtils
import com.quarenia.common.utils.SpUtils
import com.quarenia.common.utils.StatisticHelper

class StoreBoardActivity : AppActivity() {
    private lateinit var mLayout: ActivityStoreBoardBinding

    private var mCategoryList =
        Json2Bean.getStoreCategoryList(SpUtils["store_category_list", ""].toString())

    // Without cached categories the list is fetched first and the fragment is created afterwards.
    private var mStoreBoardFragment: StoreBoardFragment? =
        if (mCategoryList.isNullOrEmpty()) {
            getCategoryIdList()
            null
        } else {
            StoreBoardFragment()
        }

    enum class StoreCategory {
        GARAGE, AVATAR_FRAME
    }

    /**
     * Set from the "index" extra in initView, with 0 when the extra is absent. initFragment copies
     * it into the fragment, so it must be set before that call adds the fragment.
     */
    var index: Int = 0

    override fun getContentLayoutId(): Int {
        return 0
    }

    override fun getContentLayoutView(): View {
        mLayout = ActivityStoreBoardBinding.inflate(layoutInflater)
        return mLayout.root
    }

    private fun getCategoryIdList() {
        // The body waits until the activity is at least CREATED, and only a non-null response
        // replaces the list and creates and shows the fragment.
        lifecycleScope.launchWhenCreated {
            val megaResponseData = StoreModel.getStoreCategoryList()
            if (megaResponseData != null) {
                mCategoryList = megaResponseData.data
                mStoreBoardFragment =
                    StoreBoardFragment()
                initFragment()
            }
        }
    }

    override fun initView() {
        index = intent.getIntExtra("index", 0)
        initFragment()
    }

    override fun loadData() {
    }

    /**
     * Needs mLayout already inflated by getContentLayoutView. Toolbar text and listeners are
     * reapplied on every call, and the fragment part runs only when mStoreBoardFragment is
     * non-null.
     */
    private fun initFragment() {
        mLayout.toolbar.tvTitle.text = "Store"
        mLayout.toolbar.tvJump.text = "My Storage"
        mLayout.toolbar.tvJump.visibility = View.VISIBLE
        mLayout.toolbar.ivBack.setOnClickListener {
            finish()
            StatisticHelper.viewOnClick(it)
        }
        mLayout.toolbar.tvJump.setOnClickListener {
            RouteUtils.goToActivity(MyBackpackActivity::class.java)
            StatisticHelper.viewOnClick(it)
        }
        supportFragmentManager.beginTransaction().apply {
            mStoreBoardFragment?.let {
                // Set before add so the fragment already has its position when commitNow attaches
                // it synchronously.
                it.currentPosition = index
                add(R.id.fl_fragment_board, it, it.toString()).commitNow()
            }
        }
    }
}
