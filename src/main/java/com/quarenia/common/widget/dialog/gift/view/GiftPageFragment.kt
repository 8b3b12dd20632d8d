/*
 * Shows one tab of a gift picker as a paged grid. The page first fills from a list cached in
 * SpUtils under the tab name. It then asks GiftModel for the tab's gifts and caches a non-empty
 * successful result under that same key. initRecyclerView must run before the cache is read,
 * because the cache path hands items to mAdapter. Page totals come either from the list size at 8
 * items per page or from PagerGridLayoutManager callbacks, and both feed the indicator.
 */
package com.quarenia.common.widget.dialog.gift.view

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quarenia.common.R
import com.quarenia.common.base.BaseFragment
import com.quarenia.common.databinding.FragmentPopGiftPageBinding
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.SpUtils
import com.quarenia.common.utils.StringUtils
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.pagergrid.PagerGridLayoutManager
import com.quarenia.common.widget.dialog.gift.adapter.ItemGiftAdapter
import com.quarenia.common.widget.dialog.gift.data.BeanDataGift
import com.quarenia.common.widget.dialog.gift.data.GiftModel
import com.quarenia.common.widget.dialog.gift.data.OnGiftItemListener
import com.quarenia.common.widget.dialog.gift.data.OnGiftItemStatusListener
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GiftPageFragment(
    giftType: String = "Popular",
    private var onGiftItemListener: OnGiftItemListener? = null
) : BaseFragment() {

    init {
        // Kept in the arguments, so a page that the system recreates still loads its own tab.
        arguments = bundleOf("giftType" to giftType)
    }

    /**
     * Read back from the arguments set in init, with "Popular" as the fallback when the key is
     * missing; it is also the SpUtils key for the cached JSON.
     */
    private val giftType: String by lazy { requireArguments().getString("giftType", "Popular") }

    private lateinit var mLayout: FragmentPopGiftPageBinding
    private var pageTotal = 0
    private var mAdapter: ItemGiftAdapter? = null
    /**
     * Items requested per fetch; pageIndex stays 1 in this code and is sent both to GiftModel and
     * to the indicator as the current page.
     */
    private val pageSize = 40
    private var pageIndex: Int = 1
    /**
     * Last dimming state applied by itemEnable; it starts true, so a first call with true changes
     * nothing.
     */
    private var isEnable = true
    /**
     * Captures the generic list type so Gson can rebuild MutableList<BeanDataGift> from the cached
     * JSON.
     */
    private val type: Type = object : TypeToken<MutableList<BeanDataGift>>() {}.type
    private val mList by lazy { mutableListOf<BeanDataGift>() }

    override fun initData() {
        loadData(false)
    }

    override fun getContentLayoutId(): Int = 0
    override fun getContentLayoutView(): View {
        mLayout = FragmentPopGiftPageBinding.inflate(layoutInflater)
        return mLayout.root
    }

    override fun initView(view: View) {

        mLayout.tvGiftNotData.setVisibility(View.INVISIBLE)
        val gift: RecyclerView = mLayout.recyclerGift
        initRecyclerView(gift)
        val config: String = SpUtils.get(giftType, "") as String

        // Show the cached gift list first, if there is one
        val list = Gson().fromJson<MutableList<BeanDataGift>?>(config, type)
        // A null parse leaves the grid empty until loadData fills it. Example: 17 cached gifts
        // give 17/8 = 2 full pages plus 1 for the remainder, so 3 pages; 8 or fewer hide the
        // indicator.
        if (list != null) {
            mList.addAll(list)
            mAdapter?.addData(mList)
            if (mList.size > 8) {
                mLayout.indicatorTabGift.setVisibility(View.VISIBLE)
                pageTotal = mList.size / 8 + if (mList.size % 8 != 0) 1 else 0
                mLayout.indicatorTabGift.onPageChanged(pageTotal, pageIndex)
            } else {
                mLayout.indicatorTabGift.setVisibility(View.GONE)
            }
        }
    }

    private fun initRecyclerView(recyclerView: RecyclerView) {
        val adapter = ItemGiftAdapter(giftType)
        mAdapter = adapter
        adapter.setOnGiftItemListener(onGiftItemListener)
        adapter.setOnGiftItemStatusListener(object : OnGiftItemStatusListener {
            override fun isEnable(giftBean: BeanDataGift, isEnable: Boolean) {
                itemEnable(giftBean, isEnable);
            }
        })
        recyclerView.setAdapter(adapter)
        mLayout.indicatorTabGift.getIndicatorConfig()
            .setNormalColor(StringUtils.getColor(R.color.gray))
        mLayout.indicatorTabGift.getIndicatorConfig()
            .setSelectedColor(StringUtils.getColor(R.color.colorAccent))
        mLayout.indicatorTabGift.getIndicatorConfig().setGravity(1)
        val manager = PagerGridLayoutManager(recyclerView, false, 2, 4, 1)
        manager.setPageListener(object : PagerGridLayoutManager.PageListener {
            // Replaces any count computed from the list size with the manager's own count; the
            // indicator shows only with two or more pages.
            override fun onPageSizeChanged(pageSize: Int) {
                pageTotal = pageSize
                mLayout.indicatorTabGift.setVisibility(if (pageTotal > 1) View.VISIBLE else View.GONE)
            }

            override fun onPageSelect(pageIndex: Int) {
                mLayout.indicatorTabGift.onPageChanged(pageTotal, pageIndex)
            }
        })
        recyclerView.setLayoutManager(manager)
    }

    /**
     * Clears the listener both here and in the adapter, so neither keeps a reference to the
     * caller.
     */
    fun removeOnGiftItemListener() {
        this.onGiftItemListener = null
        mAdapter?.setOnGiftItemListener(null)
    }

    fun notifyGiftData() {
        mAdapter?.notifyGiftData()
    }

    fun reset() {
        mAdapter?.reset()
    }

    fun itemEnable(giftBean: BeanDataGift, isEnable: Boolean) {
        // Returns early when the state is unchanged. Only currently attached children are touched:
        // the given gift stays fully opaque, and the others drop to 0.6 alpha when disabled.
        if (this.isEnable == isEnable) {
            return
        }
        for (i in 0 until mLayout.recyclerGift.childCount) {
            // Child views are matched to mList by adapter position. A null child is skipped.
            val view: View? = mLayout.recyclerGift.getChildAt(i)
            if (view == null) {
                continue
            }
            val position = mLayout.recyclerGift.getChildAdapterPosition(view)
            // getOrNull keeps a NO_POSITION (-1) or out-of-range position from throwing; such a
            // child simply gets the non-matching alpha.
            if (mList.getOrNull(position) == giftBean) {
                view.setAlpha(1.0f)
            } else {
                view.setAlpha(if (isEnable) 1.0f else 0.6f)
            }
        }
        this.isEnable = isEnable
    }


    private fun loadData(isLoadMore: Boolean) {
        // Runs in lifecycleScope, so the request is cancelled when the fragment's lifecycle is
        // destroyed.
        lifecycleScope.launchWhenCreated {
            val giftData = GiftModel.getGiftsList(
                giftType.uppercase(),
                pageIndex,
                pageSize
            )
            if (giftData != null && giftData.isSuccess()) {
                val list = giftData.data_2?.toMutableList()
                if (!list.isNullOrEmpty()) {
                    mLayout.tvGiftNotData.visibility = View.INVISIBLE
                    mLayout.recyclerGift.visibility = View.VISIBLE
                    // Fresh items reach the grid only when the cache left mList empty. Otherwise
                    // the cached items stay on screen, and the new list only replaces the cache
                    // for the next creation of this page.
                    if (!isLoadMore && mList.isEmpty()) {
                        mList.addAll(list)
                        mAdapter?.addData(mList)
                        if (mList.size > 8) {
                            mLayout.indicatorTabGift.visibility = View.VISIBLE
                            pageTotal = mList.size / 8 + if (mList.size % 8 != 0) 1 else 0
                            mLayout.indicatorTabGift.onPageChanged(pageTotal, pageIndex)
                        } else {
                            mLayout.indicatorTabGift.setVisibility(View.GONE)
                        }
                    } else if (isLoadMore) {
                        mAdapter?.addData(mList)
                    }
                    if (!isLoadMore && list.isNotEmpty()) {
                        // Serializes off the main thread under the same giftType key that initView
                        // reads.
                        withContext(Dispatchers.Default) {
                            //缓存
                            val jsonString =
                                Gson().toJson(list).toString()
                            SpUtils.put(giftType, jsonString)
                        }
                    }

                } else {
                    // A successful but empty response shows the no-data label and hides the grid.
                    mLayout.tvGiftNotData.visibility = View.VISIBLE
                    mLayout.recyclerGift.visibility = View.INVISIBLE
                }
            } else {
                // A null response only logs and shows the config-error toast. A failed response
                // also shows the label with error text and toasts the server message.
                if (giftData == null) {
                    LogUtils.e("gift", "拉取礼物配置失败")
                    ToastUtils.showSmallToast(StringUtils.getString(R.string.gift_config_error))
                } else {
                    mLayout.tvGiftNotData.visibility = View.VISIBLE
                    mLayout.tvGiftNotData.text = "Load Error!"
                    ToastUtils.showSmallToast(giftData.getMsg())
                }
            }
        }
    }

}
