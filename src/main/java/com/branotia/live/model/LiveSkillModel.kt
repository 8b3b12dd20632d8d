/*
 * Wraps three live-skill network calls as suspend functions. Each one builds a request, subscribes
 * with a BaseObserver, and resumes the suspended coroutine from doOnNext or doOnError. The context
 * is optional; when it is null, the observer gets null and false as its constructor arguments.
 * inviteVideoCall reports the server code, while the other two report a Boolean and toast any
 * server message on failure.
 */
package com.branotia.live.model

import android.content.Context
import android.text.TextUtils
import com.branotia.live.api.LiveApiService
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.base.BaseResponse
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import com.quarenia.common.utils.RequestParamUtil
import com.quarenia.common.utils.ToastUtils
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object LiveSkillModel {

    // 邀请视频通话
    suspend fun inviteVideoCall(
        context: Context? = null,
        userId: String,
        amount: String
    ): Int = suspendCoroutine {
        // The request body keys are privateLiveUserId and amount, and amount is sent as the string
        // the caller passed in.
        val param = hashMapOf<String, Any>()
        param["privateLiveUserId"] = userId
        param["amount"] = amount
        NetWorkManager.create(LiveApiService::class.java).inviteVideoCall(
            RequestParamUtil.toBody(
                param
            )
        ).compose(WeakObservableTransformer()).subscribeWith(
            object : BaseObserver<BaseResponse>(
                context,
                context != null
            ) {
                // Network or parsing errors resume with 0, so callers get 0 in place of a server
                // code.
                override fun doOnError(t: Throwable, isNull: Boolean) {
                    it.resume(0)
                }

                override fun doOnNext(responses: BaseResponse) {
                    // Both branches resume with the server code, so success and failure can only
                    // be told apart by that code's value.
                    if (responses.isSuccess) {
                        it.resume(responses.code)
                    } else {
                        it.resume(responses.code)
                    }
                }
            }
        ).disposable()
    }

    // 拒绝视频通话
    suspend fun refusedVideoCall(
        context: Context? = null,
        userId: String,
        type: Int
    ): Boolean = suspendCoroutine {
        // userId and type are passed straight to refusedVideoCall as arguments, not in a JSON body
        // built with RequestParamUtil.
        NetWorkManager.create(LiveApiService::class.java).refusedVideoCall(userId, type)
            .compose(WeakObservableTransformer()).subscribeWith(
                object : BaseObserver<BaseResponse>(
                    context,
                    context != null
                ) {
                    override fun doOnError(t: Throwable, isNull: Boolean) {
                        it.resume(false)
                    }

                    override fun doOnNext(responses: BaseResponse) {
                        if (responses.isSuccess) {
                            it.resume(true)
                        } else {
                            it.resume(false)
                            // The toast appears only when the server sent a non-empty message, and
                            // the false result has already been delivered by then.
                            if (!TextUtils.isEmpty(responses.msg)) {
                                ToastUtils.showSmallToast(responses.msg)
                            }
                        }
                    }
                }
            ).disposable()
    }

    // 设置直播技能金额
    suspend fun setUserLiveSkill(
        context: Context? = null,
        amount: Int,
        status: Int
    ): Boolean = suspendCoroutine {
        val param = hashMapOf<String, Any>()
        // Unlike in inviteVideoCall, amount here is an Int, and status goes in the same body
        // beside it.
        param["amount"] = amount
        param["status"] = status
        NetWorkManager.create(LiveApiService::class.java).setUserLiveSkill(
            RequestParamUtil.toBody(
                param
            )
        ).compose(WeakObservableTransformer()).subscribeWith(
            object : BaseObserver<BaseResponse>(
                context,
                context != null
            ) {
                override fun doOnError(t: Throwable, isNull: Boolean) {
                    it.resume(false)
                }

                override fun doOnNext(responses: BaseResponse) {
                    if (responses.isSuccess) {
                        it.resume(true)
                    } else {
                        it.resume(false)
                        if (!TextUtils.isEmpty(responses.msg)) {
                            ToastUtils.showSmallToast(responses.msg)
                        }
                    }
                }
            }
        ).disposable()
    }
}
