/*
 * Resumes a suspended caller with the LiveBean list from a list-shaped response, or with null on
 * any failure. Only a null list counts as missing, so a succeeded response with an empty list
 * resumes with that empty list, which keeps it distinct from null.
 */
package com.branotia.live.model

import android.content.Context
import com.quarenia.common.model.LiveBean
import com.quarenia.common.network.base.BaseResponsesAsList
import com.quarenia.common.network.rxjava.BaseObserver
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 *
 * 首页直播回调观察者
 *
 */
class HomeLiveListObserver constructor(
    private val continuation: Continuation<List<LiveBean>?>,
    private val context: Context?,
    private val isFirst: Boolean
) :
    BaseObserver<BaseResponsesAsList<LiveBean>>(context, isFirst) {
    override fun doOnNext(responses: BaseResponsesAsList<LiveBean>) {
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
