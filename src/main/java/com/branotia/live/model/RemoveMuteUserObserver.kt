/*
 * Turns a mute-removal response into a Boolean for a suspended coroutine: the response's success
 * flag, or false when the request errors.
 */
package com.branotia.live.model

import com.quarenia.common.network.base.BaseResponse
import com.quarenia.common.network.rxjava.BaseObserver
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class RemoveMuteUserObserver(private val continuation: Continuation<Boolean>) :
    BaseObserver<BaseResponse>() {
    override fun doOnNext(responses: BaseResponse) {
        continuation.resume(responses.isSuccess)
    }

    override fun doOnError(t: Throwable, isNull: Boolean) {
        continuation.resume(false)
    }

}
