/*
 * Bridges the response of a private-live join request into a suspended coroutine, resuming it with
 * the returned PrivateLiveBean or with null.
 */
package com.branotia.live.model

import android.content.Context

import com.quarenia.common.model.PrivateLiveBean
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.rxjava.BaseObserver

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class JoinLivePrivateObserver(
    private val continuation: Continuation<PrivateLiveBean?>, context: Context?
) : BaseObserver<BaseResponses<PrivateLiveBean>>(context, true) {
    /**
     * Null covers both a response not marked succeeded and one with no data, and doOnError also
     * resumes with null.
     */
    override fun doOnNext(responses: BaseResponses<PrivateLiveBean>) {
        if (responses.isSucceed && responses.data != null) {
            continuation.resume(responses.data!!)
        } else {
            continuation.resume(null)
        }
    }

    override fun doOnError(t: Throwable, isNull: Boolean) {
        continuation.resume(null)
    }
}
