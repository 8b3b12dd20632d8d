/*
 * Shows family search results, one page per request to SearchModel.searchToFamily. searchContent
 * is the single entry point: it resets or advances pageIndex, fetches inside launchWhenResumed,
 * then replaces or appends the adapter data. An empty first page shows the empty layout and a null
 * result shows the network error layout. The load-more listener and onRetryAction both re-run
 * searchContent with the keyword kept in mKeyword, and each row's join button goes through
 * joinOrOutFamily.
 */
package com.branotia.shots.video.module.search.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branotia.shots.video.R
import com.branotia.shots.video.databinding.FragmentRefreshRecyclerListBinding
import com.branotia.shots.video.module.family.activity.FamilyDetailsActivity
import com.branotia.shots.video.module.family.model.FamilyModel
import com.branotia.shots.video.module.search.SearchModel
import com.branotia.shots.video.module.search.bean.BeanSearchFamily
import com.branotia.shots.video.module.search.bean.ISearchResult
import com.branotia.shots.video.util.Util
import com.branotia.shots.video.util.isEmptyOrNull
import com.quarenia.common.adapter.BaseSimpleAdapter
import com.quarenia.common.base.BaseFragment
import com.quarenia.common.utils.RouteUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.launchWhenResumed
import com.quarenia.common.utils.loadCornersImg

class FragmentSearchResultToFamily : BaseFragment(), ISearchResult {
    /**
     * Page sent to searchToFamily: 1 for a new search or retry, one higher for each load-more
     * while rows exist.
     */
    private var pageIndex = 1

    /**
     * Last keyword searched, reused by load-more and retry and compared to skip repeat searches.
     */
    private var mKeyword = ""
    private lateinit var mAdapter : BaseSimpleAdapter<BeanSearchFamily>

    private val mLayout by lazy {
        FragmentRefreshRecyclerListBinding.inflate(layoutInflater)
    }

    override fun getContentLayoutId(): Int = 0

    override fun getContentLayoutView() = mLayout.root

    override fun initView(view: View) {
        mLayout.refreshView.apply {
            // The refresh layout does no paging itself; more pages come from the adapter's
            // loadMoreModule set below.
            setEnableRefresh(false)
            setEnableLoadMore(false)
            setEnableOverScrollDrag(true)
        }
        mLayout.recyclerList.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            mAdapter = BaseSimpleAdapter(R.layout.item_search_result_family){ holder, item ->
                holder.getView<TextView>(R.id.tv_item_search_family_name).text = item.familyName
                holder.getView<TextView>(R.id.tv_item_search_family_num).text = item.convertMemberNum()
                holder.getView<ImageView>(R.id.iv_item_search_family_cover).loadCornersImg(item.photoProfile, R.drawable.bg_family_default, radius = dp2px(5f))

                holder.getView<TextView>(R.id.tv_item_search_family_join).apply {
                    text = item.joinStatus
                    // Must match the styling in joinOrOutFamily, which repaints this button after
                    // a toggle.
                    setBackgroundResource(if (item.isJoin()) R.drawable.bg_transparent_border_white_radius27 else R.drawable.bg_pink_gradient_radius27)
                    setOnClickListener {
                        Util.loginInterceptor(context) {
                            // adapterPosition is read at click time, so joinOrOutFamily gets the
                            // row's current position.
                            joinOrOutFamily(item, holder.adapterPosition)
                        }
                        StatisticHelper.viewOnClick(it)
                    }
                }
                holder.itemView.setOnClickListener {
                    RouteUtils.goToActivity(
                        this@apply.context, FamilyDetailsActivity::class.java, bundleOf(
                            "familyId" to item.id
                        )
                    )
                    StatisticHelper.viewOnClick(it)
                }
            }
            mAdapter.loadMoreModule.setOnLoadMoreListener {
                searchContent(mKeyword, true)
            }
            adapter = mAdapter
        }
    }

    override fun initData() {
    }

    override fun onRetryAction(view: View) {
        searchContent(mKeyword, false)
    }

    override fun searchContent(keyword: String, isLoadMore: Boolean) {
        // A plain search for the keyword already shown, with rows present, does not fetch again.
        if (mKeyword == keyword && !mAdapter.data.isNullOrEmpty() && !isLoadMore){
            if (keyword.isEmptyOrNull()) {
                mAdapter.setEmptyView(R.layout.layout_status_not_data)
            }
            return
        }
        mKeyword = keyword
        if (isLoadMore){
            // A load-more on an empty list asks for page 1; with page 1 shown, the next load-more
            // asks for page 2.
            if (mAdapter.data.isNullOrEmpty())  {
                pageIndex = 1
            }else{
                ++pageIndex
            }
        }else{
            pageIndex = 1
        }
        launchWhenResumed {
            val result = SearchModel.searchToFamily(context, keyword, pageIndex)
            result?.apply {
                if (isLoadMore){
                    mAdapter.addData(result)
                    mAdapter.loadMoreModule.loadMoreComplete()
                    // An empty extra page ends paging.
                    if (result.isEmpty()) mAdapter.loadMoreModule.loadMoreEnd(true)
                }else{
                    mAdapter.setNewInstance(result)
                    if (result.isEmpty()) {
                        mAdapter.setEmptyView(R.layout.layout_status_not_data)
                        return@launchWhenResumed
                    }
                }
            }
            // The load-more state is cleared before the error layout replaces the list.
            if (result == null){
                mAdapter.loadMoreModule.loadMoreComplete()
                uiManager.showNetworkErrorLayout()
            }
        }
    }

    fun joinOrOutFamily(item: BeanSearchFamily, position: Int) {
        launchWhenResumed {
            // The bean and button change only when this returns true.
            val joinResult = FamilyModel.joinOrExitToFamily(mContext, item.status, item.id)
            if (joinResult)  {
                item.updateJoinStatus()
                (mLayout.recyclerList.findViewHolderForAdapterPosition(position) as BaseViewHolder?)?.getView<TextView>(R.id.tv_item_search_family_join)?.apply {
                    text = item.joinStatus
                    setBackgroundResource(if (item.isJoin()) R.drawable.bg_transparent_border_white_radius27 else R.drawable.bg_pink_gradient_radius27)
                }
            }
        }
    }
}
