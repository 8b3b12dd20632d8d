/*
 * Requests a PK opponent for destUserId; a result sets matchApiFlag and starts media relay with
 * it, while a null result shows a toast and resets matching.
 */
package com.branotia.live.ui

import com.branotia.live.model.LivePKModel
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.ToastUtils

internal suspend fun matchAnchorRequest(holder: TRTCLiveViewHolder, destUserId: String) {
    val anchorInfo = LivePKModel.matchAnchor(destUserId)
    if (anchorInfo != null) {
        holder.matchApiFlag = true
        LogUtils.e("TRTC", "====matchAnchor===destLiveId==" + anchorInfo.destLiveId + "===liveId===" + holder.mRoomBean.liveId)
        holder.initMediaRelayConfig(anchorInfo)
    } else {
        ToastUtils.showLongToast("No suitable host is available.Please try again later")
        // The settings dialog closes only if it is visible; the match tips and match status are
        // then reset.
        if (holder.mLivePKSettingDialogFragment.isVisible) {
            holder.mLivePKSettingDialogFragment.dismiss()
        }
        holder.cancelMatchTips()
        holder.mMatchStatus = 0
    }
}
