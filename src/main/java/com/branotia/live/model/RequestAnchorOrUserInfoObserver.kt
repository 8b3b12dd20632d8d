/*
 * Delivers user or anchor info to a suspended coroutine, showing a toast on any failure and
 * resuming with null after a request error.
 */
package com.branotia.live.model

import com.branotia.live.R
import com.quarenia.common.model.UserOrAnchorInfoBean
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.utils.StringUtils
import com.quarenia.common.utils.ToastUtils
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class RequestAnchorOrUserInfoObserver(private val continuation: Continuation<UserOrAnchorInfoBean?>) :
    BaseObserver<BaseResponses<UserOrAnchorInfoBean>>() {
    override fun doOnNext(responses: BaseResponses<UserOrAnchorInfoBean>) {
        if (!responses.isSucceed) {
            ToastUtils.show(responses.msg)
        }
        // The data field is passed through even when the response is not a success, so callers may
        // receive null here.
        continuation.resume(responses.data)
    }

    override fun doOnError(t: Throwable, isNull: Boolean) {
        // isNull chooses between the not-found and the fetch-failed string resources for the
        // toast.
        if (isNull) {
            ToastUtils.showSmallToast(StringUtils.getString(R.string.not_get_author_data))
        } else {
            ToastUtils.showSmallToast(StringUtils.getString(R.string.get_author_data_fail))
        }
        continuation.resume(null)
    }
}
