/*
 * Lists a family's members twenty at a time, with a count shown above the list. The family id
 * comes from the familyId extra. load runs the member request on the IO dispatcher and turns any
 * failure into a null response. Back on the main thread it replaces the rows for page 1 or appends
 * them for later pages. Pull-to-refresh reloads page 1, the adapter's load-more asks for the page
 * after mPageIndex, and tapping a row opens that member's author page.
 */
package com.branotia.shots.video.module.family.activity

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.branotia.shots.video.R
import com.branotia.shots.video.base.AppActivity
import com.branotia.shots.video.databinding.ActivityFamilyAdminBinding
import com.branotia.shots.video.module.family.adapter.FamilyMemberAdapter
import com.branotia.shots.video.network.api.FamilyApiService
import com.branotia.shots.video.util.Util
import com.quarenia.common.network.NetWorkManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The members of a family (extra familyId), a page at a time; a row opens the member's page.
 */
class FamilyMemberActivity : AppActivity() {
    private lateinit var mLayout: ActivityFamilyAdminBinding
    private val mAdapter = FamilyMemberAdapter(0)
    private var mFamilyId: String? = null
    private var mPageIndex = 1

    override fun getContentLayoutId(): Int = R.layout.activity_family_admin

    override fun getContentLayoutView(): View {
        mLayout = ActivityFamilyAdminBinding.inflate(layoutInflater)
        return mLayout.root
    }

    override fun initView() {
        mFamilyId = intent.getStringExtra("familyId")
        mLayout.toolbar.tvTitle.text = getString(R.string.family_member_title)
        mLayout.toolbar.ivBack.setOnClickListener { finish() }
        mLayout.mRecyclerView.layoutManager = LinearLayoutManager(this)
        mLayout.mRecyclerView.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
            Util.startAuthorPage(this, mAdapter.data[position].userId)
        }
        mAdapter.loadMoreModule.setOnLoadMoreListener { load(mPageIndex + 1) }
        mLayout.mSmartRefreshLayout.setEnableLoadMore(false)
        mLayout.mSmartRefreshLayout.setOnRefreshListener { load(1) }
    }

    override fun loadData() {
        load(1)
    }

    private fun load(page: Int) {
        // Without a family id no request is made, so the loading view stays visible.
        val familyId = mFamilyId ?: return
        lifecycleScope.launch {
            val response = withContext(Dispatchers.IO) {
                runCatching {
                    NetWorkManager.create(FamilyApiService::class.java).getMemberList(familyId, page, PAGE_SIZE).blockingFirst()
                }.getOrNull()
            }
            // A null response means the request threw. The refresh then ends as failed, and the
            // loading view is hidden in either case.
            mLayout.mSmartRefreshLayout.finishRefresh(response != null)
            mLayout.mLoadingView.visibility = View.GONE
            if (response == null) {
                if (page > 1) mAdapter.loadMoreModule.loadMoreFail()
                return@launch
            }
            // A successful response without data counts as an empty page, which also ends paging.
            val rows = response.data.orEmpty()
            mPageIndex = page
            if (page == 1) mAdapter.setNewInstance(rows.toMutableList()) else mAdapter.addData(rows)
            if (rows.size < PAGE_SIZE) mAdapter.loadMoreModule.loadMoreEnd(true) else mAdapter.loadMoreModule.loadMoreComplete()
            // This is the number of rows loaded so far, not a total from the server: after two
            // full pages and one page of 7, it reads 47.
            mLayout.tvCount.text = getString(R.string.family_member_count, mAdapter.data.size)
        }
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
