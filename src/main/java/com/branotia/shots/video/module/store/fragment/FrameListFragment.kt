/*
 * Shows a paged two-column grid of avatar-frame store items for one category, above a header
 * describing the avatar-frame pack that the store model returns. Each refresh starts two
 * independent coroutines. One fills the header through getVirtualStoreByType. The other loads a
 * page of records through getStoreListByCategoryId and hands it to the base class's setData and
 * uiManager. A grid item tap, or the header's renew button, opens a TransportDialogFragment
 * purchase dialog, and a reported successful purchase calls refresh again. categoryId is read from
 * the arguments that instance writes.
 */
package com.branotia.shots.video.module.store.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.branotia.shots.video.R
import com.branotia.shots.video.module.store.activity.MineStorePackActivity
import com.branotia.shots.video.module.store.activity.StoreBoardActivity
import com.branotia.shots.video.module.store.adapter.StoreListAdapter
import com.branotia.shots.video.module.store.model.StoreBean
import com.branotia.shots.video.module.store.model.StoreModel
import com.branotia.shots.video.module.store.model.StoreRecordBean
import com.branotia.shots.video.module.store.model.VirtualStoreBean
import com.donkingliang.imageselector.utils.DateUtils
import com.quarenia.common.base.BaseActivity
import com.quarenia.common.base.BasePullRefreshFragment
import com.quarenia.common.recyclerview.GridSpacingItemDecoration
import com.quarenia.common.utils.RouteUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.glide.GlideUtils

class FrameListFragment : BasePullRefreshFragment<StoreRecordBean>() {
    /**
     * Read from the arguments on every access, so it is 0 when the fragment was built without
     * instance or without the key.
     */
    private val categoryId: Long get() = arguments?.getLong("categoryId") ?: 0
    /**
     * Holds only the most recently opened purchase dialog; both item clicks and the renew button
     * overwrite it.
     */
    private var mAvatarFrameDialogFragment: TransportDialogFragment? = null

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_store_frame
    }

    override fun setAdapter(): StoreListAdapter {
        return StoreListAdapter(categoryId)
    }

    override fun initView(view: View?) {
        super.initView(view)
        // Spacing of 10dp is converted to pixels for the current density, and the span count 2
        // here must match the GridLayoutManager below or the spacing misaligns.
        requireView().findViewById<RecyclerView?>(R.id.mRecyclerView).addItemDecoration(
            GridSpacingItemDecoration(2, UIUtils.dp2px(mContext, 10.0f), false)
        )
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(getContext(), 2)
    }

    override fun loadMoreEndGone(): Boolean {
        // Hides the load-more footer when mDate holds fewer than pageSize entries, e.g. 7 items
        // with pageSize 10.
        return mDate.size < pageSize
    }

    override fun enabledLoadMore(): Boolean {
        return true
    }

    override fun enabledRefresh(): Boolean {
        return true
    }

    override fun firstLoad(): Boolean {
        return false
    }



    override fun initData() {
    }

    override fun getEmptyView(): Int {
        return R.layout.layout_status_not_data_live
    }

    /**
     * Header and list loads run concurrently, so either may finish first and neither waits for the
     * other.
     */
    override fun refresh() {
        getMinePack(StoreBoardActivity.StoreCategory.AVATAR_FRAME.name)
        lifecycleScope.launchWhenCreated {
            val bean: StoreBean? = StoreModel.getStoreListByCategoryId(
                mContext,
                isFirst,
                pageIndex,
                pageSize,
                categoryId
            )
            // Cleared after the first request, so every later call passes false to the store
            // model.
            isFirst = false
            // A null bean, null records and an empty first page are treated alike and show the
            // network-error layout rather than the empty view. An empty load-more page only ends
            // paging.
            if (bean?.records != null && !bean.records.isEmpty()) {
                setData(bean.records)
                uiManager.restoreLayout()
            } else if (bean != null && pageIndex > 1) {
                setData(emptyList())
                uiManager.hideLoadingDialog()
            } else {
                // Ends the pull-refresh indicator before the error layout replaces the content.
                stopRefresh()
                uiManager.hideLoadingDialog()
                uiManager.showNetworkErrorLayout()
            }
        }
    }

    companion object {
        /**
         * Passing categoryId through the arguments bundle lets the framework restore it when it
         * recreates the fragment.
         */
        fun instance(categoryId: Long): FrameListFragment {
            val fragment = FrameListFragment()
            fragment.arguments = Bundle().apply { putLong("categoryId", categoryId) }
            return fragment
        }
    }

    private fun getMinePack(type: String) {
        val result = lifecycleScope.launchWhenCreated {
            // type is a StoreCategory name, so the header shows the pack for that category only.
            val bean: VirtualStoreBean? = StoreModel.getVirtualStoreByType(type)
            // The view may be gone (pager or back stack) while the fragment is still created.
            if (view == null) return@launchWhenCreated
            // A null bean hides the header instead of leaving earlier contents visible.
            if (bean != null) {
                requireView().findViewById<View?>(R.id.include_head).setVisibility(View.VISIBLE)
                requireView().findViewById<TextView?>(R.id.tv_product_name).setText(bean.title)
                val context = getContext()
                if (context != null) GlideUtils.loadRoundedCornersImage(
                    context, bean.cover, R.drawable.bg_video_default,
                    UIUtils.dp2px(context, 3.0f), requireView().findViewById<ImageView?>(R.id.iv_product)
                )
                // A remainingTime of exactly 0 falls back to expirationTime; any other value,
                // including negatives, is formatted directly.
                val endTime: String?
                if (bean.remainingTime == 0L) {
                    endTime = DateUtils.betweenDaysAndHour(bean.expirationTime)
                } else {
                    endTime = DateUtils.betweenDaysAndHour(bean.remainingTime)
                }
                requireView().findViewById<TextView?>(R.id.tv_expiry_time).setText(endTime)
                requireView()
                    .findViewById<TextView?>(R.id.tv_btn_renew)
                    .setOnClickListener(View.OnClickListener { v: View? ->
                        getSkuListBySpuId(bean.outId)
                        StatisticHelper.viewOnClick(v)
                    })
                // Replace and the product image lead to the same MineStorePackActivity screen with
                // store_type set to AVATAR_FRAME.
                requireView()
                    .findViewById<TextView?>(R.id.tv_btn_replace)
                    .setOnClickListener(View.OnClickListener { v: View? ->
                        val bundle = Bundle()
                        bundle.putString(
                            "store_type",
                            StoreBoardActivity.StoreCategory.AVATAR_FRAME.name
                        )
                        RouteUtils.goToActivity(MineStorePackActivity::class.java, bundle)
                        StatisticHelper.viewOnClick(v)
                    })
                requireView().findViewById<ImageView?>(R.id.iv_product)
                    .setOnClickListener(View.OnClickListener { v: View? ->
                        val bundle = Bundle()
                        bundle.putString(
                            "store_type",
                            StoreBoardActivity.StoreCategory.AVATAR_FRAME.name
                        )
                        RouteUtils.goToActivity(MineStorePackActivity::class.java, bundle)
                        StatisticHelper.viewOnClick(v)
                    })
            } else requireView().findViewById<View?>(R.id.include_head).setVisibility(View.GONE)
        }
        if (result == null) requireView().findViewById<View?>(R.id.include_head)
            .setVisibility(View.GONE)
    }

    /**
     * Builds the purchase dialog from the tapped record and its own sku, scoped to this fragment's
     * categoryId.
     */
    override fun onItemClickListener(data: StoreRecordBean, position: Int, view: View) {
        mAvatarFrameDialogFragment =
            TransportDialogFragment.instance(data, data.sku, categoryId)
        mAvatarFrameDialogFragment?.setOnPurchaseListener(object :
            TransportDialogFragment.OnPurchaseListener {
            override fun isSuccess(isSuccess: Boolean) {
                if (isSuccess) {
                    ToastUtils.show("Successful purchase")
                    // Reloads both the header and the current page so the new purchase is
                    // reflected.
                    refresh()
                }
            }
        })
        if (mAvatarFrameDialogFragment != null)
            (getContext() as BaseActivity).let {
                mAvatarFrameDialogFragment?.showDialog(
                    it, ""
                )
            }
    }

    /**
     * Returns without a request when the fragment has no context. A null SKU result opens nothing
     * and gives no feedback.
     */
    private fun getSkuListBySpuId(spuId: Int) {
        lifecycleScope.launchWhenCreated {
            val context = getContext() ?: return@launchWhenCreated
            val bean =
                StoreModel.getSkuBySpuId(context, spuId)
            if (bean != null) {
                mAvatarFrameDialogFragment =
                    TransportDialogFragment.instance(bean, bean.sku, categoryId)
                mAvatarFrameDialogFragment?.setOnPurchaseListener(object :
                    TransportDialogFragment.OnPurchaseListener {
                    override fun isSuccess(isSuccess: Boolean) {
                        if (isSuccess) {
                            ToastUtils.show("Successful purchase")
                            refresh()
                        }
                    }
                })
                // getContext is read again after the suspending call, so it must still be a
                // BaseActivity at that point.
                mAvatarFrameDialogFragment?.showDialog(
                    getContext() as BaseActivity, ""
                )
            }
        }
    }
}
