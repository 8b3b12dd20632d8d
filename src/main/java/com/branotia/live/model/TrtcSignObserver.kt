/*
 * Resumes a coroutine with a response's data as a string, using an empty string instead of null
 * because the continuation type is non-nullable.
 */
package com.branotia.live.model

import com.quarenia.common.network.base.BaseResponse
import com.quarenia.common.network.rxjava.BaseObserver

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class TrtcSignObserver(private val continuation: Continuation<String>) :
    BaseObserver<BaseResponse>() {
    override fun doOnNext(responses: BaseResponse) {
        // Success is judged by code 200 rather than isSucceed, and data of any type becomes its
        // toString() form.
        if (responses.code == 200 && responses.data != null) {
            continuation.resume(responses.data.toString())
        } else {
            continuation.resume("")
        }
    }

    override fun doOnError(t: Throwable, isNull: Boolean) {
        continuation.resume("")
    }
}
