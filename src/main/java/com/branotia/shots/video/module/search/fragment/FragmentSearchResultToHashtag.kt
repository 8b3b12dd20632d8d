/*
 * Shows hashtag search results in a list that pages through the adapter's load-more module.
 * searchContent is the single entry: the first page replaces the list and each later page is
 * appended. pageIndex holds the page last requested. A failed request shows the network error
 * layout, and onRetryAction repeats the last keyword from page 1.
 */
package com.branotia.shots.video.module.search.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.branotia.shots.video.R
import com.branotia.shots.video.databinding.FragmentRefreshRecyclerListBinding
import com.branotia.shots.video.module.search.SearchModel
import com.branotia.shots.video.module.search.bean.BeanSearchHashtag
import com.branotia.shots.video.module.search.bean.ISearchResult
import com.branotia.shots.video.util.isEmptyOrNull
import com.quarenia.common.adapter.BaseSimpleAdapter
import com.quarenia.common.base.BaseFragment
import com.quarenia.common.utils.launchWhenResumed

/**
 * Search result page for hashtags, paged by keyword; a row opens the hashtag's page.
 */
class FragmentSearchResultToHashtag : BaseFragment(), ISearchResult {
    private var pageIndex = 1
    private var mKeyword = ""
    private lateinit var mAdapter: BaseSimpleAdapter<BeanSearchHashtag>

    private val mLayout by lazy {
        FragmentRefreshRecyclerListBinding.inflate(layoutInflater)
    }

    /**
     * No layout id is given; the view is the binding root returned by getContentLayoutView.
     */
    override fun getContentLayoutId(): Int = 0

    override fun getContentLayoutView() = mLayout.root

    override fun initView(view: View) {
        mLayout.refreshView.apply {
            // The refresh layout's pull-refresh and load-more are both off. Paging comes only from
            // mAdapter.loadMoreModule.
            setEnableRefresh(false)
            setEnableLoadMore(false)
            setEnableOverScrollDrag(true)
        }
        mLayout.recyclerList.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            mAdapter = BaseSimpleAdapter(R.layout.item_search_result_hashtag, null, SearchHashtagItemBinder(this))
            mAdapter.loadMoreModule.setOnLoadMoreListener {
                searchContent(mKeyword, true)
            }
            adapter = mAdapter
        }
    }

    override fun initData() {
    }

    override fun onRetryAction(view: View) {
        val retryKeyword = mKeyword
        // Clearing mKeyword lets the same keyword past the repeat check in searchContent.
        mKeyword = ""
        searchContent(retryKeyword, false)
    }

    override fun searchContent(keyword: String, isLoadMore: Boolean) {
        // A fresh search for the keyword already shown, with rows present, is skipped.
        if (mKeyword == keyword && !mAdapter.data.isNullOrEmpty() && !isLoadMore) {
            return
        }
        mKeyword = keyword
        // An empty keyword shows the empty view and sends no request.
        if (keyword.isEmptyOrNull()) {
            mAdapter.setEmptyView(R.layout.layout_status_not_data)
            return
        }
        // With page 2 shown, a load-more asks for page 3. A load-more on an empty list starts
        // again at page 1.
        pageIndex = if (isLoadMore && !mAdapter.data.isNullOrEmpty()) pageIndex + 1 else 1
        launchWhenResumed {
            val result = SearchModel.searchToHashtag(context, keyword, pageIndex)
            if (result == null) {
                // On failure the page number rolls back, from 3 to 2, so the next load-more asks
                // for page 3 again.
                if (isLoadMore && pageIndex > 1) pageIndex--
                mAdapter.loadMoreModule.loadMoreComplete()
                uiManager.showNetworkErrorLayout()
                return@launchWhenResumed
            }
            uiManager.restoreLayout()
            if (isLoadMore) {
                mAdapter.addData(result)
                mAdapter.loadMoreModule.loadMoreComplete()
                // An empty page ends load-more, so no further page is requested.
                if (result.isEmpty()) mAdapter.loadMoreModule.loadMoreEnd(true)
            } else {
                mAdapter.setNewInstance(result)
                // A fresh search with no hits shows the empty view over the cleared list.
                if (result.isEmpty()) mAdapter.setEmptyView(R.layout.layout_status_not_data)
            }
        }
    }
}
