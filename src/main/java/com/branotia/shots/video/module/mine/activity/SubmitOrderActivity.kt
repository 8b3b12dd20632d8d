/*
 * Builds a promotion order for one video passed in as a BeanOrder extra. loadData starts three
 * independent requests: videoHotting can disable paying, getRate supplies the rate and the coin
 * packages for the grid, and getCoins shows the balance. Every change of selection, rate or
 * allowance goes through setSelected, which recomputes the labels and whether paying is enabled.
 * hotAllowed keeps a refusal in force when a later tap or rate answer calls setSelected again.
 * Submitting sends the media id, the chosen coins and, when the BeanOrder carries one, the earlier
 * order id.
 */
package com.branotia.shots.video.module.mine.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.branotia.shots.video.R
import com.branotia.shots.video.base.AppActivity
import com.branotia.shots.video.databinding.ActivitySubmitOrderBinding
import com.branotia.shots.video.module.mine.model.BeanOrder
import com.branotia.shots.video.module.mine.model.BeanRate
import com.branotia.shots.video.network.api.VSHotApiService
import com.branotia.shots.video.util.Util
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarenia.common.constants.H5Constants
import com.quarenia.common.eventbus.BaseEventBus
import com.quarenia.common.model.UserVideoInfo
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.PublicParamsHelper
import com.quarenia.common.network.base.BaseResponse
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.model.BaseActionEvent
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import com.quarenia.common.utils.RouteUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.StringUtils
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.glide.GlideUtils
import org.greenrobot.eventbus.EventBus

/**
 * V-Hot order: pick how many coins to spend promoting one video and submit. The server checks
 * the video (videoHotting), prices the views (getRate) and takes the coins only when it accepts
 * the order; the screen then posts "updateOrder" and "update_coin" and closes.
 */
class SubmitOrderActivity : AppActivity() {

    private lateinit var mLayout: ActivitySubmitOrderBinding
    /**
     * Falls back to an empty BeanOrder when the extra is missing.
     */
    private lateinit var order: BeanOrder
    private var rate: BeanRate? = null
    /**
     * Index into coinsAdapter.data, where -1 means nothing is picked; getOrNull turns a missing
     * index into null.
     */
    private var selectIndex = -1
    /**
     * Starts true, and only videoHotting sets it false. Nothing sets it back, so one refusal keeps
     * paying disabled for the life of this screen.
     */
    private var hotAllowed = true
    private val coinsAdapter = CoinsAdapter()

    override fun getContentLayoutId(): Int {
        return 0
    }

    override fun getContentLayoutView(): View {
        mLayout = ActivitySubmitOrderBinding.inflate(layoutInflater)
        return mLayout.root
    }

    override fun initView() {
        order = intent.getParcelableExtra("order") ?: BeanOrder()
        mLayout.toolbar.tvTitle.text = "V-Hot"
        mLayout.toolbar.ivBack.setOnClickListener(click)
        mLayout.ivGuide.setOnClickListener(click)
        mLayout.tvDeposit.setOnClickListener(click)
        mLayout.tvPay.setOnClickListener(click)
        mLayout.tvVideoTitle.text = order.title
        GlideUtils.loadRoundedCornersImage(this, StringUtils.getCoverImage(order.coverImage, order.url), UIUtils.dp2px(this, 4f), mLayout.ivCover)

        mLayout.recyclerView.layoutManager = GridLayoutManager(this, 3)
        mLayout.recyclerView.adapter = coinsAdapter
        coinsAdapter.setOnItemClickListener { _, _, position ->
            selectIndex = position
            // Rebinds the whole grid so the old package loses its highlight while the new one
            // gains it.
            coinsAdapter.notifyDataSetChanged()
            setSelected()
        }
        // Runs before any data arrives, so the pay button starts disabled and the cost reads 0
        // Coins.
        setSelected()
    }

    override fun loadData() {
        // The three requests are not ordered. Whichever answers last, setSelected combines the
        // selection, rate and hotAllowed, so the pay button ends up consistent.
        videoHotting()
        getRate()
        getCoins()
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
            R.id.tvDeposit -> RouteUtils.goToActivity(this, WalletActivity::class.java)
            R.id.tvPay -> submitOrder()
        }
        StatisticHelper.viewOnClick(it)
    }

    /**
     * The picked package's coins and the views they buy at the current rate, e.g. 100 coins at
     * rate 10 give 1000 views.
     */
    private fun setSelected() {
        val coins = coinsAdapter.data.getOrNull(selectIndex)
        // Paying needs both a picked package and hotAllowed; if either is missing, the button
        // stays disabled.
        mLayout.tvPay.isEnabled = coins != null && hotAllowed
        if (coins == null) {
            mLayout.tvSelectCoin.text = ""
            mLayout.tvConsume.text = "0 Coins"
            mLayout.tvTip.text = ""
        } else {
            mLayout.tvSelectCoin.text = "$coins Coins"
            mLayout.tvConsume.text = "$coins Coins"
            // Until a rate arrives the estimate reads 0 views.
            mLayout.tvTip.text = "About ${coins * (rate?.rate ?: 0)} views"
        }
    }

    private fun videoHotting() {
        NetWorkManager.create(VSHotApiService::class.java).videoHotting(order.mid)
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponses<Int>>() {
                override fun doOnNext(responses: BaseResponses<Int>) {
                    // Any answer but 200 means this video can't be promoted now.
                    if (responses.code != 200) {
                        // The flag is set as well as disabling the button, because setSelected
                        // would otherwise re-enable the button on the next tap or rate answer.
                        hotAllowed = false
                        mLayout.tvPay.isEnabled = false
                        ToastUtils.showSmallToast(responses.msg)
                    }
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    ToastUtils.showSmallToast(t.message)
                }
            }).disposable(PublicParamsHelper.getWeakDisposable())
    }

    private fun getRate() {
        NetWorkManager.create(VSHotApiService::class.java).getRate()
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponses<BeanRate>>() {
                override fun doOnNext(responses: BaseResponses<BeanRate>) {
                    if (responses.code == 200 && responses.data != null) {
                        rate = responses.data
                        // The packages come with the rate, so the grid stays empty until this
                        // answer arrives.
                        coinsAdapter.setList(responses.data!!.coinsList)
                        setSelected()
                    }
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    ToastUtils.showSmallToast(t.message)
                }
            }).disposable(PublicParamsHelper.getWeakDisposable())
    }

    private fun getCoins() {
        NetWorkManager.create(VSHotApiService::class.java).getCoinsCount()
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponses<Int>>() {
                override fun doOnNext(responses: BaseResponses<Int>) {
                    if (responses.code == 200) {
                        // The balance is only displayed; submitOrder does not compare it with the
                        // chosen package.
                        responses.data?.let { mLayout.tvMyCoins.text = "$it Coins" }
                    }
                }

                // A failure shows nothing and leaves the balance label unchanged.
                override fun doOnError(t: Throwable, isNull: Boolean) {
                }
            }).disposable(PublicParamsHelper.getWeakDisposable())
    }

    private fun submitOrder() {
        // Returns without a request when no package is picked.
        val coins = coinsAdapter.data.getOrNull(selectIndex) ?: return
        val params = HashMap<String, Any>()
        params["mediaId"] = order.mid
        params["coins"] = coins
        // An order that was placed before (V-Hot list "Promote again") is resubmitted under its id.
        if (order.id.isNotEmpty()) params["id"] = order.id
        // The dialog is hidden again in doOnError or in onComplete.
        getUIManager().showLoadingDialog()
        NetWorkManager.create(VSHotApiService::class.java).submitOrder(params)
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponse>() {
                override fun doOnNext(responses: BaseResponse) {
                    if (responses.code == 200) {
                        ToastUtils.showSmallToast("successfully")
                        EventBus.getDefault().post(BaseActionEvent("updateOrder"))
                        EventBus.getDefault().post(BaseEventBus<Any>().apply { action = "update_coin" })
                        finish()
                    } else {
                        ToastUtils.showSmallToast(responses.msg)
                    }
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    ToastUtils.showSmallToast(t.message)
                    getUIManager().hideLoadingDialog()
                }

                override fun onComplete() {
                    getUIManager().hideLoadingDialog()
                }
            }).disposable(PublicParamsHelper.getWeakDisposable())
    }

    private inner class CoinsAdapter : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_submit_order_coins) {
        override fun convert(holder: BaseViewHolder, item: Int) {
            holder.setText(R.id.tvCoins, "$item")
            // Highlights by comparing the adapter position with selectIndex, which is why a tap
            // rebinds every item.
            holder.getView<View>(R.id.tvCoins).isSelected = holder.adapterPosition == selectIndex
            holder.setTextColor(
                R.id.tvCoins,
                ContextCompat.getColor(context, if (holder.adapterPosition == selectIndex) R.color.color_F64E89 else R.color.white)
            )
        }
    }

    companion object {
        fun startActivity(context: Context, order: BeanOrder) {
            context.startActivity(Intent(context, SubmitOrderActivity::class.java).apply {
                putExtra("order", order)
            })
        }

        /**
         * Copies only the video's id, title, cover and url into a new BeanOrder and passes it to
         * the other startActivity.
         */
        fun startActivity(context: Context, video: UserVideoInfo) {
            startActivity(context, BeanOrder(
                mid = video.id,
                title = video.title,
                coverImage = video.coverImage,
                url = video.url
            ))
        }
    }
}
