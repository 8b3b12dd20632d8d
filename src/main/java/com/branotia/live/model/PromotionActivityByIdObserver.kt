/*
 * Delivers the ChargeRewardBean of a response to a waiting coroutine, or null when the response is
 * unsuccessful, empty or fails.
 */
package com.branotia.live.model

import com.quarenia.common.model.ChargeRewardBean
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.rxjava.BaseObserver

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class PromotionActivityByIdObserver(private val continuation: Continuation<ChargeRewardBean?>) :
    BaseObserver<BaseResponses<ChargeRewardBean>>() {
    override fun doOnNext(responses: BaseResponses<ChargeRewardBean>) {
        if (responses.isSucceed && responses.data != null) {
            continuation.resume(responses.data!!)
        } else {
            continuation.resume(null)
        }
    }

    /**
     * The throwable and the isNull flag are ignored; every error maps to the same null result as a
     * failed response.
     */
    override fun doOnError(t: Throwable, isNull: Boolean) {
        continuation.resume(null)
    }
}
