/*
 * Shows paged user search results in a list and lets the viewer follow or unfollow each listed
 * user. searchContent fetches a page for a keyword into the shared mSearchInfo list, which the
 * adapter renders, and load-more reuses the stored keyword with the next page. The follow handler
 * changes an item's status and fan count only after the server call succeeds, then redraws that
 * row. initView must run before searchContent or any click, because it creates mAdapter.
 */
package com.branotia.shots.video.module.search.fragment

import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.branotia.shots.video.databinding.FragmentRefreshRecyclerListBinding
import com.branotia.shots.video.module.home.adapter.ItemFriendListAdapter
import com.branotia.shots.video.module.mine.impl.IUser
import com.branotia.shots.video.module.search.SearchModel
import com.branotia.shots.video.module.search.bean.BeanSearchUsers
import com.branotia.shots.video.module.search.bean.ISearchResult
import com.branotia.shots.video.util.isEmptyOrNull
import com.quarenia.common.base.BaseFragment
import com.quarenia.common.model.UserModel
import com.quarenia.common.network.model.AuthorModel
import com.quarenia.common.network.model.FriendTitleType
import com.quarenia.common.utils.DisplayUtil
import com.quarenia.common.utils.ToastUtils

class FragmentSearchResultToUser : BaseFragment(), ISearchResult {

    /**
     * Starts at 1 and resets to 1 on every fresh search; only load-more with existing results
     * increments it.
     */
    private var pageIndex = 1
    private var pageSize = 20
    private var keyword = ""

    private val mLayout: FragmentRefreshRecyclerListBinding by lazy {
        FragmentRefreshRecyclerListBinding.inflate(layoutInflater)
    }

    private val mSearchInfo: ArrayList<BeanSearchUsers> by lazy {
        ArrayList()
    }

    private lateinit var mAdapter: ItemFriendListAdapter<BeanSearchUsers>

    /**
     * Status 0 sends a follow request; 1 and 2 both send a cancel. Local counts change only when
     * the request returns true, so a failed call leaves the row as it was.
     */
    private val itemClickListener = object : ItemFriendListAdapter.OnItemChildClickListener {
        override fun <T : IUser> onItemFollowClick(
            position: Int,
            bean: T,
            followView: TextView,
            fansView: TextView,
        ) {
            lifecycleScope.launchWhenResumed {
                when (bean.followStatus) {
                    0 -> {
                        // Following oneself is rejected locally before any request is made.
                        if(bean.userId == UserModel.getInstance().userUid){
                            ToastUtils.showSmallToast("Can't follow on yourself")
                            return@launchWhenResumed
                        }
                        val isFollowed =
                            AuthorModel.requestFollow(
                                followView.context,
                                bean.userId,
                                "list_search_user"
                            )
                        if (isFollowed) {
                            bean.fansNumPlus()
                            bean.followStatus = 1
                            mAdapter.notifyItemChanged(position)
                        }
                    }
                    1, 2 -> {
                        val unFollowed = AuthorModel.requestCancelFollow(bean.userId)
                        if (unFollowed) {
                            bean.fansNumMinus()
                            bean.followStatus = 0
                            mAdapter.notifyItemChanged(position)
                        }
                    }
                }
            }
        }
    }

    override fun getContentLayoutView(): View {
        return mLayout.root
    }

    override fun getContentLayoutId(): Int {
        return 0
    }

    override fun onRetryAction(view: View) {
        // Clearing the keyword first keeps searchContent's same-keyword shortcut from skipping the
        // retry.
        val retryKeyword = keyword
        keyword = ""
        searchContent(retryKeyword, false)
    }

    override fun initView(view: View) {
        mLayout.recyclerList.setPadding(
            DisplayUtil.dp2px(context, 13f),
            0,
            DisplayUtil.dp2px(context, 13f),
            0
        )

        mLayout.recyclerList.apply {
            layoutManager = LinearLayoutManager(context)
            mAdapter = ItemFriendListAdapter(FriendTitleType.SearchUser, mSearchInfo)
            mAdapter.setOnItemChildClick(itemClickListener)
            // Load-more always repeats the last stored keyword.
            mAdapter.loadMoreModule.setOnLoadMoreListener { searchContent(keyword, true) }
            adapter = mAdapter
        }

        mLayout.refreshView.apply {
            // Pull-to-refresh and this view's own load-more are off; paging comes only from the
            // adapter's load-more module.
            setEnableRefresh(false)
            setEnableLoadMore(false)
            setEnableOverScrollDrag(true)
        }
    }

    override fun searchContent(keyword: String, isLoadMore: Boolean) {
        // Same keyword with results already loaded: no new request
        if (this.keyword == keyword && mSearchInfo.isNotEmpty() && !isLoadMore) {
            if (keyword.isEmptyOrNull()) {
                uiManager.showEmptyLayout()
            }
            return
        }

        this.keyword = keyword
        // For example, load-more with 20 items shown moves from page 1 to 2. Load-more on an empty
        // list restarts at page 1.
        if(isLoadMore && mSearchInfo.isNotEmpty()) {
            pageIndex++
        } else {
            pageIndex = 1
        }

        lifecycleScope.launchWhenResumed {
            val data = SearchModel.searchToUser(context, keyword, pageIndex)

            data?.let {

                // Only a fresh search clears old results; load-more appends to them.
                if (!isLoadMore && mSearchInfo.isNotEmpty()) {
                    mSearchInfo.clear()
                }
                mSearchInfo.addAll(data)
                mAdapter.loadMoreModule.loadMoreComplete()

                // An empty page during load-more ends paging, so the adapter stops asking for
                // more.
                if (isLoadMore && data.isEmpty()) {
                    mAdapter.loadMoreModule.loadMoreEnd(true)
                }

                if (mSearchInfo.isEmpty()) {
                    uiManager.showEmptyLayout()
                } else {
                    uiManager.restoreLayout()
                    mAdapter.notifyDataSetChanged()
                }
            }

            // A null result is treated as a network failure. Completing load-more first stops its
            // pending loading state before the error layout shows.
            if (data == null) {
                mAdapter.loadMoreModule.loadMoreComplete()
                uiManager.showNetworkErrorLayout()
            }
        }
    }

    /**
     * Nothing loads up front; data arrives only through searchContent.
     */
    override fun initData() {}
}
