package com.quarenia.common.widget.dialog.comment

import com.quarenia.common.model.EventUnlike
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.ToastUtils

/**
 * Result of liking or unliking a comment: the list has already changed, so only a failure is
 * told to the user.
 */
class LikeOrUnLikeObserver : BaseObserver<EventUnlike>() {

    override fun doOnNext(t: EventUnlike) {
        if (!t.isSucceed) ToastUtils.showSmallToast(t.msg)
    }

    override fun doOnError(t: Throwable, isNetWorkError: Boolean) {
        LogUtils.e("comment", "like failed: ${t.message}")
    }
}
