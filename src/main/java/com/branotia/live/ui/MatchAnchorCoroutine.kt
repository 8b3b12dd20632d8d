/*
 * Asks the server to pair this host with another host for PK. On success it sets the match flag
 * and configures media relay with the returned info.
 */
package com.branotia.live.ui

import com.branotia.live.model.LivePKModel
import com.quarenia.common.utils.ToastUtils

suspend fun LiveViewHolder.requestMatchAnchor(destUserId: String) {
    val livePKInfo = LivePKModel.matchAnchor(destUserId)
    if (livePKInfo != null) {
        setMatchApiFlag(true)
        initMediaRelayConfig(livePKInfo)
    } else {
        // With no match, the user sees a toast, the settings dialog closes if it is showing, match
        // tips are cancelled and mMatchStatus goes back to 0.
        ToastUtils.showLongToast("No suitable host is available.Please try again later")
        if (mLivePKSettingDialogFragment.isVisible) {
            mLivePKSettingDialogFragment.dismiss()
        }
        cancelMatchTips()
        mMatchStatus = 0
    }
}
