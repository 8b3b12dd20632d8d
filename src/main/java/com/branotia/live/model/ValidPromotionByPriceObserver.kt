/*
 * Completes a suspended coroutine with the ChargeRewardBean from a response, or with null when the
 * response is unsuccessful, carries no data or errors.
 */
package com.branotia.live.model

import com.quarenia.common.model.ChargeRewardBean
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.rxjava.BaseObserver

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ValidPromotionByPriceObserver(private val continuation: Continuation<ChargeRewardBean?>) :
    BaseObserver<BaseResponses<ChargeRewardBean>>() {
    /**
     * Each callback resumes the continuation, so one observer instance must serve a single pending
     * suspension.
     */
    override fun doOnNext(responses: BaseResponses<ChargeRewardBean>) {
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
