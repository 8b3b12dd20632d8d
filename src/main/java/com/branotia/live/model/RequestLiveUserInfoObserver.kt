/*
 * Delivers live user info to a suspended coroutine. Server failures show the response message, and
 * request errors show a localized toast before resuming with null.
 */
package com.branotia.live.model

import com.branotia.live.R
import com.quarenia.common.model.LiveUserInfo
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.utils.StringUtils
import com.quarenia.common.utils.ToastUtils
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class RequestLiveUserInfoObserver(private val continuation: Continuation<LiveUserInfo?>) :
    BaseObserver<BaseResponses<LiveUserInfo>>() {
    override fun doOnNext(responses: BaseResponses<LiveUserInfo>) {
        if (!responses.isSucceed) {
            ToastUtils.show(responses.msg)
        }
        // Resumes with the data field whether or not the call succeeded, so a non-success response
        // can still yield a value.
        continuation.resume(responses.data)
    }

    override fun doOnError(t: Throwable, isNull: Boolean) {
        if (isNull) {
            ToastUtils.showSmallToast(StringUtils.getString(R.string.not_get_author_data))
        } else {
            ToastUtils.showSmallToast(StringUtils.getString(R.string.get_author_data_fail))
        }
        continuation.resume(null)
    }

}
