/*
 * Wraps the order, withdrawal and transaction calls of OrderApiService so that screens get plain
 * results instead of Rx streams. Four methods use suspendCoroutine, so the caller suspends until
 * the observer resumes. They resume with data when the server code is 200 and with null on any
 * other code or on error, so callers never see an exception. getRankH5Url is the exception to this
 * pattern and reports through a callback instead. Each method handles toasts and logging its own
 * way, so callers must not assume a message was shown.
 */
package com.branotia.shots.video.model

import android.content.Context

import com.branotia.shots.video.module.mine.model.BeanBill
import com.branotia.shots.video.module.mine.model.BeanWithDraw
import com.branotia.shots.video.network.api.OrderApiService
import com.branotia.shots.video.util.CutString
import com.quarenia.common.model.BeanCoins
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.base.BaseResponse
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.base.BaseResponsesAsList
import com.quarenia.common.network.base.BaseResponsesList
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.RequestParamUtil
import com.quarenia.common.utils.ToastUtils

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Holds no fields; each call builds a fresh service through NetWorkManager.create and subscribes
 * once.
 */
object OrderModel {

    /**
     * 提现申请
     */
    suspend fun applyWithDraw(
        context: Context,
        diamonds: Int,
        account: String,
        phone: String,
        realName: String,
        idNo: String,
        idFrontImg: String,
        idBackImg: String
    ) =
        suspendCoroutine<BaseResponse?> {
            // The map keys are sent as given through RequestParamUtil.toBody, so renaming one
            // changes the request field.
            val map = HashMap<String, Any>()
            map["diamonds"] = diamonds
            map["account"] = account
            map["realName"] = realName
            map["idNo"] = idNo
            map["phone"] = phone

            // Only the two ID image URLs pass through CutString.cutCdnUrl; every other field is
            // sent unchanged.
            map["idFrontImg"] = CutString.cutCdnUrl(idFrontImg)
            map["idBackImg"] = CutString.cutCdnUrl(idBackImg)

            NetWorkManager.create(OrderApiService::class.java)
                .applyWithDraw(RequestParamUtil.toBody(map))
                .compose(WeakObservableTransformer())
                .subscribeWith(object : BaseObserver<BaseResponse>(context, true) {
                    override fun doOnNext(responses: BaseResponse) {
                        // The whole BaseResponse is returned on success so the caller can read msg
                        // and data. On a non-200 code the server msg is toasted and null is
                        // returned, so null alone signals failure.
                        if (responses.code == 200) {
                            it.resume(responses)
                        } else {
                            ToastUtils.showSmallToast(responses.msg)
                            it.resume(null)
                        }
                    }

                    // A request or parse failure toasts the exception message and also resumes
                    // with null rather than throwing.
                    override fun doOnError(t: Throwable, isNull: Boolean) {
                        ToastUtils.showSmallToast(t.message)
                        it.resume(null)
                    }
                }).disposable()
        }

    /**
     * Resumes with the response's data field, which can itself be null even when the code is 200.
     */
    suspend fun getLastApplyWithDraw(context: Context) =
        suspendCoroutine<BeanWithDraw?> {
            NetWorkManager.create(OrderApiService::class.java)
                .getLastApplyWithDraw()
                .compose(WeakObservableTransformer())
                .subscribeWith(object : BaseObserver<BaseResponses<BeanWithDraw>>(context, true) {
                    override fun doOnNext(responses: BaseResponses<BeanWithDraw>) {
                        if (responses.code == 200) {
                            it.resume(responses.data)
                        } else {
                            ToastUtils.showSmallToast(responses.msg)
                            it.resume(null)
                        }
                    }

                    override fun doOnError(t: Throwable, isNull: Boolean) {
                        // Errors resume with null silently, while a non-200 code above does show
                        // the server message.
                        it.resume(null)
                    }
                }).disposable()
        }

    /**
     * Callback style rather than suspend; block is invoked exactly once per response or error,
     * with the URL or null.
     */
    fun getRankH5Url(context: Context, block: (url: String?) -> Unit) {
        NetWorkManager.create(OrderApiService::class.java)
            .getRankH5Url()
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponse>(context, true) {
                override fun doOnNext(responses: BaseResponse) {
                    // Requires both code 200 and non-null data, then casts data to String?.
                    if (responses.code == 200 && responses.data != null) {
                        block.invoke(responses.data as String?)
                    } else block.invoke(null)
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    block.invoke(null)
                }
            }).disposable()
    }

    /**
     * Paging and filter values are forwarded unchanged, and date stays null unless given. isLoad
     * is passed as BaseObserver's second argument, where every other method here passes true.
     */
    suspend fun getTransactionsByType(
        context: Context,
        isLoad: Boolean,
        pageIndex: Int,
        pageSize: Int,
        type: Int,
        date: String? = null
    ) = suspendCoroutine<List<BeanBill>?> {
        NetWorkManager.create(OrderApiService::class.java)
            .getTransactionsByType(pageIndex, pageSize, type, date)
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponsesList<BeanBill>>(context, isLoad) {
                override fun doOnNext(responses: BaseResponsesList<BeanBill>) {
                    // A non-200 code resumes with null without any toast.
                    if (responses.code == 200) {
                        it.resume(responses.getData())
                    } else it.resume(null)
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    // Errors are only logged, under the tag "rechargeInfo", with no toast.
                    LogUtils.e("rechargeInfo", "${t.message}")
                    it.resume(null)
                }
            }).disposable()
    }

    suspend fun getWithdrawalTemplate(context: Context) =
        suspendCoroutine<List<BeanCoins>?> {
            NetWorkManager.create(OrderApiService::class.java)
                .getWithdrawalTemplate()
                .compose(WeakObservableTransformer())
                .subscribeWith(object : BaseObserver<BaseResponsesAsList<BeanCoins>>(context, true) {
                    override fun doOnNext(responses: BaseResponsesAsList<BeanCoins>) {
                        // Null is returned for a non-200 code or missing data alike, so the caller
                        // cannot tell the two apart.
                        if (responses.code == 200 && responses.data != null) {
                            it.resume(responses.data)
                        } else it.resume(null)
                    }

                    override fun doOnError(t: Throwable, isNull: Boolean) {
                        ToastUtils.showSmallToast(t.message)
                        it.resume(null)
                    }
                }).disposable()
        }
}
