/*
 * Resumes a coroutine with the response data as text, or with an empty string when the response
 * fails or the stream errors.
 */
package com.branotia.live.model

import com.quarenia.common.network.base.BaseResponse
import com.quarenia.common.network.rxjava.BaseObserver
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class CheckLiveStatusObserver(private val continuation: Continuation<String>)
  : BaseObserver<BaseResponse>() {

  override fun doOnNext(responses: BaseResponse) {
    if (responses.isSuccess) {
      // Whatever type data holds is turned into text through toString().
      continuation.resume(responses.data.toString())
    } else {
      continuation.resume("")
    }
  }

  override fun doOnError(t: Throwable, isNull: Boolean) {
    continuation.resume("")
  }
}
