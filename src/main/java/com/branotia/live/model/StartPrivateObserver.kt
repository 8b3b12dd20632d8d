/*
 * Resumes a Boolean coroutine for a private-start request: true only when the response reports
 * success, and false on any error. The context goes to the base observer along with true.
 */
package com.branotia.live.model

import android.content.Context
import com.quarenia.common.network.base.BaseResponse
import com.quarenia.common.network.rxjava.BaseObserver
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class StartPrivateObserver(
    private val continuation: Continuation<Boolean>,
    context: Context?
) : BaseObserver<BaseResponse>(context, true) {
    override fun doOnNext(responses: BaseResponse) {
        continuation.resume(responses.isSuccess)
    }

    override fun doOnError(t: Throwable, isNull: Boolean) {
        continuation.resume(false)
    }

}
