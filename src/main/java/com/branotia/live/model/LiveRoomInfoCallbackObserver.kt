/*
 * Delivers room info through a plain callback instead of a coroutine, for code that does not
 * suspend. The callback receives the RoomBean when the response succeeded with data, and null on
 * failure or error.
 */
package com.branotia.live.model

import com.quarenia.common.model.RoomBean
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.rxjava.BaseObserver

/**
 * 直播间信息回调观察者
 */
class LiveRoomInfoCallbackObserver constructor(
    private val callback: (data: RoomBean? ) -> Unit
) : BaseObserver<BaseResponses<RoomBean>>() {
    override fun doOnNext(responses: BaseResponses<RoomBean>) {
        if (responses.isSucceed() && responses.data != null) {
            callback.invoke(responses.data)
        } else {
            callback.invoke(null)
        }
    }

    override fun doOnError(t: Throwable, isNull: Boolean) {
        callback.invoke(null)
    }
}
