/*
 * Lists diamond-to-coin conversion templates fetched from the server and converts diamonds when an
 * item's diamond count is tapped. refresh loads the templates into the adapter. A tap logs an
 * event and calls toCoins. toCoins checks the balance held by the host MyIncomeActivity, posts the
 * conversion, and on success broadcasts "update_coin" and passes the spent amount back to the
 * activity. The fragment must be hosted by MyIncomeActivity, because mContext is cast to it.
 */
package com.branotia.shots.video.module.mine.fragment

import android.view.View
import com.branotia.shots.video.R
import com.branotia.shots.video.module.mine.activity.MyIncomeActivity
import com.branotia.shots.video.module.mine.adapter.Convert2CoinsAdapter
import com.branotia.shots.video.network.api.OrderApiService
import com.quarenia.common.base.BasePullRefreshFragment
import com.quarenia.common.eventbus.BaseEventBus
import com.quarenia.common.model.BeanCoins
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.PublicParamsHelper
import com.quarenia.common.network.base.BaseResponse
import com.quarenia.common.network.base.BaseResponsesAsList
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import com.quarenia.common.utils.EventPointUtil
import com.quarenia.common.utils.RequestParamUtil
import com.quarenia.common.utils.ToastUtils
import org.greenrobot.eventbus.EventBus

/**
 * 钻石兑换金币
 */
class Convert2CoinsFragment() : BasePullRefreshFragment<BeanCoins>() {

    /**
     * Holds the balance last read from the host activity, refreshed only at the start of each
     * toCoins call.
     */
    var mMyDiamond = 0

    override fun setAdapter(): Convert2CoinsAdapter {
        return Convert2CoinsAdapter()
    }

    override fun initData() {}

    override fun firstLoad(): Boolean {
        return false
    }

    override fun enabledRefresh(): Boolean {
        return false
    }

    override fun loadMoreEndGone(): Boolean {
        return true
    }

    /**
     * With firstLoad and enabledRefresh both false, the template request is issued here.
     */
    override fun lazyInit() {
        refresh()
    }

    /**
     * Replaces the list with the server's templates, and the same request serves any later refresh
     * call.
     */
    override fun refresh() {
        NetWorkManager.create(OrderApiService::class.java).getConvertTemplate()
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponsesAsList<BeanCoins>>(
                mContext,
                true
            ){
                override fun doOnNext(responses: BaseResponsesAsList<BeanCoins>) {
                    // A non-200 code or null data leaves the current list untouched and shows no
                    // message.
                    if (responses.code == 200 && responses.data != null) {
                        setData(responses.data!!)
                    }
                }

                // Errors only show a toast with the throwable's message, and the list keeps its
                // previous contents.
                override fun doOnError(t: Throwable, isNull: Boolean) {
                    ToastUtils.showSmallToast(t.message)
                }
            })
            .disposable(PublicParamsHelper.getWeakDisposable())
    }

    override fun addChildClickViewIds() {
        // Only views registered here reach onItemChildClickListener.
        mAdapter.addChildClickViewIds(R.id.tvDiamondsCount)
    }

    override fun onItemChildClickListener(v: View?, data: BeanCoins, position: Int) {
        when (v?.id) {
            R.id.tvDiamondsCount -> {
                // The tap is logged with the template's diamond amount before any balance check,
                // so refused conversions are logged too.
                EventPointUtil.setEvent(v, "A60403", Pair("diamonds", data.diamonds))
                toCoins(data.diamonds)
            }
        }
    }

    /**
     * A balance of 50 with count 100 shows the "not enough" toast and sends nothing. A balance of
     * 100 with count 100 passes, because equality is allowed.
     */
    private fun toCoins(count: Int) {
        mMyDiamond = (mContext as MyIncomeActivity).getDiamond()
        if (mMyDiamond < count) {
            ToastUtils.showSmallToast("There is not enough diamonds")
            return
        }
        // The body is built by string formatting, so count 100 sends {"diamonds":100}.
        NetWorkManager.create(OrderApiService::class.java).toCoins(RequestParamUtil.toBody("{\"diamonds\":$count}"))
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponse>(
                mContext,
                true
            ) {
                override fun doOnNext(responses: BaseResponse) {
                    if (responses.code == 200) {
                        ToastUtils.showSmallToast("successfully")
                        // The "update_coin" event lets EventBus subscribers refresh their coin
                        // values. setMyDiamond then receives the spent count, not a new balance.
                        EventBus.getDefault().post(BaseEventBus<Any>().apply {
                            action = "update_coin"
                        })
                        (mContext as MyIncomeActivity).setMyDiamond(count)
                    }
                }

                // On failure the toast shows the error message, and neither the event nor
                // setMyDiamond runs.
                override fun doOnError(t: Throwable, isNull: Boolean) {
                    ToastUtils.showSmallToast(t.message)
                }
            })
            .disposable(PublicParamsHelper.getWeakDisposable())
    }
}
