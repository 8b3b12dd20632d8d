/*
 * Reports a LivePermissions response through a plain callback rather than a coroutine, and also
 * stores the permission text on the BaseApplication instance as shared state.
 */
package com.branotia.live.model

import com.quarenia.common.base.BaseApplication
import com.quarenia.common.model.LivePermissions
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.utils.LogUtils

internal class CheckUserObserver(
  private val callback: (Boolean, LivePermissions?) -> Unit,
) : BaseObserver<BaseResponses<LivePermissions>>() {

  override fun doOnNext(responses: BaseResponses<LivePermissions>) {
    if (responses.isSucceed && responses.data != null) {
      // The Boolean is true only when open equals 1, and the callback runs before the application
      // fields are written, so during the callback mLivePermissions still holds its previous
      // value.
      callback(responses.data!!.open == 1, responses.data)
      LogUtils.live("======permissions=======" + responses.data!!.permissions)
      BaseApplication.instance().mLivePermissions = responses.data!!.permissions.toString()
      // mOpenLivePermissions is reset to empty on success as well as on failure.
      BaseApplication.instance().mOpenLivePermissions = ""
    } else {
      // On a failed response both application fields are cleared before the callback receives
      // false and null.
      BaseApplication.instance().mLivePermissions = ""
      BaseApplication.instance().mOpenLivePermissions = ""
      callback(false, null)
    }
  }

  override fun doOnError(t: Throwable, isNull: Boolean) {
    BaseApplication.instance().mLivePermissions = ""
    BaseApplication.instance().mOpenLivePermissions = ""
    callback(false, null)
  }
}
