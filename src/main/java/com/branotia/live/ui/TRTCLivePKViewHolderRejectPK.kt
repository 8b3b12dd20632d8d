/*
 * Sends a refusal for the given PK's id to the model.
 */
package com.branotia.live.ui

import com.branotia.live.model.LivePKModel
import com.quarenia.common.model.LivePKInfo

suspend fun rejectPKRoutine(pkInfo: LivePKInfo) {
    val response = LivePKModel.refusedPK(pkInfo.pkId)
}
