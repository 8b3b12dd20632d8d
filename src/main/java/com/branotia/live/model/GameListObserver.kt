/*
 * Delivers the game center list to a suspended caller. Unlike the nullable observers beside it,
 * every failure path resumes with an empty list, so the continuation's type stays non-null.
 */
package com.branotia.live.model

import android.content.Context
import com.quarenia.common.model.GameCenterInfo
import com.quarenia.common.network.base.BaseResponsesAsList
import com.quarenia.common.network.rxjava.BaseObserver
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 *
 * 游戏列表回调观察者
 *
 */
class GameListObserver constructor(private val continuation: Continuation<List<GameCenterInfo>>, private val context: Context?) :
    BaseObserver<BaseResponsesAsList<GameCenterInfo>>(context, true) {
    override fun doOnNext(responses: BaseResponsesAsList<GameCenterInfo>) {
        if (responses.isSucceed() && responses.data != null) {
            continuation.resume(responses.data!!)
        } else {
            // An empty list here stands for failure or missing data, and the caller cannot tell it
            // from a real empty list.
            continuation.resume(emptyList())
        }
    }

    override fun doOnError(t: Throwable, isNull: Boolean) {
        continuation.resume(emptyList())
    }
}
