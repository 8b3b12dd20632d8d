/*
 * Bridges the response for a LiveRequirementBean into a coroutine. The caller suspends with its
 * Continuation, and each of the two handlers resumes it once, with the bean or with null. The
 * Context and isFirst are handed to BaseObserver unchanged.
 */
package com.branotia.live.model

import android.content.Context
import com.quarenia.common.model.LiveRequirementBean
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.rxjava.BaseObserver
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * @Des: InviteCallListObserver
 */
class InviteCallListObserver constructor(
    private val continuation: Continuation<LiveRequirementBean?>,
    private val context: Context?,
    isFirst: Boolean
) : BaseObserver<BaseResponses<LiveRequirementBean>>(context, isFirst) {
    /**
     * Resumes the suspended caller with the data of a successful response, otherwise with null.
     */
    override fun doOnNext(responses: BaseResponses<LiveRequirementBean>) {
        if (responses.isSucceed() && responses.data != null) {
            continuation.resume(responses.data!!)
        } else {
            continuation.resume(null)
        }
    }

    override fun doOnError(t: Throwable, isNull: Boolean) {
        // A thrown error resumes with null just as an unsuccessful response does, so the caller
        // must read null as any kind of failure.
        continuation.resume(null)
    }
}
