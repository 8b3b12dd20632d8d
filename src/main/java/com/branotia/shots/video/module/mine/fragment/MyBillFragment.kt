/*
 * Shows a paged list of transactions of one type and puts a month row (BeanBill(time, 1)) in front
 * of each run of rows that share a year and month. refresh fetches a page from OrderModel and
 * drops rows of transactionsType 14, 16 or 17 whose count is 0. It then builds the list with month
 * rows and passes it to setData. setData replaces or appends to both mDate and the adapter, and
 * decides whether paging ends. removeCount and monthRowCount are written by refresh and read by
 * setData, so refresh must set them before it calls setData.
 */
package com.branotia.shots.video.module.mine.fragment

import androidx.lifecycle.lifecycleScope
import com.branotia.shots.video.model.OrderModel
import com.branotia.shots.video.module.mine.adapter.BillListAdapter
import com.branotia.shots.video.module.mine.model.BeanBill
import com.quarenia.common.base.BasePullRefreshFragment
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class MyBillFragment : BasePullRefreshFragment<BeanBill>() {

    /**
     * Transaction type sent to getTransactionsByType; instance() sets it right after construction.
     */
    var type = 1
    /**
     * Returns false, so the first fetch comes from lazyInit calling refresh.
     */
    override fun firstLoad(): Boolean {
        return false
    }

    override fun getContentLayoutId(): Int {
        return  super.getContentLayoutId()
    }

    override fun initData() {

    }

    override fun lazyInit() {
        refresh()
    }

    override fun setAdapter(): BillListAdapter {
        return BillListAdapter()
    }

    /**
     * Number of rows dropped from the current page; it is reset at the start of every refresh.
     */
    var removeCount = 0
    // Month rows in the data passed to setData, which are not server rows.
    private var monthRowCount = 0
    /**
     * Both counters are zeroed before the coroutine starts, so an empty result reaches setData
     * with 0 and 0.
     */
    override fun refresh() {
        removeCount = 0
        monthRowCount = 0
        lifecycleScope.launchWhenCreated {

            val datas = OrderModel.getTransactionsByType(mContext, isFirst, pageIndex, pageSize, type)
            // Only the first fetch of this fragment passes isFirst as true.
            isFirst = false
            // A null or empty page still goes through setData, which on page 1 clears the list and
            // shows the empty view.
            if (datas.isNullOrEmpty()) {
                setData(emptyList<BeanBill>())
            } else {
                val d = mutableListOf<BeanBill>()
                if (pageIndex == 1) {
                    datas.forEach { bean ->

                        if ((bean.transactionsType == 14 || bean.transactionsType == 16 || bean.transactionsType == 17)
                            && bean.count != null && bean.count == 0
                        ) {
                            removeCount++
                        } else {

                            // The first kept row of page 1 always gets a month row, because there
                            // is nothing earlier to compare it with.
                            if (d.size == 0) {

                                d.add(BeanBill(bean.time, 1))
                            } else {
                                // d.last() is either the previous bean or a month row that carries
                                // that bean's time, so both give the same month.
                                val last = DateTime.parse(
                                    d.last().time,
                                    DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")
                                )
                                val new = DateTime.parse(
                                    bean.time,
                                    DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")
                                )
                                // Only "yyyy-MM" is compared, so rows on different days of one
                                // month share one month row.
                                if (!last.toString("yyyy-MM").equals(new.toString("yyyy-MM"))) {
                                    d.add(BeanBill(bean.time, 1))
                                }
                            }
                            d.add(bean)
                        }
                    }
                } else {

                    // On later pages the month is carried over from mDate.last(), the last row
                    // already shown, so a month that spans two pages gets no second month row.
                    val lastShown = DateTime.parse(
                        mDate.last().time,
                        DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")
                    )
                    val firstOfPage = DateTime.parse(
                        datas.first().time,
                        DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")
                    )
                    // This check uses the server's first row before any rows are dropped.
                    if (!lastShown.toString("yyyy-MM").equals(firstOfPage.toString("yyyy-MM"))) {
                        d.add(BeanBill(datas.first().time, 1))
                    }
                    datas.forEach { bean ->

                        if ((bean.transactionsType == 14 || bean.transactionsType == 16 || bean.transactionsType == 17)
                            && bean.count != null && bean.count == 0
                        ) {
                            removeCount++
                        } else {

                            // A month row for index 0 may have been added before this loop.
                            if (d.size == 0) {
                                // The first kept row is compared with the last row already shown.
                                if (!lastShown.toString("yyyy-MM").equals(DateTime.parse(bean.time, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")).toString("yyyy-MM"))) {
                                    d.add(BeanBill(bean.time, 1))
                                }
                            } else {
                                val last = DateTime.parse(
                                    d.last().time,
                                    DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")
                                )
                                val new = DateTime.parse(
                                    bean.time,
                                    DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")
                                )
                                if (!last.toString("yyyy-MM").equals(new.toString("yyyy-MM"))) {
                                    d.add(BeanBill(bean.time, 1))
                                }
                            }
                            d.add(bean)
                        }
                    }
                }
                // Example: 20 server rows, 3 dropped and 19 rows in d give 19 - 17 = 2 month rows.
                monthRowCount = d.size - (datas.size - removeCount)
                setData(d)
            }
        }
    }

    /**
     * Page 1 replaces mDate and the adapter even with an empty list; later pages append only when
     * rows arrived.
     */
    override fun setData(datas: List<BeanBill>) {

        val size = datas.size
        if (pageIndex == 1) {
            mDate.clear()
            mDate.addAll(datas)
            mAdapter.setList(datas)
        } else if (size > 0) {
            mAdapter.addData(datas)
            mDate.addAll(datas)
        }
        // Example: pageSize 20, the server returns 20, 3 are dropped, and 17 rows plus 2 month
        // rows are kept. Month rows are not counted, so 17 + 3 = 20, and this is not the last
        // page. Without removeCount, 17 < 20 would end paging.
        if (size - monthRowCount + removeCount < pageSize) { //最後一页
            // loadMoreEnd stops further paging; loadMoreComplete lets the next scroll load the
            // following page.
            if (enabledLoadMore()) {
                mAdapter.loadMoreModule.loadMoreEnd(loadMoreEndGone())
            }
        } else {
            if (enabledLoadMore()) {
                mAdapter.loadMoreModule.loadMoreComplete()
            }
        }

        //刷新相关
        smartRefreshLayout?.run {
            if (isRefreshing) {
                finishRefresh()
            }
        }
        stopRefresh()
        // When nothing at all is shown, the empty view is set, and if removeDecoration() returns
        // true the first item decoration is removed.
        if (mAdapter.data.isEmpty()) {
            mAdapter.setEmptyView(getEmptyView())
            if (removeDecoration()) {
                val itemDecorationCount = recyclerView?.itemDecorationCount ?: 0
                if (itemDecorationCount > 0) {
                    recyclerView?.removeItemDecorationAt(0)
                }
            }
        }
    }

    companion object {
        /**
         * type is set as a property here, not in arguments.
         */
        fun instance(type: Int): MyBillFragment {
            var fragment = MyBillFragment()
            fragment.type = type
            return fragment
        }
    }
}
