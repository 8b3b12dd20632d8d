/*
 * Suspending counterpart of LiveRoomInfoCallbackObserver. It resumes the caller's Continuation
 * with the RoomBean, or with null when the request fails, reports failure or returns no data.
 */
package com.branotia.live.model

import com.quarenia.common.model.RoomBean
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.rxjava.BaseObserver
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 *
 * 直播间信息回调观察者
 *
 */
class LiveRoomInfoObserver constructor(private val continuation: Continuation<RoomBean?>) :
    BaseObserver<BaseResponses<RoomBean>>() {
    override fun doOnNext(responses: BaseResponses<RoomBean>) {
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
