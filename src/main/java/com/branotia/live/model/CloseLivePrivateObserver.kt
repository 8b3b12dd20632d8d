/*
 * Hands the whole BaseResponses object to the waiting coroutine without checking success or data,
 * so the caller must do those checks; only a stream error resumes with null, so a null result
 * means the call itself failed.
 */
package com.branotia.live.model

import com.quarenia.common.model.FinishLiveBean
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.rxjava.BaseObserver
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class CloseLivePrivateObserver(
  private val continuation: Continuation<BaseResponses<FinishLiveBean>?>) :
    BaseObserver<BaseResponses<FinishLiveBean>>() {

  override fun doOnNext(responses: BaseResponses<FinishLiveBean>) {
    continuation.resume(responses)
  }

  override fun doOnError(t: Throwable, isNull: Boolean) = continuation.resume(null)
}
