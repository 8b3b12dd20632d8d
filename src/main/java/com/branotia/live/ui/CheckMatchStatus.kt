package com.branotia.live.ui

import com.branotia.live.model.LivePKModel
import com.quarenia.common.utils.LogUtils

/**
 * A null response, or any value other than 1, leaves the listener uncalled.
 */
internal suspend fun LivePKViewHolder.checkMatchStatusRequest(linkId: String) {
    val response = LivePKModel.checkMatchStatus(linkId)
    // The server may send the matched flag as an integer or a double
    if (response?.data == 1 || response?.data == 1.0) {
        pkStatusListener.invoke(mLivePKInfo.destUid.toInt())
        LogUtils.e("xxx", "checkMatchStatus============${mLivePKInfo.destUid}")
    }
}
