/*
 * Base fragment for a paged, pull-to-refresh list: initView wires up a RecyclerView, a
 * BaseQuickAdapter supplied by the subclass and a SmartRefreshLayout. Subclasses fetch a page in
 * refresh() and pass the result to setData. pageIndex is the shared cursor: pull-to-refresh resets
 * it to 1 and loadMore increments it, and both then call refresh, so refresh must read pageIndex
 * to pick the page to request. setData uses the same pageIndex to decide between replacing and
 * appending rows, and it ends the load-more and refresh indicators. The open hooks return defaults
 * that subclasses override to change layout, decoration, paging and empty-state behaviour.
 */
package com.quarenia.common.base

import android.annotation.SuppressLint
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.quarenia.common.R
import com.quarenia.common.utils.DividerLine

abstract class BasePullRefreshFragment<T> : BaseFragment() {

    lateinit var mAdapter: BaseQuickAdapter<T, BaseViewHolder>
    var pageIndex: Int = 1
    /**
     * Set when the fragment is constructed; setData compares each page's size with it to decide
     * whether more pages remain.
     */
    var pageSize: Int = setPageSize()
    /**
     * Copy of the loaded rows kept alongside the adapter's own list; addData appends only here,
     * not to the adapter.
     */
    var mDate: ArrayList<T> = ArrayList()
    var isFirst: Boolean = true
    override fun getContentLayoutId() = R.layout.base_fragment_pull_refresh_view

    override fun getContentView(): View = view?.findViewById<View>(R.id.mRecyclerView)!!

    val recyclerView: RecyclerView
        get() = view?.findViewById<RecyclerView>(R.id.mRecyclerView)!!

    val smartRefreshLayout: SmartRefreshLayout?
        get() = view?.findViewById(R.id.mSmartRefreshLayout)

    override fun initView(view: View?) {
        recyclerView.layoutManager = getLayoutManager()
        // The divider and the grid decoration never both apply: when needDividerLine is true,
        // getGridItemDecoration is not consulted.
        if (needDividerLine()) {
            recyclerView.addItemDecoration(DividerLine(DividerLine.VERTICAL).apply {
                setColor(setItemDecorationColor())
                setSize(setItemDecorationSize())
            })
        } else {
            getGridItemDecoration()?.let {
                recyclerView.addItemDecoration(it)
            }
        }

        mAdapter = setAdapter()
        // setLoadMore uses mAdapter.loadMoreModule, so it must run after mAdapter is assigned.
        if (enabledLoadMore()) setLoadMore()
        addChildClickViewIds()
        mAdapter.setOnItemClickListener { adapter, view, position ->
            onItemClickListener(adapter.data[position] as T, position, view)
        }
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val t = adapter.data[position] as T
            onItemChildClickListener(view, t, position)
        }
        recyclerView.adapter = mAdapter
        smartRefreshLayout!!.setEnableRefresh(enabledRefresh())
        smartRefreshLayout!!.setOnRefreshListener {
            pageIndex = 1
            refresh()
        }
        // Returning false from firstLoad lets a subclass hold back the first request until it
        // calls refresh itself.
        if (firstLoad()) {
            refresh()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    open fun setLoadMore() {
        mAdapter.loadMoreModule.isEnableLoadMore = enabledLoadMore()
        mAdapter.loadMoreModule.setOnLoadMoreListener { loadMore() }
    }

    open fun loadMore() {
        pageIndex++
        refresh()
    }

    open fun loadMoreEndGone() = false

    abstract fun refresh()

    abstract fun setAdapter(): BaseQuickAdapter<T, BaseViewHolder>

    open fun onItemClickListener(data: T, position: Int, view: View) {

    }

    open fun onItemChildClickListener(v: View?, data: T, position: Int) {

    }

    open fun addChildClickViewIds() {

    }

    open fun firstLoad() = true

    open fun enabledLoadMore() = true

    open fun enabledAutoLoadMore() = true

    open fun setPageSize() = 20

    open fun enabledRefresh() = true

    open fun needDividerLine() = false

    open fun getLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)

    open fun getGridItemDecoration(): RecyclerView.ItemDecoration? = null

    open fun stopRefresh() {

    }
    open fun getEmptyView() = R.layout.layout_status_not_data_center

    open fun removeDecoration() = false

    open fun setItemDecorationColor() = ContextCompat.getColor(mContext, R.color.app_tab_color)

    open fun setItemDecorationSize(): Float = dp2px(1f).toFloat()

    override fun loadData() {

    }

    @SuppressLint("NotifyDataSetChanged")
    open fun addData(datas: List<T>) {
        mDate.addAll(datas)
    }

    @SuppressLint("NotifyDataSetChanged")
    open fun setData(datas: List<T>) {
        val size = datas.size
        // Page 1 replaces both mDate and the adapter list, even when the page is empty; a later
        // page appends only when it has rows.
        if (pageIndex == 1) {
            mDate.clear()
            mDate.addAll(datas)
            mAdapter.setList(datas)
        } else {
            if (size > 0) {
                mAdapter.addData(datas)
                mDate.addAll(datas)
            }
        }
        // Example: with pageSize 20, a third page of 7 rows is appended and loadMoreEnd is called,
        // so no further page is requested; a full page of 20 calls loadMoreComplete and keeps
        // load-more active.
        if (size < pageSize) {
            if (enabledLoadMore()) mAdapter.loadMoreModule.loadMoreEnd(loadMoreEndGone())
        } else {
            if (enabledLoadMore()) mAdapter.loadMoreModule.loadMoreComplete()
        }
        if (smartRefreshLayout != null) {
            if (smartRefreshLayout!!.isRefreshing) {
                smartRefreshLayout!!.finishRefresh()
            }
        }
        stopRefresh()
        // The check reads the adapter's list, not mDate; when it is empty the empty layout is
        // shown, and if removeDecoration is true only the first item decoration is removed.
        if (mAdapter.data.size == 0) {
            mAdapter.setEmptyView(getEmptyView())
            if (removeDecoration()) {
                if (recyclerView.itemDecorationCount > 0)
                    recyclerView.removeItemDecorationAt(0)
            }
        }
    }

    open fun showLoading() {
        // Does nothing when the layout has no mLoadingView.
        if (view?.findViewById<View>(R.id.mLoadingView) != null) {
            view!!.findViewById<LinearLayout>(R.id.mLoadingView).visibility = View.VISIBLE

        }
    }

    open fun hideLoading() {
        if (view?.findViewById<View>(R.id.mLoadingView) != null) {
            view!!.findViewById<LinearLayout>(R.id.mLoadingView).visibility = View.GONE
        }
    }
}
