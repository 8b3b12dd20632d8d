/*
 * Delivers the room's LiveAdminUserBean to a suspended caller and builds BaseObserver with the
 * given Context and the flag fixed to true. A null result covers a failed request, a failure flag
 * and missing data alike.
 */
package com.branotia.live.model

import android.content.Context
import com.quarenia.common.model.LiveAdminUserBean
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.rxjava.BaseObserver
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * @des: LiveRoomAdminListObserver
 */
class LiveRoomAdminListObserver constructor(
    private val continuation: Continuation<LiveAdminUserBean?>,
    private val context: Context?
) : BaseObserver<BaseResponses<LiveAdminUserBean>>(context, true) {
    /**
     * A successful response with data resumes the caller with it; otherwise with null.
     */
    override fun doOnNext(responses: BaseResponses<LiveAdminUserBean>) {
        if (responses.isSucceed() && responses.data != null) {
            continuation.resume(responses.data!!)
        } else {
            continuation.resume(null)
        }
    }

    override fun doOnError(t: Throwable, isNull: Boolean) {
        // A thrown error ends in the same null, so the Throwable never reaches the caller.
        continuation.resume(null)
    }
}
