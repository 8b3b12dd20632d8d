/*
 * Adapts an RxJava observer to a coroutine continuation, resuming with the LiveSessionBean of a
 * successful response and with null otherwise.
 */
package com.branotia.live.model

import android.content.Context

import com.quarenia.common.model.LiveSessionBean
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.rxjava.BaseObserver

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * isFirst goes straight to BaseObserver's second constructor argument, and context is passed
 * alongside it without being kept by this class.
 */
class LiveSessionListObserver(
    private val continuation: Continuation<LiveSessionBean?>, context: Context?,
    isFirst: Boolean
) : BaseObserver<BaseResponses<LiveSessionBean>>(context, isFirst) {
    override fun doOnNext(responses: BaseResponses<LiveSessionBean>) {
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
