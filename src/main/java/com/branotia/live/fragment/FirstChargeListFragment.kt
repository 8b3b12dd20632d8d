/*
 * Shows a fixed list of ChargeGoods, handed in through instance(), as a three-column grid on a
 * transparent background, with pull-to-refresh and load-more both switched off. The list is stored
 * when the fragment is created and passed to setData once initView has finished the base setup.
 * Tapping an item opens FirstChargeItemDialogFragment for that goods.
 */
package com.branotia.live.fragment

import android.graphics.Color
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.branotia.live.adapter.FirstChargeListAdapter
import com.quarenia.common.base.BaseDialogFragment
import com.quarenia.common.base.BasePullRefreshFragment
import com.quarenia.common.model.ChargeGoods
import com.quarenia.common.utils.dp2px
import com.quarenia.common.utils.setMargins

/**
 * 描述：首充列表
 */

class FirstChargeListFragment : BasePullRefreshFragment<ChargeGoods>() {

    /**
     * Set only by instance(); if it stays null, initView returns right after the base setup and
     * the grid stays empty.
     */
    private var mData: List<ChargeGoods>? = null

    override fun setAdapter() = FirstChargeListAdapter()

    companion object {
        fun instance( data: List<ChargeGoods>) = FirstChargeListFragment().apply {
            mData = data
        }
    }

    override fun initView(view: View?) {
        super.initView(view)
        // Without data, the background and margins are left as the base class set them.
        mData ?: return
        mRootView.setBackgroundColor(Color.TRANSPARENT)
        // Adds 20 dp of space on the left and right of the list; top and bottom margins are 0.
        recyclerView?.setMargins(dp2px(20), 0, dp2px(20), 0)
        mData?.let { setData(it) }
    }

    override fun initData() {}


    override fun lazyInit() {
        refresh()
    }

    override fun onItemClickListener(data: ChargeGoods, position: Int, view: View) {
        // The cast throws unless mContext is a FragmentActivity.
        FirstChargeItemDialogFragment.instance(data).showDialog(mContext as FragmentActivity)
    }

    override fun refresh() {
    }


    override fun firstLoad(): Boolean {
        return true
    }

    override fun enabledRefresh(): Boolean {
        return false
    }

    override fun enabledLoadMore(): Boolean {
        return false
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        // Three items per row, and the grid itself never scrolls vertically.
        return object : GridLayoutManager(context, 3) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
    }

    override fun loadMoreEndGone() = true
}
