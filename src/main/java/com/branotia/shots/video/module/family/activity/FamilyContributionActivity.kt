/*
 * Shows a family's contribution ranking in pages of twenty, with three tabs for the period and a
 * footer row for the signed-in member. The family comes from the familyBean extra read in
 * initView. load fetches a ranking page and then the member's own rank, each on the IO dispatcher,
 * and updates the views on the main thread. Pull-to-refresh and tab clicks reload page 1, and the
 * adapter's load-more asks for the page after mPageIndex.
 */
package com.branotia.shots.video.module.family.activity

import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.branotia.shots.video.R
import com.branotia.shots.video.base.AppActivity
import com.branotia.shots.video.databinding.ActivityFamilyContributionBinding
import com.branotia.shots.video.module.family.adapter.ContributionRankingAdapter
import com.branotia.shots.video.network.api.FamilyApiService
import com.quarenia.common.model.FamilyBean
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.utils.glide.GlideUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The members' contributions to a family (extra familyBean): this week, last week or in total,
 * with the signed-in member's own place below.
 */
class FamilyContributionActivity : AppActivity() {
    private lateinit var mLayout: ActivityFamilyContributionBinding
    private val mAdapter = ContributionRankingAdapter()
    private var mFamilyBean: FamilyBean? = null
    /** 1 this week, 2 last week, 3 in total. */
    private var mType = 1
    /**
     * This is the last page that loaded successfully. Load-more requests mPageIndex + 1, and the
     * index only advances after a page arrives.
     */
    private var mPageIndex = 1

    override fun getContentLayoutId(): Int = R.layout.activity_family_contribution

    override fun getContentLayoutView(): View {
        mLayout = ActivityFamilyContributionBinding.inflate(layoutInflater)
        return mLayout.root
    }

    override fun initView() {
        mFamilyBean = intent.getSerializableExtra("familyBean") as? FamilyBean
        mLayout.toolbar.tvTitle.text = getString(R.string.family_contribution_title)
        mLayout.toolbar.ivBack.setOnClickListener { finish() }
        mLayout.mRecyclerView.layoutManager = LinearLayoutManager(this)
        mLayout.mRecyclerView.adapter = mAdapter
        mAdapter.loadMoreModule.setOnLoadMoreListener { load(mPageIndex + 1) }
        // The refresh layout's own load-more is turned off because paging runs through the
        // adapter's load-more module.
        mLayout.mSmartRefreshLayout.setEnableLoadMore(false)
        mLayout.mSmartRefreshLayout.setOnRefreshListener { load(1) }
        val tabs = listOf(mLayout.tvThisWeek to 1, mLayout.tvLastWeek to 2, mLayout.tvThisGeneral to 3)
        tabs.forEach { (tab, type) ->
            tab.setOnClickListener {
                // The period is set before load reads it, so the new request uses the chosen tab.
                mType = type
                selectTab(tabs.map { it.first }, tab)
                load(1)
            }
        }
        selectTab(tabs.map { it.first }, mLayout.tvThisWeek)
    }

    private fun selectTab(tabs: List<TextView>, selected: TextView) {
        tabs.forEach { it.isSelected = it == selected }
    }

    override fun loadData() {
        load(1)
    }

    private fun load(page: Int) {
        val familyId = mFamilyBean?.id ?: return
        // The period is captured at launch so that a tab switch made during the requests can be
        // detected afterwards.
        val type = mType
        lifecycleScope.launch {
            val api = NetWorkManager.create(FamilyApiService::class.java)
            val list = withContext(Dispatchers.IO) {
                // The ranking outcome is kept as a Result so the refresh can end as failed; the
                // self-rank below is simply made optional with getOrNull.
                runCatching { api.familyRankingList(familyId, type, page, PAGE_SIZE).blockingFirst().data }
            }
            val mine = withContext(Dispatchers.IO) {
                runCatching { api.getSelfRank(type, familyId).blockingFirst().data }.getOrNull()
            }
            // A result for a period that is no longer selected is dropped. For example, if this
            // week's page arrives after the user tapped the total tab, it is discarded.
            if (type != mType) return@launch
            mLayout.mSmartRefreshLayout.finishRefresh(list.isSuccess)
            mLayout.mLoadingView.visibility = View.GONE
            if (list.isFailure) {
                // A failed first page keeps the old rows; only a failed later page marks load-more
                // as failed, which lets it be retried.
                if (page > 1) mAdapter.loadMoreModule.loadMoreFail()
                return@launch
            }
            val rows = list.getOrNull().orEmpty()
            mPageIndex = page
            if (page == 1) mAdapter.setNewInstance(rows.toMutableList()) else mAdapter.addData(rows)
            // A short page ends paging: with 20 per page, 13 rows means there are no more pages.
            // Exactly 20 rows keeps load-more open, so a final full page costs one more request
            // that comes back empty.
            if (rows.size < PAGE_SIZE) mAdapter.loadMoreModule.loadMoreEnd(true) else mAdapter.loadMoreModule.loadMoreComplete()
            // If the own rank is missing, the footer keeps showing whatever it showed before.
            mine?.let {
                mLayout.layoutMeContribution.tvName.text = it.name
                mLayout.layoutMeContribution.tvIndex.text = it.rank.toString()
                mLayout.layoutMeContribution.tvPoints.text = getString(R.string.family_points, it.sumExp)
                GlideUtils.loadAvatar(it.momentAvatar, mLayout.layoutMeContribution.ivAvatar)
            }
        }
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
