/*
 * Shows backpack gift records in a paged RecyclerView with a page indicator, requesting them
 * through GiftModel only when the tab's giftType argument is "Bag". getContentLayoutView sets the
 * binding that initView and loadData both use. loadData fills the shared mList and hands it to the
 * adapter. sendSu and itemEnable index that same list, so it must stay in step with the adapter's
 * rows. The host drives later changes through refresh, reset, notifyGiftData and
 * removeOnGiftItemListener, while the adapter's status callback calls itemEnable to dim the other
 * visible cards.
 */
package com.quarenia.common.widget.dialog.gift.view

import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.quarenia.common.R
import com.quarenia.common.base.BaseFragment
import com.quarenia.common.databinding.FragmentPopGiftPageBinding
import com.quarenia.common.recyclerview.GridSpacingItemDecoration
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.StringUtils
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.pagergrid.PagerGridLayoutManager
import com.quarenia.common.widget.dialog.gift.adapter.ItemGiftBackpackAdapter
import com.quarenia.common.widget.dialog.gift.data.GiftModel
import com.quarenia.common.widget.dialog.gift.data.OnBackpackGiftItemListener
import com.quarenia.common.widget.dialog.gift.data.OnBackpackGiftItemStatusListener
import com.quarenia.common.widget.dialog.gift.data.RecordBean
import java.lang.reflect.Type
import android.view.View

/**
 * onGiftItemListener reaches the adapter only in initRecyclerView, so after that only
 * removeOnGiftItemListener can change what the adapter holds.
 */
class GiftBackpackFragment(
    giftType: String = "",
    private var onGiftItemListener: OnBackpackGiftItemListener? = null
) :
    BaseFragment() {

    init {
        // Kept in the arguments, so a page that the system recreates still loads its own tab.
        arguments = bundleOf("giftType" to giftType)
    }

    /**
     * Falls back to an empty string when the argument is missing, and loadData then returns before
     * any request.
     */
    private val giftType: String by lazy { requireArguments().getString("giftType", "") }
    override fun getContentLayoutId(): Int {
        return 0
    }

    /**
     * mLayout is lateinit and assigned only here, so any method that touches the binding before
     * this runs throws.
     */
    override fun getContentLayoutView(): View {
        mLayout = FragmentPopGiftPageBinding.inflate(layoutInflater)
        return mLayout.root
    }

    override fun initView(view: View) {
        mLayout.tvGiftNotData.visibility = View.INVISIBLE
        initRecyclerView(mLayout.recyclerGift)
        mLayout.recyclerGift.addItemDecoration(GridSpacingItemDecoration(4, UIUtils.dp2px(mContext, 5f), false))
    }

    override fun initData() {
        loadData(false)
    }

    private lateinit var mLayout: FragmentPopGiftPageBinding
    private var mAdapter: ItemGiftBackpackAdapter? = null
    /**
     * pageTotal is the page count last reported by the layout manager; pageIndex and pageSize are
     * sent with every request.
     */
    private var pageTotal = 0
    private val pageSize = 40
    private var pageIndex = 1
    /**
     * Last dimming state applied by itemEnable; true means no card is dimmed.
     */
    private var isEnable = true

    private val type: Type = object : TypeToken<List<RecordBean>>() {}.type
    private val mList by lazy { ArrayList<RecordBean>() }

    // Sample backpack gift data in JSON form
    var jsonStr =
        "[{\n  \"skuId\": 90,\n  \"title\": \"Lipstick\",\n  \"cover\": \"http:\\/\\/cdn.example\\/images\\/server_942de567d70d432eae519f19b0fcf491.png\",\n  \"skuCode\": \"\",\n  \"quantity\": 99,\n  \"currency\": 1,\n  \"expirationTime\": \"2021-09-15\",\n  \"effect\": \"http:\\/\\/cdn.example\\/file\\/server_7dea4d1404104454855270496aa8a5dc.svga\",\n  \"showType\": 1\n},\n  {\n    \"skuId\": 102,\n    \"title\": \"Sweetheart salute\",\n    \"cover\": \"http:\\/\\/cdn.example\\/images\\/server_1ef82229f22b4585b96634de8e074f6d.png\",\n    \"skuCode\": \"\",\n    \"quantity\": 99,\n    \"currency\": 1,\n    \"expirationTime\": \"2021-09-15\",\n    \"effect\": \"http:\\/\\/cdn.example\\/file\\/server_59ebb1903899490d9270807e8150f454.svga\",\n    \"showType\": 1\n  },\n  {\n    \"skuId\": 101,\n    \"title\": \"Star\",\n    \"cover\": \"http:\\/\\/cdn.example\\/images\\/server_70e33354e93b422cb5aec52985ced2e8.png\",\n    \"skuCode\": \"\",\n    \"quantity\": 99,\n    \"currency\": 1,\n    \"expirationTime\": \"2021-09-15\",\n    \"effect\": \"http:\\/\\/cdn.example\\/file\\/server_61b10be9aed642be8979efee91ee2c81.svga\",\n    \"showType\": 1\n  }\n]"

    private fun initRecyclerView(recyclerView: RecyclerView) {
        mAdapter = ItemGiftBackpackAdapter()
        mAdapter?.setOnGiftItemListener(onGiftItemListener)
        mAdapter?.setOnGiftItemStatusListener(object : OnBackpackGiftItemStatusListener {
            override fun isEnable(giftBean: RecordBean, isEnable: Boolean) {
                itemEnable(giftBean, isEnable)
            }
        })

        recyclerView.adapter = mAdapter
        mLayout.indicatorTabGift.getIndicatorConfig().setNormalColor(StringUtils.getColor(R.color.gray))
        mLayout.indicatorTabGift.getIndicatorConfig().setSelectedColor(StringUtils.getColor(R.color.colorAccent))
        mLayout.indicatorTabGift.getIndicatorConfig().setGravity(1)
        val manager = PagerGridLayoutManager(
            recyclerView, false, 2, 4, 1
        )
        // The indicator is shown only when the manager reports more than one page. Each page
        // change redraws it with the stored total.
        manager.setPageListener(object : PagerGridLayoutManager.PageListener {
            override fun onPageSizeChanged(pageSize: Int) {
                pageTotal = pageSize
                mLayout.indicatorTabGift.visibility = if (pageTotal > 1) View.VISIBLE else View.GONE
            }

            override fun onPageSelect(pageIndex: Int) {
                mLayout.indicatorTabGift.onPageChanged(pageTotal, pageIndex)
            }
        })

        recyclerView.layoutManager = manager
    }

    /**
     * Passed to the request and cleared only after a non-null response, so a failed first load
     * retries with true.
     */
    var isFirst = true
    fun removeOnGiftItemListener() {
        onGiftItemListener = null
        mAdapter?.setOnGiftItemListener(null)
    }

    /**
     * position indexes mList, so it must be in range. With quantity 3, the row is rebound with
     * payload true. With quantity 1 or less, the record is removed from the adapter.
     */
    fun sendSu(position: Int) {
        if (mList[position].quantity > 1) {
            mAdapter?.notifyItemChanged(position, true)
        } else {
            mAdapter?.remove(mList[position])
        }
    }

    /**
     * The clear is needed because loadData fills the list only when it is empty on a non-load-more
     * call. Without it, the old records would stay.
     */
    fun refresh() {
        mList.clear()
        mAdapter?.notifyGiftData()
        loadData(false)
    }

    fun notifyGiftData() {
        mAdapter?.notifyGiftData()
    }

    fun reset() {
        mAdapter?.reset()
    }

    /**
     * Returns early when the state is unchanged. Only attached children are changed, so views
     * bound later keep their current alpha. Example: dimming with the chosen gift at adapter
     * position 2 leaves that card at 1f and sets the others to 0.6f. getOrNull turns a detached
     * child's -1 position into null.
     */
    fun itemEnable(giftBean: RecordBean, isEnable: Boolean) {
        if (this.isEnable == isEnable) return
        for (index in 0 until mLayout.recyclerGift.childCount) {
            mLayout.recyclerGift.getChildAt(index)?.let {
                if (mList.getOrNull(mLayout.recyclerGift.getChildAdapterPosition(it)) == giftBean) {
                    it.alpha = 1f
                } else {
                    it.alpha = if (isEnable) 1f else 0.6f
                }
            }
        }
        this.isEnable = isEnable
    }

    private fun loadData(isLoadMore: Boolean) {
        lifecycleScope.launchWhenCreated {
            if (giftType != "Bag") return@launchWhenCreated

            val gift = GiftModel.getVirtualProductListByPage(mContext, isFirst, pageIndex, pageSize, "GIFT")
            // On failure the list and views stay as they were; only a log line and a toast are
            // produced.
            if (gift == null) {
                LogUtils.e("gift", "拉取礼物配置失败")
                ToastUtils.showSmallToast(StringUtils.getString(R.string.gift_config_error))
                return@launchWhenCreated
            }
            isFirst = false
            // A null or empty records list shows the empty-state text and hides the grid.
            val records = gift.records?.toMutableList()
            if (!records.isNullOrEmpty()) {
                mLayout.tvGiftNotData.visibility = View.INVISIBLE
                mLayout.recyclerGift.visibility = View.VISIBLE
                // If the list already holds data on a non-load-more call, nothing is added, but
                // the adapter is still notified.
                if (!isLoadMore && mList.isEmpty()) {
                    records?.let { mList.addAll(it) }
                    mAdapter?.setList(mList)
                } else if (isLoadMore) {
                    mAdapter?.addData(mList)
                }
                notifyGiftData()
            } else {
                mLayout.tvGiftNotData.visibility = View.VISIBLE
                mLayout.recyclerGift.visibility = View.INVISIBLE
            }
        }
    }
}
