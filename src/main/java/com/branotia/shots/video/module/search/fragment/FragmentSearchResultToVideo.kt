/*
 * Shows keyword search results as a two-column video grid, fetching pages through
 * SearchModel.searchToVideo and holding them in one list that the adapter and the player launch
 * both use. searchContent serves both new searches and load-more requests. It skips a repeat
 * search for an unchanged keyword unless onRetryAction sets forceSearch. The pull refresh and
 * load-more of refreshView are switched off, so further pages come only from the adapter's
 * load-more module. Each result switches the page between the empty, network-error and content
 * layouts.
 */
package com.branotia.shots.video.module.search.fragment

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager

import com.branotia.shots.video.R
import com.branotia.shots.video.databinding.FragmentRefreshRecyclerListBinding
import com.branotia.shots.video.module.search.SearchModel
import com.branotia.shots.video.module.search.bean.ISearchResult
import com.branotia.shots.video.util.Util
import com.branotia.shots.video.util.isEmptyOrNull
import com.quarenia.common.adapter.BaseSimpleAdapter
import com.quarenia.common.base.BaseFragment
import com.quarenia.common.model.UserVideoInfo
import com.quarenia.common.network.model.UserPageType
import com.quarenia.common.recyclerview.GridSpacingItemDecoration
import com.quarenia.common.utils.launchWhenCreated
import com.quarenia.common.utils.loadAvatar
import com.quarenia.common.utils.loadPortraitVideoCover
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.StringUtils

class FragmentSearchResultToVideo : BaseFragment(), ISearchResult {

    private lateinit var mLayout: FragmentRefreshRecyclerListBinding
    private lateinit var mAdapter: BaseSimpleAdapter<UserVideoInfo>
    /**
     * The adapter and Util.startSmallVideoPlayerPage get this same list, so it is cleared and
     * appended in place and never replaced.
     */
    private val mList by lazy { ArrayList<UserVideoInfo>() }

    /**
     * Reset to 1 for every new search, and raised only by a load-more while results are already
     * shown.
     */
    private var pageIndex = 1
    private var keyword: String = ""
    /**
     * Read only by the check at the top of searchContent, which runs before the request is
     * launched, so onRetryAction can clear it straight after the call.
     */
    private var forceSearch = false

    override fun getContentLayoutId(): Int = 0

    override fun getContentLayoutView(): View {
        mLayout = FragmentRefreshRecyclerListBinding.inflate(layoutInflater)
        return mLayout.root
    }

    override fun onRetryAction(view: View?) {
        // Retries the last keyword as a first-page search, bypassing the
        // early-return check.
        forceSearch = true
        // A false isLoadMore sends pageIndex back to 1, and a successful reply replaces the shown
        // list.
        searchContent(keyword, false)
        forceSearch = false
    }

    override fun initView(view: View?) {
        mLayout.refreshView.apply {
            setEnableRefresh(false)
            setEnableLoadMore(false)
        }
        mLayout.recyclerList.apply {
            layoutManager = GridLayoutManager(context, 2)
            addItemDecoration(GridSpacingItemDecoration(2, dp2px(5f), false))
        }
        mAdapter = BaseSimpleAdapter(R.layout.item_search_result_video, mList) { vh, item ->
            vh.getView<ImageView>(R.id.iv_video_cover).loadPortraitVideoCover(
                StringUtils.getCoverImage(null, item.url), dp2px(3f))
            vh.getView<ImageView>(R.id.cir_video_avatar).loadAvatar(item.avatar)
            vh.setText(R.id.tv_video_name, item.nickname)
            vh.setText(R.id.tv_video_like_num, item.convertCollectedNumber)
            vh.itemView.setOnClickListener { v ->
                Util.startSmallVideoPlayerPage(mList, vh.layoutPosition, item.id, UserPageType.LIST_TOPIC)
                StatisticHelper.viewOnClick(v)
            }
        }
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            // Passes isLoadMore as true, so the current keyword's next page is requested.
            searchContent(keyword, true)
        }
        mLayout.recyclerList.adapter = mAdapter
    }

    override fun initData() {
    }

    override fun searchContent(keyword: String, isLoadMore: Boolean) {
        // For example, searching "cat" again while results for "cat" are shown returns here with
        // no request, but the same keyword with an empty list searches again.
        if (!forceSearch && this.keyword == keyword && mList.isNotEmpty() && !isLoadMore) {
            // 不是更多时，搜索内容没有变化且已经加载过数据，则不再重新加载。
            // 关键词为空时显示空布局。
            if (isEmptyOrNull(keyword))
                uiManager.showEmptyLayout()
            return
        }
        this.keyword = keyword
        // A load-more with an empty list falls back to page 1 rather than moving to page 2.
        if (isLoadMore && mList.isNotEmpty())
            pageIndex++
        else
            pageIndex = 1

        launchWhenCreated {
            val result = SearchModel.searchToVideo(context, keyword, pageIndex)
            if (result != null) {
                // The old results are cleared only after a reply arrives, so a failed request
                // leaves them in mList.
                if (!isLoadMore && mList.isNotEmpty()) {
                    mList.clear()
                }
                // 加载到数据后，直接将数据加到集合中，不限制长度。
                mList += result
                mAdapter.loadMoreModule.loadMoreComplete()
                // An empty page during load-more ends paging, while an empty first page falls
                // through to the empty layout below.
                if (isLoadMore && result.isEmpty()) {
                    mAdapter.loadMoreModule.loadMoreEnd(true)
                }
                if (mList.isEmpty())
                    uiManager.showEmptyLayout()
                else {
                    uiManager.restoreLayout()
                    mAdapter.notifyDataSetChanged()
                }
            } else {    // 失败
                // Also completes the load-more state, so the adapter does not stay in its loading
                // footer after a failure.
                uiManager.showNetworkErrorLayout()
                mAdapter.loadMoreModule.loadMoreComplete()
            }
        }
    }
}
