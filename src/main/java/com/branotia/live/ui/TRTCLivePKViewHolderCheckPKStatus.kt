/*
 * Asks the model for the PK status and, when the PK is judged interrupted, notifies the holder's
 * status listener with 0 and shows a toast.
 */
package com.branotia.live.ui

import com.branotia.live.model.LivePKModel
import com.quarenia.common.utils.ToastUtils

suspend fun checkPKStatusRoutine(type: String, pkId: String, holder: TRTCLivePKViewHolder) {
    val response = LivePKModel.checkPKStatus(type, pkId)
    if (response != null) {
        // Only the "check" type inspects the data flag and sets pkCheckStatus; any other type with
        // a non-null response is treated as interrupted.
        if (type == "check") {
            if (response.data == 1 || response.data == 1.0) {
                holder.pkCheckStatus = 1
                holder.pkStatusListener(0)
                ToastUtils.showLongToast("Oops\uff01PK was interrupted due to network issue, plz try to restart the PK.")
            }
        } else {
            holder.pkStatusListener(0)
            ToastUtils.showLongToast("Oops\uff01PK was interrupted due to network issue, plz try to restart the PK.")
        }
    }
}
