/*
 * Turns the finish-live network response into a coroutine result by resuming the caller's
 * Continuation with the FinishLiveBean, or with null, so a failed request and a succeeded one
 * without data look the same to the caller.
 */
package com.branotia.live.model

import com.quarenia.common.model.FinishLiveBean
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.rxjava.BaseObserver
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class FinishLiveDataObserver constructor(private val continuation: Continuation<FinishLiveBean?>) :
    BaseObserver<BaseResponses<FinishLiveBean>>() {
    override fun doOnNext(responses: BaseResponses<FinishLiveBean>) {
        // A Continuation may be resumed only once, and each branch here makes a single resume
        // call.
        if (responses.isSucceed() && responses.data != null) {
            continuation.resume(responses.data!!)
        } else {
            continuation.resume(null)
        }
    }

    override fun doOnError(t: Throwable, isNull: Boolean) {
        continuation.resume(null)
    }
}
