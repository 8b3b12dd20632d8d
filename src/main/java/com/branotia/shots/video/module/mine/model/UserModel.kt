/*
 * Wraps the server calls behind user blocking, the paged blacklist, agency details and diamond
 * settlement. Every network method builds a service through NetWorkManager, composes a
 * WeakObservableTransformer, and subscribes a BaseObserver whose doOnNext or doOnError hands back
 * the outcome. Suspend methods do this inside suspendCoroutine, resuming once per path; the two
 * callback methods call the lambda instead. The object holds no state, so calls are independent
 * and may run in any order. Most failure paths show a toast and yield null or false rather than
 * throwing.
 */
package com.branotia.shots.video.module.mine.model

import android.content.Context
import com.branotia.shots.video.network.api.UserCenterApiService
import com.quarenia.common.model.BeanUserAgency
import com.quarenia.common.model.BeanUserBlacklist
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.api.GlobalApiService
import com.quarenia.common.network.base.BaseResponse
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.base.BaseResponsesAsList
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.RequestParamUtil
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.toRequestBodyByJson
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import okhttp3.RequestBody
import okio.Buffer

object UserModel {
    /**
     * Resumes with one of three states: true when the response data equals 1, false for any other
     * data, and null only when the request errors. The coroutine stays suspended until doOnNext or
     * doOnError runs.
     */
    suspend fun isBlock(userId: String) = suspendCoroutine<Boolean?> {
        NetWorkManager.create(UserCenterApiService::class.java)
            .isBlock(userId).compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponse>() {
                override fun doOnNext(responses: BaseResponse) {
                    // A non-success response shows its message but still falls through to the data
                    // check below, so it normally resumes as false rather than null.
                    if (!responses.isSuccess) ToastUtils.show(responses.msg)
                    // a numeric 1 in the JSON is parsed as 1.0
                    it.resume(responses.data == 1.0)
                }

                // Errors resume with null so callers can tell a failed lookup from a confirmed
                // "not blocked".
                override fun doOnError(t: Throwable, isNull: Boolean) {
                    ToastUtils.show("get list failed")
                    LogUtils.d("userModel", "黑名单列表拉取失败: $t")
                    it.resume(null)
                }
            }).disposable()
    }

    /**
     * Adds the user to the block list when isAdd is true and removes them otherwise, resuming with
     * the server's success flag or false on error.
     */
    suspend fun addOrRemoveBlock(userId: String, isAdd: Boolean, context: Context) =
        suspendCoroutine<Boolean> {
            // The body is raw JSON text with roomId fixed at 0. userId is spliced in without
            // quotes, so it appears as a number literal, and type is 1 for add and 0 for remove.
            // For example, userId "42" with isAdd true gives {"roomId":0,"userId":42,"type":1}.
            NetWorkManager.create(GlobalApiService::class.java)
                .addOrRemoveBlock(
                    """
                    {
                    "roomId":0,
                    "userId":$userId,
                    "type":${if (isAdd) 1 else 0}
                    }
                """.trimIndent().toRequestBodyByJson()
                ).compose(WeakObservableTransformer())
                .subscribeWith(object : BaseObserver<BaseResponse>(context, true) {
                    override fun doOnNext(responses: BaseResponse) {
                        // The server message is shown whether the request succeeded or not.
                        ToastUtils.show(responses.msg)
                        LogUtils.d("userModel", "加入黑名单: ${responses.msg}")
                        it.resume(responses.isSuccess)
                    }

                    override fun doOnError(t: Throwable, isNull: Boolean) {
                        ToastUtils.show("failed")
                        LogUtils.d("userModel", "加入黑名单: $t")
                        it.resume(false)
                    }
                }).disposable()
        }

    /**
     * Blocks a user (ShareAuthorDialogFragment, ChatManagerActivity pass the ids as text parts).
     * Resumes with the response when the server accepts, otherwise with null after showing its
     * message.
     */
    suspend fun addBlack(userId: RequestBody, roomId: RequestBody) = black(userId, roomId, 1)

    /**
     * Unblocks a user; resumes as addBlack does.
     */
    suspend fun removeBlack(userId: RequestBody, roomId: RequestBody) = black(userId, roomId, 0)

    /**
     * Sends the ids through the same addAndDelUsersBlackList request as addOrRemoveBlock
     * (type 1 adds, 0 removes).
     */
    private suspend fun black(userId: RequestBody, roomId: RequestBody, type: Int) =
        suspendCoroutine<BaseResponse?> {
            // Rebuilds the same three fields as addOrRemoveBlock from the text inside the
            // RequestBody parts, so both paths reach addOrRemoveBlock in the same shape.
            val params = HashMap<String, Any>()
            // roomId falls back to 0 when its text is not an integer. For example, an empty part
            // or "abc" sends 0, and "7" sends 7.
            params["roomId"] = text(roomId).toIntOrNull() ?: 0
            // A numeric userId is sent as a Long, so "12345" goes out as the number 12345. Any
            // other text, such as "u12", is sent unchanged as a string.
            params["userId"] = text(userId).let { id -> id.toLongOrNull() ?: id }
            params["type"] = type
            NetWorkManager.create(GlobalApiService::class.java)
                .addOrRemoveBlock(RequestParamUtil.toBody(params))
                .compose(WeakObservableTransformer())
                .subscribeWith(object : BaseObserver<BaseResponse>() {
                    // Only a success response is passed through. Otherwise the message is shown
                    // and null tells the caller the change did not happen.
                    override fun doOnNext(responses: BaseResponse) {
                        if (responses.isSuccess) {
                            it.resume(responses)
                        } else {
                            ToastUtils.showSmallToast(responses.msg)
                            it.resume(null)
                        }
                    }

                    // Errors resume with null after showing the throwable's message, which may
                    // itself be null.
                    override fun doOnError(t: Throwable, isNull: Boolean) {
                        ToastUtils.showSmallToast(t.message)
                        it.resume(null)
                    }
                }).disposable()
        }

    /**
     * Copies the body's bytes into an okio Buffer and decodes them all as UTF-8, which turns a
     * text part back into its plain string.
     */
    private fun text(body: RequestBody): String = Buffer().also { body.writeTo(it) }.readUtf8()

    /**
     * index is the page number. The observer's second argument is true only for page 1, so later
     * pages are subscribed with false.
     */
    suspend fun getBlacklist(index: Int, pageSize: Int, context: Context) =
        suspendCoroutine<List<BeanUserBlacklist>?> {
            NetWorkManager.create(GlobalApiService::class.java)
                .getBlacklist(index, pageSize)
                .compose(WeakObservableTransformer())
                .subscribeWith(object : BaseObserver<BaseResponsesAsList<BeanUserBlacklist>>(
                    context,
                    index == 1
                ) {
                    override fun doOnNext(responses: BaseResponsesAsList<BeanUserBlacklist>) {
                        // A non-success response still resumes with whatever data it carries,
                        // which may be null or a list.
                        if (!responses.isSucceed) ToastUtils.show(responses.msg)
                        it.resume(responses.data)
                    }

                    override fun doOnError(t: Throwable, isNull: Boolean) {
                        ToastUtils.show("get list failed")
                        LogUtils.d("userModel", "黑名单列表拉取失败: $t")
                        it.resume(null)
                    }
                }).disposable()
        }

    /**
     * Suspend variant: shows the message on a non-success response but still resumes with its
     * data. It resumes with null only on error.
     */
    suspend fun getUserAgency(context: Context) = suspendCoroutine<BeanUserAgency?> {
        NetWorkManager.create(GlobalApiService::class.java)
            .getUserAgency().compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponses<BeanUserAgency>>(
                context,
                true
            ) {
                override fun doOnNext(responses: BaseResponses<BeanUserAgency>) {
                    if (!responses.isSucceed) ToastUtils.show(responses.msg)
                    it.resume(responses.data)
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    ToastUtils.show("get list failed")
                    it.resume(null)
                }
            }).disposable()
    }

    /**
     * Callback variant: unlike the suspend form, it checks code == 200 instead of isSucceed. Any
     * other code gives null, with no toast.
     */
    fun getUserAgency(context: Context, callback: (b: BeanUserAgency?) -> Unit) {
        NetWorkManager.create(GlobalApiService::class.java)
            .getUserAgency().compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponses<BeanUserAgency>>(context) {
                override fun doOnNext(responses: BaseResponses<BeanUserAgency>) {
                    if (responses.code == 200) callback(responses.data) else callback(null)
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    callback(null)
                }
            }).disposable()
    }

    /**
     * Passes the whole response to the callback only when code is 200. Any other code, or an
     * error, gives null.
     */
    fun confirmAgency(context: Context, callback: (b: BaseResponse?) -> Unit) {
        NetWorkManager.create(GlobalApiService::class.java)
            .confirmAgency().compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponse>(context) {
                override fun doOnNext(responses: BaseResponse) {
                    if (responses.code == 200) callback(responses) else callback(null)
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    callback(null)
                }
            }).disposable()
    }

    /**
     * Resumes with the current settlement value on success, or with null on failure or error.
     */
    suspend fun userCurrentSettlement(context: Context) = suspendCoroutine<Long?> {
        NetWorkManager.create(GlobalApiService::class.java)
            .userCurrentSettlement().compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponses<Long>>(context, true) {
                override fun doOnNext(responses: BaseResponses<Long>) {
                    // On failure, the coroutine is resumed first and the toast is shown after it.
                    if (responses.isSucceed) it.resume(responses.data) else {
                        it.resume(null)
                        ToastUtils.show(responses.msg)
                    }
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    ToastUtils.show("get list failed")
                    it.resume(null)
                }
            }).disposable()
    }

    /**
     * Fetches the allowed settlement amounts as a list of Long, resuming with null on failure or
     * error.
     */
    suspend fun agencyDiamondsSettlementRange(context: Context) =
        suspendCoroutine<List<Long>?> {
            NetWorkManager.create(GlobalApiService::class.java)
                .agencyDiamondsSettlementRange().compose(WeakObservableTransformer())
                .subscribeWith(object : BaseObserver<BaseResponsesAsList<Long>>(context, true) {
                    override fun doOnNext(responses: BaseResponsesAsList<Long>) {
                        if (responses.isSucceed) it.resume(responses.data) else {
                            it.resume(null)
                            ToastUtils.show(responses.msg)
                        }
                    }

                    override fun doOnError(t: Throwable, isNull: Boolean) {
                        ToastUtils.show("get list failed")
                        it.resume(null)
                    }
                }).disposable()
        }

    /**
     * Sends {"amount": amount} through RequestParamUtil.toBody. Every path resumes with true or
     * false, so callers never receive null here.
     */
    suspend fun confirmSettlement(context: Context, amount: Long) = suspendCoroutine<Boolean?> {
        val map = hashMapOf<String, Any>()
        map["amount"] = amount
        NetWorkManager.create(GlobalApiService::class.java)
            .confirmSettlement(RequestParamUtil.toBody(map))
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponse>(context, true) {
                override fun doOnNext(responses: BaseResponse) {
                    // Resumes with true only on a success response. A failure response shows its
                    // message and resumes with false, the same as an error.
                    if (responses.isSuccess) it.resume(true) else {
                        it.resume(false)
                        ToastUtils.show(responses.msg)
                    }
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    ToastUtils.show("get list failed")
                    it.resume(false)
                }
            }).disposable()
    }
}
