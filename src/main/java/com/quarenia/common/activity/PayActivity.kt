/*
 * Runs a recharge flow: it reads the coin balance and target from the launching intent, shows a
 * recharge dialog, and when the user picks a package it asks the app server for an order and sends
 * it to Paytm, Google Play Billing or a web payment page. Google purchases reach payCallback from
 * the billing listener. payCallback reports each purchase to the server's callback URL, retries
 * every three seconds and stores a failed report so that consumePurchaseFail can send it again on
 * the next dialog open or order. Paytm results come in through the transaction callback, which
 * sets payError, and through onActivityResult, and onResume turns a pending payError into a
 * feedback dialog. A successful top-up posts an update_coin event and finishes the activity.
 */
package com.quarenia.common.activity

import android.os.Bundle
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.blankj.utilcode.util.GsonUtils
import com.gyf.immersionbar.ImmersionBar
import com.paytm.pgsdk.PaytmOrder
import com.paytm.pgsdk.PaytmPaymentTransactionCallback
import com.paytm.pgsdk.PaytmUtility
import com.paytm.pgsdk.TransactionManager
import com.quarenia.common.base.BasePermissionsActivity
import com.quarenia.common.base.CommonBottomDialogFragment
import com.quarenia.common.billing.BillingListenerTag
import com.quarenia.common.billing.GoogleBillingUtil
import com.quarenia.common.billing.GooglePayCacheUtils
import com.quarenia.common.billing.OnBillingListener
import com.quarenia.common.eventbus.BaseEventBus
import com.quarenia.common.fragment.RechargeDialogFragment
import com.quarenia.common.model.UserModel
import com.quarenia.common.network.entity.GoogleCallBackBean
import com.quarenia.common.network.entity.GoogleCallBackFailBean
import com.quarenia.common.network.model.BaseActionEvent
import com.quarenia.common.network.model.GlobalModel
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.EventPointUtil
import com.quarenia.common.utils.FaceBookEventUtil
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.SpUtils
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.widget.LoadingView
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class PayActivity : BasePermissionsActivity() {

    /**
     * Created once and reused, so onNewIntent can refresh a dialog that is already showing instead
     * of adding a second one.
     */
    private val mRechargeDialogFragment by lazy { RechargeDialogFragment() }
    /**
     * Set when a web-page payment is opened; onResume clears it and posts update_coin so the
     * balance is refreshed when the user returns.
     */
    var isInPayMode = false
    /**
     * Assigned in initGoogleBilling during onCreate; onResume, onDestroy, payGoogle and the
     * success branch of payCallback all read it, so nothing may touch it before that assignment.
     */
    private lateinit var billingUtil: GoogleBillingUtil
    /**
     * Holds the balance from the intent until a package is chosen, then the coin count of that
     * package, which is the value passed to topUP.
     */
    var mCoins = 0
    var mFirstRecharge = false
    var mPrice = 0//支付的金额
    var needCoins = 0
    /**
     * Raised by the Paytm failure callbacks and cleared only by a TXN_SUCCESS response; onResume
     * uses it to decide whether to show the failure dialog.
     */
    private var payError = false
    /**
     * Set from the server order in submit and passed with the Google purchase; it starts empty in
     * a new activity instance.
     */
    var jsonString = ""//谷歌订单编号
    /**
     * Also saved under "callback_url", because this field starts empty after the activity is
     * recreated and a replayed report still needs the URL.
     */
    var googleCallBackUrl = "" //谷歌支付结果的回调地址
    /**
     * Mirrors the saved "google_pay_callback_num" retry counter, where -1 means no failed report
     * is pending.
     */
    private var callbackNum = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isImmersionBarEnabled()) initImmersionBar(false)
        // A missing extra or a null intent falls back to 0 or false.
        mCoins = intent?.getIntExtra("coins", 0) ?: 0
        needCoins = intent?.getIntExtra("needCoins", 0) ?: 0
        mFirstRecharge = intent?.getBooleanExtra("firstRecharge",false) ?: false
        // initView runs before initGoogleBilling; a replay it starts reaches billingUtil only
        // after the server answers, inside a lifecycle coroutine that cannot resume before
        // onCreate has returned.
        initView()
        initGoogleBilling()
    }

    fun initImmersionBar(isDarkFont: Boolean){
        ImmersionBar.with(this).statusBarDarkFont(isDarkFont, 0.3f).init()
    }

    /**
     * Sends any unreported Google purchase again first, then sets up the dialog with the coins
     * still needed and a callback that starts an order.
     */
    fun initView(){
        consumePurchaseFail()
        // Example: needCoins 100 with a balance of 30 shows 70; a balance of 150 gives -50, which
        // is clamped to 0; on a first recharge the balance is ignored and 100 is shown.
        val showCoins = if (mFirstRecharge) needCoins else (needCoins - mCoins)
        mRechargeDialogFragment.setData(if (showCoins <= 0) 0 else showCoins, mCoins,object :
            RechargeDialogFragment.OnRechargeClick {
            override fun submitOrder(skuId: Int, price: Int, payMode: String, coins: Int) {
                // Each order runs the replay again so a pending report is retried before a new
                // purchase, then stores the package price and coins that payCallback and topUP
                // use.
                consumePurchaseFail()
                mPrice=price
                mCoins=coins
                submit(skuId, payMode)
            }
        })
        // Refreshes the dialog if it is already attached instead of showing the same fragment a
        // second time.
        if (mRechargeDialogFragment.isAdded) {
            mRechargeDialogFragment.setUI()
        } else {
            mRechargeDialogFragment.show(supportFragmentManager, "")
        }
    }

    /**
     * Reads the same extras as onCreate and rebuilds the dialog; a null intent leaves the current
     * state and dialog as they are.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            mCoins = it.getIntExtra("coins", 0)
            needCoins = it.getIntExtra("needCoins", 0)
            mFirstRecharge = it.getBooleanExtra("firstRecharge",false)
            initView()
        }
    }

    //重新通知app服务器上次未成功回调的谷歌支付结果
    private fun consumePurchaseFail(){
        // Checks two replay sources in order: first the serialized fail bean that payCallback
        // stores after its first failed report, and only when that is empty, the cache
        // GooglePayCacheUtils keeps from just before each report. A successful report writes
        // "google_billing_fail" back to empty, so an empty value means nothing is waiting.
        val failPayInfo = SpUtils.get("google_billing_fail","").toString()
        if (failPayInfo.isNotEmpty()){
            val googleCallBackFailBean = GsonUtils.fromJson(failPayInfo,
                GoogleCallBackFailBean::class.java)
            payCallback(
                googleCallBackFailBean.purchase,
                googleCallBackFailBean.sku,
                googleCallBackFailBean.orderId,
                googleCallBackFailBean.payTime
            )
        }else if (GooglePayCacheUtils.isNeedToHandleLastPayCallBack()){
            // A null cache entry means nothing is replayed.
            val payInfo = GooglePayCacheUtils.getLastCallBackPayInfo()
            payInfo?.let {
                PointEventHelper.insertEvent("A06017", "PayActivity", true,
                    Pair("data", "start retry notify app server pay result: $jsonString, userId: ${UserModel.getInstance().userUid}"))
                payCallback(it.purchase,it.sku,it.orderId,it.payTime)
            }
        }
    }


    /**
     * Configures the shared GoogleBillingUtil before building it. The first array holds one-time
     * product ids and the second the subscription id, and purchases are acknowledged
     * automatically. build returns the instance bound to this activity through
     * OnMyBillingListener.
     */
    fun initGoogleBilling() {
        GoogleBillingUtil.isDebug(false)
        GoogleBillingUtil.setSkus(
            arrayOf(
                "trendo05",
                "trendo06",
                "trendo01",
                "trendo02",
                "trendo03",
                "trendo04"
            ), arrayOf("weekly")
        )//SkuType.INAPP非订阅，SkuType.SUBS订阅(BillingClient.SkuType.INAPP, BillingClient.SkuType.SUBS)
        //是否开启自动确认购买，不开启自确认，自己去消耗订单，但是自动处理的好处是消耗失败会自动重新消耗
        GoogleBillingUtil.setIsAutoAcknowledgePurchase(true)
        val builder = GoogleBillingUtil.getInstance().addOnBillingListener(
            this,
            OnMyBillingListener()
        ).build(
            this
        )
        billingUtil = builder
    }

    /**
     * Asks the server for an order and routes it by payMode; a null order ends silently. Because
     * the block runs in lifecycleScope, it is cancelled when the activity is destroyed.
     */
    private fun submit(skuId:Int,payMode:String) {
        lifecycleScope.launchWhenCreated {
            // 创建订单
            GlobalModel.submitOrder(
                this@PayActivity,
                skuId,
                payMode
            )?.let {
                if (payMode == GlobalModel.PayMode.PAY_TM.name) {
                    pay(it.getPaytmOrder())
                } else if(payMode == GlobalModel.PayMode.GOOGLE_PLAY_BILLING.name){
                    // The order id and callback URL are kept for the Google flow, where payGoogle
                    // and payCallback read them.
                    jsonString = it.orderId
                    googleCallBackUrl = it.callbackUrl
                    // Saved so that payCallback can recover the URL after the activity is
                    // recreated.
                    googleCallBackUrl.apply {
                        SpUtils.put("callback_url", this)
                    }

                    payGoogle(it.sku)
                } else {
                    // The web route finishes outside this activity's callbacks, so the order code
                    // and coins are saved to preferences before the page event is posted.
                    SpUtils.put("upis_order_code", it.orderId)
                    SpUtils.put("upis_order_coins", mCoins)
                    payOther(it.redirectUrl)
                }
            }
        }
    }

    /**
     * Only posts the URL on EventBus; the flag makes onResume ask for a coin refresh when the user
     * returns, whether or not the payment went through.
     */
    private fun payOther(url: String) {
        isInPayMode =true
        EventBus.getDefault().post(BaseActionEvent("event_web_page", url))
    }

    private fun payGoogle(sku: String) {
        //跳转支付前打点
        PointEventHelper.insertEvent("A06017", "PayActivity", true,
            Pair("data", "start pay: $jsonString, userId: ${UserModel.getInstance().userUid}"))
        billingUtil.purchaseInApp(this, sku, jsonString)
    }

    /**
     * Builds a Paytm transaction whose callback records failures in payError for onResume, then
     * starts it with request code 9987, the same code onActivityResult checks.
     */
    private fun pay(paytmOrder: PaytmOrder) {
        val transactionManager =
            TransactionManager(paytmOrder, object : PaytmPaymentTransactionCallback {
                override fun someUIErrorOccurred(p0: String?) {
                    payError = true
                    p0?.let { LogUtils.me("someUIErrorOccurred==${it}") }
                }

                override fun onTransactionCancel(p0: String?, p1: Bundle?) {
                    payError = true
                    p0?.let { LogUtils.me("onTransactionCancel==${it}") }
                    LogUtils.me("onTransactionCancel1==${p1}")
                }

                override fun networkNotAvailable() {
                    payError = true
                    LogUtils.me("networkNotAvailable")
                }

                // Unlike the other failure callbacks, a null message leaves payError unchanged.
                override fun onErrorProceed(p0: String?) {
                    p0?.let {
                        payError = true
                        LogUtils.me("onErrorProceed==${it}")
                    }
                }

                override fun onErrorLoadingWebPage(p0: Int, p1: String?, p2: String?) {
                    payError = true
                    LogUtils.me("onErrorLoadingWebPage0==${p0}")
                    p1?.let { LogUtils.me("onErrorLoadingWebPage1==${it}") }
                    p2?.let { LogUtils.me("onErrorLoadingWebPage2==${it}") }
                }

                override fun clientAuthenticationFailed(p0: String?) {
                    payError = true
                    p0?.let { LogUtils.me("clientAuthenticationFailed==${it}") }
                }

                // Success means the JSON in the "response" string has STATUS equal to TXN_SUCCESS.
                // A missing or empty string changes nothing, and invalid JSON makes the JSONObject
                // constructor throw. Unlike onActivityResult, this path does not finish the
                // activity.
                override fun onTransactionResponse(p0: Bundle?) {
                    p0?.let {
                        LogUtils.me("onTransactionResponse==${it}")
                        if(!TextUtils.isEmpty(it.getString("response"))) {
                            val jsonObject = JSONObject(it.getString("response"))
                            if (jsonObject.has("STATUS") && jsonObject.optString("STATUS") == "TXN_SUCCESS") {
                                FaceBookEventUtil.topUP(mCoins)
                                ToastUtils.showSmallToast("Recharge successfully")
                                EventBus.getDefault().post(BaseEventBus<Any>().apply {
                                    action = "update_coin"
                                })
                                payError = false
                            } else {
                                payError = true
                            }
                        }
                    }
                }

                override fun onBackPressedCancelTransaction() {
                    payError = true
                    LogUtils.me("onBackPressedCancelTransaction")
                }

            })
        // With the Paytm app installed the user chooses web (position 0, app invoke off) or app
        // (any other position); without it the transaction starts at once in the manager's default
        // mode.
        if (PaytmUtility.isPaytmAppInstalled(this)) {
            CommonBottomDialogFragment.instance(
                arrayListOf("Paytm Web", "Paytm App")
            ) { pos, _, view ->
                if(pos==0){
                    EventPointUtil.setEvent(view,"A06012")
                    transactionManager.setAppInvokeEnabled(false)
                }
                else{
                    EventPointUtil.setEvent(view,"A06013")
                    transactionManager.setAppInvokeEnabled(true)
                }
                transactionManager.startTransaction(this, 9987)
            }.showDialog(this)
        } else {
            transactionManager.startTransaction(this, 9987)
        }
    }

    /**
     * Records the failure event with an empty order id, then offers feedback, which posts
     * event_feedback, or giving up, which only records an event; either way the activity stays
     * open.
     */
    private fun paytmFailDialog(){
        PointEventHelper.insertEvent("A06014",null,true,
            Pair("orderId",""))
        CommonBottomDialogFragment.instance(
            "Any Recharge Issue？",
            arrayListOf("Encountered a problem, feedback immediately","I don't want to recharge anymore")
        ) { pos, _, _ ->
            when(pos){
                0 -> {
                    PointEventHelper.insertEvent("A06015",null,true, Pair("orderId",jsonString))
                    EventBus.getDefault().post(BaseActionEvent("event_feedback"))
                }
                1 -> {
                    PointEventHelper.insertEvent("A06016",null,true, Pair("orderId",jsonString))
                }
            }
        }.showDialog(this)
    }

    /**
     * Handles the Paytm result for request code 9987. No data shows the failure dialog. Data with
     * no "response" extra or an empty one just finishes. A JSON response runs the same top-up
     * steps as the callback and finishes on TXN_SUCCESS, and any other status shows the failure
     * dialog.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 9987 && data == null) {
            paytmFailDialog()
        }
        if (requestCode == 9987 && data != null) {
            if (requestCode == 9987 && data.hasExtra("response")) {

                LogUtils.me("nativeSdkForMerchantMessage===${data.getStringExtra("nativeSdkForMerchantMessage")}")
                LogUtils.me("response===${data.getStringExtra("response")}")

                if(!TextUtils.isEmpty(data.getStringExtra("response"))) {
                    // Invalid JSON in the extra makes this constructor throw.
                    val jsonObject = JSONObject(data.getStringExtra("response"))
                    if (jsonObject.has("STATUS") && jsonObject.optString("STATUS") == "TXN_SUCCESS") {
                        FaceBookEventUtil.topUP(mCoins)
                        ToastUtils.showSmallToast("Recharge successfully")
                        EventBus.getDefault().post(BaseEventBus<Any>().apply {
                            action = "update_coin"
                        })
                        payError = false
                        finish()
                    } else {
                        paytmFailDialog()
                    }
                }else{
                    finish()
                }
            } else {
                finish()
            }
        }
    }

    /**
     * Reports one Google purchase to the server callback URL. The purchase is cached in
     * GooglePayCacheUtils before the network call so that a restart can replay it, and a loading
     * view stays up until success or the last failure.
     */
    private fun payCallback(purchase: Purchase, sku: String, orderId: String, payTime: Long) {
        // An empty order id ends the call before any loading view or cache write, which happens
        // whenever a caller passes a jsonString that is still empty.
        if (TextUtils.isEmpty(orderId)) return
        LoadingView.addView(this, "")
        val callBackUrl = SpUtils.get("callback_url", "").toString()
        // The in-memory URL takes priority; the saved one is used only when this instance has
        // none, as after a restart.
        if (googleCallBackUrl.isEmpty() && callBackUrl.isNotEmpty()) {
            googleCallBackUrl = callBackUrl
        }
        //执行通知app服务器付款结果前缓存一份数据，以便断网重启时重新告知app服务器
        GooglePayCacheUtils.onGooglePayCallBackSuc(purchase,sku,jsonString,purchase.purchaseTime)


        PointEventHelper.insertEvent("A06017","PayActivity",true,
            Pair("data","notify app server: $jsonString, userId: ${UserModel.getInstance().userUid}"))
        //以下对象仅用于记录回调失败时的数据，方便下次直接读取重发
        val googleCallBackFailBean = GoogleCallBackFailBean()
        googleCallBackFailBean.apply {
            this.purchase = purchase
            this.sku = sku
            this.orderId = orderId
            this.payTime = payTime
        }

        // The request carries the Play receipt (originalJson and signature) and the stored price
        // mPrice; the fail bean above keeps only the arguments needed to call payCallback again.
        val googleCallBackBean = GoogleCallBackBean()
        googleCallBackBean.apply {
            this.orderId = orderId
            payAmount = mPrice
            this.payTime = payTime
            signedData = purchase.originalJson
            signature = purchase.signature
        }

        // The result is handled in lifecycleScope, so a server reply that arrives after the
        // activity is destroyed is not processed.
        lifecycleScope.launchWhenCreated {
            GlobalModel.googlePayCallback(
                this@PayActivity, googleCallBackUrl, googleCallBackBean
            )?.let { success ->
                if (success) {
                    PointEventHelper.insertEvent("A06017","PayActivity",true,
                        Pair("data","notify app server suc: $jsonString, userId: ${UserModel.getInstance().userUid}"))
                    // Success clears every replay marker: the GooglePayCacheUtils cache, the
                    // serialized fail bean and the retry counter, so consumePurchaseFail finds
                    // nothing next time.
                    GooglePayCacheUtils.onAppServerCallBackSuc()
                    FaceBookEventUtil.topUP(mCoins)
                    SpUtils.put("google_billing_fail", "")
                    SpUtils.put("google_pay_callback_num", -1)
                    LoadingView.removeView()
                    // One-time products are consumed through the billing util so they can be
                    // bought again; subscriptions only get a toast.
                    val skuType = billingUtil.getSKUType(sku)
                    if (skuType == "inapp") {
                        ToastUtils.showSmallToast("Successful inApp")
                        billingUtil.submitConsumeOrAcknowledge(
                            billingUtil.getTag(this@PayActivity),
                            purchase,
                            true,
                            true
                        )
                    } else if (skuType == "subs") {
                        ToastUtils.showSmallToast("Successful subs")
                    }
                    EventBus.getDefault().post(BaseEventBus<Any>().apply {
                        action = "update_coin"
                    })
                    finish()
                } else {
                    PointEventHelper.insertEvent("A06017","PayActivity",true,
                        Pair("data","notify app server fail: $jsonString, userId: ${UserModel.getInstance().userUid}"))
                    // Trace of the retry counter: the first failure reads -1, stores the fail bean
                    // and sets 1, and the next two failures move it to 2 and then 3, each time
                    // scheduling another attempt. A failure that reads 3 shows the error toast,
                    // resets the counter to -1 and schedules nothing. That makes four reports,
                    // three seconds apart, and the fail bean is kept so the next
                    // consumePurchaseFail sends it again.
                    callbackNum = SpUtils.get("google_pay_callback_num", -1) as Int
                    when(callbackNum){
                        -1 -> {
                            //第一次失败，将失败信息缓存至本地
                            SpUtils.put("google_billing_fail", GsonUtils.toJson(googleCallBackFailBean))
                            SpUtils.put("google_pay_callback_num",1)
                        }
                        1 -> {
                            SpUtils.put("google_pay_callback_num",2)
                        }
                        2 -> {
                            SpUtils.put("google_pay_callback_num",3)
                        }
                        3 -> {
                            LoadingView.removeView()
                            ToastUtils.showLongToast("Purchase failure, please contact customer service!")
                            SpUtils.put("google_pay_callback_num",-1)
                            return@let
                        }

                    }

                    // The retry calls payCallback again on the main thread after three seconds,
                    // which caches the purchase again and adds another loading view.
                    Flowable.timer(3L,TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnComplete {
                            payCallback(purchase,sku,orderId,payTime)
                        }
                        .subscribe()
                }
            }
        }
    }

    /**
     * Only logs the subscription count; by its own messages 0 means no valid subscription and -1 a
     * failed query.
     */
    private fun checkSubs() {
        val size = billingUtil.getPurchaseSizeSubs(this)
        when (size) {
            0 -> {
                LogUtils.e("9526", "有效订阅数:0(无有效订阅)")
            }
            -1 -> {
                LogUtils.e("9526", "有效订阅数:-1(查询失败)")
            }
            else -> {
                LogUtils.e("9526", "有效订阅数:${size}(具备有效订阅)")
            }
        }
    }


    /**
     * Checks flags raised while another screen was in front: a Paytm failure shows the feedback
     * dialog once, and a return from the web payment posts update_coin once. Both flags are
     * cleared first so a later resume does not repeat them. billingUtil.onResume runs on every
     * resume.
     */
    override fun onResume() {
        super.onResume()
        if(payError){
            payError = false
            paytmFailDialog()
        }
        if(isInPayMode){
            isInPayMode = false
            EventBus.getDefault().post(BaseEventBus<Any>().apply {
                action = "update_coin"
            })
        }
        billingUtil.onResume(this)
    }

    /**
     * Releases this activity from billingUtil, then ends the shared billing connection through the
     * static call.
     */
    override fun onDestroy() {
        super.onDestroy()
        billingUtil.onDestroy(this)
        GoogleBillingUtil.endConnection()
    }

    //查询全部历史未消耗的商品
    private fun queryPurchasesHistory() {
        // Only logs what the billing util returns; a null result logs null for both the list and
        // its size.
        val results = billingUtil.queryPurchasesInApp(this)
        LogUtils.e(
            "9526", "queryPurchasesHistory results:${results}" +
                    " size: ${results?.size} "
        )
    }

    //处理已购买但未确认的历史订单
    private fun handlePurchaseHistory(handlePurchase: Purchase) {

        LogUtils.e("9526", "handlePurchaseHistory $handlePurchase" +
                " handlePurchase.purchaseState: ${handlePurchase.purchaseState}" +
                " isAcknowledged: ${handlePurchase.isAcknowledged}")
        if (handlePurchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            //重试订单若未确认，则上传回调
            GlobalScope.launch(Dispatchers.Main) {
                if (!handlePurchase.isAcknowledged) {
                    val oldPayFailureInfo = SpUtils.get("google_billing_fail","").toString()
                    if (oldPayFailureInfo.isNotEmpty()){
                        consumePurchaseFail()
                        return@launch
                    }
                    handlePurchase.accountIdentifiers?.obfuscatedAccountId?.let {

                        payCallback(handlePurchase,
                            handlePurchase.skus[0],it,
                            handlePurchase.purchaseTime
                        )
                    }
                }
            }
        }
    }

    /**
     * Receives GoogleBillingUtil callbacks for this activity. Purchased orders go to payCallback,
     * and the Boolean return values go back to the billing util.
     */
    private inner class OnMyBillingListener : OnBillingListener() {

        //内购服务连接成功
        override fun onInitSuccess(isCurrent: Boolean) {
            LogUtils.e("9526","内购服务初始化完成")
            checkSubs()//订阅验证需求
        }

        //读取商品成功(isCurrent:布尔值，当前SKU是否属于当前配置项，可以根据Tag进行筛选)
        override fun onQuerySuccess(
            skuType: String,
            list: List<SkuDetails>,
            isCurrent: Boolean
        ) {
            // Queries that do not belong to the current configuration are ignored; the log lists
            // one "sku,price" line per product.
            if (!isCurrent) return
            val buffer = StringBuffer()
            buffer.append("Query purchase details information success($skuType):\n")
            list.forEachIndexed { index, skuDetails ->
                buffer.append(
                    String.format(
                        Locale.getDefault(),
                        "%s,%s",
                        skuDetails.sku,
                        skuDetails.price
                    )
                )
                // Example: for two products the log reads the header, then "a,p1", a newline and
                // "b,p2", with no newline at the end because the separator is skipped after the
                // last index.
                if (index != list.size - 1) buffer.append("\n")
            }
            LogUtils.d("9526", buffer.toString())
        }

        //重试订单和未消耗历史订单
        override fun onRecheck(
            skuType: String,
            purchase: Purchase,
            isEnd: Boolean,
            isCurrent: Boolean
        ): Boolean {
            // Handles orders the billing util finds unprocessed. A purchased one is reported with
            // jsonString as its order id, so in an activity that has not yet submitted a Google
            // order, payCallback stops at its empty-id check. Returns false only for the sku
            // "noads".
            val buffer = StringBuffer()
            // Only the first product id of the purchase is used; any others are ignored.
            val skuText = purchase.skus[0]
            buffer.append("Unprocessed order detected($skuType):$skuText(${getPurchaseStateText(purchase.purchaseState)})")
            when (purchase.purchaseState) {
                Purchase.PurchaseState.PURCHASED -> {
                    PointEventHelper.insertEvent("A06017","PayActivity",true,
                        Pair("data","google pay callback suc: $jsonString, userId: ${UserModel.getInstance().userUid}"))
                    buffer.append("Successful purchase")
                    payCallback(purchase, skuText,jsonString,purchase.purchaseTime)
                }
                Purchase.PurchaseState.PENDING -> {
                    ToastUtils.showSmallToast("Pending order:$skuText")
                }
                else -> {
                    //可能异常情况，无此状态。
                    buffer.append("Not paid yet")
                }
            }
            LogUtils.d("9526", buffer.toString())
            return skuText != "noads"
        }

        //购买请求成功(购买是异步的，如果成功，这里会提前回调)
        override fun onPurchaseSuccess(purchase: Purchase, isCurrent: Boolean): Boolean {
            // Uses the same state handling as onRecheck but records no start event, and appends
            // the sku after the state text in the log.
            val buffer = StringBuffer()
            val skuText = purchase.skus[0]
            when (purchase.purchaseState) {
                Purchase.PurchaseState.PURCHASED -> {
                    buffer.append("Successful purchase")
                    payCallback(purchase, skuText,jsonString,purchase.purchaseTime)
                }
                Purchase.PurchaseState.PENDING -> {
                    ToastUtils.showSmallToast("Pending order:$skuText")
                }
                else -> {
                    //可能异常情况，无此状态。
                    buffer.append("Not paid yet")
                }
            }
            LogUtils.d(
                "9526",
                buffer.append(String.format(Locale.getDefault(), "%s \n", purchase.skus[0]))
                    .toString()
            )
            return skuText != "noads"
        }

        //购买商品回调
        override fun onPurchaseResponse(purchase: Purchase, isCurrent: Boolean): Boolean {
            val skuText = purchase.skus[0]
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                ToastUtils.showSmallToast("Successful purchase")
                purchase.accountIdentifiers?.obfuscatedAccountId?.let {
                    payCallback(purchase, skuText,it,purchase.purchaseTime)
                }
            } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                ToastUtils.showSmallToast("Pending order")
            }
            return true
        }

        //付费商品被消费成功（仅非订阅商品）
        override fun onConsumeSuccess(token: String, isCurrent: Boolean) {
            LogUtils.d("9526", "消耗商品成功:$token")
        }

        //确认购买商品成功
        override fun onAcknowledgePurchaseSuccess(isCurrent: Boolean) {
            LogUtils.d("9526", "确认购买商品成功")
        }

        //操作失败（responseCode：BillingResponseCode错误码）
        override fun onFail(tag: BillingListenerTag, responseCode: Int, isCurrent: Boolean){
            // Only PURCHASE failures get a response, matched by enum name: code 7 starts the
            // history query, and every other code is only logged.
            LogUtils.e(
                "9526",
                "操作失败:tag=${tag.name},responseCode=$responseCode"
            )
            if (tag.name == BillingListenerTag.PURCHASE.name){
                when(responseCode){
                    7 -> {
                        //尝试购买时提示ITEM_ALREADY_OWNED,则查询历史订单
                        queryPurchasesHistory()
                    }
                }
            }
        }

        //其它异常
        override fun onError(tag: BillingListenerTag, isCurrent: Boolean){
            LogUtils.e(
                "9526",
                "发生错误:tag=${tag.name}"
            )
            // Any PURCHASE error runs the history query, whatever caused it.
            if (tag.name == BillingListenerTag.PURCHASE.name){
                //购买出错时查询历史订单
                queryPurchasesHistory()
            }
        }

        /**
         * Gives a readable state name for the log; any value not listed becomes "Unknown".
         */
        private fun getPurchaseStateText(state: Int): String {
            return when (state) {
                Purchase.PurchaseState.PENDING -> {
                    "PENDING"
                }
                Purchase.PurchaseState.PURCHASED -> {
                    "PURCHASED"
                }
                Purchase.PurchaseState.UNSPECIFIED_STATE -> {
                    "UNSPECIFIED_STATE"
                }
                else -> "Unknown"
            }
        }
    }

    /**
     * Always true, so onCreate always sets up the immersion bar with a light status-bar font
     * (isDarkFont false).
     */
    fun isImmersionBarEnabled(): Boolean {
        return true
    }

}
