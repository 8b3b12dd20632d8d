/*
 * Turns the response to a leave-live-room request into a value for a suspended coroutine: the room
 * data, or null.
 */
package com.branotia.live.model

import com.quarenia.common.model.RoomBean
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.rxjava.BaseObserver
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class LeaveLiveRoomObserver(private val continuation: Continuation<RoomBean?>) :
    BaseObserver<BaseResponses<RoomBean>>() {
    override fun doOnNext(responses: BaseResponses<RoomBean>) {
        // Null comes back both for a failed response and for a success with no data, so callers
        // cannot tell them apart.
        if (responses.isSucceed && responses.data != null) {
            continuation.resume(responses.data)
        } else {
            continuation.resume(null)
        }
    }

    override fun doOnError(t: Throwable, isNull: Boolean) {
        continuation.resume(null)
    }

}
