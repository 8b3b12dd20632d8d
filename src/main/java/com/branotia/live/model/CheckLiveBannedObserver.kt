/*
 * Resumes a waiting coroutine with the LiveStatus payload, or with null when the stream errors.
 */
package com.branotia.live.model

import com.quarenia.common.model.LiveStatus
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.rxjava.BaseObserver
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class CheckLiveBannedObserver(private val continuation: Continuation<LiveStatus?>)
  : BaseObserver<BaseResponses<LiveStatus>>() {

  override fun doOnNext(responses: BaseResponses<LiveStatus>) {
    // Both isSucceed and non-null data are required, so a successful response without data also
    // resumes with null, and callers see one null for every kind of failure.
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
