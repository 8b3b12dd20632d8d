/*
 * Turns one BaseResponse from the Rx BaseObserver into a Boolean that resumes a suspended
 * coroutine: true only when isSuccess holds, and false for a failed response or a stream error.
 */
package com.branotia.live.model

import android.content.Context
import android.text.TextUtils
import com.quarenia.common.network.base.BaseResponse
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.utils.ToastUtils
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class AddAdminObserver(
  private val continuation: Continuation<Boolean>,
  private val context: Context?
) : BaseObserver<BaseResponse>(context, true) {
  override fun doOnNext(responses: BaseResponse) {
    if (responses.isSuccess) {
      continuation.resume(true)
    } else {
      // The coroutine is resumed before the toast, and the toast is shown only when the message is
      // non-empty.
      continuation.resume(false)
      if (!TextUtils.isEmpty(responses.msg)) {
        ToastUtils.showSmallToast(responses.msg)
      }
    }
  }

  override fun doOnError(t: Throwable, isNull: Boolean) {
    continuation.resume(false)
  }
}
