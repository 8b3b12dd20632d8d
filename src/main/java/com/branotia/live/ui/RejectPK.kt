package com.branotia.live.ui

import com.branotia.live.model.LivePKModel
import com.quarenia.common.model.LivePKInfo

/**
 * Sends a refusal for the PK identified by the given pkId.
 */
internal suspend fun LivePKViewHolder.rejectPKRequest(pkInfo: LivePKInfo) {
    LivePKModel.refusedPK(pkInfo.pkId)
}
