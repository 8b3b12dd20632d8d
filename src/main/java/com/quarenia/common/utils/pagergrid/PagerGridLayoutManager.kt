package com.quarenia.common.utils.pagergrid

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * A grid shown page by page: [rows] x [columns] items fill the width of the list, and the list
 * scrolls ([orientation] 1: horizontally) one page at a time. The page listener hears the page
 * count and the page scrolled to.
 */
class PagerGridLayoutManager(
    private val recyclerView: RecyclerView,
    reverseLayout: Boolean,
    private val rows: Int,
    private val columns: Int,
    orientation: Int
) : GridLayoutManager(
    recyclerView.context, if (orientation == 1) rows else columns,
    if (orientation == 1) RecyclerView.HORIZONTAL else RecyclerView.VERTICAL, reverseLayout
) {

    interface PageListener {
        fun onPageSizeChanged(pageSize: Int)
        fun onPageSelect(pageIndex: Int)
    }

    private var pageListener: PageListener? = null
    private var pageCount = -1
    private var currentPage = -1

    init {
        // Paging horizontally, a drag settles on the nearest page's first column (at the end of the
        // list it stays, so a short last page can be seen) and a fling turns one page.
        if (recyclerView.onFlingListener == null) object : PagerSnapHelper() {
            override fun findSnapView(lm: RecyclerView.LayoutManager): View? =
                if (columnWidth() > 0 && !recyclerView.canScrollHorizontally(1)) null else super.findSnapView(lm)

            override fun calculateDistanceToFinalSnap(lm: RecyclerView.LayoutManager, view: View): IntArray? =
                if (columnWidth() <= 0) super.calculateDistanceToFinalSnap(lm, view)
                else intArrayOf(getDecoratedLeft(view) - recyclerView.paddingLeft - getPosition(view) / rows % columns * columnWidth(), 0)

            override fun findTargetSnapPosition(lm: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
                val first = findFirstVisibleItemPosition()
                if (columnWidth() <= 0 || first < 0) return super.findTargetSnapPosition(lm, velocityX, velocityY)
                return minOf((first / pageSize + if (velocityX > 0) 1 else 0) * pageSize, itemCount - 1)
            }
        }.attachToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) notifyPage()
            }
        })
    }

    fun setPageListener(listener: PageListener?) {
        pageListener = listener
    }

    private val pageSize: Int get() = rows * columns

    /**
     * Grid params already sized to a column are kept (they carry the span the grid assigned);
     * others are made anew, sized.
     */
    override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean =
        super.checkLayoutParams(lp) && (columnWidth() <= 0 || lp!!.width == columnWidth())

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams = sized(super.generateDefaultLayoutParams())

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams?): RecyclerView.LayoutParams =
        sized(super.generateLayoutParams(lp))

    /** The width of one column when the grid pages horizontally, else 0. */
    private fun columnWidth(): Int {
        val width = recyclerView.width - recyclerView.paddingLeft - recyclerView.paddingRight
        return if (orientation == RecyclerView.HORIZONTAL && width > 0) width / columns else 0
    }

    private fun sized(lp: RecyclerView.LayoutParams): RecyclerView.LayoutParams {
        if (columnWidth() > 0) lp.width = columnWidth()
        return lp
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        val count = (itemCount + pageSize - 1) / pageSize
        if (count != pageCount) {
            pageCount = count
            pageListener?.onPageSizeChanged(count)
        }
        notifyPage()
    }

    private fun notifyPage() {
        val first = findFirstCompletelyVisibleItemPosition().takeIf { it >= 0 } ?: findFirstVisibleItemPosition()
        if (first < 0) return
        val page = first / pageSize
        if (page != currentPage) {
            currentPage = page
            pageListener?.onPageSelect(page)
        }
    }
}
