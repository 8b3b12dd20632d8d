/*
 * Resumes a suspended coroutine with the list of ChargeGoods carried by a list-shaped response, or
 * with null on failure.
 */
package com.branotia.live.model

import com.quarenia.common.model.ChargeGoods
import com.quarenia.common.network.base.BaseResponsesAsList
import com.quarenia.common.network.rxjava.BaseObserver

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class SystemRewardGiftBagObserver(private val continuation: Continuation<List<ChargeGoods>?>) :
    BaseObserver<BaseResponsesAsList<ChargeGoods>>() {
    /**
     * Callers must treat null as failure and an empty list as a successful response that holds no
     * goods.
     */
    override fun doOnNext(responses: BaseResponsesAsList<ChargeGoods>) {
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
