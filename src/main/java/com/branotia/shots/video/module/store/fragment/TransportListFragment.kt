/*
 * Shows a two-column, pull-to-refresh grid of store items for one category, with a header for the
 * pack that StoreModel returns for the GARAGE category. Each refresh reloads the header through
 * getMinePack and the current page through StoreModel.getStoreListByCategoryId, then passes the
 * records to the base class. Tapping an item or the header's renew button opens a
 * TransportDialogFragment. A successful purchase refreshes everything, and a preview request
 * caches an SVGA effect, closes the dialog and plays the effect full-width in big_svga.
 * mTransportDialogFragment holds whichever dialog was opened last and is shared by both paths.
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
import com.branotia.shots.video.module.store.model.StoreModel
import com.branotia.shots.video.module.store.model.StoreRecordBean
import com.donkingliang.imageselector.utils.DateUtils
import com.opensource.svgaplayer.SVGAImageView
import com.quarenia.common.base.BaseActivity
import com.quarenia.common.base.BasePullRefreshFragment
import com.quarenia.common.recyclerview.GridSpacingItemDecoration
import com.quarenia.common.utils.RouteUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.glide.CacheImgUtils
import com.quarenia.common.utils.glide.GlideUtils

class TransportListFragment : BasePullRefreshFragment<StoreRecordBean>() {
    /**
     * Read from the Bundle that instance writes; it falls back to 0 when the fragment has no
     * arguments or the key is absent.
     */
    private val categoryId: Long get() = arguments?.getLong("categoryId") ?: 0

    /**
     * Both click paths overwrite this, so a preview callback dismisses whichever dialog is current
     * when the effect finishes caching, not necessarily the one that asked for it.
     */
    var mTransportDialogFragment: TransportDialogFragment? = null

    override fun getEmptyView(): Int {
        return R.layout.layout_status_not_data_live
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_store_transport
    }

    override fun firstLoad(): Boolean {
        return false
    }

    override fun enabledRefresh(): Boolean {
        return true
    }

    override fun enabledLoadMore(): Boolean {
        return true
    }

    override fun initView(contentView: View?) {
        super.initView(contentView)

        // requireView means the content view must already be attached here. The first argument, 2,
        // matches the span count in getLayoutManager, and the gap is 10dp converted to pixels.
        val mRecyclerView = requireView().findViewById<RecyclerView>(R.id.mRecyclerView);
        mRecyclerView?.addItemDecoration(
            GridSpacingItemDecoration(
                2,
                UIUtils.dp2px(mContext, 10f),
                false
            )
        )
    }

    override fun initData() {

    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(context, 2)
    }

    override fun setAdapter(): StoreListAdapter {
        // The adapter gets the same category id the list is loaded with.
        return StoreListAdapter(categoryId = categoryId)
    }

    override fun refresh() {
        // The header is reloaded on every refresh, including the refresh that runs after a
        // purchase.
        getMinePack(StoreBoardActivity.StoreCategory.GARAGE.name)
        lifecycleScope.launchWhenCreated {
            val storeListByCategoryId = StoreModel.getStoreListByCategoryId(
                mContext,
                isFirst,
                pageIndex,
                pageSize,
                categoryId
            )
            // Cleared once the first request returns, so every later page or refresh passes false
            // to StoreModel.
            this@TransportListFragment.isFirst = false
            // A null result and an empty first page are treated alike: the error layout is shown.
            // An empty load-more page only ends paging.
            if (storeListByCategoryId != null && pageIndex > 1 && storeListByCategoryId.records.isNullOrEmpty()) {
                setData(emptyList())
                uiManager.hideLoadingDialog()
            } else if (storeListByCategoryId == null || storeListByCategoryId.records.isNullOrEmpty()) {
                stopRefresh()
                uiManager.hideLoadingDialog()
                uiManager.showNetworkErrorLayout()
            } else {
                setData(storeListByCategoryId.records)
                uiManager.restoreLayout()
            }
        }
    }

    override fun loadMoreEndGone(): Boolean {
        // Compares the base class's mDate with pageSize. For example, with pageSize 20 and 12
        // loaded items this returns true.
        return mDate.size < pageSize
    }

    companion object {
        fun instance(categoryId: Long): TransportListFragment {
            val fragment = TransportListFragment()
            fragment.arguments = Bundle().apply { putLong("categoryId", categoryId) }
            return fragment
        }
    }

    override fun onItemClickListener(data: StoreRecordBean, position: Int, view: View) {
        // The dialog gets the clicked record, its sku and this fragment's category.
        mTransportDialogFragment = TransportDialogFragment.instance(data, data.sku, categoryId)
        mTransportDialogFragment?.setOnPurchaseListener(object :
            TransportDialogFragment.OnPurchaseListener {
            override fun isSuccess(isIve: Boolean) {
                if (isIve) {
                    ToastUtils.show("Successful purchase")
                    // Reloads both the header and the list so the newly bought item shows up.
                    refresh()
                }
            }
        })
        mTransportDialogFragment?.setOnTransportClickListener(
            object : TransportDialogFragment.OnTransportClickListener {
                override fun showBig(effect: String) {
                    // The block acts only when caching yields a non-null entity. The dialog is
                    // dismissed first so the animation plays uncovered.
                    CacheImgUtils.cacheGiftEffect(effect) {
                        if (null != it) {
                            mTransportDialogFragment?.dismiss()
                            // This local holds the big_svga view, not an id, and shadows the
                            // categoryId property inside this block.
                            val categoryId =
                                this@TransportListFragment.view?.findViewById<SVGAImageView>(R.id.big_svga)
                            categoryId?.let { _ ->
                                resizeSvgaImageView(
                                    it.videoSize.width,
                                    it.videoSize.height
                                )
                                categoryId.videoItem = it
                                // Sets the loaded entity on the view and starts it with no range
                                // and no reverse, so the whole effect plays forward.
                                categoryId.startAnimation(null, false)
                            }
                        }
                    }
                }
            })
        // The hosting context must be a BaseActivity, or this cast throws.
        mTransportDialogFragment?.showDialog(context as BaseActivity, "")
    }

    fun resizeSvgaImageView(width: Double, height: Double) {
        val categoryId = view?.findViewById<SVGAImageView>(R.id.big_svga)
        val svgaLayoutParams = categoryId?.layoutParams
        svgaLayoutParams?.let {
            // Only the height changes: screen width times the video's height-to-width ratio. For
            // example, a 1080px screen and a 750x1334 video give 1080*1334/750 = 1920.96,
            // truncated to 1920.
            it.height = (UIUtils.getScreenWidth(context) * height / width).toInt()
            // Assigning the params back makes the view lay out again with the new height.
            view?.findViewById<SVGAImageView>(R.id.big_svga)?.layoutParams = svgaLayoutParams
        }
    }


    private fun getMinePack(type: String) {
        lifecycleScope.launchWhenCreated {
            val minePack = StoreModel.getVirtualStoreByType(type)
            // The view may be gone (pager or back stack) while the fragment is still created.
            if (view == null) return@launchWhenCreated
            if (minePack != null) {
                requireView().findViewById<View>(R.id.include_head).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_product_name).text = minePack.title
                context?.let {
                    GlideUtils.loadRoundedCornersImage(
                        context,
                        minePack.cover,
                        R.drawable.bg_video_default,
                        UIUtils.dp2px(it, 3f),
                        view?.findViewById<ImageView>(R.id.iv_product)
                    )
                }
                requireView().findViewById<TextView>(R.id.tv_expiry_time).text =
                    if (minePack.remainingTime == 0L) {
                        DateUtils.betweenDaysAndHour(minePack.expirationTime)
                    } else {
                        DateUtils.betweenDaysAndHour(minePack.remainingTime)
                    }
                requireView().findViewById<TextView>(R.id.tv_btn_renew).setOnClickListener {
                    // Renewing looks up the sku for the pack's outId and opens the purchase dialog
                    // for it.
                    getSkuListBySpuId(minePack.outId)
                    StatisticHelper.viewOnClick(it)

                }
                // The replace button and the product image both open MineStorePackActivity for the
                // GARAGE store type.
                requireView().findViewById<TextView>(R.id.tv_btn_replace).setOnClickListener {
                    val bundle = Bundle()
                    bundle.putString("store_type", StoreBoardActivity.StoreCategory.GARAGE.name)
                    RouteUtils.goToActivity(MineStorePackActivity::class.java, bundle)
                    StatisticHelper.viewOnClick(it)

                }
                requireView().findViewById<ImageView>(R.id.iv_product).setOnClickListener {
                    val bundle = Bundle()
                    bundle.putString("store_type", StoreBoardActivity.StoreCategory.GARAGE.name)
                    RouteUtils.goToActivity(MineStorePackActivity::class.java, bundle)
                    StatisticHelper.viewOnClick(it)

                }
            } else {
                // With no pack, the whole header is hidden rather than left showing stale data.
                requireView().findViewById<View>(R.id.include_head).visibility = View.GONE
            }
        }
    }

    fun getSkuListBySpuId(spuId: Int) {
        lifecycleScope.launchWhenCreated {
            // Returns without a dialog if the context is gone or StoreModel returns nothing.
            val detailSkuBean = context?.let { StoreModel.getSkuBySpuId(it, spuId) } ?: return@launchWhenCreated
            if (detailSkuBean != null) {
                // Same wiring as onItemClickListener, but the dialog is built from the looked-up
                // sku instead of a grid record.
                mTransportDialogFragment =
                    TransportDialogFragment.instance(detailSkuBean, detailSkuBean.sku, categoryId)
                mTransportDialogFragment?.setOnPurchaseListener(object :
                    TransportDialogFragment.OnPurchaseListener {
                    override fun isSuccess(isIve: Boolean) {
                        if (isIve) {
                            ToastUtils.show("Successful purchase")
                            refresh()
                        }
                    }
                })
                mTransportDialogFragment?.setOnTransportClickListener(
                    object : TransportDialogFragment.OnTransportClickListener {
                        override fun showBig(effect: String) {
                            CacheImgUtils.cacheGiftEffect(effect) { mSvgaVideoEntity ->
                                if (null != mSvgaVideoEntity) {
                                    mTransportDialogFragment?.dismiss()
                                    // Unlike the item-click path, the view lookup and the null
                                    // check happen in one call chain here, and the resize applies
                                    // to the same big_svga view.
                                    view?.findViewById<SVGAImageView>(R.id.big_svga)?.let {
                                        resizeSvgaImageView(
                                            mSvgaVideoEntity.videoSize.width,
                                            mSvgaVideoEntity.videoSize.height
                                        )
                                        it.videoItem = mSvgaVideoEntity
                                        it.startAnimation(null, false)
                                    }
                                }
                            }
                        }
                    })
                // As in onItemClickListener, the context must be a BaseActivity when the lookup
                // returns.
                mTransportDialogFragment?.showDialog(context as BaseActivity, "")
            }
        }
    }

}
