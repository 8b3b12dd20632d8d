/*
 * Runs the wallet screen: it shows coin and diamond balances, a grid of recharge tiers,
 * promotional banners and links, and drives payment for the tier the user taps. Tapping a tier
 * stores its price and num in mPrice and mNum, refreshes the promotion countdown and opens the
 * pay-way dialog. Most pay modes submit an order through getCoinRechargeRange. Google purchases
 * come back through OnMyBillingListener into payCallback, which notifies the app server and keeps
 * a persisted retry counter, while Paytm results set payError, which onResume turns into a
 * feedback dialog. Balances reload whenever the "update_coin" action reaches
 * onForbiddenLoadMoreEvent, and initView must run before onResume and onDestroy because they
 * dereference the lateinit billingUtil.
 */
package com.branotia.shots.video.module.mine.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.blankj.utilcode.util.GsonUtils
import com.branotia.dataplatform.utils.CTParamUtils
import com.branotia.live.activity.MoreDataActivity
import com.branotia.live.fragment.FirstChargeBottomDialogFragment
import com.branotia.live.model.LiveModel
import com.branotia.shots.video.R
import com.branotia.shots.video.base.AppActivity
import com.branotia.shots.video.module.hashtag.adapter.ImageAdapter
import com.branotia.shots.video.module.hashtag.model.BeanBannerHashtag
import com.branotia.shots.video.module.mine.fragment.ChoosePayWayDialogFragment
import com.branotia.shots.video.network.api.VSHotApiService
import com.branotia.shots.video.util.Util
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.paytm.pgsdk.PaytmOrder
import com.paytm.pgsdk.PaytmPaymentTransactionCallback
import com.paytm.pgsdk.PaytmUtility
import com.paytm.pgsdk.TransactionManager
import com.quarenia.common.adapter.RechargeAdapter
import com.quarenia.common.base.CommonBottomDialogFragment
import com.quarenia.common.billing.BillingListenerTag
import com.quarenia.common.billing.GoogleBillingUtil
import com.quarenia.common.billing.GooglePayCacheUtils
import com.quarenia.common.billing.OnBillingListener
import com.quarenia.common.constants.H5Constants
import com.quarenia.common.eventbus.BaseEventBus
import com.quarenia.common.interfaces.GiftApiService
import com.quarenia.common.model.BaseConfig
import com.quarenia.common.model.BeanCoins
import com.quarenia.common.model.BeanPaySwitch
import com.quarenia.common.model.BeanRecharge
import com.quarenia.common.model.ChargeRewardBean
import com.quarenia.common.model.UserModel
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.PublicParamsHelper
import com.quarenia.common.network.api.GlobalApiService
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.entity.GoogleCallBackBean
import com.quarenia.common.network.entity.GoogleCallBackFailBean
import com.quarenia.common.network.model.BaseActionEvent
import com.quarenia.common.network.model.GlobalModel
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import com.quarenia.common.recyclerview.GridSpacingItemDecoration
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.EReport
import com.quarenia.common.utils.EventAnnotation
import com.quarenia.common.utils.EventPointUtil
import com.quarenia.common.utils.FaceBookEventUtil
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.RouteUtils
import com.quarenia.common.utils.SpUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.TimeUtil
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.glide.GlideUtils
import com.quarenia.common.utils.loading.IDialogProvider
import com.quarenia.common.utils.loading.LoadingDialogProvider
import com.zhpan.bannerview.BannerViewPager
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Type
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * 钱包
 * 1.根据变量控制是否允许充值，如果不允许充值的话，那么 tvRechargeTitle recyclerView tvRechargeTip tvTermsService 均不可见
 */
class WalletActivity : AppActivity() {
    /**
     * Price of the last tapped tier, sent as payAmount in every payCallback request, including
     * retries of older purchases.
     */
    var mPrice = 0
    /**
     * Num of the last tapped tier. It stays 0 until a tier is tapped, and setShutDownUI skips its
     * lookup in that case. It is also reported through FaceBookEventUtil.topUP when a payment
     * succeeds.
     */
    var mNum = 0
    /**
     * Holds the running promotion countdown. setShutDownUI disposes it before starting a new one,
     * so only one timer writes to tvShutDown, and onDestroy disposes it too.
     */
    var shutDisposable: Disposable? = null
    /**
     * Filled only by a successful loadData response. While it is null, taps on tiers are ignored.
     */
    private var rechargeList: List<BeanRecharge>? = null
    lateinit var adapter: RechargeAdapter
    /**
     * Index of the previously selected tier. The click handler refreshes both the old and the new
     * index before overwriting it, so the old tile can drop its selected look.
     */
    private var mPosition = 0
    /**
     * Set by payOther before the web payment page opens. onResume clears it and requests a balance
     * refresh when the user comes back.
     */
    private var isInPayMode = false
    private var mBannerData: List<BeanBannerHashtag> = emptyList()
    private lateinit var mBannerAdapter: ImageAdapter
    /**
     * Latest balance from the server. Its diamonds value is passed to MyIncomeActivity when
     * present.
     */
    var mBeanCoins: BeanCoins? = null
    /**
     * Created in initView. payCallback dereferences it with !!, so any payCallback call must come
     * after initView.
     */
    private var mDialogProvider: IDialogProvider<*>? = null

    override fun getContentView(): View {
        return findViewById<TextView>(R.id.tvServiceTitle)
    }

    @EventAnnotation(code = "A0601", page = "WalletActivity", sb = false)
    override fun initView() {
        // Sends the same page event that the annotation above declares, with the same code, page
        // and flag.
        StatisticHelper.eventAnnotation(
            this,
            "A0601",
            "WalletActivity",
            false
        )
        mDialogProvider = LoadingDialogProvider(this)
        // The shared tvNext header button is reused as a white, background-free "Record" link that
        // opens MyRecordActivity.
        findViewById<TextView>(R.id.tvNext).text = "Record"
        findViewById<TextView>(R.id.tvNext)
            .setTextColor(ContextCompat.getColor(this, R.color.white))
        findViewById<TextView>(R.id.tvNext).background = null
        findViewById<TextView>(R.id.tvNext).visibility = View.VISIBLE
        // Every clickable view shares the single click listener, which dispatches on the view id.
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(click)
        findViewById<TextView>(R.id.tvNext).setOnClickListener(click)
        findViewById<TextView>(R.id.tvCoinsMore).setOnClickListener(click)
        findViewById<ConstraintLayout>(R.id.layoutVCoins2).setOnClickListener(click)
        findViewById<TextView>(R.id.tvConvert).setOnClickListener(click)
        findViewById<ConstraintLayout>(R.id.layoutDiamomds2).setOnClickListener(click)
        findViewById<TextView>(R.id.tvVSHot).setOnClickListener(click)
        findViewById<TextView>(R.id.tvTermsService).setOnClickListener(click)
        findViewById<ImageView>(R.id.ivInvite).setOnClickListener(click)
        findViewById<TextView>(R.id.tvLiveData).setOnClickListener(click)
        findViewById<TextView>(R.id.tvPostBack).setOnClickListener(click)
        findViewById<TextView>(R.id.tvShutDown).setOnClickListener(click)

        // Each view is tagged with its event code. Tier taps are logged separately as A0605, with
        // the skuId, in the item click handler.
        EventPointUtil.setEvent(findViewById<TextView>(R.id.tvNext), "A0602")
        EventPointUtil.setEvent(
            findViewById<TextView>(R.id.tvCoinsMore),
            "A0603"
        )
        EventPointUtil.setEvent(
            findViewById<TextView>(R.id.tvConvert),
            "A0604"
        )
        EventPointUtil.setEvent(findViewById<TextView>(R.id.tvTermsService), "A0606")
        EventPointUtil.setEvent(
            findViewById<ImageView>(R.id.ivInvite),
            "A0607"
        )
        EventPointUtil.setEvent(
            findViewById<TextView>(R.id.tvVSHot),
            "A0608"
        )
        EventPointUtil.setEvent(
            findViewById<TextView>(R.id.tvLiveData),
            "A0609"
        )
        EventPointUtil.setEvent(
            findViewById<TextView>(R.id.tvPostBack),
            "A06011"
        )

        findViewById<TextView>(R.id.tvTitle).text = "Wallet"

        // 充值档位以三列网格展示，由外层页面负责滚动
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            object : GridLayoutManager(this, 3) {
                override fun canScrollVertically(): Boolean = false
            }

        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
            GridSpacingItemDecoration(
                3,
                UIUtils.dp2px(this, 8f),
                false
            )
        )
        // Runs before any tap to resend a server notification left pending by an earlier session.
        // mDialogProvider is already set at this point, as payCallback requires.
        consumePurchaseFail()
        adapter = RechargeAdapter()
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // Taps are ignored until rechargeList is loaded. mPrice and mNum are stored before the
        // dialog opens, so a later payCallback and setShutDownUI use this tier's values.
        adapter.setOnItemClickListener { _, _, position ->
            rechargeList?.let {
                PointEventHelper.insertEvent(
                    "A0605",
                    null,
                    true,
                    "skuId" to it[position].skuId
                )
                mPrice = it[position].price
                mNum = it[position].num
                showPayWayChooseDialog(it[position])
                // The old position is refreshed with the new tier's skuId as payload, then the new
                // position is. mPosition is updated only afterwards, so the first call still
                // targets the previous tile.
                adapter.notifyItemChanged(mPosition, it[position].skuId)
                adapter.notifyItemChanged(position, it[position].skuId)
                mPosition = position
                // Looks up the promotion for the newly stored mNum.
                setShutDownUI()
            }
        }
        // Asynchronous. Until it finishes, the pay-way dialog receives the default mPaySwitch.
        getPaySwitch()

        // Builds billingUtil. onResume and onDestroy dereference this lateinit field, so it must
        // be set here.
        initGoogleBilling()

        // Only openPay == 1 shows the recharge section. Any other value hides the title, the grid,
        // the tip and the terms link together.
        if (BaseConfig.getInstance().openPay == 1) {
            findViewById<TextView>(R.id.tvRechargeTitle).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvRechargeTip).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvTermsService).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tvRechargeTitle).visibility = View.GONE
            findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
            findViewById<TextView>(R.id.tvRechargeTip).visibility = View.GONE
            findViewById<TextView>(R.id.tvTermsService).visibility = View.GONE
        }

        GlideUtils.loadRoundedCornersImageNotDefault(
            this,
            R.mipmap.ic_wallet_invite_banner,
            UIUtils.dp2px(this, 4f),
            findViewById(R.id.ivInvite)
        )
        // w is the screen width minus 30dp, which covers the 15dp side margins set below. The
        // invite banner keeps a 332:64 ratio: with w = 1000 px its height is 64000 / 332 = 192
        // after integer division.
        val w = UIUtils.getScreenWidth(this) - UIUtils.dp2px(this, 30f)
        val layoutParams = ConstraintLayout.LayoutParams(w, w * 64 / 332)
        // A 15dp value is used for the start, top and end margins, matching the 30dp taken off w.
        val dp12 = UIUtils.dp2px(this, 15f)
        // 0 is the parent id, so the banner is centered horizontally in the parent and placed
        // below tvTermsService.
        layoutParams.startToStart = 0
        layoutParams.endToEnd = 0
        layoutParams.topToBottom = findViewById<TextView>(R.id.tvTermsService).id
        layoutParams.setMargins(dp12, dp12, dp12, 0)
        findViewById<ImageView>(R.id.ivInvite).layoutParams = layoutParams


        // 兼容各种手机尺寸
        val w1 = w * 320 / 1002
        // Both background images get the same w by w1 size, pinned to the parent's top. With w =
        // 1000 px, w1 = 320000 / 1002 = 319.
        val paramsOne = ConstraintLayout.LayoutParams(w, w1)
        paramsOne.topToTop = 0
        paramsOne.startToStart = 0
        paramsOne.endToEnd = 0

        val paramsTwo = ConstraintLayout.LayoutParams(w, w1)
        paramsTwo.topToTop = 0
        paramsTwo.startToStart = 0
        paramsTwo.endToEnd = 0
        findViewById<ImageView>(R.id.ivIncomeBg).layoutParams = paramsOne
        findViewById<ImageView>(R.id.ivVCoinsBg).layoutParams = paramsTwo
        initBanner()
        checkUser()
    }

    /**
     * 查询当前充值档位是否有优惠活动，有剩余时间时显示倒计时
     */
    private fun setShutDownUI() {
        // A zero mNum means no tier has been tapped, so no promotion lookup is made.
        if (mNum == 0) {
            return
        }
        // Asks the server for an active promotion at this tier's num, sending the stored
        // install_time value with the request.
        NetWorkManager.create(GlobalApiService::class.java)
            .getValidPromotionActivityByPrice(SpUtils.get("install_time", "").toString(), mNum)
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponses<ChargeRewardBean>>(context, true) {
                override fun doOnNext(responses: BaseResponses<ChargeRewardBean>) {
                    if (responses.isSucceed && responses.data != null) {
                        // Any previous countdown is stopped first, so switching tiers never leaves
                        // two timers writing the same view.
                        shutDisposable?.dispose()
                        if (responses.data.remainingTime > 0L) {
                            // intervalRange emits 0 through remainingTime - 1, one per second,
                            // starting at once. With remainingTime = 90 the label counts from 90
                            // down to 1, and the stream completes right after the last value,
                            // which swaps in the fixed text.
                            shutDisposable = Flowable.intervalRange(
                                0,
                                responses.data.remainingTime,
                                0,
                                1,
                                TimeUnit.SECONDS
                            )
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext {
                                    findViewById<TextView>(R.id.tvShutDown).visibility = View.VISIBLE
                                    findViewById<TextView>(R.id.tvShutDown).text = Html.fromHtml(
                                        "Special Offer Available in <font color='#FFD742'>" +
                                            TimeUtil.secToTimeDHMS(responses.data.remainingTime - it) +
                                            "</font>"
                                    )
                                }
                                .doOnComplete {
                                    findViewById<TextView>(R.id.tvShutDown).text =
                                        "Special Offer for this Option"
                                }
                                .subscribe()
                        } else {
                            // No time remaining still counts as an offer, so the fixed text is
                            // shown without a timer.
                            findViewById<TextView>(R.id.tvShutDown).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tvShutDown).text = "Special Offer for this Option"
                        }
                    } else {
                        // A failed response or missing data hides the offer label.
                        findViewById<TextView>(R.id.tvShutDown).visibility = View.GONE
                    }
                }

                // Request errors are ignored, and the label keeps whatever state it had.
                override fun doOnError(throwable: Throwable, isNetWorkError: Boolean) {
                }
            }).disposable(PublicParamsHelper.getWeakDisposable())
    }

    /**
     * Retries at most one pending server notification per call. The "google_billing_fail" entry,
     * written on payCallback's first failure, is checked first, and the GooglePayCacheUtils record
     * is used only when that entry is empty. It is called from initView and before every pay-way
     * dialog.
     */
    internal fun consumePurchaseFail() {
        val cacheInfo = SpUtils.get("google_billing_fail", "").toString()
        if (cacheInfo.isNotEmpty()) {
            // 如果需要通知给APP服务器前掉单了，那么再次发起通知
            val cacheInfoBean = GsonUtils.fromJson(cacheInfo, GoogleCallBackFailBean::class.java)
            payCallback(
                cacheInfoBean.purchase,
                cacheInfoBean.sku,
                cacheInfoBean.orderId,
                cacheInfoBean.payTime
            )
        } else if (GooglePayCacheUtils.isNeedToHandleLastPayCallBack()) {
            // 如果需要重试通知给APP服务器那么再次重新发请求通知
            val lastPayInfo = GooglePayCacheUtils.getLastCallBackPayInfo() ?: return
            PointEventHelper.insertEvent(
                "A06017",
                "WalletActivity",
                true,
                "data" to "start retry notify app server pay result: $jsonString, userId: ${UserModel.getInstance().userUid}"
            )
            payCallback(lastPayInfo.purchase, lastPayInfo.sku, lastPayInfo.orderId, lastPayInfo.payTime)
        }
    }

    /**
     * The debug flag, the SKU lists (first array in-app, second subscriptions) and
     * auto-acknowledge must all be set before getInstance().build, which binds OnMyBillingListener
     * to this activity.
     */
    private fun initGoogleBilling() {

        //初始化内购工具类
        GoogleBillingUtil.isDebug(false)
        GoogleBillingUtil.setSkus(
            arrayOf("trendo05","trendo06","trendo01", "trendo02","trendo03","trendo04"),
            arrayOf("weekly")
        ) //设置支持的商品
        GoogleBillingUtil.setIsAutoAcknowledgePurchase(true) //设置自动确认订单
        billingUtil = GoogleBillingUtil.getInstance()
            .addOnBillingListener(this, OnMyBillingListener())
            .build(this)
    }


    private fun checkUser() {
        // tvLiveData is shown only when LiveModel reports a live profile for the user.
        LiveModel.checkUser { hasLiveProfile, _ ->
            if (hasLiveProfile) {
                findViewById<TextView>(R.id.tvLiveData).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tvLiveData).visibility = View.GONE
            }
        }
    }

    private fun initBanner() {
        // The two activity tiles are built from fixed JSON literals parsed into BeanBannerHashtag.
        // Their images load with 5dp rounded corners.
        val banner1 = """{
                "type": 0,
                "image": "http:\/\/cdn.example\/topic\/4c9f7634a88d609461caf91b8c31a82b.png",
                "url": null,
                "playTime": 5,
                "linkType": 1,
                "linkContent": {
                    "link": "hashTagDetail",
                    "topic": "#HaribhariDuniya"
                }
            }"""
        val banner2 = """{
                "type": 0,
                "image": "http:\/\/cdn.example\/topic\/talentbanner-new.jpg",
                "url": null,
                "playTime": 5,
                "linkType": 1,
                "linkContent": {
                    "link": "talent"
                }
            }"""
        val bannerData1 = Gson().fromJson(banner1, BeanBannerHashtag::class.java)
        val bannerData2 = Gson().fromJson(banner2, BeanBannerHashtag::class.java)
        GlideUtils.loadRoundedCornersImage(
            context,
            bannerData1.image,
            UIUtils.dp2px(context, 5f),
            findViewById(R.id.ivActivity1)
        )
        GlideUtils.loadRoundedCornersImage(
            context,
            bannerData2.image,
            UIUtils.dp2px(context, 5f),
            findViewById(R.id.ivActivity2)
        )
        // A linkType of 0 or a null linkContent only records the click. Otherwise
        // Util.commonRouter opens the target, and the click is still recorded on every path.
        findViewById<ImageView>(R.id.ivActivity1).setOnClickListener {
            if (bannerData1 == null) {
                StatisticHelper.viewOnClick(it)
                return@setOnClickListener
            }
            if (bannerData1.linkType != 0) {
                if (bannerData1.linkContent != null) {
                    Util.commonRouter(context, bannerData1.linkType, bannerData1.linkContent)
                    StatisticHelper.viewOnClick(it)
                } else {
                    StatisticHelper.viewOnClick(it)
                }
            } else {
                StatisticHelper.viewOnClick(it)
            }
        }
        findViewById<ImageView>(R.id.ivActivity2).setOnClickListener {
            if (bannerData2 == null) {
                StatisticHelper.viewOnClick(it)
                return@setOnClickListener
            }
            if (bannerData2.linkType != 0) {
                if (bannerData2.linkContent != null) {
                    Util.commonRouter(context, bannerData2.linkType, bannerData2.linkContent)
                    StatisticHelper.viewOnClick(it)
                } else {
                    StatisticHelper.viewOnClick(it)
                }
            } else {
                StatisticHelper.viewOnClick(it)
            }
        }

        // A TypeToken is needed so Gson builds a List<BeanBannerHashtag>, because the element type
        // of a generic List is erased at runtime.
        val type: Type = object : TypeToken<List<BeanBannerHashtag>>() {}.type

        val jsonArray =
            JsonParser.parseString(
                """ [
    {
                "type": 0,
                "image": "http:\/\/cdn.example\/topic\/邀请好友Banner入口.jpg",
                "url": null,
                "playTime": 5,
                "linkType": 1,
                "linkContent": {
                    "link": "invite"
                }
            },
            {
                "type": 0,
                "image": "http:\/\/cdn.example\/topic\/image.jpg",
                "url": null,
                "playTime": 5,
                "linkType": 1,
                "linkContent": {
                    "link": "hashTagDetail",
                    "topic": "#VaccineLaga"
                }
            },
            {
                "type": 0,
                "image": "http:\/\/cdn.example\/topic\/dfedff68e64cfa4712ed1da2e5e77cf1.jpg",
                "url": null,
                "playTime": 5,
                "linkType": 1,
                "linkContent": {
                    "link": "hashTagDetail",
                    "topic": "#NoTobacco"
                }
            }
  ]"""
            ).asJsonArray
        // The carousel data comes from a fixed three-entry JSON array. Page clicks index into
        // mBannerData with the page position.
        mBannerData = Gson().fromJson(jsonArray, type)
        mBannerAdapter = ImageAdapter()
        val banner = findViewById<BannerViewPager<BeanBannerHashtag>>(R.id.banner)
        banner.setLifecycleRegistry(lifecycle)
        banner.setAdapter(mBannerAdapter)
        // Routes only when linkType is non-zero and linkContent is present. It then logs
        // "click_banner" to Firebase Analytics with the linkType and the linkContent as JSON, and
        // reports the same event through EReport. Unlike the tiles, a page click is never passed
        // to StatisticHelper.viewOnClick.
        banner.setOnPageClickListener { _: View, position: Int ->
            val data1 = mBannerData[position]
            if (data1.linkType != 0) {
                if (data1.linkContent != null) {
                    Util.commonRouter(banner.context, data1.linkType, data1.linkContent)

                    val jsonObject = JSONObject(Gson().toJson(data1.linkContent))
                    val paramsss = Bundle()
                    paramsss.putInt("linkType", data1.linkType)
                    val strings = Gson().toJson(data1.linkContent)
                    paramsss.putString("linkContent", strings)
                    FirebaseAnalytics.getInstance(banner.context).logEvent("click_banner", paramsss)
                    val ctparamsss = CTParamUtils.clickBanner(data1.linkType, jsonObject)
                    EReport.reportEvent("click_banner", ctparamsss)
                }
            }
        }
        // Two columns fit inside a 45dp total inset, and the height keeps a 163:200 ratio. On a
        // 1080 px wide screen at 3x density, w = (1080 - 135) / 2 = 472, so height = 94400 / 163 =
        // 579.
        val w =
            (UIUtils.getScreenWidth(banner.context) - UIUtils.dp2px(banner.context, 45f)) / 2
        val height = w * 200 / 163
        banner.layoutParams.height = height
        banner.create(mBannerData)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_wallet
    }

    /**
     * After the matching branch runs, every click, including ids not listed here, is recorded
     * through StatisticHelper.viewOnClick.
     */
    val click = View.OnClickListener {
        when (it.id) {
            R.id.ivBack -> {
                finish()
            }
            R.id.ivInvite -> {
                RouteUtils.goToActivity(this, InviteActivity::class.java)
                FirebaseAnalytics.getInstance(this).logEvent("wallet_invite", null)
                val ctParams = CTParamUtils.wallet_invite()
                EReport.reportEvent("wallet_invite", ctParams)
            }

            R.id.tvNext -> {
                RouteUtils.goToActivity(this, MyRecordActivity::class.java)
            }
            R.id.tvCoinsMore, R.id.layoutVCoins2 -> {
                RouteUtils.goToActivity(this, InviteActivity::class.java)
            }
            R.id.tvConvert, R.id.layoutDiamomds2 -> {
                val bundle = Bundle()
                // The diamonds count is passed only once a balance has loaded. Before that
                // MyIncomeActivity gets an empty bundle.
                mBeanCoins?.let { it1 -> bundle.putInt("diamond", it1.diamonds) }
                RouteUtils.goToActivity(this, MyIncomeActivity::class.java, bundle)
            }
            R.id.tvTermsService -> {
                Util.goToWebActivity(this, getString(R.string.user_agreement), H5Constants.getUserAgreement(), true, false)
            }
            R.id.tvVSHot -> {
                RouteUtils.goToActivity(this, VSHotActivity::class.java)
            }

            R.id.tvLiveData -> {
                RouteUtils.goToActivity(this, MoreDataActivity::class.java)
            }
            R.id.tvShutDown -> {
                // The first-charge dialog is created lazily on the first tap of the offer label.
                mFirstChargeBottomDialogFragment.showDialog(this)
            }

            R.id.tvPostBack -> {
                RouteUtils.goToActivity(this, MineFeedBackActivity::class.java)
            }
        }
        StatisticHelper.viewOnClick(it)
    }

    private val mFirstChargeBottomDialogFragment: FirstChargeBottomDialogFragment by lazy(FirstChargeDialogProvider)

    override fun onResume() {
        super.onResume()
        // payError is set by the Paytm callbacks in pay. It is cleared before the dialog opens, so
        // the dialog shows only once per failure.
        if (payError) {
            payError = false
            paytmFailDialog()
        }

        // Returning from the web payment page posts "update_coin", the action that
        // onForbiddenLoadMoreEvent handles by reloading the balance and the promotion.
        if (isInPayMode) {
            isInPayMode = false
            EventBus.getDefault().post(BaseEventBus<Any>().apply { action = "update_coin" })
        }

        billingUtil.onResume(this)
    }

    /**
     * Passed as the extra argument of purchaseInApp and used as orderId by the recheck,
     * purchase-success and history paths into payCallback. It is also written into the A06017
     * event logs. When it is empty, those payCallback calls return at once.
     */
    var jsonString = ""
    override fun onDestroy() {
        super.onDestroy()
        // Detaches this activity's billing listener, stops the countdown, then ends the billing
        // connection.
        billingUtil.onDestroy(this)
        shutDisposable?.dispose()
        GoogleBillingUtil.endConnection()
    }

    override fun loadData() {
        // Both requests are zipped, so the loading dialog closes only after both return, or after
        // the first error.
        uiManager.showLoadingDialog()

        // 同时请求用户余额与充值档位，两者都返回后再关闭加载框
        val paySwitchObservable = NetWorkManager.create(GiftApiService::class.java)
            .getUserCoins().compose(WeakObservableTransformer())

        val hashtagFollowIdsObservable = NetWorkManager.create(VSHotApiService::class.java)
            .getCoinRechargeRange().compose(WeakObservableTransformer())

        // The combiner fills the four balance views and the tier grid from whichever response has
        // code 200 and data. It returns a constant false that only signals completion. If either
        // request fails, zip reports the error and neither result is applied.
        Observable.zip(
            paySwitchObservable,
            hashtagFollowIdsObservable
        ) { t1, t2 ->
            if (t1.code == 200) {
                if (t1.data != null) {
                    mBeanCoins = t1.data
                    findViewById<TextView>(R.id.tvCoins).text = t1.data.coins.toString()
                    findViewById<TextView>(R.id.tvDiamomds).text = t1.data.diamonds.toString()
                    findViewById<TextView>(R.id.tvCoins2).text = t1.data.coins.toString()
                    findViewById<TextView>(R.id.tvDiamomds2).text = t1.data.diamonds.toString()
                }
            }

            if (t2.code == 200) {
                if (t2.data != null) {
                    rechargeList = t2.data
                    adapter.setList(t2.data)
                }
            }
            return@zip false
        }.compose(WeakObservableTransformer()).subscribeWith(object :
            BaseObserver<Boolean>() {
            override fun doOnError(throwable: Throwable, isNetWorkError: Boolean) {
                uiManager.hideLoadingDialog()
            }

            override fun doOnNext(responses: Boolean) {
                uiManager.hideLoadingDialog()
            }
        }).disposable(PublicParamsHelper.getWeakDisposable())
    }

    /**
     * Runs on the main thread. Only the "update_coin" action is handled: it reloads the balance
     * and refreshes the offer label for the current mNum.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onForbiddenLoadMoreEvent(event: BaseEventBus<Any?>) {
        if ("update_coin" == event.action) {
            getCoinsNum()
            setShutDownUI()
        }
    }

    /**
     * Shows the loading dialog and hides it in onComplete or doOnError. The four balance views and
     * mBeanCoins change only on code 200 with non-null data.
     */
    private fun getCoinsNum() {
        uiManager.showLoadingDialog()
        NetWorkManager.create(GiftApiService::class.java).getUserCoins().compose(
            WeakObservableTransformer()
        ).subscribeWith(object :
            BaseObserver<BaseResponses<BeanCoins>>() {
            override fun onComplete() {
                uiManager.hideLoadingDialog()
            }

            override fun doOnError(throwable: Throwable, isNetWorkError: Boolean) {
                LogUtils.e("myLevelInfo", throwable.message.toString())
                // On error the message is logged and shown as a toast.
                ToastUtils.showSmallToast(throwable.message)
                uiManager.hideLoadingDialog()
            }

            override fun doOnNext(baseResponses: BaseResponses<BeanCoins>) {
                if (baseResponses.code == 200) {
                    if (baseResponses.data != null) {
                        mBeanCoins = baseResponses.data
                        findViewById<TextView>(R.id.tvCoins).text =
                            baseResponses.data.coins.toString()

                        findViewById<TextView>(R.id.tvDiamomds).text =
                            baseResponses.data.diamonds.toString()

                        findViewById<TextView>(R.id.tvCoins2).text =
                            baseResponses.data.coins.toString()

                        findViewById<TextView>(R.id.tvDiamomds2).text =
                            baseResponses.data.diamonds.toString()
                    }
                }
            }
        }).disposable(PublicParamsHelper.getWeakDisposable())
    }

    /**
     * Default switch passed to the pay-way dialog until getPaySwitch gets a server value.
     */
    private var mPaySwitch: BeanPaySwitch = BeanPaySwitch(0, 1, 0, 0, 0, 0, 0)
    private fun getPaySwitch() {
        // A null result from GlobalModel.paySwitch keeps the current value.
        lifecycleScope.launchWhenCreated {
            val paySwitch = GlobalModel.paySwitch()
            if (paySwitch != null) {
                mPaySwitch = paySwitch
            }
        }
    }

    private fun getCoinRechargeRange(skuId: Int, payMode: String) {
        // A skuId of 0 shows a prompt instead of submitting an order.
        if (skuId == 0) {
            ToastUtils.showSmallToast("Select recharge amount")
            return
        }

        uiManager.showLoadingDialog()
        // Submits the order for this tier and pay mode with the stored install_time. The response
        // is handled by CoinRechargeRangeObserver, which gets the pay mode and this activity. The
        // loading dialog shown here is not hidden in this method.
        NetWorkManager.create(GlobalApiService::class.java).submitOrder(
            skuId,
            payMode, SpUtils.get("install_time", "").toString()
        ).compose(WeakObservableTransformer())
            .subscribeWith(CoinRechargeRangeObserver(payMode, this))
            .disposable(PublicParamsHelper.getWeakDisposable())
    }

    fun payOther(url: String) {
        // Set before the web page opens, so onResume refreshes the balance when the user returns.
        isInPayMode = true
        EventBus.getDefault().post(BaseActionEvent("event_web_page", url))
    }

    // 谷歌支付
    private lateinit var billingUtil: GoogleBillingUtil
    fun payGoogle(sku: String) {
        // Logs the start of the purchase with jsonString and the user id, then launches the in-app
        // purchase flow for the sku with jsonString attached.
        PointEventHelper.insertEvent(
            "A06017",
            "WalletActivity",
            true,
            "data" to "start pay: $jsonString, userId: ${UserModel.getInstance().userUid}"
        )
        billingUtil.purchaseInApp(this, sku, jsonString)
    }

    fun pay(paytmOrder: PaytmOrder) {
        // Every failure callback sets payError, and onResume turns that flag into the feedback
        // dialog. A null bundle, or an empty "response" string, changes nothing.
        val transactionManager =
            TransactionManager(paytmOrder, object : PaytmPaymentTransactionCallback {
                override fun onTransactionResponse(inResponse: Bundle?) {
                    if (inResponse == null) {
                        return
                    }
                    LogUtils.me("onTransactionResponse==$inResponse")
                    if (!TextUtils.isEmpty(inResponse.getString("response"))) {
                        val jsonObject = JSONObject(inResponse.getString("response"))
                        // Only STATUS equal to "TXN_SUCCESS" counts as success: mNum is reported,
                        // a toast is shown, "update_coin" is posted and payError is cleared. Any
                        // other status sets payError.
                        if (jsonObject.has("STATUS") && jsonObject.optString(
                                "STATUS",
                            ) == "TXN_SUCCESS"
                        ) {
                            FaceBookEventUtil.topUP(mNum)
                            ToastUtils.showSmallToast("Recharge successfully")
                            // 刷新余额
                            EventBus.getDefault()
                                .post(BaseEventBus<Any>().apply { action = "update_coin" })
                            payError = false
                        } else {
                            payError = true
                        }
                    }
                }

                override fun clientAuthenticationFailed(message: String?) {
                    payError = true
                    if (message == null) {
                        return
                    }
                    LogUtils.me("clientAuthenticationFailed==$message")
                }

                override fun someUIErrorOccurred(message: String?) {
                    payError = true
                    if (message == null) {
                        return
                    }
                    LogUtils.me("someUIErrorOccurred==$message")
                }

                override fun onTransactionCancel(message: String?, bundle: Bundle?) {
                    payError = true
                    if (message != null) {
                        LogUtils.me("onTransactionCancel==$message")
                    }
                    LogUtils.me("onTransactionCancel1==$bundle")
                }

                override fun networkNotAvailable() {
                    payError = true
                    LogUtils.me("networkNotAvailable")
                }

                override fun onErrorProceed(message: String?) {
                    // A null message returns before payError is set, so this case alone leaves the
                    // flag unchanged.
                    if (message == null) {
                        return
                    }
                    payError = true
                    LogUtils.me("onErrorProceed==$message")
                }

                override fun onErrorLoadingWebPage(
                    errorCode: Int,
                    message: String?,
                    failingUrl: String?
                ) {
                    payError = true
                    LogUtils.me("onErrorLoadingWebPage0==$errorCode")
                    if (message != null) {
                        LogUtils.me("onErrorLoadingWebPage1==$message")
                    }
                    if (failingUrl != null) {
                        LogUtils.me("onErrorLoadingWebPage2==$failingUrl")
                    }
                }

                override fun onBackPressedCancelTransaction() {
                    payError = true
                    LogUtils.me("onBackPressedCancelTransaction")
                }
            })

        // With the Paytm app installed, the user picks web or app payment through
        // PayChoiceListener. Otherwise the transaction starts straight away with request code
        // 9987, which onActivityResult matches.
        if (PaytmUtility.isPaytmAppInstalled(this)) {
            // 0: 网页支付, 1: Paytm App 支付
            CommonBottomDialogFragment.instance(
                arrayListOf("Paytm Web", "Paytm App"),
                onItemClick = PayChoiceListener(transactionManager, this)
            ).showDialog(this)
        } else {
            transactionManager.startTransaction(this, 9987)
        }
    }

    /**
     * Written by the Paytm callbacks, and read and reset in onResume.
     */
    private var payError = false
    private fun paytmFailDialog() {
        // Logs A06014 with an empty orderId. Picking the first option logs A06015 and posts
        // "event_feedback", picking the second logs A06016, and any other index does nothing.
        PointEventHelper.insertEvent("A06014", null, true, "orderId" to "")
        CommonBottomDialogFragment.instance(
            "Any Recharge Issue？",
            arrayListOf("Encountered a problem, feedback immediately", "I don't want to recharge anymore")
        ) { index, _, _ ->
            when (index) {
                0 -> {
                    PointEventHelper.insertEvent("A06015", null, true, "orderId" to jsonString)
                    EventBus.getDefault().post(BaseActionEvent("event_feedback"))
                }
                1 -> {
                    PointEventHelper.insertEvent("A06016", null, true, "orderId" to jsonString)
                }
            }
        }.showDialog(this)
    }

    /**
     * 服务器确认付款结果
     */
    fun payCallback(purchase: Purchase, sku: String, orderId: String, payTime: Long) {
        // An empty orderId returns before the loading dialog is shown, so nothing is sent or
        // cached.
        if (TextUtils.isEmpty(orderId)) {
            return
        }
        mDialogProvider!!.show()

        // The stored "callback_url" is used only while googleCallBackUrl is still empty. A value
        // already in the field wins.
        val cacheCallBackUrl = SpUtils.get("callback_url", "").toString()
        if (googleCallBackUrl.isEmpty() && cacheCallBackUrl.isNotEmpty()) {
            googleCallBackUrl = cacheCallBackUrl
        }
        // The purchase is recorded in GooglePayCacheUtils before the request is made. If the app
        // stops before the server answers, consumePurchaseFail can find this record and resend it.
        GooglePayCacheUtils.onGooglePayCallBackSuc(purchase, sku, jsonString, purchase.purchaseTime)

        PointEventHelper.insertEvent(
            "A06017",
            "WalletActivity",
            true,
            "data" to "notify app server: $jsonString, userId: ${UserModel.getInstance().userUid}"
        )

        // 通知失败时写入缓存的支付信息
        val googleCallBackFailBean = GoogleCallBackFailBean()
        googleCallBackFailBean.purchase = purchase
        googleCallBackFailBean.sku = sku
        googleCallBackFailBean.orderId = orderId
        googleCallBackFailBean.payTime = payTime

        // The server receives the order id, the pay time, mPrice as the amount, and the purchase's
        // original JSON and signature.
        val callbackBean = GoogleCallBackBean()
        callbackBean.orderId = orderId
        callbackBean.payTime = payTime
        callbackBean.payAmount = mPrice
        callbackBean.signedData = purchase.originalJson
        callbackBean.signature = purchase.signature
        // A null result from googlePayCallback skips both branches and the "update_coin" post, and
        // the loading dialog stays up.
        lifecycleScope.launchWhenCreated {
            val googlePayCallback = GlobalModel.googlePayCallback(this@WalletActivity, googleCallBackUrl, callbackBean)
            if (googlePayCallback != null) {
                if (googlePayCallback) {
                    PointEventHelper.insertEvent(
                        "A06017",
                        "WalletActivity",
                        true,
                        "data" to "notify app server suc: $jsonString, userId: ${UserModel.getInstance().userUid}"
                    )
                    // On success both retry caches are cleared: "google_billing_fail" is emptied
                    // and the counter goes back to -1. Only this branch clears
                    // "google_billing_fail".
                    GooglePayCacheUtils.onAppServerCallBackSuc()
                    // 成功
                    FaceBookEventUtil.topUP(mNum)
                    // 清理缓存中支付信息
                    SpUtils.put("google_billing_fail", "")
                    SpUtils.put("google_pay_callback_num", -1)
                    if (mDialogProvider!!.isShowing) {
                        mDialogProvider!!.dismiss()
                    }
                    // In-app items are then consumed or acknowledged through
                    // submitConsumeOrAcknowledge. Subscriptions only get a toast.
                    when (billingUtil.getSKUType(sku)) {
                        BillingClient.SkuType.INAPP -> {
                            ToastUtils.showSmallToast("Successful inApp")

                            //确认订单信息/消费开启支付状态
                            billingUtil.submitConsumeOrAcknowledge(
                                billingUtil.getTag(this@WalletActivity),
                                purchase,
                                true,
                                true
                            )
                        }
                        BillingClient.SkuType.SUBS -> {
                            ToastUtils.showSmallToast("Successful subs")
                        }
                    }
                } else {
                    PointEventHelper.insertEvent(
                        "A06017",
                        "WalletActivity",
                        true,
                        "data" to "notify app server fail: $jsonString, userId: ${UserModel.getInstance().userUid}"
                    )
                    // 最多重试3次，每次间隔3秒
                    callbackNum = SpUtils.get("google_pay_callback_num", -1) as Int
                    when (callbackNum) {
                        -1 -> {
                            SpUtils.put("google_billing_fail", GsonUtils.toJson(googleCallBackFailBean))
                            SpUtils.put("google_pay_callback_num", 1)
                        }
                        1 -> {
                            SpUtils.put("google_pay_callback_num", 2)
                        }
                        2 -> {
                            SpUtils.put("google_pay_callback_num", 3)
                        }
                        3 -> {
                            if (mDialogProvider!!.isShowing) {
                                mDialogProvider!!.dismiss()
                            }
                            ToastUtils.showLongToast("Purchase failure, please contact customer service!")
                            SpUtils.put("google_pay_callback_num", -1)
                            return@launchWhenCreated
                        }
                    }
                    // Waits three seconds, then repeats payCallback on the main thread with the
                    // same arguments.
                    Flowable.timer(3, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnComplete {
                            payCallback(purchase, sku, orderId, payTime)
                        }.subscribe()
                }
                // Posted after both success and failure, as long as the server call returned a
                // non-null result.
                EventBus.getDefault().post(BaseEventBus<Any>().apply { action = "update_coin" })
            }
        }
    }

    private inner class OnMyBillingListener : OnBillingListener() {
        override fun onInitSuccess(currentPagePurchase: Boolean) {
            LogUtils.e("9526", "内购服务初始化完成")
            // Once billing is ready, the count of active subscriptions is logged.
            checkSubs()
        }

        @SuppressLint("DefaultLocale")
        override fun onQuerySuccess(
            skuType: String,
            skuDetails: MutableList<SkuDetails>,
            currentPagePurchase: Boolean
        ) {
            // Logs only for queries started by this page. Each detail becomes a "sku,price" line,
            // with newlines between lines and none after the last.
            if (!currentPagePurchase) return
            val purchaseDetailsString = StringBuffer()
            purchaseDetailsString.append("Query purchase details information success($skuType):\n")
            for ((index, detail) in skuDetails.withIndex()) {
                val status = String.format(
                    Locale.getDefault(),
                    "%s,%s", detail.sku, detail.price
                )
                purchaseDetailsString.append(status)
                if (index != skuDetails.size - 1) {
                    purchaseDetailsString.append("\n")
                }
            }
            // 查询商品详情完成
            LogUtils.d("9526", purchaseDetailsString.toString())
        }

        override fun onRecheck(
            skuType: String,
            purchase: Purchase,
            hasMorePurchases: Boolean,
            currentPagePurchase: Boolean
        ): Boolean {
            val recheckString = StringBuffer()
            recheckString.append(
                "Unprocessed order detected($skuType):" + purchase.skus[0] + "(" + getPurchaseStateText(
                    purchase.purchaseState
                ) + ")"
            )
            // Only the first sku of the purchase is used for the callback and for the return
            // value.
            val sku = purchase.skus[0]
            when (purchase.purchaseState) {
                Purchase.PurchaseState.PURCHASED -> {
                    recheckString.append("Successful purchase")
                    payCallback(purchase, sku, jsonString, purchase.purchaseTime)
                }
                Purchase.PurchaseState.PENDING -> {
                    ToastUtils.showSmallToast("Pending order")
                }
                else -> {
                    recheckString.append("Not paid yet")
                }
            }
            LogUtils.d("9526", recheckString.toString())
            // Returns true for every sku except "noads".
            return "noads" != sku
        }

        override fun onPurchaseSuccess(
            purchase: Purchase,
            currentPagePurchase: Boolean
        ): Boolean {
            val state = StringBuffer()
            val sku = purchase.skus[0]
            when (purchase.purchaseState) {
                Purchase.PurchaseState.PURCHASED -> {
                    PointEventHelper.insertEvent(
                        "A06017",
                        "WalletActivity",
                        true,
                        "data" to "google pay callback suc: $jsonString, userId: ${UserModel.getInstance().userUid}"
                    )
                    state.append("Successful purchase")
                    payCallback(purchase, sku, jsonString, purchase.purchaseTime)
                }
                Purchase.PurchaseState.PENDING -> {
                    ToastUtils.showSmallToast("Pending order")
                }
                else -> {
                    state.append("Not paid yet")
                }
            }
            val purchaseDetailsString = String.format(
                Locale.getDefault(),
                "%s \n",
                purchase.skus[0]
            )
            LogUtils.d("9526", state.append(purchaseDetailsString).toString())
            return "noads" != sku
        }

        override fun onPurchaseResponse(
            purchase: Purchase,
            currentPagePurchase: Boolean
        ): Boolean {
            val sku = purchase.skus[0]
            when (purchase.purchaseState) {
                Purchase.PurchaseState.PURCHASED -> {
                    purchase.accountIdentifiers?.obfuscatedAccountId?.let {
                        payCallback(purchase, sku, it, purchase.purchaseTime)
                    }
                }
                Purchase.PurchaseState.PENDING -> {
                    ToastUtils.showSmallToast("Pending order")
                }
            }
            // Always returns true, whatever the purchase state.
            return true
        }

        override fun onConsumeSuccess(token: String, currentPagePurchase: Boolean) {
            LogUtils.d("9526", "消耗商品成功:$token")
        }

        override fun onAcknowledgePurchaseSuccess(currentPagePurchase: Boolean) {
            LogUtils.d("9526", "确认购买商品成功")
        }

        override fun onFail(tag: BillingListenerTag, responseCode: Int, currentPagePurchase: Boolean) {
            LogUtils.e("9526", "操作失败:tag=" + tag.name + ",responseCode=" + responseCode)
            // Only an ITEM_ALREADY_OWNED failure during purchase re-queries owned in-app items, so
            // their server notification can be resent.
            if (tag.name == BillingListenerTag.PURCHASE.name &&
                responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED
            ) {
                // 表示已经购买过这个产品了
                queryPurchasesHistory()
            }
        }

        override fun onError(tag: BillingListenerTag, currentPagePurchase: Boolean) {
            LogUtils.e("9526", "发生错误:tag=" + tag.name)
            // Any error tagged PURCHASE re-queries owned in-app items. Other tags are only logged.
            if (tag.name == BillingListenerTag.PURCHASE.name) {
                queryPurchasesHistory()
            }
        }

        /**
         * 获取交易状态的文本。
         *
         * @param state 购买状态。状态如下:
         * - [Purchase.PurchaseState.UNSPECIFIED_STATE]
         * - [Purchase.PurchaseState.PURCHASED]
         * - [Purchase.PurchaseState.PENDING]
         * @return 状态文本
         */
        private fun getPurchaseStateText(state: Int): String {
            // Any state outside the three listed maps to "Unknown".
            return when (state) {
                Purchase.PurchaseState.UNSPECIFIED_STATE -> "UNSPECIFIED_STATE"
                Purchase.PurchaseState.PURCHASED -> "PURCHASED"
                Purchase.PurchaseState.PENDING -> "PENDING"
                else -> "Unknown"
            }
        }
    }

    private fun checkSubs() {
        // The log messages treat -1 as a failed query, 0 as no active subscription, and any other
        // value as the number of active subscriptions.
        val subSize = billingUtil.getPurchaseSizeSubs(this)
        if (subSize == -1) {
            LogUtils.e("9526", "有效订阅数:-1(查询失败)")
        } else if (subSize == 0) {
            LogUtils.e("9526", "有效订阅数:0(无有效订阅)")
        } else {
            LogUtils.e("9526", "有效订阅数:$subSize(具备有效订阅)")
        }
    }


    /**
     * A single dialog instance is reused for every tier tap. Its pay switch and listener are
     * replaced before each show.
     */
    var chooseDialog: ChoosePayWayDialogFragment = ChoosePayWayDialogFragment()
    private fun showPayWayChooseDialog(chooseBean: BeanRecharge) {
        // Resends any pending Google notification before a new payment can start.
        consumePurchaseFail()
        if (chooseDialog == null) {
            chooseDialog = ChoosePayWayDialogFragment.instance()
        }
        // A null payMode on the tier is passed as an empty string.
        chooseDialog.setPaySwitch(mPaySwitch, chooseBean.payMode ?: "")
        chooseDialog.setPayWayChooseListener(object : ChoosePayWayDialogFragment.OnPayWayChooseListener {
            override fun onChoose(payMode: String) {
                PointEventHelper.insertEvent(
                    "A06010",
                    null,
                    true,
                    "payWay" to payMode
                )
                // A_RECHARGE and O_RECHARGE do nothing here. Every other mode submits an order for
                // the tier's skuId.
                if (payMode == GlobalModel.PayMode.A_RECHARGE.name || payMode == GlobalModel.PayMode.O_RECHARGE.name) {
                } else {
                    getCoinRechargeRange(chooseBean.skuId, payMode)
                }
            }
        })
        chooseDialog.showDialog(this)
    }

    /**
     * Server endpoint used by payCallback. When empty, it is filled from the stored
     * "callback_url".
     */
    var googleCallBackUrl = ""
    /**
     * Holds the retry counter last read from storage in payCallback.
     */
    private var callbackNum = -1

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For request 9987, missing result data opens the feedback dialog. Data with a non-empty
        // "response" follows the same TXN_SUCCESS check as the Paytm callback, and any other
        // status opens the dialog. Data without that extra, or with an empty one, does nothing.
        if (requestCode == 9987 && data == null) {
            paytmFailDialog()
        }

        if (requestCode == 9987 && data != null) {
            if (requestCode == 9987) {
                if (data.hasExtra("response")) {
                    LogUtils.me("nativeSdkForMerchantMessage===" + data.getStringExtra("nativeSdkForMerchantMessage"))
                    LogUtils.me("response===" + data.getStringExtra("response"))
                    if (!TextUtils.isEmpty(data.getStringExtra("response"))) {
                        val jsonObject = JSONObject(data.getStringExtra("response"))
                        if (jsonObject.has("STATUS") && jsonObject.optString(
                                "STATUS",
                            ) == "TXN_SUCCESS"
                        ) {
                            FaceBookEventUtil.topUP(mNum)
                            ToastUtils.showSmallToast("Recharge successfully")

                            // 刷新余额
                            EventBus.getDefault()
                                .post(BaseEventBus<Any>().apply { action = "update_coin" })
                            payError = false
                        } else {
                            paytmFailDialog()
                        }
                    }
                }
            }
        }
    }

    /**
     * 查询当前持有的内购订单并输出日志
     */
    private fun queryPurchasesHistory() {
        // A null result skips the loop. Each owned purchase is passed to handlePurchaseHistory
        // with this activity, and the log then records the list and its size.
        val tvQueryPurchasesResult = billingUtil.queryPurchasesInApp(this)
        tvQueryPurchasesResult?.forEach {
            handlePurchaseHistory(purchase = it, activity = this)
        }
        LogUtils.e("9526", "queryPurchasesHistory results:$tvQueryPurchasesResult size: ${tvQueryPurchasesResult?.size} ")
    }

    private fun handlePurchaseHistory(handlePurchase: Purchase) {
        LogUtils.e(
            "9526",
            "handlePurchaseHistory $handlePurchase handlePurchase.purchaseState: ${handlePurchase.purchaseState} isAcknowledged: ${handlePurchase.isAcknowledged}"
        )
        // Only purchased orders are forwarded. payCallback is launched on the main dispatcher with
        // jsonString as the orderId, while other states are only logged.
        handlePurchase.let { purchase ->
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                GlobalScope.launch(Dispatchers.Main) {
                    payCallback(purchase, purchase.skus[0], jsonString, purchase.purchaseTime)
                }
            }
        }
    }
}
