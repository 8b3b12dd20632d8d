/*
 * Lists avatar frame items in a vertical pull-to-refresh list and lets the user renew, wear or
 * toggle the display of frames. refresh pages through StoreModel's virtual product list for the
 * AVATAR_FRAME category, passes records to the base class through setData, and switches the header
 * or empty-state views on the first page. Child clicks send the renew buttons to
 * getSkuListBySpuId, which opens AvatarFrameDialogFragment and refreshes after a successful
 * purchase, and send replace to setCurrent. switch_view is loaded from the server in initData and
 * written back by setSwitchStatus on each click or when setCurrent turns it on.
 */
package com.branotia.shots.video.module.store.fragment

import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import com.branotia.shots.video.R
import com.branotia.shots.video.module.store.activity.MineStorePackActivity
import com.branotia.shots.video.module.store.activity.StoreBoardActivity
import com.branotia.shots.video.module.store.adapter.MineStorePackListAdapter
import com.branotia.shots.video.module.store.model.StoreModel
import com.branotia.shots.video.module.store.model.VirtualStoreBean
import com.quarenia.common.base.BaseActivity
import com.quarenia.common.base.BasePullRefreshFragment
import com.quarenia.common.recyclerview.GridSpacingItemDecoration
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.UIUtils

/**
 *   Desc: 头像框
 */
class MineFrameListFragment: BasePullRefreshFragment<VirtualStoreBean>(){

    private var categoryId: Long = 0
    /**
     * Holds the most recent purchase dialog; each renew click replaces it with a new instance.
     */
    private var mAvatarFrameDialogFragment: AvatarFrameDialogFragment? = null

    companion object {
        /**
         * categoryId is assigned as a plain field on the new instance, not through the fragment
         * arguments.
         */
        fun instance(categoryId: Long): MineFrameListFragment {
            val fragment = MineFrameListFragment()
            fragment.categoryId = categoryId
            return fragment
        }
    }

    override fun initView(view: View?) {
        super.initView(view)
        // One column with 10dp spacing suits the vertical LinearLayoutManager below; the layout
        // must contain mRecyclerView or the !! throws.
        this.view?.findViewById<RecyclerView>(R.id.mRecyclerView)!!.addItemDecoration(
            GridSpacingItemDecoration(1, UIUtils.dp2px(mContext, 10f), false)
        )
    }

    override fun setAdapter(): MineStorePackListAdapter {
        return MineStorePackListAdapter()
    }

    override fun refresh() {
        // The block suspends until the lifecycle is at least CREATED, so every network call here
        // runs only while the fragment is alive.
        lifecycleScope.launchWhenCreated {
            var response =
                StoreModel.getVirtualProductListByPage(
                    mContext,
                    isFirst,
                    pageIndex,
                    pageSize,
                    StoreBoardActivity.StoreCategory.AVATAR_FRAME.name
                )
            // Cleared after the first request so later pages and refreshes pass false to the
            // model.
            isFirst = false
            // An empty first page is handled like a failed request: refresh stops and the error
            // layout is shown. An empty load-more page only ends paging.
            if (response != null && response.records != null && response.records.size > 0) {
                setData(response.records)
                uiManager.restoreLayout()
            } else if (response != null && pageIndex > 1) {
                setData(emptyList())
                uiManager.hideLoadingDialog()
            } else {
                stopRefresh()
                uiManager.hideLoadingDialog()
                uiManager.showNetworkErrorLayout()
            }
            // Header and empty-state handling runs only when a response arrived, and stops if the
            // inflated layout has no include_head.
            response?.let {
                //头像title
                if (view?.findViewById<View>(R.id.include_head) == null) {
                    return@launchWhenCreated
                }
                if (it.records != null && it.records.size > 0) {
                    // The header is set only on the first page; later pages leave it as it is.
                    if (pageIndex == 1) {
                        view?.findViewById<View>(R.id.include_head)!!.visibility = View.VISIBLE
                        view?.findViewById<TextView>(R.id.tv_title_tip)!!.text = "User the avatar frame"
                    }
                } else if (pageIndex == 1) {
                    // An empty first page hides the header and shows the no-data layout, whose
                    // button closes the host activity, which must be a MineStorePackActivity for
                    // the cast to work.
                    view?.findViewById<View>(R.id.include_head)!!.visibility = View.GONE
                    view?.findViewById<View>(R.id.layout_no_data)!!.visibility = View.VISIBLE
                    view?.findViewById<TextView>(R.id.tv_state_message)!!.text = "The backpack is empty!"
                    view?.findViewById<TextView>(R.id.tv_try_again)!!.text = "Go to store"
                    view?.findViewById<TextView>(R.id.tv_try_again)!!.setOnClickListener {
                        (mContext as MineStorePackActivity).finish()
                        StatisticHelper.viewOnClick(it)
                    }
                }
            }
        }
    }

    override fun firstLoad(): Boolean = false
    override fun getLayoutManager(): RecyclerView.LayoutManager =
        LinearLayoutManager(context, OrientationHelper.VERTICAL, false)


    /**
     * Load-more ends when fewer items than pageSize are held, for example 7 items with a pageSize
     * of 20.
     */
    override fun loadMoreEndGone(): Boolean = mDate.size < pageSize

    override fun enabledLoadMore(): Boolean = true

    override fun enabledRefresh(): Boolean = true

    override fun getContentLayoutId(): Int = R.layout.fragment_mine_frame

    override fun getEmptyView(): Int = R.layout.layout_status_not_data_live

    override fun onItemClickListener(data: VirtualStoreBean, position: Int, view: View) {
    }

    override fun addChildClickViewIds() {
        // The ids come from two different R classes, so they must match the ids inflated by
        // MineStorePackListAdapter.
        mAdapter.addChildClickViewIds(
            com.ct.shots.video.R.id.tv_btn_renew,
            com.ct.shots.video.R.id.tv_btn_replace,
            R.id.tv_expired_btn_renew
        )
    }

    override fun onItemChildClickListener(v: View?, data: VirtualStoreBean, position: Int) {
        when (v?.id) {
            // Both renew buttons look up the SKU with the item's outId used as the SPU id.
            com.ct.shots.video.R.id.tv_btn_renew -> {
                //续购
                getSkuListBySpuId(data.outId)
            }
            com.ct.shots.video.R.id.tv_btn_replace -> {
                // Passes 1 as isCurrent to make this frame the one in use.
                setCurrent(data.id, 1)
            }
            R.id.tv_expired_btn_renew -> {
                //续购
                getSkuListBySpuId(data.outId)
            }
        }
    }

    private fun getSkuListBySpuId(spuId: Int){
        lifecycleScope.launchWhenCreated {
            // Exits when the fragment is no longer attached to a context.
            val context = context?: return@launchWhenCreated
            var bean =
                StoreModel.getSkuBySpuId(context, spuId)
            // When no SKU comes back, no dialog is shown and nothing tells the user.
            if (bean != null) {
                mAvatarFrameDialogFragment = AvatarFrameDialogFragment.instance(bean.spuName, bean.sku)
                mAvatarFrameDialogFragment?.setOnPurchaseListener(object :AvatarFrameDialogFragment.OnPurchaseListener{
                    override fun isSuccess(success: Boolean) {
                        if (success){
                            ToastUtils.show(
                                "Successful purchase"
                            )
                            // After a purchase the list reloads with the current pageIndex.
                            refresh()
                        }
                    }

                })
                // The host context is cast to BaseActivity, so this fragment only works inside
                // one.
                mAvatarFrameDialogFragment?.showDialog(
                    this@MineFrameListFragment.context as BaseActivity,
                    ""
                )
            }
        }
    }

    private fun setCurrent(id: Int, isCurrent: Int) {
        lifecycleScope.launchWhenCreated {
            val context = context?: return@launchWhenCreated
            val response = StoreModel.setVirtualCurrent(
                context,
                id,
                StoreBoardActivity.StoreCategory.AVATAR_FRAME.name,
                isCurrent
            )

            if (response != null && response.isSuccess) {
                // Wearing a frame also turns the display switch on and sends that state to the
                // server before the list reloads.
                if (!view?.findViewById<Switch>(R.id.switch_view)!!.isChecked) {
                    view?.findViewById<Switch>(R.id.switch_view)!!.isChecked = true
                    setSwitchStatus()
                }
                refresh()
            }
        }
    }

    /**
     * 获取开启状态
     */
    private fun getSwitchStatus() {

        lifecycleScope.launchWhenCreated {
            val context = context?: return@launchWhenCreated
            var response =
                StoreModel.getVirtualEnabled(
                    context, StoreBoardActivity.StoreCategory.AVATAR_FRAME.name
                )
            // The view may be gone (pager or back stack) while the fragment is still created.
            if (view == null) return@launchWhenCreated
            if (response != null && response.isSuccess) {
                // The enabled flag arrives as a number, so 1.0 shows the switch on and any other
                // value shows it off.
                (response.data as? Number)?.let { flag ->
                    view?.findViewById<Switch>(R.id.switch_view)!!.isChecked = flag.toInt() == 1
                }
            }
        }
    }

    private fun setSwitchStatus() {
        // The value is read before the coroutine starts, after the click has already flipped the
        // switch, so it is the requested new state. If the call fails the switch is set back to
        // the opposite: for example, isEnabled 1 with a null or failed response leaves the switch
        // off.
        val isEnabled = if (view?.findViewById<Switch>(R.id.switch_view)!!.isChecked) 1 else 0
        lifecycleScope.launchWhenCreated {
            val context = context?: return@launchWhenCreated
            val response = StoreModel.setVirtualEnabled(
                context,
                StoreBoardActivity.StoreCategory.AVATAR_FRAME.name,
                isEnabled
            )
            if (response!=null){
                if (response.isSuccess){
                    view?.findViewById<Switch>(R.id.switch_view)!!.isChecked = isEnabled==1
                }else{
                    view?.findViewById<Switch>(R.id.switch_view)!!.isChecked = isEnabled==0
                }
            } else {
                view?.findViewById<Switch>(R.id.switch_view)!!.isChecked = isEnabled==0
            }
        }
    }

    override fun initData() {
        // The server state is requested before the click listener is attached; a click before it
        // returns still sends the switch's current state.
        getSwitchStatus()
        view?.findViewById<Switch>(R.id.switch_view)!!.setOnClickListener {
            setSwitchStatus()
            StatisticHelper.viewOnClick(it)
        }
    }
}
