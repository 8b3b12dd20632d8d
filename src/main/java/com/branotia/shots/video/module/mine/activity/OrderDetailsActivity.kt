/*
 * Loads one order by the id from the intent and fills the screen from it. When showReport accepts
 * that order, a second request fetches the placement report and fills the counters and the
 * progress bar. The loaded order is kept in details so the add button can open SubmitOrderActivity
 * for the same video. Pull-to-refresh reruns loadData, and the refresh indicator is cleared on
 * completion or on error. The class and showReport are open, so a subclass can change when the
 * report is requested and shown.
 */
package com.branotia.shots.video.module.mine.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.branotia.shots.video.R
import com.branotia.shots.video.base.AppActivity
import com.branotia.shots.video.databinding.ActivityOrderDetailsBinding
import com.branotia.shots.video.module.mine.model.BeanOrder
import com.branotia.shots.video.module.mine.model.BeanOrderDetails
import com.branotia.shots.video.network.api.VSHotApiService
import com.branotia.shots.video.util.Util
import com.quarenia.common.constants.H5Constants
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.PublicParamsHelper
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.StringUtils
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.glide.GlideUtils

/**
 * One V-Hot order: its video, status, amount and times; once it has been delivered
 * (actionStatus 3 or more), the placement report (plays, likes, comments, shares, followers).
 * "Add" promotes the same video again. Pull down reloads.
 */
open class OrderDetailsActivity : AppActivity() {

    protected lateinit var mLayout: ActivityOrderDetailsBinding
    /**
     * Stays empty when the intent carries no id, and the request is still sent with that empty
     * value.
     */
    private var orderId = ""
    /**
     * Null until the first successful load, so the add button does nothing before then.
     */
    private var details: BeanOrderDetails? = null

    override fun getContentLayoutId(): Int {
        return 0
    }

    override fun getContentLayoutView(): View {
        mLayout = ActivityOrderDetailsBinding.inflate(layoutInflater)
        return mLayout.root
    }

    override fun initView() {
        orderId = intent.getStringExtra("id") ?: ""
        mLayout.toolbar.tvTitle.text = "Order Details"
        mLayout.toolbar.ivBack.setOnClickListener(click)
        mLayout.ivGuide.setOnClickListener(click)
        mLayout.tvAdd.setOnClickListener(click)
        mLayout.mSwipeRefreshLayout.setOnRefreshListener { loadData() }
    }

    override fun loadData() {
        NetWorkManager.create(VSHotApiService::class.java).getOrderInfo(orderId)
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponses<BeanOrderDetails>>() {
                override fun doOnNext(responses: BaseResponses<BeanOrderDetails>) {
                    if (responses.code == 200 && responses.data != null) {
                        details = responses.data
                        // Fills the order fields first, then asks for the report only when
                        // showReport accepts the order. For example, status 3 or 4 fetches the
                        // report and status 2 does not.
                        setOrder(responses.data!!)
                        if (showReport(responses.data!!)) getReport()
                    } else {
                        ToastUtils.showSmallToast(responses.msg)
                    }
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    ToastUtils.showSmallToast(t.message)
                    mLayout.mSwipeRefreshLayout.isRefreshing = false
                }

                override fun onComplete() {
                    mLayout.mSwipeRefreshLayout.isRefreshing = false
                }
            }).disposable(PublicParamsHelper.getWeakDisposable())
    }

    /**
     * The report exists only once the order has been delivered.
     */
    open fun showReport(order: BeanOrderDetails) = order.actionStatus >= 3

    private fun setOrder(order: BeanOrderDetails) {
        mLayout.tvVideoTitle.text = order.title
        // StringUtils.getCoverImage picks the cover from coverImage and url. The corners are
        // rounded by 4 dp converted to pixels.
        GlideUtils.loadRoundedCornersImage(this, StringUtils.getCoverImage(order.coverImage, order.url), UIUtils.dp2px(this, 4f), mLayout.ivCover)
        mLayout.tvStatus.text = statusText(order.actionStatus)
        mLayout.tvOrderId.text = order.id
        mLayout.tvOrderAmount.text = "${order.coins} Coins"
        mLayout.tvOrderTime.text = order.createTime
        mLayout.tvOrderDeliveryTime.text = order.deliveryTime
        // Status 4, shown as Not passed by statusText, is the only status that shows the unpassed
        // tip.
        mLayout.tvOrderUnpassedTip.visibility = if (order.actionStatus == 4) View.VISIBLE else View.GONE
        // Uses the same showReport test as loadData, so the block is visible exactly when the
        // report request is made.
        mLayout.layoutOrderData.visibility = if (showReport(order)) View.VISIBLE else View.GONE
    }

    private fun getReport() {
        NetWorkManager.create(VSHotApiService::class.java).orderPlacementReport(orderId)
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponses<BeanOrderDetails>>() {
                override fun doOnNext(responses: BaseResponses<BeanOrderDetails>) {
                    val report = responses.data
                    if (responses.code == 200 && report != null) {
                        mLayout.tvPlayVolume.text = "${report.playVolume}"
                        // Delivered views over target views, for example 250/1000.
                        mLayout.tvViews.text = "${report.playVolume}/${report.targetVolume}"
                        mLayout.tvLike.text = "${report.likes}"
                        mLayout.tvComments.text = "${report.comments}"
                        mLayout.tvShare.text = "${report.shares}"
                        mLayout.tvFollowers.text = "${report.followers}"
                        // The bar fills in proportion to the views delivered so far.
                        mLayout.processBg.post {
                            val target = if (report.targetVolume > 0) report.targetVolume else 1
                            // The width is set inside post so that processBg has been laid out and
                            // its width is known.
                            mLayout.vProgress.layoutParams = mLayout.vProgress.layoutParams.apply {
                                // Integer math: a 300 px background with 250 of 1000 views gives
                                // 300*250/1000 = 75 px. Plays are capped at the target, and a
                                // target of 0 or less becomes 1, so the bar never exceeds the
                                // background.
                                width = mLayout.processBg.width * report.playVolume.coerceAtMost(target) / target
                            }
                        }
                    }
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    ToastUtils.showSmallToast(t.message)
                }
            }).disposable(PublicParamsHelper.getWeakDisposable())
    }

    /**
     * Any status outside 0 to 4 shows an empty string.
     */
    private fun statusText(status: Int) = when (status) {
        0 -> "Under review"
        1, 2 -> "Promoting"
        3 -> "Completed"
        4 -> "Not passed"
        else -> ""
    }

    private val click = View.OnClickListener {
        when (it.id) {
            R.id.ivBack -> finish()
            R.id.ivGuide -> Util.goToWebActivity(
                this,
                getString(R.string.title_guide_lines),
                H5Constants.H5_PRODUCT.GUIDE_LINE,
                true,
                false
            )
            // Copies only the video fields into a new BeanOrder, and does nothing until details
            // has loaded.
            R.id.tvAdd -> details?.let { order ->
                SubmitOrderActivity.startActivity(this, BeanOrder(
                    mid = order.mid,
                    title = order.title,
                    coverImage = order.coverImage,
                    url = order.url
                ))
            }
        }
        // Every click through this listener is logged, including back.
        StatisticHelper.viewOnClick(it)
    }

    companion object {
        fun startActivity(context: Context, id: String) {
            context.startActivity(Intent(context, OrderDetailsActivity::class.java).apply {
                putExtra("id", id)
            })
        }
    }
}
