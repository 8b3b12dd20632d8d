/*
 * Lists withdrawal options from OrderModel.getWithdrawalTemplate and lets the user pick one to
 * cash out diamonds. Loading runs on lazyInit through refresh, and first load and pull-to-refresh
 * are both turned off. Tapping an option's diamond count checks the balance from the host
 * MyIncomeActivity against the option's cost. It then either shows a toast or opens
 * CashOutActivity with the option's cash and diamond amounts.
 */
package com.branotia.shots.video.module.mine.fragment

import android.os.Bundle
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.branotia.shots.video.R
import com.branotia.shots.video.model.OrderModel
import com.branotia.shots.video.module.mine.activity.CashOutActivity
import com.branotia.shots.video.module.mine.activity.MyIncomeActivity
import com.branotia.shots.video.module.mine.adapter.CashOutAdapter
import com.quarenia.common.base.BasePullRefreshFragment
import com.quarenia.common.model.BeanCoins
import com.quarenia.common.utils.EventPointUtil
import com.quarenia.common.utils.RouteUtils
import com.quarenia.common.utils.ToastUtils

class CashOutFragment : BasePullRefreshFragment<BeanCoins>() {

    /**
     * This is the diamond balance read at the most recent tap; it is 0 until the first tap.
     */
    var mMyDiamond = 0

    override fun setAdapter() = CashOutAdapter()

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_cash_out
    }

    override fun initData() {
    }

    override fun firstLoad() = false

    override fun lazyInit() {
        refresh()
    }

    override fun loadMoreEndGone() = true

    override fun enabledRefresh() = false

    override fun refresh() {
        lifecycleScope.launchWhenCreated {
            // A null template result is shown as an empty list.
            setData(OrderModel.getWithdrawalTemplate(mContext) ?: emptyList())
        }
    }

    /**
     * add child click view ids
     */
    override fun addChildClickViewIds() {
        // Registering tvDiamondsCount routes taps on it to onItemChildClickListener.
        mAdapter.addChildClickViewIds(R.id.tvDiamondsCount)
    }

    /**
     * deal with child click
     */
    override fun onItemChildClickListener(view: View?, data: BeanCoins, position: Int) {
        when (view?.id) {
            R.id.tvDiamondsCount -> {
                EventPointUtil.setEvent(view, "A60405", "diamonds" to data.diamonds)
                // The cast requires the host to be MyIncomeActivity; any other host throws
                // ClassCastException here.
                mMyDiamond = (mContext as MyIncomeActivity).getDiamond()
                // For example, a balance of 80 against an option costing 100 shows the toast and
                // stops, while a balance of exactly 100 proceeds.
                if (mMyDiamond < data.diamonds) {
                    ToastUtils.showSmallToast("There is not enough diamonds")
                    return
                }
                val bundle = Bundle()
                // The option's cash and diamonds values go to CashOutActivity under these two
                // keys.
                bundle.putInt("cash_out_count", data.cash)
                bundle.putInt("cash_out_diamonds", data.diamonds)
                RouteUtils.goToActivity(mContext, CashOutActivity::class.java, bundle)
            }
        }
    }
}
