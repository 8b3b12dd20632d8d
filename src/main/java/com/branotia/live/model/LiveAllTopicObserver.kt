/*
 * Resumes a suspended caller with the live room's TopicBean list, using the no-argument
 * BaseObserver constructor so no Context or flag reaches the base class. A null result means the
 * request failed or returned no list.
 */
package com.branotia.live.model

import com.quarenia.common.model.TopicBean
import com.quarenia.common.network.base.BaseResponsesAsList
import com.quarenia.common.network.rxjava.BaseObserver
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 *
 * 直播间话题回调观察者
 *
 */
class LiveAllTopicObserver constructor(private val continuation: Continuation<List<TopicBean>?>) :
    BaseObserver<BaseResponsesAsList<TopicBean>>() {
    override fun doOnNext(responses: BaseResponsesAsList<TopicBean>) {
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
