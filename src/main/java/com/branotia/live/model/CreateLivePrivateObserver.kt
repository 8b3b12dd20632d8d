/*
 * Resumes a coroutine with the PrivateLiveBean payload when the response succeeds and carries
 * data, and with null in every other case.
 */
package com.branotia.live.model

import android.content.Context
import com.quarenia.common.model.PrivateLiveBean
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.utils.ToastUtils
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class CreateLivePrivateObserver(
  private val continuation: Continuation<PrivateLiveBean?>,
  private val context: Context?
) : BaseObserver<BaseResponses<PrivateLiveBean>>(context, true) {

  override fun doOnNext(responses: BaseResponses<PrivateLiveBean>) {
    if (responses.isSucceed && responses.data != null) {
      continuation.resume(responses.data)
    } else if (responses.getCode() == 110) {
      if (responses.msg.isNotEmpty()) {
        ToastUtils.showLongToast(responses.msg)
      }
      continuation.resume(null)
    } else {
      continuation.resume(null)
    }
  }

  override fun doOnError(t: Throwable, isNull: Boolean) = continuation.resume(null)
}
