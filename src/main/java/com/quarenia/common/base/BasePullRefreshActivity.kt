/*
 * Hosts a paged list in a RecyclerView wrapped in a SmartRefreshLayout, under an optional title
 * bar. initView wires the layout manager, an optional divider, the adapter from the subclass,
 * click forwarding and the load-more and pull-to-refresh listeners. Both gestures change pageIndex
 * and then call the subclass's refresh, which is expected to fetch that page and hand it to
 * setData. setData replaces the list for page 1 and appends for later pages, and it compares the
 * page's size with pageSize to decide whether more pages remain. mDate keeps a copy of what the
 * adapter shows.
 */
package com.quarenia.common.base

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.quarenia.common.R
import com.quarenia.common.utils.DividerLine
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.StatisticHelper

abstract class BasePullRefreshActivity<T : Any> : BaseActivity() {
    /**
     * Page numbers start at 1; pull-to-refresh resets this to 1 and load-more increments it before
     * refresh is called.
     */
    var pageIndex: Int = 1
    /**
     * Taken from setPageSize when the instance is constructed (default 20); setData compares each
     * page's size with it.
     */
    var pageSize: Int = setPageSize()
    lateinit var mAdapter: BaseQuickAdapter<T, BaseViewHolder>
    /**
     * Kept in step with the adapter: it is cleared and refilled on page 1 and appended to on later
     * pages.
     */
    val mDate: ArrayList<T> = arrayListOf()
    var isFirst = true

    override fun getContentLayoutId(): Int {
        return R.layout.base_activity_pull_refresh_view
    }


    override fun getContentView(): View {
        return findViewById(R.id.mRecyclerView)
    }

    fun getSmartRefresh(): SmartRefreshLayout {
        return findViewById(R.id.mSmartRefreshLayout)
    }


    override fun initView() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
            StatisticHelper.viewOnClick(it)
        }
        findViewById<TextView>(R.id.tvTitle).text = getHeadTitle()

        //这里设置布局管理器
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager =
            getLayoutManager()
        

        if (needDividerLine()) {
            //使用DividerLine类作为分割线
            val divider = DividerLine(
                DividerLine.VERTICAL
            ).apply {
                //分割线的颜色
                color = ContextCompat.getColor(this@BasePullRefreshActivity, R.color.white)
                //分割线的高度
                size = dp2px(1f)
            }
            //将分割线添加到这个recycleview中
            findViewById<RecyclerView>(R.id.mRecyclerView).addItemDecoration(divider)
        }


        // The adapter must exist before setLoadMore and the listeners below, because they touch
        // the lateinit mAdapter and would throw otherwise.
        mAdapter = setAdapter()
        if (enabledLoadMore()) setLoadMore()

        addChildClickViewIds()
        // Each item click calls both overloads in turn, so a subclass can override whichever
        // signature it needs.
        mAdapter.setOnItemClickListener { adapter, v, position ->
            this@BasePullRefreshActivity.onItemClickListener(
                adapter.data[position] as T,
                position
            )
            this@BasePullRefreshActivity.onItemClickListener(
                adapter.data[position] as T,
                position,
                v
            )
        }

        // Child clicks arrive only for view ids that the subclass registers in
        // addChildClickViewIds.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            LogUtils.d("giftrank", "第$position" + "被点击")
            this@BasePullRefreshActivity.onItemChildClickListener(
                view,
                adapter.data[position] as T,
                position
            )
        }

        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter

        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).apply {
            //设置是否启用下拉刷新功能
            setEnableRefresh(enabledRefresh())
            //下拉刷新
            setOnRefreshListener {
                // Resetting to page 1 first makes setData replace the list instead of appending
                // the fresh result.
                pageIndex = 1;
                pullRefresh()
                refresh()
            }

        }
        findViewById<View>(R.id.toolbar).visibility = if (showHeader()) View.VISIBLE else View.GONE
        // With the default true, page 1 is requested as soon as the views are set up.
        if (firstLoad()) {
            refresh()
        }
    }

    open fun setLoadMore() {
        mAdapter.loadMoreModule.isEnableLoadMore = enabledLoadMore()
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            //上拉加载更多
            pageIndex++;
            loadMore()
            refresh()
        };

    }

    abstract fun refresh()

    /**
     * 父类调用这个方法
     */
    abstract fun getHeadTitle(): String

    /**
     * 获取布局管理器
     * @return LayoutManager
     */
    fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this, RecyclerView.VERTICAL, false)

    }

    open fun getEmptyView(): Int {
        return R.layout.layout_status_not_data_center
    }

    /**
     * 子类根据自己的实体类型重写这个方法
     */
    abstract fun setAdapter(): BaseQuickAdapter<T, BaseViewHolder>

    /**
     * 分割线
     * @return Boolean
     */
    open fun needDividerLine(): Boolean {
        return false
    }

    open fun onItemClickListener(data: T, position: Int) {

    }


    open fun onItemClickListener(data: T, position: Int, view: View) {

    }

    open fun onItemChildClickListener(v: View?, data: T, position: Int) {

    }

    /**
     * 每页数量
     */
    open fun setPageSize(): Int {
        return 20
    }

    /**
     * 添加child点击
     */
    open fun addChildClickViewIds() {
    }

    /**
     * 设置添加数据
     */
    open fun setData(datas: List<T>) {

        val dataSize = datas.size
        // For example, on page 1 a 20-item result replaces everything, while on page 3 an empty
        // result leaves the current list unchanged.
        if (pageIndex == 1) {
            mDate.clear()
            mDate.addAll(datas)
            mAdapter.setList(datas)
        } else {
            if (dataSize > 0) {
                mAdapter.addData(datas)
                mDate.addAll(datas)
            }
        }
        // With pageSize 20, a 12-item page ends load-more and a 20-item page keeps it open; a full
        // last page therefore triggers one more request, and its empty result then ends load-more.
        if (dataSize < pageSize) {
            if (enabledLoadMore()) {
                //第一页如果不够一页就不显示没有更多数据布局
                mAdapter.loadMoreModule.loadMoreEnd(false)
            }
        } else {
            if (enabledLoadMore()) {
                //如果要显示没有更多数据，就不要传true
                mAdapter.loadMoreModule.loadMoreComplete()
            }

        }
        // Stops the pull-to-refresh spinner once data has been applied.
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.let {
            if (it.isRefreshing) {
                it.finishRefresh()
            }
        }

        // The empty view is set only when the adapter holds no items after this update.
        if (mAdapter.data.size == 0) {
            mAdapter.setEmptyView(getEmptyView());

        }
    }


    override fun loadData() {
    }

    /**
     * 是否需要加载更多，默认开启刷新和加载都有效果
     * @return Boolean
     */
    open fun enabledLoadMore(): Boolean {
        return true
    }

    /**
     * 是否需要刷新
     * @return Boolean
     */
    open fun enabledRefresh(): Boolean {
        return true
    }

    /**
     * 第一次是否需要刷新
     * @return Boolean
     */
    open fun firstLoad(): Boolean {
        return true
    }

    open fun pullRefresh() {
    }

    open fun loadMore() {
    }

    open fun showLoading() {
        findViewById<LinearLayout>(R.id.mLoadingView)?.visibility = View.VISIBLE
    }

    open fun hideLoading() {
        findViewById<LinearLayout>(R.id.mLoadingView)?.visibility = View.GONE
    }

    /**
     * 显示头部标题栏
     * @return Boolean
     */
    open fun showHeader(): Boolean {
        return true
    }
}
