/*
 * Shows the user's owned garage items in a paged pull-to-refresh list, and lets the user renew an
 * item, make it current, or toggle an enable switch for the whole category. refresh loads one page
 * from StoreModel for the GARAGE category and passes it to the base class's setData. It then
 * changes either the header or the empty-state layout, but only on the first page. Row child
 * clicks either fetch the SKU and open a purchase dialog that refreshes the list on success, or
 * mark the item current. initData reads the switch state from the server and sends each click to
 * setSwitchStatus, which reverts the switch when the call fails.
 */
package com.branotia.shots.video.module.store.fragment

import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.branotia.shots.video.R
import com.branotia.shots.video.module.store.activity.MineStorePackActivity
import com.branotia.shots.video.module.store.activity.StoreBoardActivity
import com.branotia.shots.video.module.store.adapter.MineStorePackListAdapter
import com.branotia.shots.video.module.store.model.StoreModel
import com.branotia.shots.video.module.store.model.StoreRecordBean
import com.branotia.shots.video.module.store.model.VirtualStoreBean
import com.quarenia.common.base.BaseActivity
import com.quarenia.common.base.BasePullRefreshFragment
import com.quarenia.common.recyclerview.GridSpacingItemDecoration
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.UIUtils

class MineTransportListFragment : BasePullRefreshFragment<VirtualStoreBean>() {
    private var categoryId = 0L
    /**
     * Holds the purchase dialog that was opened last; each renew click that gets a SKU replaces
     * it.
     */
    private var mTransportDialogFragment: TransportDialogFragment? = null
    override fun initView(view: View?) {
        super.initView(view)
        // Adds 10dp of spacing between the list rows, converted to pixels for the screen density.
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).addItemDecoration(GridSpacingItemDecoration(1, UIUtils.dp2px(mContext, 10f), false))
    }

    override fun setAdapter(): MineStorePackListAdapter {
        return MineStorePackListAdapter()
    }

    /**
     * Whole-row taps do nothing; the actions come from the child views registered in
     * addChildClickViewIds.
     */
    override fun onItemClickListener(data: VirtualStoreBean, position: Int, view: View) {}
    override fun enabledLoadMore(): Boolean {
        return true
    }

    override fun enabledRefresh(): Boolean {
        return true
    }

    override fun firstLoad(): Boolean {
        return false
    }

    override fun loadMoreEndGone(): Boolean {
        // True when fewer items are held than one page, for example 7 items with a pageSize of 20.
        return mDate.size < pageSize
    }

    override fun refresh() {
        lifecycleScope.launchWhenCreated {
            // isFirst is passed on this first request and then cleared, so later calls pass false,
            // including load-more and the reloads after a purchase or a replace.
            val virtualBean = StoreModel.getVirtualProductListByPage(mContext, isFirst, pageIndex, pageSize, StoreBoardActivity.StoreCategory.GARAGE.name)
            isFirst = false
            // Only a null response shows the network error layout; an empty page is a valid result.
            if (virtualBean != null) {
                setData(virtualBean.records ?: emptyList())
                uiManager.restoreLayout()
            } else {
                stopRefresh()
                uiManager.hideLoadingDialog()
                uiManager.showNetworkErrorLayout()
            }
            // Stops after a failed load, and also when the header view cannot be found in the
            // current view.
            if (virtualBean == null ||
                view?.findViewById<View>(R.id.include_head) == null) return@launchWhenCreated
            if (!virtualBean.records.isNullOrEmpty()) {
                // Later pages leave the header as the first page set it.
                if (pageIndex == 1) {
                    requireView().findViewById<View>(R.id.include_head).isVisible = true
                    requireView().findViewById<TextView>(R.id.tv_title_tip).text = "User the car"
                }
            } else if (pageIndex == 1) {
                // An empty first page swaps the header for the empty-state layout, and its button
                // finishes the host activity.
                requireView().findViewById<View>(R.id.include_head).isVisible = false
                requireView().findViewById<View>(R.id.layout_no_data).isVisible = true
                requireView().findViewById<TextView>(R.id.tv_state_message).text = "The backpack is empty!"
                requireView().findViewById<TextView>(R.id.tv_try_again).text = "Go to store"
                requireView().findViewById<TextView>(R.id.tv_try_again).setOnClickListener { v: View? ->
                    (mContext as MineStorePackActivity).finish()
                    StatisticHelper.viewOnClick(v)
                }
            }
        }
    }

    override fun getEmptyView(): Int {
        return R.layout.layout_status_not_data_live
    }

    override fun addChildClickViewIds() {
        // The two renew ids and the expired-renew id lead to the same purchase flow in
        // onItemChildClickListener.
        mAdapter.addChildClickViewIds(com.ct.shots.video.R.id.tv_btn_renew, com.ct.shots.video.R.id.tv_btn_replace,
                R.id.tv_expired_btn_renew)
    }

    override fun onItemChildClickListener(v: View?, data: VirtualStoreBean, position: Int) {
        when (v?.id) {
            com.ct.shots.video.R.id.tv_btn_renew -> {
                // outId is sent as the SPU id, while replace uses the item's own id.
                getSkuListBySpuId(data.outId)
            }
            R.id.tv_expired_btn_renew -> {
                getSkuListBySpuId(data.outId)
            }
            com.ct.shots.video.R.id.tv_btn_replace -> {
                setCurrent(data.id, 1)
            }
        }
    }

    private fun getSkuListBySpuId(spuId: Int) {
        lifecycleScope.launchWhenCreated {
            // Returns without action if the fragment has no context, and a null result opens no
            // dialog.
            val storeRecordBean = StoreModel.getSkuBySpuId(context ?: return@launchWhenCreated, spuId) as StoreRecordBean?
            if (storeRecordBean != null) {
                mTransportDialogFragment = TransportDialogFragment.instance(storeRecordBean, storeRecordBean.sku, 0L)
                mTransportDialogFragment?.setOnPurchaseListener(object : TransportDialogFragment.OnPurchaseListener {
                    override fun isSuccess(isSuccess: Boolean) {
                        if (isSuccess) {
                            ToastUtils.show("Successful purchase")
                            // Reloads the list with the current pageIndex so that the renewed item
                            // shows its new state.
                            refresh()
                        }
                    }
                })
                mTransportDialogFragment?.showDialog(context as BaseActivity, "")
            }
        }
    }

    private fun setCurrent(i: Int, isCurrent: Int) {
        lifecycleScope.launchWhenCreated {
            val baseResponse = StoreModel.setVirtualCurrent(context ?: return@launchWhenCreated, i, StoreBoardActivity.StoreCategory.GARAGE.name, isCurrent)
            if (baseResponse != null && baseResponse.isSuccess) {
                // Making an item current also turns on the category switch and sends that state to
                // the server, but only when the switch was off. The list then reloads in either
                // case.
                if (!requireView().findViewById<Switch>(R.id.switch_view).isChecked) {
                    requireView().findViewById<Switch>(R.id.switch_view).isChecked = true
                    setSwitchStatus()
                }
                refresh()
            }
        }
    }

    private fun getSwitchStatus() {
        lifecycleScope.launchWhenCreated {
            // Runs asynchronously, so the switch keeps its layout state until the response
            // arrives.
            val result = StoreModel.getVirtualEnabled(context ?: return@launchWhenCreated, StoreBoardActivity.StoreCategory.GARAGE.name)
            // The view may be gone (pager or back stack) while the fragment is still created.
            if (view == null) return@launchWhenCreated
            result?.let {
                // The flag arrives as a number and is truncated; 1 turns the switch on, any other
                // value turns it off.
                if (it.isSuccess) {
                    (it.data as? Number)?.let { flag ->
                        requireView().findViewById<Switch>(R.id.switch_view).isChecked = flag.toInt() == 1
                    }
                }
            }
        }
    }

    private fun setSwitchStatus() {
        // A Switch toggles itself before its click listener runs, so en holds the new state (1 =
        // on). It is read before the coroutine starts so that the value sent matches the click.
        val en = if (requireView().findViewById<Switch>(R.id.switch_view).isChecked) 1 else 0
        lifecycleScope.launchWhenCreated {
            val result = StoreModel.setVirtualEnabled(context ?: return@launchWhenCreated, StoreBoardActivity.StoreCategory.GARAGE.name, en)
            result?.let {
                // On failure, put the switch back to its state before the click
                if (it.isSuccess) {
                    // A successful call applies the new state again.
                    requireView().findViewById<Switch>(R.id.switch_view).isChecked = en == 1
                } else {
                    requireView().findViewById<Switch>(R.id.switch_view).isChecked = en == 0
                }
            } ?: run {
                // A null response is treated like a failure and reverts the switch.
                requireView().findViewById<Switch>(R.id.switch_view).isChecked = en == 0
            }
        }
    }
    override fun getContentLayoutId(): Int {
        return R.layout.fragment_mine_transport
    }

    override fun initData() {
        getSwitchStatus()
        // The listener is attached right after the read starts, so a click can happen before the
        // server state has been applied.
        requireView().findViewById<Switch>(R.id.switch_view)
                .setOnClickListener { v: View? ->
                    setSwitchStatus()
                    StatisticHelper.viewOnClick(v)
                }
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }

    companion object {
        /**
         * Creates the fragment and sets categoryId directly on the new instance.
         */
        fun instance(categoryId: Long): MineTransportListFragment {
            val fragment = MineTransportListFragment()
            fragment.categoryId = categoryId
            return fragment
        }
    }
}
