/*
 * Turns a single RoomBean response into the result of a suspended coroutine, resuming with the
 * room on success and with null otherwise.
 */
package com.branotia.live.model

import com.quarenia.common.model.RoomBean
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.rxjava.BaseObserver

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class PrivateLiveRoomObserver(private val continuation: Continuation<RoomBean?>) :
    BaseObserver<BaseResponses<RoomBean>>() {
    /**
     * Both isSucceed and non-null data are required; if either check fails the result is null.
     */
    override fun doOnNext(responses: BaseResponses<RoomBean>) {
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
