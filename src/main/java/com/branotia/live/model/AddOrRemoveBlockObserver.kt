/*
 * Passes the response's isSuccess flag straight into a Boolean coroutine resume, and resumes with
 * false on a stream error, so the caller cannot tell a rejected request from a failed call.
 */
package com.branotia.live.model

import com.quarenia.common.network.base.BaseResponse
import com.quarenia.common.network.rxjava.BaseObserver
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class AddOrRemoveBlockObserver(private val continuation: Continuation<Boolean>)
  : BaseObserver<BaseResponse>() {

  override fun doOnNext(responses: BaseResponse) {
    continuation.resume(responses.isSuccess)
  }

  override fun doOnError(t: Throwable, isNull: Boolean) {
    continuation.resume(false)
  }
}
