/*
 * Resumes a suspended caller with the recommended HomeLiveList, or with null on failure. It has
 * the same shape as HomeLiveListNewObserver and passes its Context and isFirst flag through to
 * BaseObserver.
 */
package com.branotia.live.model

import android.content.Context
import com.quarenia.common.model.HomeLiveList
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.rxjava.BaseObserver
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 *
 *
 * 直播间推荐回调观察者
 *
 */
class LiveRecommendListObserver constructor(
    private val continuation: Continuation<HomeLiveList?>,
    private val context: Context?,
    private val isFirst: Boolean
) :
    BaseObserver<BaseResponses<HomeLiveList>>(context, isFirst) {
    override fun doOnNext(responses: BaseResponses<HomeLiveList>) {
        if (responses.isSucceed() && responses.data != null) {
            continuation.resume(responses.data!!)
        } else {
            continuation.resume(null)
        }
    }

    override fun doOnError(t: Throwable, isNull: Boolean) {
        // The error details are dropped, so only null reaches the caller.
        continuation.resume(null)
    }
}
