/*
 * Resumes a waiting coroutine with the LivePublishCDN payload, or with null when the stream
 * errors.
 */
package com.branotia.live.model

import com.quarenia.common.model.LivePublishCDN
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.rxjava.BaseObserver
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class EnableLiveCdnObserver(private val continuation: Continuation<LivePublishCDN?>) :
    BaseObserver<BaseResponses<LivePublishCDN>>() {

  override fun doOnNext(responses: BaseResponses<LivePublishCDN>) {
    // Both isSucceed and non-null data are required, so a successful response with no data also
    // resumes with null.
    if (responses.isSucceed && responses.data != null) {
      continuation.resume(responses.data)
    } else {
      continuation.resume(null)
    }
  }

  override fun doOnError(t: Throwable, isNull: Boolean) = continuation.resume(null)
}
