package com.branotia.live.model

import android.content.Context
import com.quarenia.common.model.LiveAdminUserBean
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.rxjava.BaseObserver
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * @Des: BlackListObserver
 */
class BlackListObserver constructor(
    private val continuation: Continuation<LiveAdminUserBean?>,
    private val context: Context?,
    isFirst: Boolean
) : BaseObserver<BaseResponses<LiveAdminUserBean>>(context, isFirst) {
    /**
     * Resumes the suspended caller with the data when the call succeeded and carried data, otherwise with null.
     */
    override fun doOnNext(responses: BaseResponses<LiveAdminUserBean>) {
        if (responses.isSucceed() && responses.data != null) {
            continuation.resume(responses.data!!)
        } else {
            continuation.resume(null)
        }
    }

    /**
     * Any error resumes with null; a continuation may be resumed only once.
     */
    override fun doOnError(t: Throwable, isNull: Boolean) {
        continuation.resume(null)
    }

}
