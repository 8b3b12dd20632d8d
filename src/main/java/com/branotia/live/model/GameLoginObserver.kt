/*
 * Resumes a coroutine with the response data as text when isSuccess holds, and with an empty
 * string when the response fails or the stream errors.
 */
package com.branotia.live.model

import android.content.Context
import com.quarenia.common.network.base.BaseResponse
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.utils.ToastUtils
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class GameLoginObserver(
  private val continuation: Continuation<String>,
  private val context: Context?
)
    : BaseObserver<BaseResponse>(context, true) {

  override fun doOnNext(responses: BaseResponse) {
    if (responses.isSuccess) {
      continuation.resume(responses.data.toString())
    } else {
      // The server message is shown before the empty-string resume, while a stream error resumes
      // with the empty string and shows no toast.
      ToastUtils.showSmallToast(responses.msg)
      continuation.resume("")
    }
  }

  override fun doOnError(t: Throwable, isNull: Boolean) = continuation.resume("")
}
