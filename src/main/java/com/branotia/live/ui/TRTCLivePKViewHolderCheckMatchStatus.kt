package com.branotia.live.ui

import com.branotia.live.model.LivePKModel
import com.quarenia.common.utils.LogUtils

suspend fun checkMatchStatusRoutine(linkId: String, holder: TRTCLivePKViewHolder) {
    val response = LivePKModel.checkMatchStatus(linkId)
    // The server may deliver the matched flag as an integer or as a double
    if (response != null && (response.data == 1 || response.data == 1.0)) {
        // On a match the listener gets the opponent's destUid, not the 0 sent on interruption.
        holder.pkStatusListener(holder.mLivePKInfo.destUid.toInt())
        LogUtils.e("xxx", "checkMatchStatus============${holder.mLivePKInfo.destUid}")
    }
}
