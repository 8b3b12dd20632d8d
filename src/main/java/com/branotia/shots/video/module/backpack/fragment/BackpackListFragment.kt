/*
 * Shows one category of backpack items in a paged pull-to-refresh list and lets the user equip,
 * activate or renew them. The category string mType is set through instance() and decides the
 * empty-state text, which clicks act and what is sent to StoreModel. Item and child clicks launch
 * coroutines on lifecycleScope, and each successful equip, activation or purchase calls refresh()
 * again so the list is fetched anew. Renewal looks up the product's SKU, opens a
 * TransportDialogFragment and refreshes when its listener reports success.
 */
package com.branotia.shots.video.module.backpack.fragment

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.branotia.shots.video.R
import com.branotia.shots.video.module.backpack.activity.MyBackpackActivity
import com.branotia.shots.video.module.store.activity.StoreBoardActivity
import com.branotia.shots.video.module.store.adapter.MineStorePackListAdapter
import com.branotia.shots.video.module.store.fragment.TransportDialogFragment
import com.branotia.shots.video.module.store.model.StoreModel
import com.branotia.shots.video.module.store.model.VirtualStoreBean
import com.quarenia.common.base.BaseActivity
import com.quarenia.common.base.BasePullRefreshFragment
import com.quarenia.common.eventbus.BaseEventBus
import com.quarenia.common.network.model.BaseActionEvent
import com.quarenia.common.recyclerview.GridSpacingItemDecoration
import com.quarenia.common.utils.RouteUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.UIUtils
import org.greenrobot.eventbus.EventBus

class BackpackListFragment : BasePullRefreshFragment<VirtualStoreBean>() {

    override fun initView(view: View?) {
        super.initView(view)
        // Uses the non-null view from the base class; the !! throws if the layout has no
        // mRecyclerView. The decoration adds 20dp spacing around a single column.
        this.view?.findViewById<RecyclerView>(R.id.mRecyclerView)!!
            .addItemDecoration(GridSpacingItemDecoration(1, UIUtils.dp2px(mContext, 20f), false))
    }

    override fun initData() {

    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_backpack_list
    }

    override fun getEmptyView(): Int {
        return R.layout.layout_status_not_data_live
    }

    override fun setAdapter(): MineStorePackListAdapter {
        return MineStorePackListAdapter()
    }

    /**
     * Fetches one page for mType using the base class's isFirst, pageIndex and pageSize; isFirst
     * is cleared after the first fetch returns, whatever the result.
     */
    override fun refresh() {
        lifecycleScope.launchWhenCreated {
            val data = StoreModel.getVirtualProductListByPage(mContext, isFirst, pageIndex, pageSize, mType)
            isFirst = false
            // A non-empty page is handed to setData and the normal layout is restored. A null
            // result or an empty or null record list stops the refresh and shows the network error
            // layout.
            if (data != null && data.records != null && data.records!!.isNotEmpty()) {
                setData(data.records)
                uiManager.restoreLayout()
            } else {
                stopRefresh()
                uiManager.hideLoadingDialog()
                uiManager.showNetworkErrorLayout()
            }
            // Runs after the branch above, so an empty but non-null result first shows the error
            // layout and then turns on the no-data view over it. A null result skips this and
            // keeps only the error layout.
            if (data != null && (data.records == null || data.records!!.isEmpty())) {
                view?.findViewById<View>(R.id.layout_no_data)!!.visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.tv_state_message)!!.text = "The backpack is empty!"
                // GIFT items get no button. Every other category gets a "Go to store" button that
                // opens StoreBoardActivity and logs the click.
                if (mType == MyBackpackActivity.BackpackCategory.GIFT.name) {
                    view?.findViewById<TextView>(R.id.tv_try_again)!!.visibility = View.GONE
                } else {
                    view?.findViewById<TextView>(R.id.tv_try_again)!!.visibility = View.VISIBLE
                    view?.findViewById<TextView>(R.id.tv_try_again)!!.text = "Go to store"
                    view?.findViewById<TextView>(R.id.tv_try_again)!!.setOnClickListener {
                        RouteUtils.goToActivity(mContext, StoreBoardActivity::class.java)
                        StatisticHelper.viewOnClick(it)
                    }
                }
            }
        }
    }

    override fun loadMoreEndGone(): Boolean {
        // Reports true once mDate holds fewer items than pageSize; with pageSize 20 and 12 items
        // loaded it returns true.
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

    /**
     * Set by instance() and compared against BackpackCategory names throughout.
     */
    private var mType: String = ""
    override fun onItemClickListener(data: VirtualStoreBean, position: Int, view: View) {
        // Only GARAGE and AVATAR_FRAME items react to a row click, and only when isShow is 1. The
        // click toggles the current state: isCurrent 1 sends 0 and any other value sends 1. The
        // url is the effect, or the cover when the effect is empty.
        if (mType == MyBackpackActivity.BackpackCategory.GARAGE.name || mType ==
            MyBackpackActivity.BackpackCategory.AVATAR_FRAME.name
        ) {
            if (data.isShow == 1) {
                setCurrent(
                    data.id,
                    if (data.isCurrent == 1) 0 else 1,
                    if (TextUtils.isEmpty(data.effect))
                        data.cover
                    else data.effect
                )
            }
        }
    }

    override fun addChildClickViewIds() {
        // Two of these ids come from com.ct.shots.video.R and one from this module's R;
        // onItemChildClickListener matches them the same way.
        mAdapter.addChildClickViewIds(
            com.ct.shots.video.R.id.tv_btn_renew,
            R.id.tv_expired_btn_renew,
            com.ct.shots.video.R.id.tv_expiry_time
        )
    }

    override fun onItemChildClickListener(
        v: View?,
        data: VirtualStoreBean,
        position: Int
    ) {
        // In the GIFT category, a tap on the expiry time does nothing. Both renew buttons post
        // event_live_room and close the host, which is cast to MyBackpackActivity.
        when (v?.id) {
            com.ct.shots.video.R.id.tv_expiry_time -> {
                if (mType == MyBackpackActivity.BackpackCategory.GIFT.name) return
                activateGoods(data.id)
            }
            R.id.tv_expired_btn_renew -> {
                if (mType == MyBackpackActivity.BackpackCategory.GIFT.name) {
                    EventBus.getDefault().post(BaseActionEvent("event_live_room"))
                    (mContext as MyBackpackActivity).finish()
                } else getSkuListBySpuId(data)
            }
            com.ct.shots.video.R.id.tv_btn_renew -> {
                if (mType == MyBackpackActivity.BackpackCategory.GIFT.name) {
                    EventBus.getDefault().post(BaseActionEvent("event_live_room"))
                    (mContext as MyBackpackActivity).finish()
                } else {
                    // An item that has isActivate 0 and a non-empty notUsedDayTime is activated
                    // instead of bought again. Every other item goes to the purchase dialog.
                    if (data.isActivate == 0 && !TextUtils.isEmpty(data.notUsedDayTime)) {
                        activateGoods(data.id)
                    } else
                        getSkuListBySpuId(data)
                }
            }
        }
    }

    private fun setCurrent(id: Int, isCurrent: Int, url: String) {
        lifecycleScope.launchWhenCreated {
            // Returns without a request when the fragment has no context.
            val baseResponse = StoreModel.setVirtualCurrent(context ?: return@launchWhenCreated, id, mType, isCurrent)
            if (baseResponse?.isSuccess == true) {
                refresh()
                // Only on success does an avatar frame change get broadcast, carrying the chosen
                // url under action update_avatar_frame.
                if (mType == "AVATAR_FRAME") {
                    EventBus.getDefault().post(
                        BaseEventBus<String>().apply {
                            data = url
                            action = "update_avatar_frame"
                        }
                    )
                }
            }
        }

    }

    private fun activateGoods(id: Int) {
        lifecycleScope.launchWhenCreated {
            val data = StoreModel.activateGoods(context ?: return@launchWhenCreated, id)
            // activateGoods yields a nullable Boolean, so the list refreshes only when it is
            // exactly true.
            if (data != null && data) {
                refresh()
            }
        }

    }

    private var mTransportDialogFragment: TransportDialogFragment? = null
    private fun getSkuListBySpuId(data: VirtualStoreBean) {
        lifecycleScope.launchWhenCreated {
            // Star items send "Star" as the extra argument and use 5 as the category id for the
            // dialog; others send null and the product's own categoryId.
            val productData = StoreModel.getSkuBySpuId(
                context ?: return@launchWhenCreated,
                data.outId,
                if (data.isStar()) "Star" else null
            )
            if (null != productData) {
                mTransportDialogFragment = TransportDialogFragment.instance(
                    productData,
                    productData.sku,
                    if (data.isStar()) 5L else productData.categoryId.toLong()
                )
                mTransportDialogFragment?.setOnPurchaseListener(object :
                    TransportDialogFragment.OnPurchaseListener {
                    override fun isSuccess(isSuccess: Boolean) {
                        if (isSuccess) {
                            ToastUtils.show("Successful purchase")
                            refresh()
                        }
                    }
                })
                if(mTransportDialogFragment!=null){
                    // Assumes the context is a BaseActivity; the cast throws otherwise.
                    mTransportDialogFragment?.showDialog(context as BaseActivity, "")
                }
            }
        }
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    companion object {

        fun instance(
            type: String
        ): BackpackListFragment {
            // mType is written straight onto the new fragment rather than passed as an argument.
            val backpackListFragment = BackpackListFragment()
            backpackListFragment.mType = type
            return backpackListFragment
        }
    }
}
