/*
 * Resumes a Boolean coroutine with the response's success flag, or with false on any error, so a
 * rating request gives its caller a plain yes or no.
 */
package com.branotia.live.model

import android.content.Context
import com.quarenia.common.network.base.BaseResponse
import com.quarenia.common.network.rxjava.BaseObserver
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class RateScoreObserver(private val continuation: Continuation<Boolean>, context: Context?) :
    BaseObserver<BaseResponse>(context, true) {
    override fun doOnNext(responses: BaseResponse) {
        continuation.resume(responses.isSuccess)
    }

    override fun doOnError(t: Throwable, isNull: Boolean) {
        continuation.resume(false)
    }
}
