/*
 * Resumes a coroutine with the CreateLiveBean from the response, or with null, and shows a short
 * toast on a non-200 response or a stream error.
 */
package com.branotia.live.model

import android.content.Context
import com.quarenia.common.model.CreateLiveBean
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.utils.ToastUtils
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class CreateRoomObserver(
  private val continuation: Continuation<CreateLiveBean?>,
  private val context: Context?
) : BaseObserver<BaseResponses<CreateLiveBean>>(context, false) {

  override fun doOnNext(responses: BaseResponses<CreateLiveBean>) {
    // Success is judged by code == 200 alone rather than by isSucceed, so a 200 response without
    // data resumes with null and shows no toast.
    if (responses.code == 200) {
      continuation.resume(responses.data)
    } else {
      ToastUtils.showSmallToast(responses.msg)
      continuation.resume(null)
    }
  }

  override fun doOnError(t: Throwable, isNull: Boolean) {
    // The toast text comes from the throwable's message, and the coroutine is resumed after the
    // toast.
    ToastUtils.showSmallToast(t.message)
    continuation.resume(null)
  }
}
