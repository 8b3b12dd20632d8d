/*
 * Turns the leaderboard response into a coroutine result. The caller's Continuation receives the
 * LiveLeaderboardBean when the response succeeded and carries data, and null otherwise, including
 * when the request ends in an error.
 */
package com.branotia.live.model

import com.quarenia.common.model.LiveLeaderboardBean
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.rxjava.BaseObserver
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 *
 * 直播间排行榜回调观察者
 *
 */
class LiveLeaderboardListObserver constructor(private val continuation: Continuation<LiveLeaderboardBean?>) :
    BaseObserver<BaseResponses<LiveLeaderboardBean>>() {
    override fun doOnNext(responses: BaseResponses<LiveLeaderboardBean>) {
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
