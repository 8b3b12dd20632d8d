/*
 * Resumes a suspended caller with the HomeLiveList from a single-object response, or with null
 * when the call fails, reports failure or carries no data. The context and isFirst are passed
 * straight to BaseObserver.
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
 * 首页直播回调观察者
 *
 */
class HomeLiveListNewObserver constructor(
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
        // The throwable and isNull flag go no further, so the caller only sees null.
        continuation.resume(null)
    }
}
