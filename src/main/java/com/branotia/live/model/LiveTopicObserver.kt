/*
 * Resumes a waiting coroutine with the topic list from a list-shaped response, or with null when
 * the request fails or is unsuccessful.
 */
package com.branotia.live.model

import com.quarenia.common.model.TopicBean
import com.quarenia.common.network.base.BaseResponsesAsList
import com.quarenia.common.network.rxjava.BaseObserver

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class LiveTopicObserver(
    private val continuation: Continuation<List<TopicBean>?>
) : BaseObserver<BaseResponsesAsList<TopicBean>>() {
    /**
     * A succeeded response with data resolves to that list, which may be empty; only a missing
     * list or a failure gives null.
     */
    override fun doOnNext(responses: BaseResponsesAsList<TopicBean>) {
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
