/*
 * Shows a paged ranking of users who sent gifts to one user over a period. instance() stores the
 * period (TYPE_TOTALLY, TYPE_DAY or TYPE_WEEKLY) and userId in the arguments. refresh reads them,
 * fetches a page from GiftModel.getFansRewardRanking and hands it to the base setData. Tapping a
 * row opens that sender's author page.
 */
package com.branotia.shots.video.module.mine.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.branotia.shots.video.module.mine.adapter.MyGiftReceivedAdapter
import com.branotia.shots.video.util.Util
import com.quarenia.common.base.BasePullRefreshFragment
import com.quarenia.common.widget.dialog.gift.data.BeanReceivedGift
import com.quarenia.common.widget.dialog.gift.data.GiftModel

class MyGiftReceivedFragment : BasePullRefreshFragment<BeanReceivedGift>() {

    /**
     * Both getters read the arguments on every access and fall back to an empty string when a key
     * is missing.
     */
    private val type get() = arguments?.getString("type") ?: ""
    private val userId get() = arguments?.getString("userId") ?: ""
    companion object {
        const val TYPE_TOTALLY = "TOTAL"
        const val TYPE_DAY = "DAY"
        const val TYPE_WEEKLY = "WEEK"
        fun instance(type: String, userId: String): MyGiftReceivedFragment {
            val fragment = MyGiftReceivedFragment()
            fragment.arguments = Bundle().apply {
                putString("type", type)
                putString("userId", userId)
            }
            return fragment
        }
    }

    override fun setAdapter(): MyGiftReceivedAdapter {
        return MyGiftReceivedAdapter()
    }

    override fun firstLoad(): Boolean {
        return false
    }

    override fun initData() {
    }

    override fun lazyInit() {
        refresh()
    }

    override fun refresh() {
        lifecycleScope.launchWhenCreated {
            // A null result is turned into an empty list, so the base setData still runs for every
            // fetch.
            var datas = GiftModel.getFansRewardRanking(mContext, pageIndex, pageSize, userId, type, isLoaded)
            if (datas == null) {
                setData(emptyList())
            } else {
                setData(datas)
            }
        }

    }

    /**
     * data.userId is the sender shown in the row, not the userId argument.
     */
    override fun onItemClickListener(data: BeanReceivedGift, position: Int, view: View) {
        Util.startAuthorPage(mContext, data.userId)
    }
}
