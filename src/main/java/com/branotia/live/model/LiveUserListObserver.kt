/*
 * Hands the LiveUserBean from a network response to a suspended coroutine, using null for both
 * unsuccessful responses and errors.
 */
package com.branotia.live.model

import com.quarenia.common.model.LiveUserBean
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.rxjava.BaseObserver

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class LiveUserListObserver(
    private val continuation: Continuation<LiveUserBean?>
) : BaseObserver<BaseResponses<LiveUserBean>>() {
    override fun doOnNext(responses: BaseResponses<LiveUserBean>) {
        if (responses.isSucceed && responses.data != null) {
            continuation.resume(responses.data!!)
        } else {
            continuation.resume(null)
        }
    }

    /**
     * Errors are not rethrown, so the awaiting coroutine never resumes with an exception from this
     * observer.
     */
    override fun doOnError(t: Throwable, isNull: Boolean) {
        continuation.resume(null)
    }
}
