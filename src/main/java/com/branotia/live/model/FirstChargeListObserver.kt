/*
 * Resumes a suspended caller with the ChargeRewardBean list from a list-shaped response, or with
 * null when the request fails, the server reports failure or no list is sent. The Context goes to
 * BaseObserver with the flag fixed to true, not taken from the caller.
 */
package com.branotia.live.model

import android.content.Context
import com.quarenia.common.model.ChargeRewardBean
import com.quarenia.common.network.base.BaseResponsesAsList
import com.quarenia.common.network.rxjava.BaseObserver
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * @Des: FirstChargeListObserver
 */
class FirstChargeListObserver constructor(
    private val continuation: Continuation<List<ChargeRewardBean>?>,
    private val context: Context?
) : BaseObserver<BaseResponsesAsList<ChargeRewardBean>>(context, true) {
    override fun doOnNext(responses: BaseResponsesAsList<ChargeRewardBean>) {
        if (responses.isSucceed() && responses.data != null) {
            // The !! restates the null check on the line above.
            continuation.resume(responses.data!!)
        } else {
            continuation.resume(null)
        }
    }

    override fun doOnError(t: Throwable, isNull: Boolean) {
        continuation.resume(null)
    }
}
