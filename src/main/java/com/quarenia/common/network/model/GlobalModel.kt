/*
 * Turns one-shot RxJava requests to GlobalApiService into suspend functions covering recharge
 * ranges, log upload, order submission and query, sensitive-word checks, the pay switch, payment
 * verification, link-mic lists and service accounts. Each network function creates the service
 * through NetWorkManager, applies WeakObservableTransformer, and subscribes with a BaseObserver
 * whose doOnNext or doOnError resumes the suspendCoroutine continuation. Failures are not thrown;
 * they come back as null, false or a placeholder BaseResponse, so callers must check the result.
 * No state is kept between calls.
 */
package com.quarenia.common.network.model

import android.content.Context
import com.google.gson.Gson
import com.quarenia.common.model.BeanKeywordPost
import com.quarenia.common.model.BeanOrderPay
import com.quarenia.common.model.BeanPaySwitch
import com.quarenia.common.model.BeanRecharge
import com.quarenia.common.model.LiveLinkInfo
import com.quarenia.common.model.OrderRechargeBean
import com.quarenia.common.model.ServiceAccountBean
import com.quarenia.common.network.HttpNetCode
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.api.GlobalApiService
import com.quarenia.common.network.base.BaseResponse
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.base.BaseResponsesAsList
import com.quarenia.common.network.entity.GoogleCallBackBean
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.RequestParamUtil
import com.quarenia.common.utils.SpUtils
import com.quarenia.common.utils.ToastUtils
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Has no fields; every function builds its own service and observer and suspends the caller until
 * that observer reports.
 */
object GlobalModel {

    /**
     * 获取充值指定充值范围
     */
    @Suppress("DeferredResultUnused")
    suspend fun getRechargeInfo(): List<BeanRecharge>? = suspendCoroutine { continuation ->
        NetWorkManager.create(GlobalApiService::class.java).getCoinRechargeRange()
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponsesAsList<BeanRecharge>>() {

                // Data is passed on only when the code is 200 and data is present. A 200 with null
                // data resolves to null, the same as a server error. An empty list is returned as
                // an empty list.
                override fun doOnNext(responses: BaseResponsesAsList<BeanRecharge>) {
                    if (responses.code == 200 && responses.data != null) {
                        continuation.resume(responses.data)
                    } else continuation.resume(null)
                }

                // A transport or parsing error is logged under the tag "rechargeInfo" and also
                // resolves to null.
                override fun doOnError(t: Throwable, isNull: Boolean){
                    LogUtils.e("rechargeInfo", "${t.message}")
                    continuation.resume(null)
                }
            }).disposable()
    }

    /**
     * 上传日志
     */
    @Suppress("DeferredResultUnused")
    suspend fun sendLogs(logs: List<String>): Boolean = suspendCoroutine { continuation ->
        val map = HashMap<String, Any>()
        // The whole list goes in under the single key "logObjs", and RequestParamUtil.toBody turns
        // the map into the request body.
        map["logObjs"] = logs
        NetWorkManager.create(GlobalApiService::class.java).acceptLogHandler(RequestParamUtil.toBody(map))
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponse>() {

                override fun doOnNext(responses: BaseResponse) {
                    // Success is checked against HttpNetCode.SUCCESS rather than a literal 200.
                    // Any other code gives false.
                    if (responses.code == HttpNetCode.SUCCESS) {
                        LogUtils.event("logs send successful")
                        continuation.resume(true)
                    } else {
                        LogUtils.event("logs send fail")
                        continuation.resume(false)
                    }
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    // A network error counts as failure, just like a non-success code, so callers
                    // see only true or false.
                    continuation.resume(false)
                    LogUtils.event("logs send fail:${t.message}")
                }
            }).disposable()
    }


    @Suppress("DeferredResultUnused")
    suspend fun submitOrder(context: Context, skuId: Int, payMode: String): BeanOrderPay? {
        // A skuId of 0 means no amount was chosen. The user gets a toast, no request is sent, and
        // null is returned without suspending.
        val orderPay: BeanOrderPay? = if (skuId == 0) {
            ToastUtils.showSmallToast("Select recharge amount")
            null
        } else {
            suspendCoroutine { continuation ->
                val installTime = SpUtils.get("install_time", "").toString()
                NetWorkManager.create(GlobalApiService::class.java)
                    .submitOrder(skuId, payMode, installTime)
                    .compose(WeakObservableTransformer())
                    .subscribeWith(object : BaseObserver<BaseResponses<BeanOrderPay>>(context, true) {

                        // An order is returned only for code 200 with non-null data. It is logged
                        // under "testPay" before resuming.
                        override fun doOnNext(responses: BaseResponses<BeanOrderPay>) {
                            if (responses.code == 200 && responses.data != null) {
                                LogUtils.e("testPay", responses.data.toString())
                                continuation.resume(responses.data!!)
                            } else continuation.resume(null)
                        }

                        // On error the message is logged under "submitOrder" and the caller gets
                        // null, the same as for a rejected order.
                        override fun doOnError(t: Throwable, isNull: Boolean){
                            LogUtils.e("submitOrder", "${t.message}")
                            continuation.resume(null)
                        }
                    }).disposable()
            }
        }
        return orderPay
    }

    /**
     * 支付查询订单充值结果
     */
    suspend fun orderQuery(orderCode: String): OrderRechargeBean? = suspendCoroutine { continuation ->
        NetWorkManager.create(GlobalApiService::class.java).queryOrder(orderCode)
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponses<OrderRechargeBean>>() {

                override fun doOnNext(responses: BaseResponses<OrderRechargeBean>) {
                    // Success here is judged by isSucceed rather than by comparing the code, and
                    // data must also be non-null.
                    if (responses.isSucceed && responses.data != null) {
                        continuation.resume(responses.data)
                    } else continuation.resume(null)
                }

                // Errors resolve to null without logging, so a failed query looks the same as one
                // that returned no data.
                override fun doOnError(t: Throwable, isNull: Boolean){
                    continuation.resume(null)
                }
            }).disposable()
    }

    /**
     * 评论屏蔽词检测
     */
    @Suppress("DeferredResultUnused")
    suspend fun containSensitiveWord(postBean: BeanKeywordPost): BaseResponse = suspendCoroutine { continuation ->
        NetWorkManager.create(GlobalApiService::class.java).containSensitiveWord(RequestParamUtil.toBody(Gson().toJson(postBean)))
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponse>() {

                override fun doOnNext(responses: BaseResponse) {
                    // Code 110 resumes with the response; when the post does not have
                    // SEARCH_STATUS the server message is also shown as a toast.
                    if (responses.code == HttpNetCode.SENSITIVE_WORD) {
                        // Both branches resume with the same response object, so callers always
                        // receive it for code 110. The only difference is whether the message is
                        // shown as a toast.
                        if (postBean.status == BeanKeywordPost.SEARCH_STATUS) {
                            continuation.resume(responses)
                        } else {
                            ToastUtils.showSmallToast(responses.msg)
                            continuation.resume(responses)
                        }
                    } else continuation.resume(responses)
                }

                // A network error resolves to BaseResponse(0, "", ""), so the code never equals
                // HttpNetCode.SENSITIVE_WORD. A caller that only checks for that code lets the
                // post through.
                override fun doOnError(t: Throwable, isNull: Boolean){
                    continuation.resume(BaseResponse(0, "", ""))
                }

            }).disposable()
    }


    /**
     * 是否开启支付方式
     */
    suspend fun paySwitch() :BeanPaySwitch? = suspendCoroutine { continuation ->
        NetWorkManager.create(GlobalApiService::class.java).getPayEnabled()
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponses<BeanPaySwitch>>() {

                override fun doOnNext(responses: BaseResponses<BeanPaySwitch>) {
                    // The switch settings are returned only for code 200 with data present.
                    // Anything else gives null, which callers must handle.
                    if (responses.code == 200 && responses.data != null) {
                        continuation.resume(responses.data!!)
                    } else continuation.resume(null)
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    LogUtils.e("paySwitch", "${t.message}")
                    continuation.resume(null)
                }
            }).disposable()
    }

    /**
     * 支付结果网络校验回调
     */
    @Suppress("DeferredResultUnused")
    suspend fun googlePayCallback(context: Context, url: String, postBean: GoogleCallBackBean) :Boolean =
        suspendCoroutine { continuation ->
            NetWorkManager.create(GlobalApiService::class.java).googlePayCallback(url, RequestParamUtil.toBody(Gson().toJson(postBean)))
                .compose(WeakObservableTransformer())
                .subscribeWith(object : BaseObserver<BaseResponse>() {
                    // The url argument is passed to the service call together with postBean
                    // serialized to JSON by Gson.
                    override fun doOnNext(responses: BaseResponse){
                        // The outcome depends only on isSuccess. This is a different property from
                        // the isSucceed used by orderQuery and the list calls.
                        if (responses.isSuccess) continuation.resume(true)
                        else continuation.resume(false)
                    }

                    // An error is logged under "googlePayCallback" and reported as false, the same
                    // as a failed verification.
                    override fun doOnError(t: Throwable, isNull: Boolean) {
                        LogUtils.e("googlePayCallback", "${t.message}")
                        continuation.resume(false)
                    }
                }).disposable()
        }

    /**
     * 获取连麦数据
     */
    suspend fun getLinkMicList(liveUserId :String?) :List<LiveLinkInfo>? =
        suspendCoroutine { continuation ->
            NetWorkManager.create(GlobalApiService::class.java).getLinkMicList(liveUserId)
                .compose(WeakObservableTransformer())
                .subscribeWith(object : BaseObserver<BaseResponsesAsList<LiveLinkInfo>>() {
                    // Unlike the other list calls, only isSucceed is checked. A successful
                    // response with null data also resolves to null, so null can mean either
                    // failure or no data.
                    override fun doOnNext(responses: BaseResponsesAsList<LiveLinkInfo>){
                        if (responses.isSucceed) continuation.resume(responses.data)
                        else continuation.resume(null)
                    }

                    // The liveUserId may be null and is forwarded as is. Errors resolve to null
                    // silently.
                    override fun doOnError(t: Throwable, isNull: Boolean) {
                        continuation.resume(null)
                    }
                }).disposable()
        }


    /**
     * 请求客服信息
     */
    suspend fun getServiceAccount(): List<ServiceAccountBean?>? = suspendCoroutine { continuation ->
        NetWorkManager.create(GlobalApiService::class.java).getServiceAccount()
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponsesAsList<ServiceAccountBean>>() {

                override fun doOnNext(responses: BaseResponsesAsList<ServiceAccountBean>) {
                    // A non-success response and a network error both show the same long toast
                    // before returning null. The user sees the connection message even when the
                    // server answered with an error.
                    if (responses.isSucceed && responses.data != null) {
                        continuation.resume(responses.data)
                    } else {
                        ToastUtils.showLongToast("Please check your network connection")
                        continuation.resume(null)
                    }
                }

                override fun doOnError(t: Throwable, isNull: Boolean){
                    ToastUtils.showLongToast("Please check your network connection")
                    continuation.resume(null)
                }
            }).disposable()
    }

    /**
     * 支付类型
     */
    enum class PayMode {
        /**
         * submitOrder receives the pay mode as a plain String rather than as this enum.
         */
        INNER, PAY_TM, GOOGLE_PLAY_BILLING, IN_PAY, D_LOCAL, O_RECHARGE, A_RECHARGE
    }
}
