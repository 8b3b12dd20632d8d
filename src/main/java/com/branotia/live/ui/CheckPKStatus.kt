/*
 * Checks the PK status on the server and, when the PK has been interrupted, resets it by calling
 * pkStatusListener with 0 and shows a toast; a null response does nothing.
 */
package com.branotia.live.ui

import com.branotia.live.model.LivePKModel
import com.quarenia.common.utils.ToastUtils

internal suspend fun LivePKViewHolder.checkPKStatusRequest(type: String, pkId: String) {
    val response = LivePKModel.checkPKStatus(type, pkId)
    if (response != null) {
        // Only the "check" type looks at the data value; any other type treats every non-null
        // response as an interruption.
        if (type == "check") {
            if (response.data == 1 || response.data == 1.0) {
                pkCheckStatus = 1
                pkStatusListener.invoke(0)
                ToastUtils.showLongToast("Oops！PK was interrupted due to network issue, plz try to restart the PK.")
            }
        } else {
            pkStatusListener.invoke(0)
            ToastUtils.showLongToast("Oops！PK was interrupted due to network issue, plz try to restart the PK.")
        }
    }
}
