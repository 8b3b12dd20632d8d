/*
 * Turns a BaseObserver callback into a suspended Boolean result: the caller passes its own
 * Continuation, and doOnNext or doOnError resumes it.
 */
package com.branotia.live.model

import android.content.Context
import android.text.TextUtils
import com.quarenia.common.network.base.BaseResponse
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.utils.ToastUtils
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes true when the report is accepted; a refused report or a transport error resumes false.
 */
internal class ReportLiveObserver(
  private val continuation: Continuation<Boolean>,
  private val context: Context?
) : BaseObserver<BaseResponse>(context, true) {
  override fun doOnNext(responses: BaseResponse) {
    if (responses.isSuccess) {
      continuation.resume(true)
    } else {
      continuation.resume(false)
      // The toast is shown after resuming, and only for a refused response with a non-empty msg;
      // errors resume without one.
      if (!TextUtils.isEmpty(responses.msg)) {
        ToastUtils.showSmallToast(responses.msg)
      }
    }
  }

  override fun doOnError(t: Throwable, isNull: Boolean) {
    continuation.resume(false)
  }
}
