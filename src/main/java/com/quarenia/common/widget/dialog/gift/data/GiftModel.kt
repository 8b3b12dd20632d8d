/*
 * Wraps the gift, backpack, leaderboard, comment and configuration HTTP endpoints behind one
 * object. Every method builds an Observable from NetWorkManager.create on a service interface,
 * composes WeakObservableTransformer, subscribes an anonymous BaseObserver, and then calls
 * disposable() on the returned observer. Most methods bridge this to coroutines with
 * suspendCoroutine: they resume with the payload on success, and with null (or -1) on a failed
 * code or a transport error. Four methods report through a callback instead of suspending. The
 * object holds no state, so the calls are independent and can be made in any order.
 */
package com.quarenia.common.widget.dialog.gift.data

import android.content.Context
import android.util.Log
import com.quarenia.common.interfaces.GiftApiService
import com.quarenia.common.model.BaseConfig
import com.quarenia.common.model.BeanCoins
import com.quarenia.common.network.HttpNetCode
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.api.GlobalApiService
import com.quarenia.common.network.base.BaseResponse
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.base.BaseResponsesAsList
import com.quarenia.common.network.base.BaseResponsesList
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import com.quarenia.common.utils.FaceBookEventUtil
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.RequestParamUtil
import com.quarenia.common.utils.ToastUtils
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Singleton with no fields: each call creates its own service and subscription, and nothing is
 * cached between requests.
 */
object GiftModel {

    /**
     * 获取视频的礼物列表
     *
     * @param videoId  视频id
     * @return 礼物列表
     */
    suspend fun getGiftsByVideo(
        videoId: String,
        pageIndex: Int,
        pageSize: Int,
    ): BaseResponsesList<BeanMyVideoGift>? = suspendCoroutine { continuation ->
        val call = NetWorkManager.create(GiftApiService::class.java)
            .getGiftsByVideo(videoId, pageIndex, pageSize)
            .compose(WeakObservableTransformer())
        // Each suspend wrapper resumes once, from either doOnNext or doOnError; suspendCoroutine
        // throws IllegalStateException if it is resumed a second time. Here a response whose
        // isSuccess is false becomes null, so a non-null result is always a successful page.
        val observer = call.subscribeWith(object : BaseObserver<BaseResponsesList<BeanMyVideoGift>>() {
            override fun doOnNext(responses: BaseResponsesList<BeanMyVideoGift>) {
                if (responses.isSuccess) continuation.resume(responses)
                else continuation.resume(null)
            }

            override fun doOnError(t: Throwable, isNull: Boolean) {
                continuation.resume(null)
            }
        })
        // disposable() is called on the observer after subscribeWith has started the request.
        // Every request in this object ends with this same step.
        observer.disposable()
    }

    /**
     * 获取礼物列表
     *
     * @param giftType 礼物类型
     * @param pageIndex 当前页
     * @param pageSize 分页大小
     */
    suspend fun getGiftsList(
        giftType: String?,
        pageIndex: Int,
        pageSize: Int,
    ): BaseResponsesList<BeanDataGift>? = suspendCoroutine { continuation ->
        val call = NetWorkManager.create(GiftApiService::class.java)
            .giftsListConfig(giftType, pageIndex, pageSize)
            .compose(WeakObservableTransformer())
        val observer = call.subscribeWith(object : BaseObserver<BaseResponsesList<BeanDataGift>>() {
            override fun doOnNext(responses: BaseResponsesList<BeanDataGift>) {
                // Unlike getGiftsByVideo, there is no success check: any response that reaches
                // doOnNext is returned, including one with a failure code. Callers must inspect it
                // themselves, and only a transport error yields null.
                continuation.resume(responses)
            }

            override fun doOnError(t: Throwable, isNull: Boolean) {
                continuation.resume(null)
            }
        })
        observer.disposable()
    }

    /**
     * 获取留存礼物信息
     */
    suspend fun getRetentionGiftInfo(): RetentionGiftInfo? = suspendCoroutine { continuation ->
        val call = NetWorkManager.create(GiftApiService::class.java)
            .getRetentionInfo()
            .compose(WeakObservableTransformer())
        val observer = call.subscribeWith(object : BaseObserver<BaseResponses<RetentionGiftInfo>>() {
            override fun doOnNext(responses: BaseResponses<RetentionGiftInfo>) {
                // Both conditions are required. A succeeded response with null data also resumes
                // with null, so a non-null result always carries retention data.
                if (responses.isSucceed && responses.data != null) continuation.resume(responses.data)
                else continuation.resume(null)
            }

            override fun doOnError(t: Throwable, isNull: Boolean) {
                continuation.resume(null)
            }
        })
        observer.disposable()
    }

    /**
     * 领取留存礼物
     */
    suspend fun retentionGiftGet(context: Context, giftToken: String): RetentionGiftInfo? {
        val map = hashMapOf<String, Any>()
        // The request body holds the single key giftToken, serialised by RequestParamUtil.toBody.
        map["giftToken"] = giftToken
        return suspendCoroutine { continuation ->
            val call = NetWorkManager.create(GiftApiService::class.java)
                .retentionGiftGet(RequestParamUtil.toBody(map))
                .compose(WeakObservableTransformer())
            // The mapping matches getRetentionGiftInfo, except that the observer is built with
            // context and true.
            val observer = call.subscribeWith(object : BaseObserver<BaseResponses<RetentionGiftInfo>>(context, true) {
                override fun doOnNext(responses: BaseResponses<RetentionGiftInfo>) {
                    if (responses.isSucceed && responses.data != null) continuation.resume(responses.data)
                    else continuation.resume(null)
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    LogUtils.e("replyGiftLeaveMsg", "${t.message}")
                    continuation.resume(null)
                }
            })
            observer.disposable()
        }
    }

    /**
     * 分页查询背包拥有的虚拟商品
     *
     * @param isFirst 是否首次加载
     * @param pageIndex 当前页数
     * @param pageSize  每页数量
     * @param type      类型
     */
    suspend fun getVirtualProductListByPage(
        context: Context,
        isFirst: Boolean,
        pageIndex: Int,
        pageSize: Int,
        type: String,
    ): BeanBackpackGift? = suspendCoroutine { continuation ->
        val call = NetWorkManager.create(GiftApiService::class.java)
            .getVirtualProductList(pageIndex, pageSize, type)
            .compose(WeakObservableTransformer())
        // isFirst is passed through only as the second BaseObserver argument; nothing else in this
        // method reads it.
        val observer = call.subscribeWith(object : BaseObserver<BaseResponses<BeanBackpackGift>>(context, isFirst) {
            override fun doOnNext(responses: BaseResponses<BeanBackpackGift>) {
                if (responses.isSucceed && responses.data != null) continuation.resume(responses.data)
                else continuation.resume(null)
            }

            override fun doOnError(t: Throwable, isNull: Boolean) {
                continuation.resume(null)
            }
        })
        observer.disposable()
    }

    /**
     * 获取虚拟币+钻石
     */
    suspend fun getCoinsAndDiamond(): BeanCoins? = suspendCoroutine { continuation ->
        val call = NetWorkManager.create(GiftApiService::class.java)
            .getUserCoins()
            .compose(WeakObservableTransformer())
        val observer = call.subscribeWith(object : BaseObserver<BaseResponses<BeanCoins>>() {
            override fun doOnNext(responses: BaseResponses<BeanCoins>) {
                // data is returned without checking the response code or isSucceed. A failed
                // response therefore yields whatever data it carries, which may be null, and a
                // transport error yields null.
                continuation.resume(responses.data)
            }

            override fun doOnError(t: Throwable, isNull: Boolean) {
                continuation.resume(null)
            }
        })
        observer.disposable()
    }

    /**
     * 送礼物
     * @param isFree String 是否免费
     * @param mediaMid String 影片Id
     * @param giftId Int 送礼Id
     * @param giftNum Int 送礼数量，为0时按1发送
     * @param needDiamond Int 作为 isAutoConvert 发送
     * @param toUserId String? 收礼用户Id
     */
    suspend fun giveAwayGift(
        rewardType: Int,
        isFree: String?,
        relaType: Int,
        mediaMid: String,
        giftId: Int,
        giftNum: Int,
        needDiamond: Int,
        isLive: Boolean = false,
        toUserId: String? = null,
    ): BaseResponse? {
        Log.d("giftGive", "giveAwayGift: mediaMid=$mediaMid giftId=$giftId giftNum=$giftNum")
        // The body is a hand-built JSON string. A giftNum of 0 is sent as skuNum 1; any other
        // value is sent as is, so 3 stays 3. needDiamond is sent under the key isAutoConvert.
        // isFree and mediaMid are written inside quotes, while the numeric fields and toUserId are
        // not. A null toUserId is appended by StringBuilder as the literal null.
        return suspendCoroutine { continuation ->
            val call = NetWorkManager.create(GiftApiService::class.java)
                .giveAwayGiftLive(RequestParamUtil.toBody(StringBuilder()
                    .append("{\n")
                    .append("                                \"skuId\" : ").append(giftId).append(",\n")
                    .append("                                \"skuNum\" : ").append(if (giftNum == 0) 1 else giftNum).append(",\n")
                    .append("                                \"relaType\" : ").append(relaType).append(",\n")
                    .append("                                \"rewardType\" : ").append(rewardType).append(",\n")
                    .append("                                \"isFree\":\"").append(isFree).append("\",\n")
                    .append("                                \"mediaMid\" : \"").append(mediaMid).append("\",\n")
                    .append("                                \"isAutoConvert\":").append(needDiamond).append(",\n")
                    .append("                                \"toUserId\":").append(toUserId).append("\n")
                    .append("                            }").toString()))
                .compose(WeakObservableTransformer())
            val observer = call.subscribeWith(object : BaseObserver<BaseResponse>() {
                override fun doOnNext(responses: BaseResponse) {
                    // Code 122 is the only code handled specially: its msg is shown as a long
                    // toast and the caller gets null. Every other response, successful or not, is
                    // returned to the caller.
                    if (responses.code == 122) {
                        ToastUtils.showLongToast(responses.msg)
                        continuation.resume(null)
                    } else continuation.resume(responses)
                    // This runs after the continuation has been resumed and independently of the
                    // 122 branch. firstGift is therefore fired for any response whose isSuccess is
                    // true.
                    if (responses.isSuccess) FaceBookEventUtil.firstGift()
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    // On a transport error, the message is toasted with a Fail prefix and null is
                    // returned. The caller sees the same null result as for code 122.
                    ToastUtils.showSmallToast("Fail: ${t.message}")
                    continuation.resume(null)
                }
            })
            observer.disposable()
        }
    }

    /**
     * 视频影片赠送礼物排行接口
     * @param videoId String   影片Id
     * @param type Int   回报类型
     */
    fun getVideoLeaderInfo(
        context: Context,
        pageIndex: Int,
        pageSize: Int,
        videoId: String,
        type: Int,
        isLoad: Boolean,
        callback: OnGiftLeaderBordDataCallback,
    ) {
        // This method reports through callback instead of suspending. callback receives the list
        // when the code equals HttpNetCode.SUCCESS; otherwise it receives null and the server msg
        // is toasted. Each path calls callback once.
        val call = NetWorkManager.create(GiftApiService::class.java)
            .getRewardCommentsListByPage(pageIndex, pageSize, videoId, type)
            .compose(WeakObservableTransformer())
        val observer = call.subscribeWith(object : BaseObserver<BaseResponsesList<BeanGiftComment>>(context, isLoad) {
            override fun doOnNext(responses: BaseResponsesList<BeanGiftComment>) {
                if (responses.code == HttpNetCode.SUCCESS) {
                    callback.callback(responses.getData())
                } else {
                    callback.callback(null)
                    ToastUtils.showSmallToast(responses.msg)
                }
            }

            override fun doOnError(t: Throwable, isNull: Boolean) {
                ToastUtils.showSmallToast(t.message)
                callback.callback(null)
            }
        })
        observer.disposable()
    }

    /**
     * 获取前三名的打赏评论
     * @param type Int   回报类型
     */
    fun getThreeRewardCommentList(
        context: Context,
        videoId: String,
        type: Int,
        isLoad: Boolean,
        callback: OnGiftLeaderBordDataCallback,
    ) {
        val call = NetWorkManager.create(GiftApiService::class.java)
            .getThreeRewardCommentList(videoId, type)
            .compose(WeakObservableTransformer())
        // The list is read through the data property of BaseResponsesAsList, whereas the paged
        // BaseResponsesList above is read through getData(). Failures here are only logged under
        // api_error, never toasted; callback still receives null.
        val observer = call.subscribeWith(object : BaseObserver<BaseResponsesAsList<BeanGiftComment>>(context, isLoad) {
            override fun doOnNext(responses: BaseResponsesAsList<BeanGiftComment>) {
                if (responses.code == HttpNetCode.SUCCESS) {
                    callback.callback(responses.data)
                } else {
                    callback.callback(null)
                    LogUtils.e("api_error", responses.msg)
                }
            }

            override fun doOnError(t: Throwable, isNull: Boolean) {
                LogUtils.e("api_error", t.message)
                callback.callback(null)
            }
        })
        observer.disposable()
    }

    /**
     * 粉丝打赏排行
     */
    suspend fun getFansRewardRanking(
        context: Context,
        pageIndex: Int,
        pageSize: Int,
        userId: String,
        type: String,
        isLoad: Boolean,
    ): List<BeanReceivedGift>? = suspendCoroutine { continuation ->
        val call = NetWorkManager.create(GiftApiService::class.java)
            .getFansRewardRanking(pageIndex, pageSize, userId, type)
            .compose(WeakObservableTransformer())
        // The second BaseObserver argument is !isLoad here. getVideoLeaderInfo and
        // getThreeRewardCommentList pass isLoad unchanged.
        val observer = call.subscribeWith(object : BaseObserver<BaseResponsesList<BeanReceivedGift>>(context, !isLoad) {
            override fun doOnNext(responses: BaseResponsesList<BeanReceivedGift>) {
                if (responses.code == HttpNetCode.SUCCESS) {
                    continuation.resume(responses.getData())
                } else {
                    continuation.resume(null)
                    // The toast comes after the resume, so it is shown on the failure path whether
                    // or not the caller has already continued.
                    ToastUtils.showSmallToast(responses.msg)
                }
            }

            override fun doOnError(t: Throwable, isNull: Boolean) {
                ToastUtils.showSmallToast(t.message)
                continuation.resume(null)
            }
        })
        observer.disposable()
    }

    /**
     * 获取留言模板
     * @param type 类型，默认1
     */
    suspend fun getGiftRewardTemplate(context: Context, type: Int = 1): List<String>? = suspendCoroutine { continuation ->
        val call = NetWorkManager.create(GiftApiService::class.java)
            .getGiftRewardTemplate(type)
            .compose(WeakObservableTransformer())
        val observer = call.subscribeWith(object : BaseObserver<BaseResponsesAsList<String>>(context, true) {
            override fun doOnNext(responses: BaseResponsesAsList<String>) {
                // A success code with null data also yields null, so a non-null result is always a
                // delivered template list, though that list may be empty.
                if (responses.code == HttpNetCode.SUCCESS && responses.data != null) continuation.resume(responses.data)
                else continuation.resume(null)
            }

            override fun doOnError(t: Throwable, isNull: Boolean) {
                ToastUtils.showSmallToast(t.message)
                continuation.resume(null)
            }
        })
        observer.disposable()
    }

    /**
     * 送礼留言
     */
    inline fun giveGiftByLeaveMsg(rewardRecordId: Int, content: String, crossinline callback: () -> Unit) {
        // The callback is crossinline because it is invoked inside the anonymous observer object,
        // where a non-local return is not allowed. It runs exactly once per response or error,
        // always after the toast, so the caller learns that the request ended but not how.
        val call = NetWorkManager.create(GiftApiService::class.java)
            .giveGiftByLeaveMsg(RequestParamUtil.toBody(
                hashMapOf(
                    "rewardRecordId" to rewardRecordId,
                    "content" to content,
                )
            ))
            .compose(WeakObservableTransformer())
        val observer = call.subscribeWith(object : BaseObserver<BaseResponse>() {
            override fun doOnNext(responses: BaseResponse) {
                // The success toast is shown only for a successful response; any other response
                // shows the failure toast.
                if (responses.isSuccess) ToastUtils.showSmallToast("Successfully")
                else ToastUtils.showSmallToast("Message failed!")
                // callback takes no argument, so success and failure look the same to the caller.
                callback.invoke()
            }

            override fun doOnError(t: Throwable, isNull: Boolean) {
                LogUtils.e("giveGiftByLeaveMsg", "${t.message}")
                ToastUtils.showSmallToast("Message failed!")
                callback.invoke()
            }
        })
        observer.disposable()
    }

    /**
     * 回复留言
     * @param commentId 评论Id
     * @param mid 影片Id
     * @param content 回复内容
     */
    suspend fun replyGiftLeaveMsg(context: Context, commentId: String, mid: String, content: String): BaseResponse? {
        // The body keys are commentId, mid and context; the reply text from content goes under
        // context.
        val map = hashMapOf<String, Any>()
        map["commentId"] = commentId
        map["mid"] = mid
        map["context"] = content
        return suspendCoroutine { continuation ->
            val call = NetWorkManager.create(GiftApiService::class.java)
                .replyGiftLeaveMsg(RequestParamUtil.toBody(map))
                .compose(WeakObservableTransformer())
            val observer = call.subscribeWith(object : BaseObserver<BaseResponse>(context, true) {
                override fun doOnNext(responses: BaseResponse) {
                    // Only HttpNetCode.SUCCESS returns the response. Any other code gives null
                    // without a toast or log, so the caller cannot tell a server rejection from a
                    // network error.
                    if (responses.code == HttpNetCode.SUCCESS) continuation.resume(responses)
                    else continuation.resume(null)
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    LogUtils.e("replyGiftLeaveMsg", "${t.message}")
                    continuation.resume(null)
                }
            })
            observer.disposable()
        }
    }

    /**
     * 删除留言
     * @param commentId 评论Id
     */
    suspend fun removeRewardComment(context: Context, commentId: String): BaseResponse? {
        val map = hashMapOf<String, Any>()
        // The caller's commentId is sent under the key rewardCommentId.
        map["rewardCommentId"] = commentId
        return suspendCoroutine { continuation ->
            val call = NetWorkManager.create(GiftApiService::class.java)
                .removeRewardComment(RequestParamUtil.toBody(map))
                .compose(WeakObservableTransformer())
            val observer = call.subscribeWith(object : BaseObserver<BaseResponse>(context, true) {
                override fun doOnNext(responses: BaseResponse) {
                    // Same mapping as replyGiftLeaveMsg: the response is returned only on
                    // HttpNetCode.SUCCESS, and null otherwise.
                    if (responses.code == HttpNetCode.SUCCESS) continuation.resume(responses)
                    else continuation.resume(null)
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    LogUtils.e("replyGiftLeaveMsg", "${t.message}")
                    continuation.resume(null)
                }
            })
            observer.disposable()
        }
    }


    /**
     * This overload makes a single attempt, while the callback overload below retries. On a
     * non-success code the server msg is toasted and null is returned; on a transport error null
     * is returned silently.
     */
    suspend fun getConfiguration(context: Context): BaseConfig? = suspendCoroutine { continuation ->
        val call = NetWorkManager.create(GiftApiService::class.java)
            .getConfiguration()
            .compose(WeakObservableTransformer())
        val observer = call.subscribeWith(object : BaseObserver<BaseResponses<BaseConfig>>(context) {
            override fun doOnNext(responses: BaseResponses<BaseConfig>) {
                if (responses.code == HttpNetCode.SUCCESS) {
                    continuation.resume(responses.data)
                } else {
                    ToastUtils.showSmallToast(responses.msg)
                    continuation.resume(null)
                }
            }

            override fun doOnError(t: Throwable, isNull: Boolean) {
                continuation.resume(null)
            }
        })
        observer.disposable()
    }

    /**
     * 查询是否开放直播
     * @return 接口返回的值，失败时为-1
     */
    suspend fun getTRTCAllowed(): Int = suspendCoroutine { continuation ->
        val call = NetWorkManager.create(GlobalApiService::class.java)
            .getTRTCAllowed()
            .compose(WeakObservableTransformer())
        call.subscribeWith(object : BaseObserver<BaseResponse>() {
            override fun doOnNext(responses: BaseResponse) {
                // The payload is converted through its string form, so a data value of 1 resumes
                // with 1. A data value whose text is not an integer makes toInt throw inside
                // doOnNext. -1 marks both a server failure and a transport error.
                if (responses.code == HttpNetCode.SUCCESS) continuation.resume(responses.data.toString().toInt())
                else {
                    ToastUtils.showSmallToast(responses.msg)
                    continuation.resume(-1)
                }
            }

            override fun doOnError(t: Throwable, isNull: Boolean) {
                continuation.resume(-1)
            }
        }).disposable()
    }

    /**
     * 获取配置信息，失败时最多重试2次
     */
    fun getConfiguration(context: Context, callback: (BaseConfig?) -> Unit) {
        // retry(2) resubscribes to the request after an error up to two more times, so at most
        // three attempts are made before doOnError runs. It sits before compose, so the
        // resubscription repeats the upstream getConfiguration call.
        val call = NetWorkManager.create(GiftApiService::class.java)
            .getConfiguration()
            .retry(2)
            .compose(WeakObservableTransformer())
        val observer = call.subscribeWith(object : BaseObserver<BaseResponses<BaseConfig>>(context) {
            override fun doOnNext(responses: BaseResponses<BaseConfig>) {
                // The result mapping is identical to the suspend overload, but it is delivered to
                // callback: the data on success, or null with the server msg toasted otherwise.
                if (responses.code == HttpNetCode.SUCCESS) {
                    callback.invoke(responses.data)
                } else {
                    ToastUtils.showSmallToast(responses.msg)
                    callback.invoke(null)
                }
            }

            override fun doOnError(t: Throwable, isNull: Boolean) {
                // callback receives null only after all three attempts have failed.
                callback.invoke(null)
            }
        })
        observer.disposable()
    }


}
