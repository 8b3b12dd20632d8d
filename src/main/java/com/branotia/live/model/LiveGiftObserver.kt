/*
 * Resumes a suspended caller with the LiveGiftBean from the response. A failed call, a failure
 * flag or missing data all resume with null, and the base observer is built without a Context.
 */
package com.branotia.live.model

import com.quarenia.common.model.LiveGiftBean
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.rxjava.BaseObserver
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 *
 * 直播间礼物回调观察者
 *
 */
class LiveGiftObserver constructor(private val continuation: Continuation<LiveGiftBean?>) :
    BaseObserver<BaseResponses<LiveGiftBean>>() {
    override fun doOnNext(responses: BaseResponses<LiveGiftBean>) {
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
