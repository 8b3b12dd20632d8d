/*
 * Resumes a coroutine with the UserAmountCheck payload when the response succeeds and carries
 * data, and with null in every other case.
 */
package com.branotia.live.model

import android.content.Context
import com.quarenia.common.model.UserAmountCheck
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.utils.ToastUtils
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class CheckSkillAmountObserver(
  private val continuation: Continuation<UserAmountCheck?>,
  private val context: Context?
) : BaseObserver<BaseResponses<UserAmountCheck>>(context, true) {

  override fun doOnNext(responses: BaseResponses<UserAmountCheck>) {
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

  override fun doOnError(t: Throwable, isNull: Boolean) {
    continuation.resume(null)
  }
}
