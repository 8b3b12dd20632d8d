/*
 * Subscribes to a live-status update but ignores both the response and any error.
 */
package com.branotia.live.model

import com.quarenia.common.network.base.BaseResponse
import com.quarenia.common.network.rxjava.BaseObserver

class UpdateLiveStatusObserver : BaseObserver<BaseResponse>() {
    override fun doOnNext(responses: BaseResponse) {

    }

    override fun doOnError(t: Throwable, isNull: Boolean) {

    }
}
