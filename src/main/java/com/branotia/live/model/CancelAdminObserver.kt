/*
 * Resumes a suspended coroutine with the response's isSuccess flag, or with false on a stream
 * error, and passes the nullable context with true to the BaseObserver constructor; no failure
 * message is shown here.
 */
package com.branotia.live.model

import android.content.Context
import com.quarenia.common.network.base.BaseResponse
import com.quarenia.common.network.rxjava.BaseObserver
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class CancelAdminObserver(
  private val continuation: Continuation<Boolean>,
  private val context: Context?
) : BaseObserver<BaseResponse>(context, true) {
  override fun doOnNext(responses: BaseResponse) {
    continuation.resume(responses.isSuccess)
  }

  override fun doOnError(t: Throwable, isNull: Boolean) {
    continuation.resume(false)
  }
}
