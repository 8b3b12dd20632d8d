/*
 * Resumes a suspended coroutine with the FinishLiveBean payload when the response succeeds and
 * carries data, and with null for a failed response, missing data or a stream error.
 */
package com.branotia.live.model

import android.content.Context
import com.quarenia.common.model.FinishLiveBean
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.rxjava.BaseObserver
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class CloseLiveObserver(
  private val continuation: Continuation<FinishLiveBean?>,
  private val context: Context?
) : BaseObserver<BaseResponses<FinishLiveBean>>(context, true) {

  override fun doOnNext(responses: BaseResponses<FinishLiveBean>) {
    if (responses.isSucceed && responses.data != null) {
      continuation.resume(responses.data)
    } else {
      continuation.resume(null)
    }
  }

  /**
   * The expression body hands back the Unit from resume, so it matches the overridden method.
   */
  override fun doOnError(t: Throwable, isNull: Boolean) = continuation.resume(null)
}
